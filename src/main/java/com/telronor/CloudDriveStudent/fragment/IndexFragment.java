/*
 * Builds the home screen: a banner carousel with dot indicators, entry tiles for registration,
 * meeting, shares and ads, a city selector and a message button. initData sizes the banner and
 * search bar from the screen, registers the unread-message receiver and loads cached banners.
 * onResume refreshes the city name and the user info, then requests new banners each time the
 * screen comes back. Auto-sliding runs through mHandler and mSlideRunnable; refreshBanners
 * restarts it, and onDestroy stops it along with the delayed messages queued in onActivityCreated.
 * Tile clicks branch on login state, city type, registration status and AppState.payStatus to open
 * an activity or a popup.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.AdListActivity;
import com.telronor.CloudDriveStudent.activity.GuideListener;
import com.telronor.CloudDriveStudent.activity.MsgCenterActivity;
import com.telronor.CloudDriveStudent.activity.SelectCityActivity;
import com.telronor.CloudDriveStudent.activity.SharesActivity;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetActivity;
import com.telronor.CloudDriveStudent.model.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 主页面
 */

public class IndexFragment extends BaseFragment {

	ViewPager mBannerPager;
	
	LinearLayout mIndicatorLayout;
	
	RelativeLayout mRegisterEntry, mMeetEntry, mSharesEntry, mAdEntry;
	LinearLayout mFooterLayout, mSearchBar;
	/**
	 * Pager index set by refreshBanners, always equal to the banner count: for example, 3 banners
	 * give (3 << 1) / 2 = 3.
	 */
	int mCurrentPage;
	
	int mSlideDelay = 3000;
	GuideListener callback;
	
	/**
	 * Read by the realname entry click for a logged-in user: 0 requests the city config, 1 to 3
	 * show popups, and the default -1 or any other value does nothing.
	 */
	public static int sRegisterStatus = -1; // 报名状态,默认为-1
	
	private RelativeLayout mBannerLayout;
	private ImageView mCityIcon;
	private TextView mCityText;
	private Button mMsgButton;
	public static boolean sNeedRefresh;
	
	/**
	 * Static so the static loadUserInfo can post without an instance. It is null until initData
	 * stores the hosting activity in it.
	 */
	private static Context appContext;
	
	static String sAdUrl;
	BannerPagerAdapter mBannerAdapter;
	
	ArrayList mBanners = new ArrayList();
	
	/**
	 * BannerHandler and BannerScrollTask both receive this fragment, so auto-sliding and the
	 * delayed -1 and 99 messages act on its fields.
	 */
	Handler mHandler = new BannerHandler(this);
	
	private Runnable mSlideRunnable = new BannerScrollTask(this);
	View mNoticeView; // 新消息提示
	RelativeLayout mPopupAnchor;
	
	/**
	 * Registered for two broadcast actions in initData and unregistered in onDestroy; the two
	 * calls must stay paired.
	 */
	private BroadcastReceiver mMsgReceiver = new UnreadMsgReceiver(this);
	
	

	/**
	 * 按支付类型发起支付请求
	 */
	final void requestPayOrder(int payFor, String extra) {
		// Needs a logged-in session, because AppState.UserSession is read here without the null
		// check that fetchPayInfo has. payFor and extra are passed on to PayMoneyResponseHandler
		// so it can handle the reply for that payment type.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("pay_for", payFor);
		AppTools.logInfo("IndexFragment", "pay_for:" + payFor);
		HttpUtil.post(context, ApiUrls.payOrder, params, new PayMoneyResponseHandler(this, payFor, extra));
	}
	
	
	/**
	 * 拉取支付信息,未登录时使用空白token
	 */
	final void fetchPayInfo(int which) {
		RequestParams params = new RequestParams();
		// Without a session a single-space token is sent, so logged-out users still get the
		// request.
		params.put("token", AppState.UserSession == null ? " " : AppState.UserSession.getToken());
		HttpUtil.post(context, ApiUrls.payInfo, params, new SetMealInfoResponseHandler(this, which));
	}
	

	/**
	 * 获取用户的最新信息
	 */
	public static void loadUserInfo() {
		RequestParams params = new RequestParams();
		// Sends nothing when there is no session. It posts with the static appContext, so it must
		// not run before initData has stored that context.
		if (AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(appContext, ApiUrls.userInfo, params, new SignupStatusResponseHandler());
		}
	}
	 
	
	/**
	 * 刷新banner
	 */
	final void refreshBanners() {
		// Rebuilds the dots from scratch: one 15x15 dot with 5 px margins per banner, each given
		// its banner index as both id and tag.
		mIndicatorLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
		params.setMargins(5, 5, 5, 5);
		for (int i = 0; i < mBanners.size(); ++i) {
			View v = LayoutInflater.from(context).inflate(R.layout.item_dot, null);
			v.setId(i);
			v.setTag(i);
			v.setLayoutParams(params);
			mIndicatorLayout.addView(v);
		}
		mBannerAdapter.setItems(mBanners);
		mBannerPager.setAdapter(mBannerAdapter);
		// Starts on an index equal to the banner count, for example 4 banners give (4 << 1) / 2 =
		// 4.
		mCurrentPage = (mBanners.size() << 1) / 2;
		mBannerPager.setCurrentItem(mCurrentPage);
		// Removing the pending slide first stops repeated refreshes from stacking several sliding
		// tasks. Sliding restarts only when there are two or more banners.
		mHandler.removeCallbacks(mSlideRunnable);
		if (mBanners != null && mBanners.size() > 1) {
			mHandler.post(mSlideRunnable);
		}
	}
	
	
	/**
	 * 刷新城市名称
	 */
	private void updateCityName() {
		if (AppState.currentCity != null) {
			// Removes every 市 character from the name before showing it, for both the chosen city
			// and the default string.
			mCityText.setText(AppState.currentCity.getName().replace("市", ""));
		} else {
			mCityText.setText(getString(R.string.default_city_name).replace("市", ""));
		}
	}
	
	
	/**
	 * 按城市编码发起请求
	 */
	private void loadCityConfig() {
		RequestParams params = new RequestParams();
		// Falls back to the fixed code 450100 when no city is chosen; initData and onResume use
		// the same fallback.
		String cityCode = AppState.currentCity!= null ? AppState.currentCity.getCode() : "450100";
		params.put("city_code", cityCode);
		HttpUtil.post(context, ApiUrls.cityConfig, params, new SignupListResponseHandler(this));
	}
	
	
	/**
	 * 弹窗显示支付状态
	 */
	private boolean showPayStatusDialog() {
		AppTools.logInfo("IndexFragment", "paystatus:" + AppState.payStatus);
		// The result is true for every status except -1 and 1, so a status other than 0 or 2
		// returns true without showing any popup.
		boolean show = true;
		if (AppState.payStatus == -1 || AppState.payStatus == 1) {	// 无需展示
			show = false;
		} else if (AppState.payStatus == 0) {
			// Statuses 0 and 2 show the same two-button popup, each with its own message and
			// listeners.
			PopupHelper.showUpdateButtonPopup(context, mPopupAnchor, "支付状态", "您还未支付，是否去支付？", 
					"去支付", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector, new FirstTabClickListener(this), new UnpaidDialogCancelListener(this));
		} else if (AppState.payStatus == 2) {
			PopupHelper.showUpdateButtonPopup(context, mPopupAnchor, "支付状态", "您有未支付款项，是否去支付？", 
					"去支付", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector, new SecondTabClickListener(this), new ReminderDialogListener(this));
		}
		
		return show;
	}
	
	
	@Override
	public final View createView() {
		// Only inflates the layout and looks up views. initData and initListeners dereference
		// these fields, so this lookup must come first.
		View view = layoutInflater.inflate(R.layout.fragment_index, null);

		mBannerPager = (ViewPager) view.findViewById(R.id.vp_banner);
		mBannerLayout = (RelativeLayout) view.findViewById(R.id.rl_banner);
		mIndicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
		
		mRegisterEntry = (RelativeLayout) view.findViewById(R.id.rl_entry_realname);
		mMeetEntry = (RelativeLayout) view.findViewById(R.id.rl_entry_meet);
		mSharesEntry = (RelativeLayout) view.findViewById(R.id.rl_entry_shares);
		
		mMsgButton = (Button) view.findViewById(R.id.btn_msg);
		mCityIcon = (ImageView) view.findViewById(R.id.iv_city_arrow);
		mAdEntry = (RelativeLayout) view.findViewById(R.id.rl_ad_entry);
		mPopupAnchor = (RelativeLayout) view.findViewById(R.id.rl_container);
		mSearchBar = (LinearLayout) view.findViewById(R.id.ll_search_bar);
		mCityText = (TextView) view.findViewById(R.id.tv_current_city);
		mFooterLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
		mNoticeView = (View) view.findViewById(R.id.v_notice);
		return view;
	}
	
	
	public final void setCallback(GuideListener callback) {
		this.callback = callback;
	}
	

	@Override
	public final void initListeners() {
		// This fragment is the click listener for all seven clickable views below, and onClick
		// dispatches by view id.
		mBannerPager.setOnPageChangeListener(new DotIndicatorPageListener(this));
		mRegisterEntry.setOnClickListener(this);
		mMeetEntry.setOnClickListener(this);
		mSharesEntry.setOnClickListener(this);
		mMsgButton.setOnClickListener(this);
		mAdEntry.setOnClickListener(this);
		mCityIcon.setOnClickListener(this);
		mCityText.setOnClickListener(this);
	
		// 入口共用同一个触摸监听
		ScaleTouchListener listener = new ScaleTouchListener(this);
		mRegisterEntry.setOnTouchListener(listener);
		mAdEntry.setOnTouchListener(listener);
		mSharesEntry.setOnTouchListener(listener);
		mMeetEntry.setOnTouchListener(listener);
	}

	@Override
	public final void initData() {
		// Stored first so the static loadUserInfo and the meet entry's report check have a
		// context.
		appContext = getActivity();
		IntentFilter filter = new IntentFilter("com.yunjia.student.ACTION_MSG_READ");
		filter.addAction("com.yunjia.student.ACTION_HAS_UNREAD_MSG");
		getActivity().registerReceiver(mMsgReceiver, filter);
		
		// Banner height is a quarter of the screen plus 5 dp: a 1920 px screen gives 480 px plus 5
		// dp, with a further 5 dp top margin.
		final int screenWidth = CommonUtils.getScreenSize(getActivity())[0];
		final int screenHeight = CommonUtils.getScreenSize(getActivity())[1];
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 4) + CommonUtils.dpToPx(getActivity(), 5));
		params.topMargin = CommonUtils.dpToPx(getActivity(), 5);
		mBannerLayout.setLayoutParams(params);
		
		RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) mSearchBar.getLayoutParams();
		searchParams.width = screenWidth;
		// Search bar height is a sixth of the screen: 1920 px gives (1920 << 1) / 12 = 320 px.
		searchParams.height = (screenHeight << 1) / 12;
		mSearchBar.setLayoutParams(searchParams);
		
		mBannerAdapter = new BannerPagerAdapter(this, context);
		mBanners.add(new Banner()); 	// 默认放入一个空的banner
		mBannerPager.setOffscreenPageLimit(5);
	
		// 加载banner
		try {
			// refreshBanners is called here only for non-empty cached JSON that replaces the
			// placeholder. With an empty cache the single empty banner stays in the list, and a
			// JSONException is only printed.
			String bannerJson = AppTools.cachedJson(0);
			if (!TextUtils.isEmpty(bannerJson)) {
				JSONArray slides = new JSONArray(bannerJson);
				mBanners.clear();
				mBanners.addAll(Banner.parseList(slides));
				refreshBanners();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// 拉取客服电话
		String cityCode = AppState.currentCity != null ? AppState.currentCity.getCode() : "450100";
		// Uses the same city-code fallback, and BannerListCallback receives the result.
		CommonUtils.fetchConfigParam(context, cityCode, "_yunjia_service_tel", new BannerListCallback(this));
		updateCityName();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Queues message -1 after 3000 ms. Message 99 is queued after 1000 ms only on the first
		// visit, because the guide_main flag is cleared at once. onDestroy removes both messages.
		mHandler.sendEmptyMessageDelayed(-1, 3000L);
		// 首次进入时发送引导消息
		if (AppTools.getBoolean(getActivity(), "sp_root_setting", "guide_main", true)) {
			AppTools.putBoolean(getActivity(), "sp_root_setting", "guide_main", false);
			mHandler.sendEmptyMessageDelayed(99, 1000l);
		}
	}

	
	@Override
	public void onClick(View view) {
		// The shares and ad cases reuse this Intent and only set its class; the city case replaces
		// it with a new one.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.btn_msg:
				if (CommonUtils.ensureLoggedIn(context, MsgCenterActivity.class.getName()))
					startActivity(new Intent(context, MsgCenterActivity.class));
				break;
			case R.id.tv_current_city: 
			case R.id.iv_city_arrow:
				intent = new Intent(context, SelectCityActivity.class);
				intent.setAction("com.yunjia.student.ACTION_FINISH_MAIN");
				startActivity(intent);
				break;
			case R.id.rl_entry_meet:
				// cityType 1 hands the whole check to checkMeetAccess. Other cities require login
				// and report permission, then show any pay-status popup before testing the coach
				// binding.
				if (AppState.cityType == 1) {
					CommonUtils.checkMeetAccess(context, mPopupAnchor);
				} else {
					if (CommonUtils.ensureLoggedIn(context, LZMeetActivity.class.getName()) && CommonUtils.checkReportAllowed(appContext, mPopupAnchor)) {
						showPayStatusDialog();
						// A binding coach id of 0 shows a message popup instead of opening the
						// meet screen.
						if (AppState.UserSession.getBindingCoachId() == 0) { // 未预约或者未报名
							PopupHelper.showButtonPopup(context, mPopupAnchor, "您未报名或者未预约教练", "确定", R.drawable.btn_red_selector, new HideDialogListener(this));
						} else {
							startActivity(new Intent(context, LZMeetActivity.class));
						}
					}
				}
				break;
			
			case R.id.rl_entry_realname: 
				// Logged-out users and status 0 both take the loadCityConfig path. Statuses 1 and
				// 2 also run showPayStatusDialog before their own popup, while status 3 does not.
				if (!AppState.isLogin || AppState.UserSession == null) {
					loadCityConfig();
				} else {
					switch (sRegisterStatus) {
					case 0: // 未报名
						loadCityConfig();
						break;
					case 1: // 审核中
						showPayStatusDialog();
						PopupHelper.showUpdateButtonPopup(context, view, "实名认证", "您的报名信息正审核当中，请耐心等待！", "查看认证地点", "取消",
								R.drawable.btn_blue_selector, R.drawable.btn_gray_selector, new RealnameClickListener(this), new CloseDialogListener(this));
						break;
					case 2: // 审核通过
						showPayStatusDialog();
						PopupHelper.showTwoButtonPopup(context, view, "实名认证", "您已报名成功，可以马上学车了.", "马上学车", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,
									new OpenMeetListener(this), new ConfirmDialogListener(this));
						break;
					case 3: // 审核未通过
						PopupHelper.showButtonPopup(context, view, "很抱歉，您的报名信息审核不通过，如有疑问请联系客服（0123-4567890）！", "确定", R.drawable.btn_red_selector, new CancelDialogListener(this));
						break;
					default:
						break;
					}
				}
				break;
			
			case R.id.rl_entry_shares: 
				intent.setClass(context, SharesActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_ad_entry:
				intent.setClass(context, AdListActivity.class);
				startActivity(intent);
				break;
			default: 
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes initData's receiver registration and cancels the sliding task and both delayed
		// messages, so none of them fire after destroy.
		getActivity().unregisterReceiver(mMsgReceiver);
		mHandler.removeCallbacks(mSlideRunnable);
		mHandler.removeMessages(-1);
		mHandler.removeMessages(99);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 如果已经登录，则检查用户相关的状态
		if (AppState.isLogin && AppState.UserSession != null) {
			// User info is reloaded on each resume, but only while logged in.
			loadUserInfo();
		}  
		
		updateCityName();
		// Requests the index_slide banners for the current city, falling back to 450100, with
		// packet fixed to 2. SlideBannerResponseHandler receives the reply.
		RequestParams params = new RequestParams();
		params.put("packet", "2");
		params.put("type", "index_slide");
		String cityCode = AppState.currentCity != null ? AppState.currentCity.getCode() : "450100";
		params.put("city_code", cityCode);
		AppTools.logInfo("IndexFragment", params.toString());
		// 更新轮播图
		HttpUtil.post(context, ApiUrls.slideBanner, params, new SlideBannerResponseHandler(this));
	}
	
}

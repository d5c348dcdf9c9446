/*
 * Service center screen with two link lists and a hotline popup. initData requests the city's
 * service modules, binds a LinkAdapter to each of the two item lists and requests four service
 * levels. Each level's response goes to its own handler. Each list shows its current items, while
 * extra items wait in a pending list until the matching load-more button moves them in.
 * refreshLists then notifies both adapters and sizes each list to its row count. The popup's call
 * button dials a hotline number taken from a string resource.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.LinkAdapter;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

/**
 * 服务中心界面
 * 
 */
public class ServiceCenterActivity extends BaseActivity {
	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * 标题
	 */
	private TextView titleText;

	/**
	 * 信息文本一
	 */
	TextView infoTextOne;

	/**
	 * 信息文本三
	 */
	TextView infoTextThree;

	/**
	 * 信息文本二
	 */
	TextView infoTextTwo;
	/**
	 * 关闭按钮
	 */
	private Button closeButton;

	/**
	 * 重新加载服务的布局
	 */
	RelativeLayout reloadLayout;

	/**
	 * 上方列表的加载更多按钮
	 */
	private Button addMoreTopButton;
	/**
	 * 下方列表的加载更多按钮
	 */
	private Button addMoreBottomButton;

	/**
	 * 客服弹出框
	 */
	private RelativeLayout popupLayout;
	/**
	 * 客服弹出框的开启
	 */
	private RelativeLayout popupOpener;

	/**
	 * 客服弹出框的拨打电话按钮
	 */
	private RelativeLayout callLayout;
	/**
	 * 客服电话号码
	 */
	String phoneNumber;
	/**
	 * 上方列表视图
	 */
	private ListView topList;

	/**
	 * 下方列表视图
	 */
	private ListView bottomList;

	/**
	 * 上方区域布局
	 */
	RelativeLayout topSection;

	/**
	 * 上方列表数据
	 */
	ArrayList topItems = new ArrayList();

	/**
	 * 下方列表数据
	 */
	ArrayList bottomItems = new ArrayList();

	/**
	 * 上方列表待加载的更多数据
	 */
	ArrayList pendingTopItems = new ArrayList();

	/**
	 * 下方列表待加载的更多数据
	 */
	ArrayList pendingBottomItems = new ArrayList();

	/**
	 * 上方列表适配器
	 */
	private LinkAdapter topAdapter;

	/**
	 * 下方列表适配器
	 */
	private LinkAdapter bottomAdapter;

	/**
	 * 操作提示的背景容器
	 */
	private RelativeLayout toastContainer;

	@Override
	protected final void initViews() {
		// 设置页面布局
		setContentView(R.layout.service_center_layout);

		backButton = (Button) findViewById(R.id.back_button);
		addMoreTopButton = (Button) findViewById(R.id.addMoreTop_button);
		addMoreBottomButton = (Button) findViewById(R.id.addMoreBottom_button);
		titleText = (TextView) findViewById(R.id.title_text);
		closeButton = (Button) findViewById(R.id.close_button);
		popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
		callLayout = (RelativeLayout) findViewById(R.id.call_layout);
		popupOpener = (RelativeLayout) findViewById(R.id.phone_layout);
		topSection = (RelativeLayout) findViewById(R.id.news_layout);
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		topList = (ListView) findViewById(R.id.top_list);
		bottomList = (ListView) findViewById(R.id.bottom_list);
		toastContainer = (RelativeLayout) findViewById(R.id.common_toast_container);

		infoTextOne = (TextView) findViewById(R.id.infoText_one);
		infoTextThree = (TextView) findViewById(R.id.infoText_three);
		infoTextTwo = (TextView) findViewById(R.id.infoText_two);

	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);// 返回首页按钮
		closeButton.setOnClickListener(this);// 关闭客服弹出框按钮
		callLayout.setOnClickListener(this);// 拨打客服电话按钮
		popupOpener.setOnClickListener(this);// 打开客服弹出框按钮
		reloadLayout.setOnClickListener(this);// 列表重载点击事件
		addMoreTopButton.setOnClickListener(this);// 添加更多服务视图的点击事件
		addMoreBottomButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// 设置页面标题
		titleText.setText("服务中心");
		// 加载服务列表数据
		loadServices();

		// The adapters are given topItems and bottomItems, the same lists that load-more appends
		// to before calling refreshLists.
		topAdapter = new LinkAdapter(context);
		bottomAdapter = new LinkAdapter(context);
		topAdapter.setItems(topItems);
		bottomAdapter.setItems(bottomItems);
		topList.setAdapter(topAdapter);
		bottomList.setAdapter(bottomAdapter);

		// 设置拨打电话号码
		phoneNumber = getString(R.string.call_hotline);
		// 获取四个级别的服务列表
		for (int i = 0; i <= 3; i++) {
			loadServiceList(i);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.call_layout:
			// 点击拨打电话按钮，传入拨打电话的电话号码
			Intent dial = new Intent(
					Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user. With an empty number nothing opens.
			if (!TextUtils.isEmpty(phoneNumber)) {
				// The "%*" placeholder in the call_dial string is replaced by the number to form
				// the URI.
				dial.setData(Uri.parse(getString(R.string.call_dial).replace(
						"%*", phoneNumber)));
				startActivity(dial);
			}
			break;
		case R.id.phone_layout:
			popupLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.close_button:
			popupLayout.setVisibility(View.GONE);
			break;
		case R.id.reload_layout:
			// 重新加载城市服务数据
			loadServices();
			break;
		case R.id.addMoreTop_button:
			// 上方列表点击添加更多按钮
			if (pendingTopItems != null && pendingTopItems.size() > 0) {
				// Remembers the old last row. With 5 rows and 3 pending, row 4 is selected after
				// the append, so the new rows appear below it.
				int previousTopLastIndex = topItems.size() - 1;
				topItems.addAll(pendingTopItems);
				// Clearing means a second tap finds nothing pending and shows the no-more message.
				pendingTopItems.clear();
				refreshLists();
				topList.setSelection(previousTopLastIndex);
			} else {
				PopupHelper.showProgressPopup(context, toastContainer, "没有更多了哦",
						R.drawable.common_complete, 1000);
			}
			break;
		case R.id.addMoreBottom_button:
			// 下方列表点击添加更多按钮
			if (pendingBottomItems != null && pendingBottomItems.size() > 0) {
				// Same append-and-scroll steps as for the top list, applied to the bottom list.
				int previousBottomLastIndex = bottomItems.size() - 1;
				bottomItems.addAll(pendingBottomItems);
				pendingBottomItems.clear();
				refreshLists();
				bottomList.setSelection(previousBottomLastIndex);
			} else {
				PopupHelper.showProgressPopup(context, toastContainer, "没有更多了哦",
						R.drawable.common_complete, 1000);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 获取当前城市的服务模块
	 */
	private void loadServices() {
		RequestParams params = new RequestParams();
		// Without a current city a fixed default code is sent; loadServiceList uses the same
		// fallback.
		params.put("city_code",
				AppState.currentCity != null ? AppState.currentCity.getCode()
						: "450100");
		HttpUtil.getWithParams(context, ApiUrls.cityServicesUrl, params,
				new ServiceCenterResponseHandler(this));
	}

	/**
	 * 获取服务列表
	 * 
	 * @param serviceLevel
	 *            获取指定级别的服务列表
	 */

	private void loadServiceList(int serviceLevel) {
		RequestParams params = new RequestParams();
		// The "%*" in this level's template is replaced by the city code.
		params.put("code",
				ApiUrls.serviceCodeTemplates[serviceLevel].replace("%*",
						AppState.currentCity != null ? AppState.currentCity
								.getCode() : "450100"));
		// The level is passed to the handler along with the activity, one handler per request.
		HttpUtil.post(context, ApiUrls.serviceListUrl, params,
				new ServiceListResponseHandler(this, serviceLevel));
	}

	/**
	 * 更新列表
	 */
	final void refreshLists() {
		topAdapter.notifyDataSetChanged();
		bottomAdapter.notifyDataSetChanged();

		// 更新上方列表的高度
		ViewGroup.LayoutParams topLayoutParams = topList.getLayoutParams();
		// Height is row count times 51 dp in pixels, so 4 rows get 204 dp. This fits every row
		// when each row is 51 dp tall.
		topLayoutParams.height = topItems.size()
				* CommonUtils.dpToPx(this, 51);
		topList.setLayoutParams(topLayoutParams);

		// 更新下方列表的高度
		ViewGroup.LayoutParams bottomLayoutParams = bottomList.getLayoutParams();
		bottomLayoutParams.height = bottomItems.size()
				* CommonUtils.dpToPx(this, 51);
		bottomList.setLayoutParams(bottomLayoutParams);
	}
}

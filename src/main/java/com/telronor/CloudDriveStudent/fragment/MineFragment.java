/*
 * Builds the personal tab from fragment_mine, sends every entry row to this fragment's onClick and
 * keeps the header showing the logged-in student or a login prompt. initListeners and initData use
 * the fields that createView fills, so they must run after it. The header is refreshed on resume
 * and whenever the tab is shown again. The pay entry shows a popup chosen by AppState.payStatus,
 * with listener objects that hold this fragment.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.EditUserInfoActivity;
import com.telronor.CloudDriveStudent.activity.GuideActivity2;
import com.telronor.CloudDriveStudent.activity.MainActivity;
import com.telronor.CloudDriveStudent.activity.MsgCenterActivity;
import com.telronor.CloudDriveStudent.activity.MyCoachListActivity;
import com.telronor.CloudDriveStudent.activity.MyPhaseActivity;
import com.telronor.CloudDriveStudent.activity.MyPurseActivity;
import com.telronor.CloudDriveStudent.activity.RegisterActivity;
import com.telronor.CloudDriveStudent.activity.SettingCenterActivity;
import com.telronor.CloudDriveStudent.activity.SparringMeetActivity;
import com.telronor.CloudDriveStudent.activity.TemplateActivity;
import com.telronor.CloudDriveStudent.activity.ToStudyActivity;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZPlanActivity;

/**
 * 
 * 我的 (主界面第二个标签)
 */

public class MineFragment extends BaseFragment {

	/**
	 * Package-private and null until createView assigns them.
	 */
	RelativeLayout mHeaderLayout, mPayEntry, mPhaseEntry, mCoachEntry, mPurseEntry, mMsgEntry, mSettingEntry;
	RelativeLayout mStudyEntry, mSparringEntry, mRegisterEntry, mForgetEntry, mFeedbackEntry, mGuideEntry, mPlanEntry;
	ImageView mAvatarView;
	TextView mNameText, mPhoneText;
	/** 弹窗的依附视图 */
	RelativeLayout mPopupAnchor;


	/**
	 * 去支付: 2 未支付 (去支付页面), 3 有未支付款项 (直接下单支付), 与主界面第三个标签相同
	 */
	static void showOption(MineFragment owner, int which) {
		// Casts the host activity, so this fragment must sit in MainActivity or a
		// ClassCastException follows.
		MainActivity.checkOrderStatus((MainActivity) owner.getActivity(), which);
	}


	/**
	 * 刷新头部的学员信息
	 */
	private void updateHeader() {
		// A login flag without a session still shows the logged-out header.
		if (AppState.isLogin && AppState.UserSession != null) {
			String name = AppState.UserSession.getRealname();
			// An empty or null real name falls back to the username.
			mNameText.setText(TextUtils.isEmpty(name) ? AppState.UserSession.getUsername() : name);
			mPhoneText.setText(AppState.UserSession.getPhone());
			imageLoader.displayImage(AppState.UserSession.getAvatar(), mAvatarView, AppState.avatarOptions);
		} else {
			mNameText.setText("点击登录");
			mPhoneText.setText("");
			// Clearing the phone and resetting the avatar keeps a previous user's details from
			// staying on screen after logout.
			mAvatarView.setImageResource(AppState.defaultAvatarResId);
		}
	}


	/**
	 * 弹窗显示支付状态
	 */
	private void showPayStatusDialog() {
		// Status 0 and status 2 both ask whether to pay, with different text and listeners; any
		// other status gets a single confirm button.
		if (AppState.payStatus == 0) {
			PopupHelper.showUpdateButtonPopup(context, mPopupAnchor, "支付状态", "您还未支付，是否去支付？",
					"去支付", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,
					new MineFirstOptionListener(this), new MineCancelClickListener(this));
		} else if (AppState.payStatus == 2) {
			PopupHelper.showUpdateButtonPopup(context, mPopupAnchor, "支付状态", "您有未支付款项，是否去支付？",
					"去支付", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,
					new MineSecondOptionListener(this), new MineCloseClickListener(this));
		} else {
			PopupHelper.showButtonPopup(context, mPopupAnchor, "您没有需要支付的款项", "确定",
					R.drawable.btn_red_selector, new MineDismissClickListener(this));
		}
	}


	@Override
	final View createView() {
		View view = layoutInflater.inflate(R.layout.fragment_mine, null);
		// The root layout also serves as the anchor for the pay popups.
		mPopupAnchor = (RelativeLayout) view.findViewById(R.id.rl_mine_root);
		mHeaderLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_header);
		mAvatarView = (ImageView) view.findViewById(R.id.iv_mine_avatar);
		mNameText = (TextView) view.findViewById(R.id.tv_mine_name);
		mPhoneText = (TextView) view.findViewById(R.id.tv_mine_phone);
		mPayEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_pay);
		mPhaseEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_phase);
		mCoachEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_coach);
		mPurseEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_purse);
		mMsgEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_msg);
		mSettingEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_setting);
		mStudyEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_study);
		mSparringEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_sparring);
		mRegisterEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_register);
		mForgetEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_forget);
		mFeedbackEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_feedback);
		mGuideEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_guide);
		mPlanEntry = (RelativeLayout) view.findViewById(R.id.rl_mine_plan);
		return view;
	}


	@Override
	final void initListeners() {
		// Every row shares this listener, and onClick tells them apart by view id.
		mHeaderLayout.setOnClickListener(this);
		mPayEntry.setOnClickListener(this);
		mPhaseEntry.setOnClickListener(this);
		mCoachEntry.setOnClickListener(this);
		mPurseEntry.setOnClickListener(this);
		mMsgEntry.setOnClickListener(this);
		mSettingEntry.setOnClickListener(this);
		mStudyEntry.setOnClickListener(this);
		mSparringEntry.setOnClickListener(this);
		mRegisterEntry.setOnClickListener(this);
		mForgetEntry.setOnClickListener(this);
		mFeedbackEntry.setOnClickListener(this);
		mGuideEntry.setOnClickListener(this);
		mPlanEntry.setOnClickListener(this);
	}


	@Override
	final void initData() {
		// First fill of the header; later refreshes come from onResume and onHiddenChanged.
		updateHeader();
	}


	@Override
	public void onClick(View view) {
		// A guarded entry opens its page only when ensureLoggedIn returns true, and the target
		// activity's class name is passed to it.
		switch (view.getId()) {
			case R.id.rl_mine_header:
				// 未登录时以绑定手机号的方式登录, 登录后进入个人资料
				if (CommonUtils.ensureLoggedIn(context, EditUserInfoActivity.class.getName()))
					startActivity(new Intent(context, EditUserInfoActivity.class));
				break;
			case R.id.rl_mine_pay:
				// The pay entry passes null because it opens a popup, not an activity.
				if (CommonUtils.ensureLoggedIn(context, null))
					showPayStatusDialog();
				break;
			case R.id.rl_mine_phase:
				if (CommonUtils.ensureLoggedIn(context, MyPhaseActivity.class.getName()))
					startActivity(new Intent(context, MyPhaseActivity.class));
				break;
			case R.id.rl_mine_plan:
				if (CommonUtils.ensureLoggedIn(context, LZPlanActivity.class.getName()))
					startActivity(new Intent(context, LZPlanActivity.class));
				break;
			case R.id.rl_mine_coach:
				if (CommonUtils.ensureLoggedIn(context, MyCoachListActivity.class.getName()))
					startActivity(new Intent(context, MyCoachListActivity.class));
				break;
			case R.id.rl_mine_purse:
				if (CommonUtils.ensureLoggedIn(context, MyPurseActivity.class.getName()))
					startActivity(new Intent(context, MyPurseActivity.class));
				break;
			case R.id.rl_mine_msg:
				if (CommonUtils.ensureLoggedIn(context, MsgCenterActivity.class.getName()))
					startActivity(new Intent(context, MsgCenterActivity.class));
				break;
			case R.id.rl_mine_setting:
				// Settings opens without any login check.
				startActivity(new Intent(context, SettingCenterActivity.class));
				break;
			// 以下页面自行检查登录
			case R.id.rl_mine_study:
				startActivity(new Intent(context, ToStudyActivity.class));
				break;
			case R.id.rl_mine_sparring:
				startActivity(new Intent(context, SparringMeetActivity.class));
				break;
			case R.id.rl_mine_register:
				startActivity(new Intent(context, RegisterActivity.class));
				break;
			case R.id.rl_mine_forget:
				// flags 1: 重置密码
				startActivity(new Intent(context, RegisterActivity.class).setFlags(1));
				break;
			case R.id.rl_mine_feedback:
				startActivity(new Intent(context, TemplateActivity.class));
				break;
			case R.id.rl_mine_guide:
				startActivity(new Intent(context, GuideActivity2.class));
				break;
			default:
				break;
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 标签切换时只隐藏/显示, 显示时刷新登录状态
		if (!hidden && mNameText != null) {
			// onHiddenChanged can come before createView has run, and updateHeader would then
			// dereference views that are still null.
			updateHeader();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Brings the header in line with any AppState change made while another activity was in
		// front.
		updateHeader();
	}
}

/*
 * Gives FragmentActivity subclasses the same three-step onCreate as BaseActivity and makes every
 * subclass a ViewPager page-change listener. context is assigned before initViews so that every
 * hook can use it. onPause closes any open PopupHelper popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 含 Fragment 的页面的基类, 生命周期同 BaseActivity, 但不登记到 ActivityStack (主页面不随
 * finishAll 关闭, 需要登记的子类自己登记). initListeners / initData 为包内可见, 子类可以用 final void 实现.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	public Context context;

	protected abstract void initViews();

	abstract void initListeners();

	abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PopupHelper.dismissPopup();
		com.umeng.analytics.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.b.b(this);
	}

	/**
	 * The three paging callbacks are empty defaults, so a subclass overrides only the ones it
	 * needs.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

/*
 * Base for ordinary screens. onCreate sets context to the activity itself and registers it in
 * ActivityStack before the three abstract hooks run, so views exist when listeners attach and both
 * exist when data loads. onDestroy unregisters before the platform teardown, and onPause closes
 * any PopupHelper popup so it does not outlive the page.
 */
package com.telronor.CloudDriveStudent.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 所有普通页面的基类: onCreate 中依次 initViews → initListeners → initData, 并登记到 ActivityStack.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public Context context;
	public com.b.a.b.f imageLoader = com.b.a.b.f.a();

	protected abstract void initViews();

	protected abstract void initListeners();

	protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the hooks because subclasses use context in initViews and initData.
		context = this;
		ActivityStack.register(this);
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

	@Override
	protected void onDestroy() {
		ActivityStack.unregister(this);
		super.onDestroy();
	}
}

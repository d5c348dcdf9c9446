/*
 * Shows a full-screen guide pager whose pages come from a GuidePageAdapter built for the current
 * city code. A receiver for the "GuideActivity.finish" broadcast is registered in initData and
 * unregistered in onDestroy.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.GuidePageAdapter;
import com.telronor.CloudDriveStudent.config.AppState;

public class GuideActivity extends BaseActivity {

	private GuidePageAdapter pageAdapter;
	private ViewPager pager;
	
	@Override
	protected final void initViews() {
		// Both the title removal and the full-screen flag are applied before setContentView, since
		// Android requires window features to be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		pager = (ViewPager) findViewById(R.id.vp_guide);
		
		// Falls back to 450100 when no city is chosen yet (a first start with a known location), as
		// GuideActivity2 does.
		pageAdapter = new GuidePageAdapter(context,
				AppState.currentCity != null ? AppState.currentCity.getCode() : "450100");
		pager.setAdapter(pageAdapter);
	}

	@Override
	protected final void initListeners() {
		
	}

	@Override
	protected final void initData() {
		// Every registration here must be matched by the unregisterReceiver call in onDestroy.
		registerReceiver(finishReceiver,new IntentFilter("GuideActivity.finish"));
	}
	
	@Override
	public void onClick(View v) {
	}
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	  }	
	  /**
	   * Created when the activity is constructed, so it already exists when initData registers it.
	   */
	  private BroadcastReceiver finishReceiver = new GuideFinishReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.finishReceiver);
    }
}

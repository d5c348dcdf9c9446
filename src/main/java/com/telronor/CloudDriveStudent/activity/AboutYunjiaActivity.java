/*
 * About screen: initViews binds the top bar and two rows, initListeners attaches this activity as
 * their click handler, and initData sets the title. initListeners uses the views that initViews
 * binds, so it must run after it. onClick either closes the screen or opens one of two titled web
 * pages through CommonUtils.openWebPage.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.CommonUtils;

/**
 * @ClassName: AboutYunjiaActivity
 * @Description: 关于界面
 */
public class AboutYunjiaActivity extends BaseActivity {

	private Button backButton;

	private TextView titleText;

	private RelativeLayout versionLayout;

	private RelativeLayout contactLayout;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_about_yunjia);
		backButton = (Button) findViewById(R.id.ty_top_back);
		titleText = (TextView) findViewById(R.id.ty_top_title);
		versionLayout = (RelativeLayout) findViewById(R.id.rl_version);
		contactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("关于蓝帆");
	}

	/**
	 * Dispatches on the clicked view's id: the back button finishes the activity, and each row
	 * opens a web page whose URL is built from an ApiUrls base.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ty_top_back:
			finish();
			break;

		case R.id.rl_version:
			// The version name (AppTools.versionName) is appended directly to the version page URL.
			CommonUtils.openWebPage(context, "版本介绍", ApiUrls.versionIntroUrl + AppTools.versionName(context));
			break;

		case R.id.rl_contact:
			// The contact page name is the current city's code followed by "_contact_us", e.g.
			// code "X" gives contactUrl + "X_contact_us"; with no city selected, a fixed default
			// code is used instead.
			if (AppState.currentCity != null) {
				CommonUtils.openWebPage(context, "联系我们", ApiUrls.contactUrl + AppState.currentCity.getCode() + "_contact_us");
			} else {
				CommonUtils.openWebPage(context, "联系我们", ApiUrls.contactUrl + "450100_contact_us");
			}
			break;

		default:
			break;
		}
	}

}

/*
 * Shows the feedback layout under the title 意见反馈 with only the back button wired. Tapping it
 * finishes the activity, and all other clicks are ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;

public class TemplateActivity extends BaseActivity {
	private Button backButton;
	private TextView titleText;

	@Override
	protected final void initViews() {
		// Reuses activity_feedback; its views other than the back button and title are not touched
		// here.
		setContentView(R.layout.activity_feedback);
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_textview);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("意见反馈");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.back_button:
			finish();
			break;
		}
	}
}

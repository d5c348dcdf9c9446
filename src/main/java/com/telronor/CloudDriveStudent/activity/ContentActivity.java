/*
 * Shows the terms text as a column of alternating title and body views. initData reads the text
 * through CommonUtils.readRulerText. addContentViews splits it on "%*" and "*%" markers and adds a
 * blue size-16 title view and a grey size-14 body view for each section.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;

public class ContentActivity extends BaseActivity {

	private Button backButton;
	private TextView titleText;
	private LinearLayout contentContainer;

	public ContentActivity() {
		new ForegroundColorSpan(Color.rgb(76, 166, 255));
	}

	// Each section is a title ending in "%*", followed by content ending
	// where the next "*%" begins
	private void addContentViews(String text) {
		// Example: "*%A%*one*%B%*" adds title A, then body "one", then title B. After B nothing
		// follows, no "*%" is found and the method returns. Each pass skips two characters, so it
		// assumes the text starts at a "*%" marker.
		while (!TextUtils.isEmpty(text)) {
			String title = text.substring(2,
					text.indexOf("%*"));
			text = text.substring(text
					.indexOf("%*") + 2);

			TextView textView = new TextView(this.context);
			textView.setTextColor(getResources().getColor(
					R.color.text_light_blue));
			textView.setTextSize(16.0F);
			textView.setText(title);
			textView.setLineSpacing(0.0F, 1.2F);
			this.contentContainer.addView(textView);

			int index = text.indexOf("*%");
			// Returning here is the normal end: text after the last title is added only if a "*%"
			// follows it.
			if (index == -1) {
				return;
			}
			String content = text.substring(0, index);
			// The kept text still starts with "*%", so the next pass can skip it with
			// substring(2).
			text = text.substring(index);
			TextView textView2 = new TextView(context);
			textView2.setTextColor(getResources().getColor(
					R.color.text_grey));
			textView2.setTextSize(14.0F);
			textView2.setText(content);
			textView2.setLineSpacing(0.0F, 1.2F);
			this.contentContainer.addView(textView2);

		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_content);

		backButton = (Button) findViewById(R.id.btnBack);
		titleText = (TextView) findViewById(R.id.txtHeaderTitle);
		contentContainer = (LinearLayout) findViewById(R.id.btnBalance);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("使用条款");
		addContentViews(CommonUtils.readRulerText(context));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Collects a star rating, free text and optional complaint choices for a coach, and posts them as
 * an assessment. Submission is blocked until both a rating and non-blank text are given. Each
 * missing input is reported in a warning popup anchored to the action bar, and the server reply
 * goes to CommentSubmitHandler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class MyCommentActvity extends BaseActivity {

	private Button backButton;
	private TextView titleView;

	/**
	 * Anchor view for the warning popups; it holds the action bar layout.
	 */
	RelativeLayout toastAnchor;

	private CheckBox complaintCheck1;
	private CheckBox complaintCheck2;
	private CheckBox complaintCheck3;
	private CheckBox complaintCheck4;
	private RatingBar ratingBar;
	private EditText commentInput;
	private Button submitButton;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_my_comment);

		backButton = (Button) findViewById(R.id.back_bt);
		titleView = (TextView) findViewById(R.id.title);
		toastAnchor = (RelativeLayout) findViewById(R.id.actionbar);

		findViewById(R.id.coach_layout);
		findViewById(R.id.grade_layout);

		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		commentInput = (EditText) findViewById(R.id.comment_content);
		submitButton = (Button) findViewById(R.id.submit);

		complaintCheck1 = (CheckBox) findViewById(R.id.complaint_check_1);
		complaintCheck2 = (CheckBox) findViewById(R.id.complaint_check_2);
		complaintCheck3 = (CheckBox) findViewById(R.id.complaint_check_3);
		complaintCheck4 = (CheckBox) findViewById(R.id.complaint_check_4);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleView.setText("我的评价");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		case R.id.submit:
			boolean checkPass = false;
			// The checks run in order, so with no rating and no text only the rating warning
			// appears.
			if (ratingBar.getRating() == 0) {
				PopupHelper.showProgressPopup(context, toastAnchor, "您还没有评分哦",
						R.drawable.ico_warn, 1000);
			} else if (TextUtils
					.isEmpty(commentInput.getText().toString().trim())) {
				PopupHelper.showProgressPopup(context, toastAnchor, "为教练写点评价吧",
						R.drawable.ico_warn, 1000);
			} else {
				checkPass = true;
			}
			if (!checkPass)
				return;
			RequestParams params2 = new RequestParams();
			params2.put("token", AppState.UserSession.getToken());
			// The rating goes out as a Float, for example 3.5 for three and a half stars.
			params2.put("grade", Float.valueOf(ratingBar.getRating()));
			// The comment is sent as typed, untrimmed, although validation trimmed it to test for
			// blank text.
			params2.put("comment", commentInput.getText().toString());
			// checked complaint options joined with "*"
			StringBuffer sb = new StringBuffer();
			if (complaintCheck1.isChecked()) {
				sb.append(complaintCheck1.getText());
				sb.append("*");
			}
			if (complaintCheck2.isChecked()) {
				sb.append(complaintCheck2.getText());
				sb.append("*");
			}
			if (complaintCheck3.isChecked()) {
				sb.append(complaintCheck3.getText());
				sb.append("*");
			}
			// The fourth option gets no trailing separator: checking options 1 and 3 yields
			// text1*text3*, while checking 1 and 4 yields text1*text4.
			if (complaintCheck4.isChecked()) {
				sb.append(complaintCheck4.getText());
			}
			// With no option checked, the complaint key is left out of the request entirely.
			if (!TextUtils.isEmpty(sb.toString())) {
				params2.put("complaint", sb.toString());
			}
			params2.put("comment", commentInput.getText().toString());
			// The endpoint is ApiUrls.BASE_URL plus a fixed path rather than a named constant.
			HttpUtil.post(context, ApiUrls.BASE_URL + "/Student1/StuLog/Assess",
					params2, new CommentSubmitHandler(this));
			break;
		default:
			break;
		}
	}
}

/*
 * Collects feedback text and posts it, together with the session token, to the feedback endpoint.
 * A popup is shown instead when the trimmed text is empty. A FeedbackTextWatcher observes the
 * input and FeedbackResponseHandler receives the reply. The submit button, root layout, progress
 * dialog and handler are package-visible fields.
 */
package com.telronor.CloudDriveStudent.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class FeedbackActivity extends BaseActivity {
	/** 返回按钮 */
	private Button backButton;
	/** 页面标题 */
	private TextView titleView;
	/** 提交按钮 */
	Button submitButton;
	/** 反馈内容输入框 */
	private EditText contentEdit;
	/** 主布局(弹出Popwindow需要的父布局) */
	RelativeLayout rootLayout;
	/** 进度对话框 */
	ProgressDialog progressDialog;
	/** 消息处理Handler */
	Handler handler = new ServerSwitchHandler(this);

	@Override
	protected final void initViews() {
		setContentView(R.layout.feedback_page_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.login_layout);
		backButton = (Button) findViewById(R.id.title_left_button);
		submitButton = (Button) findViewById(R.id.confirm_button);
		titleView = (TextView) findViewById(R.id.title_content_view);
		contentEdit = (EditText) findViewById(R.id.feedback_content_view);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	@Override
	protected final void initData() {
		titleView.setText("意见反馈");
		// The dialog is only created here; this class never shows it.
		progressDialog = new ProgressDialog(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.confirm_button:
			// 是否提交
			boolean isOK = true;

			// Trimming means whitespace-only input counts as empty. The same trimmed text is what
			// gets sent.
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
				isOK = false;
				PopupHelper.showProgressPopup(context, rootLayout, "反馈内容不能为空",
						R.drawable.feedback_was_failed, 1000);
			}

			// Without a session, a valid submission silently sends nothing.
			if (isOK && AppState.UserSession != null) {
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				params.put("content", contentEdit.getText().toString().trim());
				HttpUtil.post(context, ApiUrls.feedbackUrl, params,
						new FeedbackResponseHandler(this));

			}
			break;
		}
	}
}

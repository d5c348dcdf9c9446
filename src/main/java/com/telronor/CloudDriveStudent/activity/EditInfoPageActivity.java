/*
 * Edits one profile field. The launching intent supplies the screen title in its action, the
 * server parameter name in the "param" extra, and its flags. The confirm button posts the trimmed
 * input under that name, with the session token, to the edit-info endpoint. EditInfoHandler
 * receives the reply along with the entered value.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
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

public class EditInfoPageActivity extends BaseActivity {
	private Button backButton;
	private Button confirmButton;
	RelativeLayout rootLayout;
	private TextView titleText;
	private EditText inputEdit;

	/**
	 * Flags copied from the launching intent; this class does not read them.
	 */
	int flags;
	private String fieldKey;
	String title;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_edit_info);

		backButton = (Button) findViewById(R.id.btnBack);
		confirmButton = (Button) findViewById(R.id.btnHeader);
		titleText = (TextView) findViewById(R.id.txtHeaderTitle);
		inputEdit = (EditText) findViewById(R.id.etInputRealname);
		rootLayout = (RelativeLayout) findViewById(R.id.rlInputRealName);
		confirmButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		title = intent.getAction();
		fieldKey = intent.getStringExtra("param");
		flags = intent.getFlags();

		titleText.setText(title);
		// The hint drops the title's first two characters, so a title "abcd" gives the suffix
		// "cd"; a title shorter than two characters would throw.
		inputEdit.setHint(new StringBuilder("输入新的").append(
				title.substring(2, title.length())).toString());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnHeader:
			String content = inputEdit.getText().toString().trim();
			// Input of only whitespace counts as empty after the trim.
			if (!TextUtils.isEmpty(content)) {
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				params.put(fieldKey, content);
				HttpUtil.post(context, ApiUrls.EDIT_USER_INFO, params,
						new EditInfoHandler(this, content));
			} else if (!fieldKey.equals("realname")) {
				PopupHelper.showProgressPopup(context, view, "昵称不能为空",
						R.drawable.popup_failure, 1500);
			} else {
				PopupHelper.showProgressPopup(context, view, "姓名不能为空",
						R.drawable.popup_failure, 1500);
			}
			break;
		default:
			break;
		}
	}
}

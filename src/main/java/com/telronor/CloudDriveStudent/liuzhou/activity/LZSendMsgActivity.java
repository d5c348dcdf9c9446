/*
 * Lets a student write a message to a coach and shows contact details with a dial shortcut.
 * initData reads the coach id from the launching Intent and fires four parameter requests, one per
 * contact code, and each request's handler receives this activity and that code's index. Sending
 * needs non-empty text and a logged-in session; otherwise a short popup appears and nothing is
 * posted. The handler is built with this activity, and its message 1 is dropped in onDestroy.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

/*********************************** 学员端留言页面 **************************************/
public class LZSendMsgActivity extends BaseActivity {
	Handler handler = new FinishMessageHandler(this);
	private Button finishButton;
	private Button sendButton;
	private Button messageClosebutton;
	private TextView titleTextView;
	
	private EditText contentText;
	
	String phoneNumber;
	TextView firstInfoText;
	TextView secondInfoText;
	TextView thirdInfoText;
	
	private int coachId;
	
	private RelativeLayout callLayout;
	private RelativeLayout openLayout;
	RelativeLayout anchorLayout;
	private RelativeLayout messagePanel;
	
	/**
	 * Fills the %* placeholder in contactCodes[index] with the current city's code, falling back
	 * to the fixed code when no city is set, then posts the result. The index is also passed to
	 * ParamsResponseHandler. index must lie within contactCodes, and initData uses 0 to 3.
	 */
	private void loadContactInfo(int index) {
		
		RequestParams params = new RequestParams();
		params.put(
				"code",
				ApiUrls.contactCodes[index].replace(
						"%*",
						AppState.currentCity != null ? AppState.currentCity.getCode()
								: "450100"));
		
		HttpUtil.post(context, ApiUrls.paramsUrl, params,
				new ParamsResponseHandler(this, index));
	}
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.z_t_add_message_activity);
		
		finishButton = (Button)findViewById(R.id.finish_button);
		sendButton = (Button)findViewById(R.id.send_button);
		titleTextView = (TextView)findViewById(R.id.title_text);
		contentText = (EditText)findViewById(R.id.content_edit_text);
		
		callLayout = (RelativeLayout)findViewById(R.id.call_layout);
		openLayout = (RelativeLayout)findViewById(R.id.msg_open_layout);
		messagePanel = (RelativeLayout)findViewById(R.id.message_panel);
		messageClosebutton = (Button)findViewById(R.id.close_button);
		firstInfoText = (TextView)findViewById(R.id.infomation_title1);
		thirdInfoText = (TextView)findViewById(R.id.infomation_title3);
		secondInfoText = (TextView)findViewById(R.id.infomation_title2);
		anchorLayout = (RelativeLayout)findViewById(R.id.container);
	}

	@Override
	protected final void initListeners() {
		finishButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		callLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		messageClosebutton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleTextView.setText("我要留言");
		// The default is coachId's current value, 0 on first start, so a missing extra sends u_id
		// 0.
		coachId = getIntent().getIntExtra("coach_id", coachId);
		phoneNumber = getString(R.string.up_phone_num);
		loadContactInfo(0);
		loadContactInfo(1);
		loadContactInfo(2);
		loadContactInfo(3);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.finish_button:
				finish();
				break;
			case R.id.send_button:
				// Empty text is checked before login, so a logged-out user with no text sees the
				// warning anchored on the button, not the login popup.
				if (!TextUtils.isEmpty(contentText.getText().toString())) {
					if ((!AppState.isLogin)
							|| (AppState.UserSession == null)) {
						PopupHelper
								.showProgressPopup(
										context, anchorLayout,
										"请登录",
										R.drawable.ic_error,
										1000);
						// Leaves the switch, skipping both the request and the empty-text popup
						// below.
						break;
					}

					RequestParams params = new RequestParams();
					params.put("u_id", coachId);
					params.put("content", contentText.getText()
							.toString());
					params.put("token", AppState.UserSession.getToken());

					HttpUtil.post(context, ApiUrls.sendMessageUrl, params,
							new SendMsgResponseHandler(this));
					break;
				} 
				PopupHelper.showProgressPopup(context, v,
	                    "请输入您要留言的内容", R.drawable.ic_warning, 1500); 
				break;
			case R.id.msg_open_layout:
				// Only GONE is switched to VISIBLE; a panel that is INVISIBLE stays hidden.
				if (messagePanel.getVisibility() == View.GONE) {
					messagePanel.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.close_button:
				messagePanel.setVisibility(View.GONE);
				break;
			case R.id.call_layout:
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				Intent phoneIntent = new Intent(
						Intent.ACTION_DIAL);
				
				if (!TextUtils.isEmpty(phoneNumber)) {
					// phone_number is a template whose %* is replaced by phoneNumber to build the
					// tel Uri.
					phoneIntent.setData(Uri.parse(getString(R.string.phone_number).replace(
							"%*", phoneNumber)));
					
					startActivity(phoneIntent);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages with what 1 so the handler cannot act on this activity after it
		// is destroyed.
		handler.removeMessages(1);
	}
}

/*
 * Lets the student file a complaint about one coach. The coach id and name come from the intent.
 * Five checkboxes pick the reasons, each turning its label orange when checked and light grey when
 * not, and a text box holds a free explanation. Submit requires at least one checked box, then
 * posts the token, the explanation as "reason", the checked labels joined into "type" and the
 * coach id as "t_id"; ComplainCoachResponseHandler takes the reply.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class ComplainCoachActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private Button backButton;
	private Button submitButton;

	private TextView titleText;
	private TextView coachNameText;
	/**
	 * Checkbox and label pairs 1 to 5 are linked only by the id cases in onCheckedChanged and
	 * onClick. Adding a reason means adding a field pair, a listener and a case in both methods.
	 */
	private CheckBox reasonCheck1;
	private TextView reasonText1;
	private CheckBox reasonCheck2;
	private TextView reasonText2;
	private CheckBox reasonCheck3;
	private TextView reasonText3;
	private CheckBox reasonCheck4;
	private TextView reasonText4;
	private CheckBox reasonCheck5;
	private TextView reasonText5;
	private EditText explainInput;

	/**
	 * Root view used as the anchor of the validation popup.
	 */
	RelativeLayout rootLayout;

	private String coachName;
	private int coachId;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_complain_coach);

		backButton = (Button) findViewById(R.id.btnBack);
		submitButton = (Button) findViewById(R.id.btnComplainSubmit);

		titleText = (TextView) findViewById(R.id.txtHeaderTitle);
		coachNameText = (TextView) findViewById(R.id.txtCoachName);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

		reasonCheck1 = (CheckBox) findViewById(R.id.cbReason1);
		reasonText1 = (TextView) findViewById(R.id.txtReason1);
		reasonCheck2 = (CheckBox) findViewById(R.id.cbReason2);
		reasonText2 = (TextView) findViewById(R.id.txtReason2);
		reasonCheck3 = (CheckBox) findViewById(R.id.cbReason3);
		reasonText3 = (TextView) findViewById(R.id.txtReason3);
		reasonCheck4 = (CheckBox) findViewById(R.id.cbReason4);
		reasonText4 = (TextView) findViewById(R.id.txtReason4);
		reasonCheck5 = (CheckBox) findViewById(R.id.cbReason5);
		reasonText5 = (TextView) findViewById(R.id.txtReason5);
		explainInput = (EditText) findViewById(R.id.edtComplainExplain);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		reasonCheck1.setOnCheckedChangeListener(this);
		reasonCheck2.setOnCheckedChangeListener(this);
		reasonCheck3.setOnCheckedChangeListener(this);
		reasonCheck4.setOnCheckedChangeListener(this);
		reasonCheck5.setOnCheckedChangeListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("投诉教练");

		Intent intent = getIntent();
		// A missing id extra leaves coachId at 0, which is still posted as "t_id".
		coachId = intent.getIntExtra("id", 0);
		coachName = intent.getStringExtra("name");
		// A missing name leaves the label empty.
		coachNameText.setText(coachName);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the label color changes here; what gets submitted is read from the checkboxes
		// themselves in onClick.
		switch (buttonView.getId()) {
		case R.id.cbReason1:
			if (isChecked) {
				reasonText1.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			} else {
				reasonText1.setTextColor(context.getResources().getColor(
						R.color.text_light_grey));
			}
			break;
		case R.id.cbReason2:
			if (isChecked) {
				reasonText2.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			} else {
				reasonText2.setTextColor(context.getResources().getColor(
						R.color.text_light_grey));
			}
			break;
		case R.id.cbReason3:
			if (isChecked) {
				reasonText3.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			} else {
				reasonText3.setTextColor(context.getResources().getColor(
						R.color.text_light_grey));
			}
			break;
		case R.id.cbReason4:
			if (isChecked) {
				reasonText4.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			} else {
				reasonText4.setTextColor(context.getResources().getColor(
						R.color.text_light_grey));
			}
			break;
		case R.id.cbReason5:
			if (isChecked) {
				reasonText5.setTextColor(context.getResources().getColor(
						R.color.text_orange));
			} else {
				reasonText5.setTextColor(context.getResources().getColor(
						R.color.text_light_grey));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			// Back leaves without sending anything.
			finish();
			break;
		case R.id.btnComplainSubmit:
			boolean validate = true;
			// With all five boxes unchecked, a failure popup shows for 1000 ms and nothing is
			// sent.
			if (!reasonCheck1.isChecked() && !reasonCheck2.isChecked()
					&& !reasonCheck3.isChecked() && !reasonCheck4.isChecked()
					&& !reasonCheck5.isChecked()) {
				PopupHelper.showProgressPopup(context, rootLayout,
						"请选择一个投诉原因吧", R.drawable.popup_failure,
						1000);
				validate = false;
			}
			if (validate) {
				RequestParams param = new RequestParams();
				// Reads the session without a null check, so this screen needs a logged-in user.
				param.put("token", AppState.UserSession.getToken());
				// The free text goes out under "reason", while the checked labels go under "type".
				param.put("reason", explainInput.getText().toString());
				// Checked reasons joined with "*"
				StringBuffer reasonType = new StringBuffer();
				// Labels 1 to 4 are each followed by "*" and label 5 is not. Checking 1 and 3
				// gives "label1*label3*"; checking 2 and 5 gives "label2*label5".
				if (reasonCheck1.isChecked()) {
					reasonType.append(reasonText1.getText());
					reasonType.append("*");
				}
				if (reasonCheck2.isChecked()) {
					reasonType.append(reasonText2.getText());
					reasonType.append("*");
				}
				if (reasonCheck3.isChecked()) {
					reasonType.append(reasonText3.getText());
					reasonType.append("*");
				}
				if (reasonCheck4.isChecked()) {
					reasonType.append(reasonText4.getText());
					reasonType.append("*");
				}
				if (reasonCheck5.isChecked()) {
					reasonType.append(reasonText5.getText());
				}
				param.put("type", reasonType.toString());
				param.put("t_id", coachId);
				HttpUtil.post(context, ApiUrls.COMPLAIN_COACH, param,
						new ComplainCoachResponseHandler(this));
			}
			break;
		default:
			break;
		}
	}
}

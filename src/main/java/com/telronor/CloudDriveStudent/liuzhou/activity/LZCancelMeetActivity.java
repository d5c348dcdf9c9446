/*
 * Screen for cancelling a booked lesson. initViews binds the views, initListeners routes their
 * clicks to onClick, and initData fills the booking summary from the Appointment passed as the
 * "data" extra and fires four dictionary requests. The submit button posts the booking id, the
 * typed reason and the session token to the cancel endpoint with CancelRequestHandler. The phone
 * row opens the dialer with phoneNumber, and the reason row shows the popup layout. Several fields
 * are package-private, so other classes in this package can reach them.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Appointment;

public class LZCancelMeetActivity extends BaseActivity
{

    private Button backButton;
    private EditText reasonEdit;
    private RelativeLayout phoneLayout;
    private RelativeLayout reasonLayout;
    private RelativeLayout popupLayout;
    private Button closeButton;
    TextView dateView;
    TextView durationView;
    TextView locationView;
    RelativeLayout rootLayout;
    private Button submitButton;
    private TextView timeView;
    private TextView titleView;
    private Appointment bookingInfo;
    /**
     * Starts as the default_phone string in initData and is read only when the phone row is
     * tapped; because it is package-private, other classes in the package can replace it.
     */
    String phoneNumber;

    Handler delayHandler = new CancelFinishHandler(this);

    /**
     * field indexes ApiUrls.dictCodes, whose "%*" is replaced by the current city's code, or by
     * "450100" when no city is set; the reply handler gets the same index.
     */
    private void requestConfig(final int field) {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("code", ApiUrls.dictCodes[field].replace("%*", AppState.currentCity != null ? AppState.currentCity.getCode() : "450100"));
        HttpUtil.post(context, ApiUrls.dictUrl, requestParams, new CancelMeetParamHandler(this, field));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lz_cancel_meet);
        backButton = (Button)findViewById(R.id.back_button);
        submitButton = (Button)findViewById(R.id.submit_button);
        titleView = (TextView)findViewById(R.id.title_text);
        timeView = (TextView)findViewById(R.id.time_text);
        reasonEdit = (EditText)findViewById(R.id.reason_edit);
        phoneLayout = (RelativeLayout)findViewById(R.id.phone_layout);
        reasonLayout = (RelativeLayout)findViewById(R.id.reason_layout);
        popupLayout = (RelativeLayout)findViewById(R.id.popup_layout);
        closeButton = (Button)findViewById(R.id.close_button);
        dateView = (TextView)findViewById(R.id.date_text);
        locationView = (TextView)findViewById(R.id.location_text);
        durationView = (TextView)findViewById(R.id.duration_text);
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    @Override
    protected final void initData() {
        titleView.setText("取消预约");
        bookingInfo = (Appointment)getIntent().getSerializableExtra("data");
        if (bookingInfo != null) {
            // Period 2 gives 下午, 3 gives 晚上, and any other value, 1 included, keeps 上午.
            String stage = "上午";
            switch (bookingInfo.getPeriod()) {
                case 2:
                    stage = "下午";
                    break;
                case 3:
                    stage = "晚上";
                    break;
            }
            // The stored yyyyMMdd date is parsed and reformatted as yyyy-MM-dd, then coach name,
            // date, period word and course are joined with no separators and put in place of "%*".
            timeView.setText(getString(R.string.booking_message).replace("%*",
                    bookingInfo.getCoachName() + AppTools.formatDate(AppTools.parseDate(bookingInfo.getDate(), "yyyyMMdd"), "yyyy-MM-dd") + stage + bookingInfo.getCourse()));
        }
        // Set before the requests go out, so the phone row has a number from the start.
        phoneNumber = getString(R.string.default_phone);
        // Four requests, one for each dictCodes index from 0 to 3, each tagged with its own index.
        requestConfig(0);
        requestConfig(1);
        requestConfig(2);
        requestConfig(3);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.phone_layout: {
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed,
                // and with an empty phoneNumber nothing is started.
                final Intent intent = new Intent("android.intent.action.DIAL");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    intent.setData(Uri.parse(getString(R.string.phone).replace("%*", phoneNumber)));
                    startActivity(intent);
                }
                break;
            }
            case R.id.reason_layout:
                // 8 is View.GONE, so the popup is only opened from the fully gone state; an
                // INVISIBLE popup stays hidden.
                if (popupLayout.getVisibility() == 8) {
                    popupLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_button:
                popupLayout.setVisibility(View.GONE);
                break;
            case R.id.submit_button: {
                // TextUtils.isEmpty checks only for null or zero length, so a reason made of
                // spaces passes this check.
                if (!TextUtils.isEmpty(reasonEdit.getText().toString())) {
                    // The request needs the session token, so without a login the user only sees a
                    // one-second prompt and nothing is sent.
                    if (!AppState.isLogin || AppState.UserSession == null) {
                        PopupHelper.showProgressPopup(context, rootLayout, "请登录", R.drawable.done, 1000);
                        return;
                    }
                    final RequestParams postData = new RequestParams();
                    postData.put("bookings", bookingInfo.getId());
                    postData.put("remark", reasonEdit.getText().toString());
                    postData.put("token", AppState.UserSession.getToken());
                    HttpUtil.post(context, ApiUrls.cancelBookingUrl, postData, new CancelRequestHandler(this));
                }
                else {
                    PopupHelper.showProgressPopup(context, view, "请填写您取消的原因", R.drawable.wrong, 1500);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending code-1 messages are removed so none is handled after the activity is destroyed.
        delayHandler.removeMessages(1);
    }
}

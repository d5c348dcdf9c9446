/*
 * Handles the reply to finishing a lesson on the study page. On status 1 it stops the countdown,
 * turns the timer text white and replaces any popup with a full-screen finish popup showing the
 * order's remark. That popup's appraise button opens AppriseCouchActivity and its close button
 * finishes the page; both listeners reach the page through this handler's activity field. Other
 * statuses and the three-argument override show a short failure popup, and d shows a "please wait"
 * popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Context;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * コーチ計測終了後の処理
 */
final class StudyPageResponseHandler extends E {
    /**
     * Package-visible because PopupCloseClickListener and AppriseCouchClickListener read it
     * through owner.activity.
     */
    final StudyPageActivity activity;

    StudyPageResponseHandler(StudyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, String content) {

        // Only a body without "status" is decoded; a plain JSON body or null is kept as it is.
        if (null != content && !content.contains("status")) {
            content = Base64Coder.decodeToString(content);
        }

        AppTools.logInfo("StudyPageActivity" + "requestFinish()", (null == content) ? "null"
                        : content);

        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                AppTools.logInfo("StudyPageActivity", jsonObject.toString());
                int resultStatus = jsonObject.getInt("status");

                if (resultStatus == 1) {
                    //结束上课倒计时
                    activity.timerHandler.removeCallbacks(activity.timerTask);
                    activity.timerText.setTextColor(activity.getResources().getColor(R.color.white));
                    Context context = activity.context;
                    RelativeLayout layout = activity.rootLayout;
                    // String.valueOf turns a null remark into the text "null", which is then shown
                    // as is.
                    String msg = "" + String.valueOf(activity.order.getRemark());
                    View.OnClickListener closeListener = new PopupCloseClickListener(this);
                    View.OnClickListener appriseListener = new AppriseCouchClickListener(this);
                    // Runs before PopupHelper.currentPopup is reassigned at the end of this
                    // branch.
                    PopupHelper.dismissPopup();// 关闭原来的窗体
                    View root = LayoutInflater.from(context).inflate(R.layout.study_finish_popup, null);
                    root.findViewById(R.id.check_warning_root_layout);
                    TextView textView = (TextView) root.findViewById(R.id.study_finish_msg);
                    textView.setText(msg);
                    Button appriseButton = (Button) root.findViewById(R.id.study_appraise_btn);
                    Button closeButton = (Button) root.findViewById(R.id.study_finish_close_btn);
                    appriseButton.setOnClickListener(appriseListener);
                    // Fills the screen and is not focusable (the false argument); it is kept in
                    // the shared PopupHelper.currentPopup field.
                    PopupHelper.currentPopup = new PopupWindow(root,
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
                    closeButton.setOnClickListener(closeListener);
                    PopupHelper.currentPopup.showAtLocation(layout, 0, 0, 0);
                } else {
                    PopupHelper.showProgressPopup(activity.context,
                            activity.rootLayout, jsonObject.getString("msg"),
                            R.drawable.popup_cancel_btn_icon, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
        PopupHelper.showProgressPopup(activity.context,
                activity.rootLayout, "结束失败~",
                R.drawable.popup_cancel_btn_icon, 1000);
    }

    @Override
    public void d() {
        PopupHelper.showProgressPopup(activity.context,
                activity.rootLayout, "请稍后", -1, 6000);
    }
}

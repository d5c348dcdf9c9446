/*
 * Sends the chosen sex to the server: R.id.radiomale maps to "1" and any other checked id maps to
 * "2". The code goes through EditUserInfoActivity.updateUserInfo, and then genderView shows the
 * matching label.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.R;

final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private EditUserInfoActivity activity;
    private final PopupWindow popupWindow;
    SexCheckedListener(EditUserInfoActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // The popup is dismissed first, so it closes before the request call.
        popupWindow.dismiss();
        String sex;
        if (checkedId == R.id.radiomale) {
            sex = "1";
        } else {
            sex = "2";
        }
        EditUserInfoActivity.updateUserInfo(activity, "sex", sex);
        // The label is set right after the request call, without waiting for its reply.
        activity.genderView.setText(TextUtils.equals(sex, "1") ? "男" : "女");
    }
}

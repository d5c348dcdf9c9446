/*
 * When LZSignupActivity's non-local radio button becomes checked, this shows a one-button notice
 * popup with tempValue as its body, closed by DialogDismissListener; checking any other button
 * does nothing.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class NonLocalChangeListener implements RadioGroup.OnCheckedChangeListener {

    private LZSignupActivity activity = null;

    NonLocalChangeListener(LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        switch (radioButtonId) {
            case R.id.rdbtn_signup_nonlocal:
                // tempValue is filled from "non_local_rule" by NonLocalRuleHandler, so the body
                // text depends on that reply having arrived.
                PopupHelper.showSingleButtonPopup(activity.context, activity.rootLayout,
                        "外地户籍学员须知", activity.tempValue,
                        "确认", R.drawable.btn_blue_selector, new DialogDismissListener(this));
                break;
            default:
                break;
        }
    }

}

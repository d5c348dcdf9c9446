/*
 * When the radio_non_local button becomes checked, shows a single-button notice popup whose body
 * is activity.phoneNumber, the non_local_rule text stored by SignupRulesResponseHandler. The
 * popup's confirm button dismisses it, and checking any other button does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 户籍选择的监听器
 * 
 */
final class SignupNonLocalCheckListener implements RadioGroup.OnCheckedChangeListener {

    private SignupActivity activity;

    SignupNonLocalCheckListener(SignupActivity act) {
        activity = act;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_non_local) {
            PopupHelper.showSingleButtonPopup(activity.context, activity.rootLayout,
                    "外地户籍学员须知", activity.phoneNumber, "确认", R.drawable.bg_button_orange,
                    new DialogDismissClickListener(this));
        }
    }

}

/*
 * Reveals oldPwdEdit as readable text while checked and hides it behind password dots when
 * unchecked. It swaps the field's transformation method each time and never reads the button
 * argument.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class ResetPwdSecondVisibilityToggle implements CompoundButton.OnCheckedChangeListener {
    private ResetPwdActivity activity;
    ResetPwdSecondVisibilityToggle(ResetPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}

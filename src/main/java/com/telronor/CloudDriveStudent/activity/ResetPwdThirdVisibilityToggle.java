/*
 * Unmasks newPwdEdit while the checkbox is checked and masks it with password dots when unchecked.
 * Each change swaps the field's transformation method; the button argument is not used.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class ResetPwdThirdVisibilityToggle implements CompoundButton.OnCheckedChangeListener {
    private ResetPwdActivity activity;
    ResetPwdThirdVisibilityToggle(ResetPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}

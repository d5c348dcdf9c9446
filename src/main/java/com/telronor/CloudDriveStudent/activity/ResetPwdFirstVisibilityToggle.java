/*
 * Shows confirmNewPwdEdit as plain text while the checkbox is checked and masks it again when
 * unchecked. It does this by swapping the field between HideReturnsTransformationMethod and
 * PasswordTransformationMethod; the CompoundButton argument is never read.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class ResetPwdFirstVisibilityToggle implements CompoundButton.OnCheckedChangeListener {
    private ResetPwdActivity activity;
    ResetPwdFirstVisibilityToggle(ResetPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.confirmNewPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.confirmNewPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}

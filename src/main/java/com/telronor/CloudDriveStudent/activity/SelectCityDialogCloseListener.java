/*
 * Dismisses the current PopupHelper popup on click. The SelectCityActivity passed to the
 * constructor is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SelectCityDialogCloseListener implements View.OnClickListener {
    SelectCityDialogCloseListener(SelectCityActivity activity) {

    }
    
    @Override
    public final void onClick(View v) {
        PopupHelper.dismissPopup();
    }
}

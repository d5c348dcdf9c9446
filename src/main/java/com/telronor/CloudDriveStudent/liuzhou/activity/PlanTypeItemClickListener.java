/*
 * Handles the car-type choice on LZSignupActivity: position 0 sets carTypeView to the C1 manual
 * label, and every other position, including any index of 2 or more, sets the C2 automatic label.
 * The popup is then closed.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PlanTypeItemClickListener implements AdapterView.OnItemClickListener {

    private LZSignupActivity activity = null;

    PlanTypeItemClickListener(LZSignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        if (position == 0) {
            activity.carTypeView.setText("C1手动档");
        } else {
            activity.carTypeView.setText("C2自动档");
        }
        PopupHelper.dismissPopup();
    }

}

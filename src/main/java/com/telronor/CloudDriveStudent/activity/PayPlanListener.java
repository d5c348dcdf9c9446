/*
 * Stores the chosen payment option in PayMoneyActivity.fullPayState and shows that option's name
 * in balanceView.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.SelectionCallback;

final class PayPlanListener implements SelectionCallback {

    private PayMoneyActivity activity;

    PayPlanListener(PayMoneyActivity act) {
        activity = act;
    }

    @Override
    public final void onSelected(int resId) {
        // check_alipay maps to index 0 and every other id maps to 1, and that index reads
        // AppState.payTypeNames, so the array must hold two names.
        if (resId == R.id.check_alipay) {
            activity.fullPayState = 0;
        } else {
            activity.fullPayState = 1;
        }
        activity.balanceView.setText(AppState.payTypeNames[activity.fullPayState]);
    }

}

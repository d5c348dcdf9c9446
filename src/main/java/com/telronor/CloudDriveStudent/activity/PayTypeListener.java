package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.SelectionCallback;

final class PayTypeListener implements SelectionCallback {

    private PayMoneyActivity activity;

    PayTypeListener(PayMoneyActivity act) {
        activity = act;
    }

    /**
     * check_alipay selects index 0 and any other id selects 1, so AppState.payTypeNames needs at
     * least two entries.
     */
    @Override
    public final void onSelected(int resId) {
        if (resId == R.id.check_alipay) {
            activity.prepayState = 0;
        } else {
            activity.prepayState = 1;
        }
        activity.balanceLabel.setText(AppState.payTypeNames[activity.prepayState]);
    }

}

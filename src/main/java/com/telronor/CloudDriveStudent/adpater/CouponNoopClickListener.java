/*
 * Click listener whose onClick does nothing. Grey coupons that are not flag 0 use it.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.view.View;

final class CouponNoopClickListener implements View.OnClickListener {

        CouponNoopClickListener(CouponListAdapter adapter) {}

        @Override
        public final void onClick(View v) {}
}

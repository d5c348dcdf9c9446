/*
 * Click handler for flag-0 coupons. The apply flag is read from AppState.UserSession when the row
 * is tapped, not when it was bound. A user whose flag changed in between is therefore sent to
 * SignupActivity only if the flag is 0 at tap time.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.SignupActivity;
import com.telronor.CloudDriveStudent.config.AppState;

/** 跳转到注册页面 */
final class CouponSignupClickListener implements View.OnClickListener {

        private CouponListAdapter owner;

        CouponSignupClickListener(CouponListAdapter owner) {
                this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
                // 仅在用户状态为0时跳转到注册页面
                if (AppState.UserSession.getApplyFlag() == 0) {
                        Intent intent = new Intent(owner.context, SignupActivity.class);
                        owner.context.startActivity(intent);
                }
        }
}

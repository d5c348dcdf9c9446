/*
 * Turns a pay-page broadcast into a one-second popup on PayMoneyActivity's statusLayout, chosen by
 * the resultCode extra: 0 success, -1 exception, -2 cancelled, and any other value unknown. Only
 * success does more: it queues handler message -1 to the activity once the popup has had its 1000
 * ms.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 支付结果广播接收
 * 
 */
final class PayMoneyResultReceiver extends BroadcastReceiver {

    /**
     * Supplies the statusLayout that anchors every popup and the handler that gets the success
     * message.
     */
    private PayMoneyActivity activity;

    PayMoneyResultReceiver(PayMoneyActivity act) {
        activity = act;
    }

    /**
     * Only the pay-page action is handled; any other action is ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.yunjia.student.ACTION_PAY_PAGE".equals(intent.getAction())) {
            // Read for every pay-page broadcast but used only by the -1 branch.
            String resultStr = intent.getStringExtra("resultStr");
            // A missing code defaults to 1, which falls through to the unknown-error branch.
            int resultCode = intent.getIntExtra("resultCode", 1);
            // 支付成功
            if (resultCode == 0) {
                PopupHelper.showProgressPopup(context, activity.statusLayout, "支付成功", R.drawable.mark, 1000);
                // Message -1 is delayed by the same 1000 ms the success popup is shown.
                activity.handler.sendEmptyMessageDelayed(-1, 1000);
            } else
            // 支付出现异常, 显示异常
            if (resultCode == -1) {
                // An empty result string falls back to the generic exception text.
                PopupHelper.showProgressPopup(context, activity.statusLayout, TextUtils.isEmpty(resultStr) ? "支付出现异常" : resultStr, R.drawable.warning, 1000);
            } else
            // 用户手动取消
            if (resultCode == -2) {
                PopupHelper.showProgressPopup(context, activity.statusLayout, "支付取消", R.drawable.warning, 1000);
            }
            // 出现其他未知异常
            else {
                // Codes such as 1 or 5, and a missing code, all end up here.
                PopupHelper.showProgressPopup(context, activity.statusLayout, "未知错误", R.drawable.warning, 1000);
            }
        }
    }

}

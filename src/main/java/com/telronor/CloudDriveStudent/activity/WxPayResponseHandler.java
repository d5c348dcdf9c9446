/*
 * Turns PayMoneyActivity's payment order reply into a PayReq and sends it with wxApi. d() opens a
 * progress popup on statusLayout. On status 1 the popup is closed, the fields of the wxconf object
 * are copied into payReq with a fixed packageValue, and sendReq is called. Other statuses show msg
 * as a warning, and a failed request shows nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class WxPayResponseHandler extends E {
    private PayMoneyActivity activity;

    WxPayResponseHandler(PayMoneyActivity act) {
        this.activity = act;
    }

    @Override
    public void d() {
        PopupHelper.showProgressPopup(activity.context, activity.statusLayout, "请稍候,请勿取消", -1,
                6000);
    }

    @Override
    public void a(int statusCode, String decodedContent) {
        String result = Base64Coder.decodeToString(decodedContent);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                com.telronor.CloudDriveStudent.common.AppTools.logInfo("PayMoneyActivity", json.toString());

                int status = json.getInt("status");

                if (status == 1) {
                    // The popup closes before wxconf is read, so a missing key throws with the
                    // popup already gone and no request sent.
                    PopupHelper.dismissPopup();
                    JSONObject object = json.getJSONObject("wxconf");
                    // payReq is kept on the activity and replaces any earlier request.
                    activity.payReq = new PayReq();
                    activity.payReq.appId = object.getString("appid");
                    // partnerId is read from mch_id; every wxconf key is required, because
                    // getString throws on a missing one.
                    activity.payReq.partnerId = object.getString("mch_id");
                    activity.payReq.prepayId = object.getString("prepay_id");
                    activity.payReq.packageValue = "Sign=WXPay";
                    activity.payReq.nonceStr = object.getString("nonce_str");
                    activity.payReq.timeStamp = object.getString("timestamp");
                    activity.payReq.sign = object.getString("sign");
                    activity.wxApi.sendReq(activity.payReq);
                } else {
                    String msg = json.getString("msg");
                    PopupHelper.showProgressPopup(activity.context, activity.statusLayout, msg, R.drawable.warning,
                            1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, String decodedContent, Throwable error) {
    }

}

/*
 * Checks whether the student has a pending order. When the HTTP code is 200 and the decoded status
 * is 1, it stores o_id in the static ToStudyActivity.orderId, which OpenCoachListClickListener
 * later reads. If the id is non-zero, flag is 1 and showOrderPrompt is set, a two-button popup
 * offers to open the coach list. The e override clears the activity's firstLoad flag.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回订单的状态的处理。
 */
final class ToStudyOrderStatusHandler extends E {
    final ToStudyActivity activity;

    ToStudyOrderStatusHandler(ToStudyActivity act, boolean isVisibleToUser) {
        this.activity = act;
        // Fixed for the life of this handler; it decides whether the popup may appear.
        this.showOrderPrompt = isVisibleToUser;
    }

    @Override
    public void e() {
        activity.firstLoad = false;
    }

    @Override
    public void a(int statusCode, String content) {
        content = Base64Coder.decodeToString(content);

        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int resultStatus = jsonObject.getInt("status");
                if (statusCode == 200 && resultStatus == 1) {
                    // Written before flag is read, so a reply missing flag still updates orderId;
                    // an id of 0 is stored too and replaces an earlier one.
                    ToStudyActivity.orderId = jsonObject.getInt("o_id");// 获取到的订单id,0为没有这个状态订单，大于0证明有这个状态的订单存在
                    int orderInfoStatus = jsonObject.getInt("flag");
                    AppTools.logInfo("订单id是", "订单id是" + ToStudyActivity.orderId);
                    if (ToStudyActivity.orderId != 0) {//有未处理的订单
                        // For example, o_id 57 with flag 1 and showOrderPrompt true shows the
                        // popup; with flag 0, orderId keeps 57 but nothing is shown.
                        if (orderInfoStatus == 1 && showOrderPrompt) {
                            PopupHelper.showIconButtonPopup(activity.context, activity.anchorLayout,
                                    "温馨提示", "您还有尚未处理的订单，是否去查看", "去看看", "重新下单", R.drawable.regist_icon, R.drawable.close_layout_btn,
                                    new OpenCoachListClickListener(this));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当有活跃订单时是否显示对话框如“去看看”对话框
     */
    private final boolean showOrderPrompt;

    @Override
    public void a(int statusCode, String content,
                  Throwable error) {
    }
}

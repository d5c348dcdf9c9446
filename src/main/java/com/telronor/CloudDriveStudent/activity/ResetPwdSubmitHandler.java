/*
 * Reports the outcome of a password-reset submit on ResetPwdActivity. d() shows a 请稍候 (please
 * wait) popup, and the first a(...) decodes and parses the Base64 reply. Status 1 shows success
 * and closes the screen shortly after, while other statuses show the server's msg. The other
 * a(...) shows 修改失败，请重试 (change failed, please retry).
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPwdSubmitHandler extends E {
    private ResetPwdActivity activity;
    ResetPwdSubmitHandler(ResetPwdActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void a(final int statusCode, String responseString) {
        String resetpwd_result = Base64Coder.decodeToString(responseString);
        if (!TextUtils.isEmpty(resetpwd_result)) {
            try {
                JSONObject obj = new JSONObject(resetpwd_result);
                if(obj.getInt("status") == 1) {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "修改成功", R.drawable.icon_right, 1000);
                	
                    // 4098 is the code that ResetPwdCountdownHandler answers with finish(). The
                    // 1500 ms delay lets the success popup be seen before the screen closes.
                    activity.handler.sendEmptyMessageDelayed(4098, 1500);
                } else {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, obj.getString("msg"), R.drawable.icon_delete, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}
	
	@Override
	public final void a(final int statusCode, String responseBody, Throwable error) {
	    	PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "修改失败，请重试", R.drawable.icon_delete, 1000);
	}


	@Override
	public final void d() {
	    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "请稍候", -1, 6000);
	}
}

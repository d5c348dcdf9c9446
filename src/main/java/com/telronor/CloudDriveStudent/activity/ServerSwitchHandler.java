/*
 * A Handler for FeedbackActivity that acts on msg.what. Codes 1 to 3 each point ApiUrls.baseUrl at
 * a different server, 4 only finishes the activity, and any other code just closes the progress
 * dialog. A server switch logs the user out, rebuilds the API URLs and finishes every stacked
 * activity. It then broadcasts to both main screens to finish and starts WelcomeActivity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;

final class ServerSwitchHandler extends Handler {
    private FeedbackActivity activity;

    ServerSwitchHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // Dismissed for every code, including unknown ones, before any branch can finish the
        // activity.
        activity.progressDialog.dismiss();
        switch (msg.what) {
        case 1:
            ApiUrls.baseUrl = "http://develop-apitest.example";
            // 切换服务器后注销登录
            AppState.isLogin = false;
            AppState.UserSession = null;
            ApiUrls.initUrls();
            // Besides ActivityStack, the broadcasts close the main screens; MainBroadcastReceiver
            // finishes MainActivity on ACTION_FINISH_MAIN.
            ActivityStack.finishAll();
            activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_MAIN"));
            activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_LZ_MAIN"));
            activity.startActivity(new Intent(activity.context, WelcomeActivity.class));
            break;
        case 2:
            ApiUrls.baseUrl = "http://test-apitest.example";
            // 切换服务器后注销登录
            AppState.isLogin = false;
            AppState.UserSession = null;
            ApiUrls.initUrls();
            ActivityStack.finishAll();
            activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_MAIN"));
            activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_LZ_MAIN"));
            activity.startActivity(new Intent(activity.context, WelcomeActivity.class));
            break;
        case 3:
        	// 第三台服务器的地址来自设置 clouddrive.server3 (默认本机)
        	ApiUrls.baseUrl = System.getProperty("clouddrive.server3", "http://localhost:8090");
        	// 切换服务器后注销登录
			AppState.isLogin = false;
			AppState.UserSession = null;
			ApiUrls.initUrls();
			ActivityStack.finishAll();
			activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_MAIN"));
			activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_LZ_MAIN"));
			activity.startActivity(new Intent(activity.context, WelcomeActivity.class));
			break;
        case 4:
            // Code 4 leaves the server, the login and the activity stack as they are and only
            // closes FeedbackActivity.
            activity.finish();
            break;
        default:
            break;
        }
    }
}

/*
 * Handles push broadcasts. For action 10001, and only while AppState shows a logged-in user with a
 * session, it parses the byte payload as JSON and branches on its integer "flag". Depending on the
 * flag, it relays the "data" string as an app-internal broadcast, posts a status-bar notification
 * through AppTools.showNotification with a one-shot PendingIntent, or (for flag 11) posts the
 * session token to ApiUrls.ACCOUNT_INFO so that ElsewhereLoginHandler can act on the reply. The
 * relay intent is built for every flag but is sent only after the switch, and only if a case gave
 * it an action. A JSONException anywhere stops handling of that message after printing the stack
 * trace.
 */
package com.telronor.CloudDriveStudent.reciever;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BalanceActivity;
import com.telronor.CloudDriveStudent.activity.MsgCenterActivity;
import com.telronor.CloudDriveStudent.activity.MyCouponActivity;
import com.telronor.CloudDriveStudent.activity.StudyPageActivity;
import com.telronor.CloudDriveStudent.activity.WebBrowserActivity;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDrivePushReceiver extends BroadcastReceiver {

	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// Bundle.getInt returns 0 when "action" is absent, so such broadcasts fall to the default
		// branch and are ignored.
		int action = bundle.getInt("action");

		switch (action) {
		case 10001:
			// 接收到透传消息
			byte[] payload;
			// 判断是否已经登陆过
			if (AppState.isLogin && AppState.UserSession != null) {
				// Payloads that arrive while logged out are dropped unread, with nothing queued
				// for later.
				payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Decodes with the platform default charset, which is UTF-8 on Android.
					String data = new String(payload);
					Log.e("接收到透传消息", data.toString());
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject json = new JSONObject(data);
							int flag = json.getInt("flag");
							Intent upStatusIntent = new Intent();
							// This runs before the switch, so a message without a "data" key
							// throws here and is dropped for every flag, including the
							// notification-only cases.
							upStatusIntent.putExtra("data",
									json.getString("data"));
							switch (flag) {
							case 1:
								upStatusIntent
										.setAction("com.yunjia.student.ACTION_HAVE_NEW_COUCH");
								break;
							case 5:
								upStatusIntent
										.setAction("com.yunjia.student.ACTION_BEGIN_STUDY");
								break;
							case 6:
								upStatusIntent
										.setAction("com.yunjia.student.ACTION_STUDY_TIP");
								// The notification is posted only when the study page is not in
								// the ActivityStack; when it is open, only the relay broadcast
								// goes out.
								if (!ActivityStack
										.isOpen(StudyPageActivity.class
												.getName())) {
									if (AppState.isLogin
											&& AppState.UserSession != null) {
										Intent studyIntent = new Intent(context,
												StudyPageActivity.class);
										JSONObject dataObject = json
												.getJSONObject("data");
										studyIntent.putExtra("o_id",
												dataObject.getString("order_code"));
										// The request code is the order code's hash, so
										// PendingIntents for different orders do not collide;
										// FLAG_ONE_SHOT lets each fire once.
										PendingIntent pendingIntent = PendingIntent
												.getActivity(context, dataObject
														.getString("order_code").hashCode(),
														studyIntent,
														PendingIntent.FLAG_ONE_SHOT);
										// The notification id is random in 0..999, so consecutive
										// notifications usually stack rather than replace one
										// another.
										AppTools.showNotification(context,
												false, "开始学车",
												context.getString(R.string.notify_start_study),
												pendingIntent, new Random()
														.nextInt(1000), true);
									}
								}
								break;
							case 11:
								// 账号其他地方登陆 推出登陆
								if (AppState.isLogin
										&& AppState.UserSession != null) {
									// Flag 11 sets no action on the relay intent, so nothing is
									// broadcast for it from this receiver; the outcome depends
									// entirely on the HTTP reply.
									RequestParams params = new RequestParams();
									params.put("token",
											AppState.UserSession.getToken());
									HttpUtil.post(context,
											ApiUrls.ACCOUNT_INFO, params,
											new ElsewhereLoginHandler(
													CloudDrivePushReceiver.this,
													context));
								}
								break;
							case 14:
								// 增加课时
								upStatusIntent
										.setAction("com.yunjia.student.ACTION_ADD_COURSE");
								if (!ActivityStack
										.isOpen(StudyPageActivity.class
												.getName())) {
									if (AppState.isLogin
											&& AppState.UserSession != null) {
										Intent studyIntent = new Intent(context,
												StudyPageActivity.class);
										JSONObject dataObject = json
												.getJSONObject("data");
										studyIntent.putExtra("o_id",dataObject.getString("order_code"));
										studyIntent.putExtra("data", json.getString("data"));
										// setFlags replaces the intent's whole flag field with
										// this number rather than adding to it; case 16 does the
										// same with 16.
										studyIntent.setFlags(14);
										PendingIntent pendingIntent = PendingIntent
												.getActivity(context, dataObject
														.getString("order_code").hashCode(),
														studyIntent,
														PendingIntent.FLAG_ONE_SHOT);
										AppTools
												.showNotification(
														context,
														false,
														"增加课时",
														context.getString(R.string.notify_add_class),
														pendingIntent,
														new Random()
																.nextInt(1000),
														true);
									}
								}

								break;
							case 16:
								// 学车结束
								upStatusIntent
										.setAction("com.yunjia.student.ACTION_CLASS_OVER");
								// Unlike flags 6 and 14, this notifies even when the study page is
								// already open.
								if (AppState.isLogin
										&& AppState.UserSession != null) {
									Intent studyIntent = new Intent(context,
											StudyPageActivity.class);
									JSONObject dataObject = json
											.getJSONObject("data");
									studyIntent.putExtra("o_id",dataObject.getString("order_code"));
									studyIntent.putExtra("data", json.getString("data"));
									studyIntent.setFlags(16);
									PendingIntent pendingIntent = PendingIntent
											.getActivity(context, dataObject
													.getString("order_code").hashCode(), studyIntent,
													PendingIntent.FLAG_ONE_SHOT);
									AppTools.showNotification(context,
											false, "学车结束",
											context.getString(R.string.notify_class_over),
											pendingIntent, new Random()
													.nextInt(1000), true);
								}
								break;
							// 推送通知，jump_page 决定点击通知后打开的页面
							case 1001:
								// Runs for every 1001 message, before any of the fields below are
								// checked.
								IndexFragment.loadUserInfo();
								int mJumpPage = 0;
								// A missing jump_page counts as 0, and AppTools.showNotification is then called with a
								// null PendingIntent.
								if (json.has("jump_page")) {
									mJumpPage = json.getInt("jump_page");
								} else {
									mJumpPage = 0;
								}
								// Each field stays empty when its key is missing; an empty title
								// or content suppresses the notification in both branches below.
								String title = "";
								String content = "";
								String orderNo = "";
								String link = "";
								JSONObject dataObject = json.getJSONObject("data");
								if (dataObject.has("title")) {
									title = dataObject.getString("title");
								}
								if (dataObject.has("content")) {
									content = dataObject.getString("content");
								}
								if (dataObject.has("order_no")) {
									orderNo = dataObject.getString("order_no");
								}
								if (dataObject.has("link")) {
									link = dataObject.getString("link");
								}
								if (!TextUtils.isEmpty(title)
										&& !TextUtils.isEmpty(content)
										&& mJumpPage != 0) {
									// 通知状态栏
									Intent msgReceviceIntent = new Intent();
									msgReceviceIntent
											.setFlags(1);
									// A jump_page value not listed here, or 1/102/104 without a
									// link, leaves the intent with no target class before it is
									// wrapped in the PendingIntent.
									switch (mJumpPage) {
									case 1:
									case 102:
									case 104:
										// 协议地址
										if (!TextUtils.isEmpty(link)
												&& !TextUtils.isEmpty(title)) {
											msgReceviceIntent.setClass(context,
													WebBrowserActivity.class);
											msgReceviceIntent
													.putExtra(
															"url",
															link);
											msgReceviceIntent
													.putExtra(
															"title",
															title);
										}
										break;
									case 105:
										// 跳转优惠券页面
										msgReceviceIntent.setClass(context,
												MyCouponActivity.class);
										break;
									case 106:
										msgReceviceIntent.setClass(context,
												MsgCenterActivity.class);
										break;
									case 108:
										msgReceviceIntent.setClass(context,
												BalanceActivity.class);
										break;
									}
									// The request code is fixed at 0 here, unlike the order-hash
									// codes used for the study notifications.
									PendingIntent inIntent = PendingIntent
											.getActivity(context, 0,
													msgReceviceIntent,
													PendingIntent.FLAG_ONE_SHOT);
									if (AppState.isLogin
											&& AppState.UserSession != null) {
										AppTools
												.showNotification(context,
														false, title, content,
														inIntent, new Random()
																.nextInt(1000),
														true);
									}
								} else if (!TextUtils.isEmpty(title)
										&& !TextUtils.isEmpty(content)
										&& mJumpPage == 0) {
									AppTools.showNotification(context,
											false, title, content, null,new Random()
											.nextInt(1000), true);
								}
								// Sent whether or not AppTools.showNotification was called, even when title or content
								// is empty.
								context.sendBroadcast(new Intent(
										"com.yunjia.student.ACTION_HAS_UNREAD_MSG"));
								break;
							case 1002:
								// Unlike case 1001, getString throws when "title" or "content" is
								// missing, so the message is dropped and no unread broadcast is
								// sent.
								JSONObject dataObj = json.getJSONObject("data");
								String title2 = dataObj.getString("title");
								String content2 = dataObj.getString("content");
								if (AppState.isLogin
										&& AppState.UserSession != null
										&& !TextUtils.isEmpty(title2)
										&& !TextUtils.isEmpty(content2)) {
									// 通知状态栏
									Intent msgIntent = new Intent(context,
											MsgCenterActivity.class);
									msgIntent
											.setFlags(1);
									PendingIntent inIntent = PendingIntent
											.getActivity(context, 0, msgIntent,
													PendingIntent.FLAG_ONE_SHOT);
									AppTools.showNotification(context,
											false, title2, content2, inIntent,
											new Random().nextInt(1000), true);
								}
								// Sent even when the notification is skipped because a field is
								// empty.
								context.sendBroadcast(new Intent(
										"com.yunjia.student.ACTION_HAS_UNREAD_MSG"));
								break;
							}
							// Only flags 1, 5, 6, 14 and 16 set an action, so they are the only
							// ones relayed.
							if (upStatusIntent.getAction() != null) {
								context.sendBroadcast(upStatusIntent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			break;
		default:
			break;
		}
	}
}

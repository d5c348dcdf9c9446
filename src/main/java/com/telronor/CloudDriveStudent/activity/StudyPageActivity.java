/*
 * Shows one driving-lesson order and tracks it from waiting, through running, to finishing. Each
 * onResume removes the queued timerTask and calls loadData, which reads o_id and coach from the
 * intent and fires the study-info, order-detail and study-time requests; each of their handlers is
 * given this activity. showOrder turns the order's lesson and coach states into flags, button
 * visibility, timer colour and dialogs, and posts timerTask to timerHandler. The flags, order,
 * hourInfo and views are package-visible, so the static helpers and the listener classes built
 * with this activity can read and change them. tipReceiver is registered in initData and
 * unregistered in onDestroy.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPageActivity extends BaseActivity {

	/**
	 * Seconds per lesson hour. remainingSeconds is hours times this minus elapsed time, so a
	 * 2-hour order started 600 s ago has 7200 - 600 = 6600 s left.
	 */
	int hourSeconds = 3600;
	/**
	 * Threshold used by showOrder when the lesson has not begun: a start 0 to 1800 s after
	 * activity creation shows the prepared state, and a later start shows startButton.
	 */
	int reminderSeconds = 1800;
	/**
	 * Seconds left in the lesson; set by showOrder and raised by num times hourSeconds in onResume
	 * after a successful payment.
	 */
	long remainingSeconds;
	/**
	 * Has two meanings. While the lesson runs it holds seconds since the start time; otherwise it
	 * holds seconds from activity creation until the start time, which is negative once the start
	 * has passed.
	 */
	long elapsedSeconds = 0;
	CoachProfile coach;
	int hourCount;
	Handler timerHandler = new StudyTimerHandler(this);
	private BroadcastReceiver tipReceiver = new StudyActionReceiver(this);
	Runnable timerTask = new StudyPollRunnable(this);
	/**
	 * Set once when the activity object is created. The time until the start in showOrder is
	 * measured from this moment, including after reloads from onResume.
	 */
	long createdAtMillis = System.currentTimeMillis();
	/**
	 * Add-course data whose num, o_id and t_id keys are read by requestAddCourse and onResume; no
	 * method in this class assigns it.
	 */
	JSONObject hourInfo;
	CoachLesson order;
	String orderId;
	private Button backButton;
	private TextView errorText;
	private Button contactButton;
	Button beginButton;
	private Button appraiseButton;
	CircleImageView coachAvatar;
	TextView coachName;
	TextView orderCodeText;
	TextView coachDetail;
	TextView hourCountText;
	TextView dateText;
	TextView timerText;
	TextView statusTitle;
	TextView statusHint;
	Button startButton;
	Button cancelOrderButton;
	LinearLayout buttonLayout;
	RelativeLayout errorLayout;
	RelativeLayout loadingLayout;
	RelativeLayout contentLayout;
	RelativeLayout rootLayout;
	/**
	 * Set by showWaitingStart, and by showOrder together with isPrepared and isCancelLocked when
	 * the lesson is running or its start has already passed.
	 */
	boolean isStartPending;
	boolean isPrepared;
	boolean isStudying;
	/**
	 * When true, the cancel button opens a contact-support popup showing cancelMessage (or a
	 * default string when cancelMessage is empty) instead of opening CancelOrderActivity.
	 */
	boolean isCancelLocked;
	String cancelMessage;
	boolean isCompleted;
	/**
	 * Limits the relay broadcast in showOrder to one per activity instance, even if showOrder runs
	 * more than once.
	 */
	boolean hasSentBroadcast;

	// Formats a number of seconds as HH:mm:ss.
	static String formatDuration(StudyPageActivity activity, long seconds) {
		// Each part is zero-padded to two digits only when it has one digit, so 3725 s gives
		// 01:02:05 and 360000 s gives 100:00:00.
		String hours = new StringBuilder(String.valueOf((int) (seconds / 3600L))).toString();
		String minutes = new StringBuilder(String.valueOf((int) (seconds % 3600L / 60L))).toString();
		String secs = new StringBuilder(String.valueOf((int) (seconds % 60L))).toString();
		String hoursText = hours.length() == 1 ? "0" + hours : hours;
		String minutesText = minutes.length() == 1 ? "0" + minutes : minutes;
		String secondsText = secs.length() == 1 ? "0" + secs : secs;
		return new StringBuilder(String.valueOf(hoursText)).append(":").append(minutesText).append(":")
				.append(secondsText).toString();
	}

	/**
	 * Replies to an add-course request, sending agree as ifagree. hourInfo must be non-null and
	 * hold num, o_id and t_id as ints; otherwise getInt throws JSONException to the caller before
	 * anything is sent.
	 */
	static void requestAddCourse(StudyPageActivity activity, int agree) throws JSONException {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("num", activity.hourInfo.getInt("num"));
		params.put("ifagree", agree);
		params.put("o_id", activity.hourInfo.getInt("o_id"));
		params.put("t_id", activity.hourInfo.getInt("t_id"));
		HttpUtil.post(activity.context, ApiUrls.ADD_COURSE_REPLY, params,
				new AddCourseResponseHandler(activity, agree));
	}

	static void setCancelLocked(StudyPageActivity activity, boolean locked) {
		activity.isCancelLocked = true;
	}

	static void setCompleted(StudyPageActivity activity, boolean completed) {
		activity.isCompleted = true;
	}

	static void setStartPending(StudyPageActivity activity, boolean pending) {
		activity.isStartPending = true;
	}

	/**
	 * Called from onResume and from a tap on errorLayout, so every resume re-fetches the order.
	 * With a non-empty o_id it sends three requests, skipping the order-detail one when there is
	 * no session. With no o_id it swaps the content for the error layout, which a tap retries.
	 */
	private void loadData() {
		orderId = this.getIntent().getStringExtra("o_id");
		this.coach = (CoachProfile) this.getIntent().getSerializableExtra(
				"coach");

		if (!TextUtils.isEmpty(orderId)) {
			HttpUtil.get(context, ApiUrls.STUDY_INFO, new StudyInfoResponseHandler(
					this));
			// 查询订单信息
			if (AppState.UserSession != null) {
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				params.put("order_code", orderId);

				AppTools.logInfo("StudyPageActivitygetData()+line:335", params.toString());

				HttpUtil.post(this.context, ApiUrls.ORDER_DETAIL, params,
						new StudyDataResponseHandler(this));
			}
			RequestParams params = new RequestParams();
			params.put("with_text", 1);

			HttpUtil.post(this.context, ApiUrls.STUDY_TIME, params,
					new StudyTimeResponseHandler(this));
		} else {
			this.contentLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the screen into the waiting-for-start state: stops posting timerTask and shows an
	 * orange 00:00:00 with the button row visible and startButton hidden.
	 */
	final void showWaitingStart() {
		this.buttonLayout.setVisibility(View.VISIBLE);
		this.startButton.setVisibility(View.GONE);
		this.statusHint.setText("等待开始");
		this.isStartPending = true;
		this.timerHandler.removeCallbacks(this.timerTask);
		this.timerText.setText("00:00:00");
		this.timerText.setTextColor(this.getResources().getColor(
				R.color.orange_ff702a));
	}

	/**
	 * Sends the pre-begin request for the loaded order. rightButton triggers it, so order must
	 * already be set.
	 */
	final void requestPreBegin() {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("o_id", order.getId());

		AppTools.logInfo("StudyPageActivity onStudyPreBegin()", params.toString());

		HttpUtil.post(context, ApiUrls.STUDY_PRE_BEGIN, params,
				new StudyPreBeginResponseHandler(this));
	}

	final void showFinishDialog() {
		PopupHelper.showIconButtonPopup(this.context, this.rootLayout,
				"完成训练", "本次学车已结束，确定后教练将收到本次订单的费用，谢谢您的使用。",
				"确定", "取消", R.drawable.button_gray,
				R.drawable.bottom_bg, new StudyEndClickListener(this));
	}

	/**
	 * Marks the order prepared and colours the timer green; showOrder calls it when the start is
	 * within reminderSeconds.
	 */
	final void showPrepared() {
		this.isPrepared = true;
		this.timerText.setTextColor(this.getResources().getColor(
				R.color.green_29d18c));
		this.startButton.setVisibility(View.GONE);
		this.buttonLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Offers to start now or later, with StudyRefreshClickListener handling the choice. showOrder
	 * opens it when the coach state is 2 but the lesson state is not.
	 */
	final void showTipDialog() {
		PopupHelper.showIconButtonPopup(this.context, this.rootLayout,
				"温馨提示", getString(R.string.add_tip_msg), "开始学车",
				"稍后开始", R.drawable.button_yellow,
				R.drawable.bottom_bg, new StudyRefreshClickListener(this));
	}

	/**
	 * Sends an empty token when there is no session. order must be loaded, because its order code
	 * is read.
	 */
	static void requestFinish(StudyPageActivity activity) {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession == null ? "" : AppState.UserSession.getToken());
		params.put("order_code", activity.order.getOrderCode());
		AppTools.logInfo("StudyPageActivityrequestFinish()", params.toString());
		HttpUtil.post(activity.context, ApiUrls.STUDY_FINISH, params,
				new StudyPageResponseHandler(activity));
	}

	/**
	 * Removing before posting leaves at most one queued run of timerTask, so calling this twice
	 * does not double the timer.
	 */
	static void startStudy(StudyPageActivity activity) {
		activity.buttonLayout.setVisibility(View.GONE);
		activity.timerHandler.removeCallbacks(activity.timerTask);
		activity.timerHandler.post(activity.timerTask);
		activity.isStudying = true;
		activity.statusTitle.setText("正在学车");
	}

	static void showOrder(StudyPageActivity activity) {
		// Coach fields are optional and each is applied only when non-empty. With no coach, the
		// coach views keep their previous text.
		if (activity.coach != null) {
			if (!TextUtils.isEmpty(activity.coach.getAvatarUrl())) {
				activity.imageLoader.displayImage(activity.coach.getAvatarUrl(), activity.coachAvatar);
			}
			if (!TextUtils.isEmpty(activity.coach.getUserName())) {
				activity.coachName.setText(activity.coach.getUserName());
			}
			// coachDetail is built in two steps: the car replaces "*%" in the template, then the
			// plate replaces "%*" in whatever text the view now holds, or "(%*)" is removed when
			// there is no plate. With no car the template is not reapplied, so the plate step
			// edits the current text.
			if (!TextUtils.isEmpty(activity.coach.getCar())) {
				activity.coachDetail.setText(activity.getString(R.string.coach_detail).replace(
						"*%", activity.coach.getCar()));
			}
			if (!TextUtils.isEmpty(activity.coach.getPlate())) {
				activity.coachDetail.setText(activity.coachDetail.getText().toString().replace(
						"%*", activity.coach.getPlate()));
			} else {
				activity.coachDetail.setText(activity.coachDetail.getText().toString().replace(
						"(%*)", ""));
			}
		}
		// An hour count of 0 leaves hourCount and its text as they were.
		if (activity.order.getHours() != 0) {
			activity.hourCount = activity.order.getHours();
			activity.hourCountText.setText(activity.getString(R.string.hour_count).replace(
					"%*", new StringBuilder(String.valueOf(activity.hourCount)).toString()));
		}
		activity.dateText.setText(AppTools.formatDate(activity.order.getStudyStartTime(), "yyyy.MM.dd HH:mm"));
		if (!TextUtils.isEmpty(activity.order.getOrderCode())) {
			activity.orderCodeText.setText(activity.order.getOrderCode());
		}
		// Both sides are in state 2, so the lesson is running. Example: 2 hours, begun 1500 s
		// before now, gives remaining 7200 - 1500 = 5700 s.
		if (activity.order.getLessonState() == 2 && activity.order.getCoachState() == 2) {
			activity.isStudying = true;
			activity.isPrepared = true;
			activity.isStartPending = true;
			activity.isCancelLocked = true;
			long beginTime = activity.order.getStudyStartTime();
			activity.elapsedSeconds = (System.currentTimeMillis() - beginTime) / 1000L;
			activity.remainingSeconds = activity.order.getHours() * activity.hourSeconds
					- activity.elapsedSeconds;
			activity.startButton.setVisibility(View.GONE);
			activity.buttonLayout.setVisibility(View.GONE);
			activity.statusHint.setText(activity.getString(R.string.practice_state_running));
			activity.timerText.setTextColor(activity.getResources().getColor(
					R.color.orange_ff702a));
			activity.cancelOrderButton.setTextColor(activity.getResources().getColor(
					R.color.gray_text));
			activity.timerHandler.post(activity.timerTask);
			activity.statusTitle.setText("正在学车");
		} else if (activity.order.getStudyStartTime() != 0L) {
			activity.elapsedSeconds = (activity.order.getStudyStartTime() - activity.createdAtMillis) / 1000L;
			if (activity.elapsedSeconds >= 0L && activity.elapsedSeconds <= activity.reminderSeconds) {
				activity.showPrepared();
				activity.timerHandler.post(activity.timerTask);
			} else if (activity.elapsedSeconds > activity.reminderSeconds) {
				activity.startButton.setVisibility(View.VISIBLE);
				activity.timerHandler.post(activity.timerTask);
			} else {
				// The start has already passed without both sides at state 2. Cancelling is
				// locked, the waiting state is shown, and remainingSeconds is set to the full
				// hours; for example, 2 hours gives 7200 s.
				activity.isPrepared = true;
				activity.isStartPending = true;
				activity.isCancelLocked = true;
				activity.cancelOrderButton.setTextColor(activity.getResources().getColor(
						R.color.gray_text));
				activity.startButton.setVisibility(View.GONE);
				activity.buttonLayout.setVisibility(View.VISIBLE);
				activity.timerText.setTextColor(activity.getResources().getColor(
						R.color.orange_ff702a));
				activity.elapsedSeconds = 0L;
				activity.timerText.setText("00:00:00");
				activity.remainingSeconds = activity.order.getHours() * activity.hourSeconds
						- activity.elapsedSeconds;
				activity.statusHint.setText("等待开始");
			}
		}
		// This second check runs after the first and can override it. For example, lesson 2 with
		// coach 1 and a far-off start first shows startButton, then showWaitingStart hides it
		// again.
		if (activity.order.getLessonState() == 2 && activity.order.getCoachState() == 1) {
			activity.beginButton.setEnabled(false);
			activity.beginButton.setText("等待教练开始");
			activity.beginButton.setBackgroundResource(R.drawable.bottom_bg);
			activity.showWaitingStart();
		} else if (activity.order.getCoachState() == 2 && activity.order.getLessonState() != 2) {
			activity.showTipDialog();
		} else if (activity.order.getCoachState() == 3 && activity.order.getLessonState() == 2) {
			activity.showFinishDialog();
			activity.timerText.setTextColor(activity.getResources().getColor(
					R.color.gray_text));
			activity.buttonLayout.setVisibility(View.GONE);
			activity.statusHint.setText("等待确认结束");
			activity.cancelOrderButton.setVisibility(View.GONE);
		}
		if (!activity.hasSentBroadcast) {
			activity.hasSentBroadcast = true;
			// Flags 14 and 16 mark launches for an added course or a finished class.
			int flags = activity.getIntent().getFlags();
			Intent intent = new Intent();
			// Any other flag value sends nothing. The data extra is relayed unchanged to this
			// app's own package, where tipReceiver is registered for both actions.
			if (flags == 14) {
				intent.setAction("com.yunjia.student.ACTION_ADD_COURSE");
			} else if (flags == 16) {
				intent.setAction("com.yunjia.student.ACTION_CLASS_OVER");
			}
			if (flags == 14 || flags == 16) {
				intent.putExtra("data", activity.getIntent().getStringExtra("data"));
				intent.setPackage(activity.getPackageName());
				activity.sendBroadcast(intent);
			}
		}
	}

	/**
	 * edit_button is reused as the cancel-order button, and add_button gets its click listener
	 * here rather than in initListeners.
	 */
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_study);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		backButton = (Button) findViewById(R.id.back_button);
		statusTitle = (TextView) findViewById(R.id.title_textview);
		statusHint = (TextView) findViewById(R.id.state_hint_textview);
		cancelOrderButton = (Button) findViewById(R.id.edit_button);
		cancelOrderButton.setText("取消订单");
		cancelOrderButton.setVisibility(View.VISIBLE);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		errorText = (TextView) findViewById(R.id.errorText);
		errorText.setText("无法加载订单信息");
		coachAvatar = (CircleImageView) findViewById(R.id.avatarImageView);
		coachName = (TextView) findViewById(R.id.studyCoachNameTextView);
		orderCodeText = (TextView) findViewById(R.id.orderCodeTextView);
		coachDetail = (TextView) findViewById(R.id.coachDetailTextView);
		hourCountText = (TextView) findViewById(R.id.hourCountTextView);
		dateText = (TextView) findViewById(R.id.studyDateTextView);
		timerText = (TextView) findViewById(R.id.timeTextView);
		startButton = (Button) findViewById(R.id.startButton);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		findViewById(R.id.add_button).setOnClickListener(this);
		contactButton = (Button) findViewById(R.id.leftButton);
		beginButton = (Button) findViewById(R.id.rightButton);
		appraiseButton = (Button) findViewById(R.id.appraiseButton);
	}

	/**
	 * startButton and leftButton share one branch in onClick; both offer to call the coach.
	 */
	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		beginButton.setOnClickListener(this);
		appraiseButton.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
	}

	/**
	 * The receiver registered here is unregistered in onDestroy, and the two calls must stay
	 * paired: unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	@Override
	protected final void initData() {
		IntentFilter filter = new IntentFilter("com.yunjia.student.ACTION_STUDY_TIP");
		filter.addAction("com.yunjia.student.ACTION_STUDY_TIP");
		filter.addAction("com.yunjia.student.ACTION_BEGIN_STUDY");
		filter.addAction("com.yunjia.student.ACTION_ADD_COURSE");
		filter.addAction("com.yunjia.student.ACTION_CLASS_OVER");
		this.registerReceiver(this.tipReceiver, filter);
		this.statusTitle.setText("待学车");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		// Launches flagged 14 or 16 also broadcast ACTION_FINISH_MAIN and start MainActivity
		// before finishing; any other launch only finishes.
		case R.id.back_button:
			if (this.getIntent().getFlags() == 14) {
				this.sendBroadcast(new Intent(
						"com.yunjia.student.ACTION_FINISH_MAIN").setPackage(getPackageName()));
				this.startActivity(new Intent(this.context, MainActivity.class));
			} else if (this.getIntent().getFlags() == 16) {
				this.sendBroadcast(new Intent(
						"com.yunjia.student.ACTION_FINISH_MAIN").setPackage(getPackageName()));
				this.startActivity(new Intent(this.context, MainActivity.class));
			}
			this.finish();
			return;
		case R.id.errorLayout:
			this.loadData();
			return;
		case R.id.edit_button:
			// Does nothing until an order has loaded. When cancelling is locked, the popup shows
			// cancelMessage or the default lock text and offers to contact support. Otherwise
			// CancelOrderActivity is launched with flags 10 and receives the order code and price.
			if (this.order != null) {
				if (isCancelLocked) {
					PopupHelper.showIconButtonPopup(this.context, view,
							"取消订单", TextUtils.isEmpty(this.cancelMessage)
									? getString(R.string.order_cancel_lock)
									: this.cancelMessage, "联系客服",
							"取消", R.drawable.button_light_blue,
							R.drawable.button_gray, new StudyDialClickListener(
									this));
				} else {
					Intent intent = new Intent(this.context, CancelOrderActivity.class);
					intent.putExtra("orderCode", this.order.getOrderCode());
					intent.putExtra("money", this.order.getPrice());
					intent.setFlags(10);
					this.startActivity(intent);
				}
			}
			return;
		case R.id.add_button:
			// Offers 1 to 3 extra hours; the two listeners built with this activity handle the
			// popup.
			ArrayList<String> hourList = new ArrayList<String>();
			hourList.add("1学时");
			hourList.add("2学时");
			hourList.add("3学时");
			PopupHelper.showListPopup(this.context, this.rootLayout,
					"增加学时", hourList,
					new PopupDismissClickListener(this), new StudyItemClickListener(
							this));
			return;
		case R.id.startButton: 
		case R.id.leftButton:
			// Shows a confirm popup with the coach's name and phone only when a phone number is
			// known.
			if (this.coach != null && !TextUtils.isEmpty(this.coach.getPhone())) {
				PopupHelper.showConfirmPopup(this.context, this.rootLayout,
						this.coach.getUserName(), this.coach.getPhone(),
						new CoachDialClickListener(this));
			}
			return;
		case R.id.rightButton:
			requestPreBegin();
			return;
		case R.id.appraiseButton:
			Intent appraiseIntent = new Intent(this.context, AppriseCouchActivity.class);
			// Passes orderId, the o_id extra read in loadData.
			appraiseIntent.putExtra("o_id", orderId);
			this.startActivity(appraiseIntent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.tipReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For launches flagged 14 or 16, the back key returns to a fresh MainActivity.
		// super.onKeyDown still runs for every key, including this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.getIntent().getFlags() == 14) {
				this.sendBroadcast(new Intent(
						"com.yunjia.student.ACTION_FINISH_MAIN").setPackage(getPackageName()));
				this.startActivity(new Intent(this.context, MainActivity.class));
				this.finish();
			} else if (this.getIntent().getFlags() == 16) {
				this.sendBroadcast(new Intent(
						"com.yunjia.student.ACTION_FINISH_MAIN").setPackage(getPackageName()));
				this.startActivity(new Intent(this.context, MainActivity.class));
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any queued timerTask before reloading, so a task queued before the reload does
		// not run alongside one posted after it.
		if (this.timerHandler != null) {
			this.timerHandler.removeCallbacks(this.timerTask);
		}
		this.loadData();
		// paySucceeded is cleared before use, so the added hours are applied once. A num of 2 adds
		// 7200 s to remainingSeconds and 2 to hourCount. A missing num throws JSONException, which
		// is printed, and nothing is added.
		if (AppState.paySucceeded) {
			AppState.paySucceeded = false;
			try {
				this.remainingSeconds += this.hourInfo.getInt("num")
						* this.hourSeconds;
				this.hourCount += this.hourInfo.getInt("num");
				this.hourCountText.setText(getString(R.string.hour_count).replace(
						"%*", new StringBuilder(String.valueOf(this.hourCount)).toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// closeRequested is also a one-shot flag: the activity finishes and the flag is cleared.
		if (AppState.closeRequested) {
			this.finish();
			AppState.closeRequested = false;
		}
	}
}

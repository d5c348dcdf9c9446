/*
 * Shows one coach's profile, rating, phone and latest comments, and lets the student dial the
 * coach or open a booking screen. initData picks the data source. When the launching intent's
 * flags equal exactly 1, it posts a request for the bound coach's info and hands the reply to
 * MyCoachDetailResponseHandler. Otherwise it uses the CoachProfile passed as the "coach" extra,
 * fills the views through fillCoachInfo and requests comments through loadComments. The phone
 * field is set only in fillCoachInfo and is read when the number is tapped.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.net.Uri;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.CommentListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetActivity;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.ArrayList;

public class MyCoachDetailActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	private CircleImageView avatarView;
	private TextView nameView;
	private TextView infoView;
	private TextView hoursView;
	private RatingBar ratingBar;
	private TextView callView;
	private Button meetButton;
	TextView phoneTitleView;
	private ListView commentList;
	CommentListAdapter commentAdapter;

	RelativeLayout coachLayout;
	RelativeLayout emptyLayout;

	/**
	 * Null until initData reads the extra; on the flag-1 path it is not filled here, and the meet
	 * click checks for null in its cityType 1 branch.
	 */
	CoachProfile coach;
	private int flag;
	private String phone;
	ArrayList comments = new ArrayList<>();

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_my_coach_detail);

		findViewById(R.id.actionbar);
		backButton = (Button) findViewById(R.id.back_bt);
		titleView = (TextView) findViewById(R.id.title);
		phoneTitleView = (TextView) findViewById(R.id.phone_title);
		avatarView = (CircleImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		infoView = (TextView) findViewById(R.id.info);
		hoursView = (TextView) findViewById(R.id.hours);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		meetButton = (Button) findViewById(R.id.meet);
		commentList = (ListView) findViewById(R.id.comment_list);
		callView = (TextView) findViewById(R.id.phone);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		coachLayout = (RelativeLayout) findViewById(R.id.loading_layout);

	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		meetButton.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		callView.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleView.setText("教练详情");
		Intent mIntent = getIntent();
		coach = (CoachProfile) mIntent.getSerializableExtra("coach");
		// getFlags returns the launch intent's flag bits as one int; the comparison below treats
		// the exact value 1 as the request to load the bound coach from the server.
		flag = mIntent.getFlags();
		commentAdapter = new CommentListAdapter(context);
		commentAdapter.setItems(comments);
		commentList.setAdapter(commentAdapter);
		if (flag == 1) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("teacher_id", AppState.UserSession.getBindingCoachId());
			HttpUtil.post(context, ApiUrls.MY_COACH_INFO, params,
					new MyCoachDetailResponseHandler(this));
		} else {
			if (coach != null) {
				AppTools.logInfo("MyCoachDetailActivity教练详情", coach.toString());
				fillCoachInfo();
				loadComments(coach.getTeacherId());
				// The data came with the intent, so the loading and empty overlays are both hidden
				// at once.
				coachLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	final void loadComments(int teacherId) {
		RequestParams params = new RequestParams();
		params.put("coach_id", teacherId);
		// Caps the request at five comments.
		params.put("limit", 5);
		AppTools.logInfo("MyCoachDetailActivitygetCommentData_params", params + "");
		HttpUtil.post(context, ApiUrls.COACH_COMMENT_LIST, params,
				new MyCoachCommentHandler(this));
	}

	final void fillCoachInfo() {
		imageLoader.displayImage(coach.getAvatarUrl(), avatarView);
		nameView.setText(coach.getUserName());

		// Levels 2 and 3 get their own labels; any other value, including 0 or 1, keeps the
		// default label.
		String level = "普通教练";
		if (coach.getLevel() == 2) {
			level = "高级教练";
		} else if (coach.getLevel() == 3) {
			level = "资深教练";
		}
		// years of teaching, from the coach's start time in seconds
		infoView.setText(level
				+ "  "
				+ ((System.currentTimeMillis() / 1000L - coach
						.getCoachBeginTime()) / (365L * 24L * 60L * 60L))
				+ "年教龄  " + CoachProfile.parseRating(coach.getStarStat())
				+ "分");

		hoursView.setText("共:" + coach.getSumHours() + "学时");

		ratingBar.setRating(CoachProfile.parseRating(coach.getStarStat()));

		// phone keeps its previous value when the profile has none.
		if (coach.getPhone() != null) {
			callView.setText(coach.getPhone());
			phone = coach.getPhone();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.phone:
			// Opens the dialer prefilled with the number saved by fillCoachInfo; ACTION_DIAL does
			// not place the call itself.
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case R.id.back_bt:
			finish();
			break;
		case R.id.meet:
			intent = new Intent();
			// cityType 1 requires a loaded coach and passes its id as t_id; any other city opens
			// the other meet screen with no extras, whether or not coach is set.
			if (AppState.cityType == 1) {
				if (coach == null) {
					break;
				}
				intent.setClass(context, MeetActivity.class);
				intent.putExtra("t_id", coach.getTeacherId());
			} else {
				intent.setClass(context, LZMeetActivity.class);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Shows the profile of one coach passed in by the caller, loads that coach's comments, and lets
 * the student ask to take that coach for an order. initViews binds the widgets, initListeners
 * sends both buttons to onClick, and initData reads the "coach" and "o_id" extras, fills the
 * profile and posts the comment request. Both of the later steps need the fields bound first. The
 * coach and order id read in initData are what onClick sends later, and the server replies go to
 * the two handler classes, which are given this activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.CommentListAdapter;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.ArrayList;

public class SelectCoachActivity extends BaseActivity {
	TextView hintText;
	Button bookButton;
	private TextView nameText;
	private TextView infoText;
	private TextView priceText;
	private RatingBar ratingBar;

	private CircleImageView coachAvatar;

	private ListView listView;
	CommentListAdapter adapter;
	/**
	 * Starts empty and is handed to the comment adapter as its item list, so the list shows
	 * nothing until entries are added to it.
	 */
	ArrayList dataList = new ArrayList();

	RelativeLayout tipLayout;

	private int orderId;// 订单ID
	CoachProfile coach;
	private TextView titleText;
	private Button backButton;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_select_coach);
		tipLayout = (RelativeLayout)findViewById(R.id.tip_popup_layout);
		backButton = (Button) findViewById(R.id.header_back);
		titleText = (TextView) findViewById(R.id.header_title);
		hintText = (TextView) findViewById(R.id.SelectCoachFragment_hint);
		coachAvatar = (CircleImageView) findViewById(R.id.coach_avatar);
		nameText = (TextView) findViewById(R.id.coach_name);
		infoText = (TextView) findViewById(R.id.coach_info);
		priceText = (TextView) findViewById(R.id.coach_price);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		bookButton = (Button) findViewById(R.id.book_submit);
		listView = (ListView) findViewById(R.id.comment_list);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);
	}

    @Override
	protected final void initData() {
		titleText.setText("选择教练");
		Intent intent = getIntent();
		coach = (CoachProfile) intent.getSerializableExtra("coach");
		// Falls back to 0 when the caller sends no "o_id", and that 0 is then what the booking
		// request sends as orderId.
		orderId = intent.getIntExtra("o_id", 0);

		adapter = new CommentListAdapter(context);
		adapter.setItems(dataList);
		listView.setAdapter(adapter);

		// Without a coach there is nothing to show or query, so only a short error popup appears,
		// and the booking button later does nothing.
		if (coach != null) {
			imageLoader.displayImage(coach.getAvatarUrl(), coachAvatar);
			nameText.setText(coach.getUserName());
			infoText.setText(coach.getCar() + "(" + coach.getCarType() + ")"
					+ "   " + coach.getPlate());
			priceText.setText(coach.getDsName() + "  " + coach.getLevelName()
					+ coach.getOrderSum() + "单   "
					+ CoachProfile.parseRating(coach.getStarStat()) + "分");
			// The same parsed star value feeds both the score text above and the rating bar, so
			// the two always agree.
			ratingBar.setRating(CoachProfile.parseRating(coach.getStarStat()));
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("t_id", coach.getTeacherId());
			// Requests this coach's comments with the session token and the teacher id; the reply
			// goes to SelectCoachListHandler.
			HttpUtil.post(context, ApiUrls.COACH_COMMENTS, params,
					new SelectCoachListHandler(this));
		} else
			PopupHelper.showProgressPopup(context, tipLayout,
					"无法获取到数据", R.drawable.tip_red, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_submit: {
			// Guards against a missing coach extra, since the teacher id below is read from it.
			if (coach == null)
				break;
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("orderId", orderId);
			params.put("t_id", coach.getTeacherId());
			com.telronor.CloudDriveStudent.common.AppTools.logInfo("SelectCouchActivityparams()",
					"orderId=" + orderId + ", t_id=" + coach.getTeacherId());
			HttpUtil.post(context, ApiUrls.SELECT_COACH, params,
					new SelectCoachSubmitHandler(this));
			break;
		}
		case R.id.header_back:
			finish();
			break;
		default:
			break;
		}
	}

}

/*
 * Coach detail screen. initData reads the "coach" profile, the "plan" course package and an int
 * "flag" from the intent, fills the name, level, rating, car, experience and area views, and posts
 * a request for the coach's comments with CommentListHandler. comments is the list bound to
 * commentAdapter, and both are package-visible along with summaryView. The signup button forwards
 * the plan and coach id to a signup screen chosen by flag.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.activity.SignupActivity;
import com.telronor.CloudDriveStudent.adpater.CommentListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.model.CoursePackage;

import java.util.ArrayList;

public class LZCoachDetailActivity extends BaseActivity
{

    private TextView ageView;
    CommentListAdapter commentAdapter;
    private ListView commentListView;
    /**
     * Empty when it is handed to commentAdapter through setItems in initData; it is
     * package-visible, so other classes in this package can reach it.
     */
    ArrayList comments = new ArrayList();
    private CoachProfile coachInfo;
    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;
    /**
     * Taken from the "flag" extra and 0 when absent; only 1 sends the signup button to
     * LZSignupActivity.
     */
    private int flag;
    private TextView introView;
    private TextView levelView;
    private TextView nameView;
    private TextView infoView;
    private TextView scoreView;
    private TextView studentCountView;
    TextView summaryView;
    private CoursePackage planInfo;
    private RatingBar ratingBar;
    private Button signupButton;
    private TextView titleView;
    private CircleImageView avatarView;
    private Button backButton;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lz_coach_detail);
        findViewById(R.id.root_layout);
        backButton = (Button)findViewById(R.id.back_button);
        titleView = (TextView)findViewById(R.id.title_text);
        summaryView = (TextView)findViewById(R.id.summary_text);
        avatarView = (CircleImageView)findViewById(R.id.avatar_view);
        nameView = (TextView)findViewById(R.id.name_text);
        infoView = (TextView)findViewById(R.id.info_text);
        scoreView = (TextView)findViewById(R.id.score_text);
        ratingBar = (RatingBar)findViewById(R.id.rating_bar);
        signupButton = (Button)findViewById(R.id.fast_button);
        commentListView = (ListView)findViewById(R.id.comment_list);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        emptyLayout = (RelativeLayout)findViewById(R.id.empty_layout);
        levelView = (TextView)findViewById(R.id.level_text);
        ageView = (TextView)findViewById(R.id.age_text);
        studentCountView = (TextView)findViewById(R.id.student_count_text);
        introView = (TextView)findViewById(R.id.intro_text);
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        titleView.setText("教练详情");
        final Intent intent = getIntent();
        coachInfo = (CoachProfile)intent.getSerializableExtra("coach");
        planInfo = (CoursePackage)intent.getSerializableExtra("plan");
        // A missing coach extra leaves coachInfo null, which takes the else branch below and also
        // makes the signup button do nothing.
        flag = intent.getIntExtra("flag", 0);
        // The adapter and its list are set up before any request is sent, whether or not coachInfo
        // exists, so the list view always has an adapter.
        commentAdapter = new CommentListAdapter(context);
        commentAdapter.setItems(comments);
        commentListView.setAdapter(commentAdapter);
        if (coachInfo != null) {
            imageLoader.displayImage(coachInfo.getAvatarUrl(), avatarView);
            nameView.setText(coachInfo.getUserName());
            String level = "普通教练";
            // Level 2 reads 高级教练, 3 reads 资深教练, and any other value keeps 普通教练.
            if (coachInfo.getLevel() == 2) {
                level = "高级教练";
            }
            else if (coachInfo.getLevel() == 3) {
                level = "资深教练";
            }
            levelView.setText(level);
            // The star statistic is parsed twice, once for the rating bar and once for the score
            // text, which is that value followed by 分.
            ratingBar.setRating(CoachProfile.parseRating(coachInfo.getStarStat()));
            scoreView.setText(new StringBuilder(String.valueOf(CoachProfile.parseRating(coachInfo.getStarStat()))).append("分").toString());
            // Car brand and plate are joined by one space; the next lines append 年教龄 to the
            // coaching years and wrap the completed-student count in 已学车 and 人.
            infoView.setText(new StringBuilder(String.valueOf(coachInfo.getCarBrand())).append(" ").append(coachInfo.getPlate()).toString());
            ageView.setText(new StringBuilder(String.valueOf(coachInfo.getCoachingYears())).append("年教龄").toString());
            studentCountView.setText("已学车" + coachInfo.getCompletedStudentNumber() + "人");
            introView.setText(coachInfo.getAreaName());
            final RequestParams requestParams = new RequestParams();
            // Comments are requested by the coach's teacher id, with a limit parameter of 10.
            requestParams.put("coach_id", coachInfo.getTeacherId());
            requestParams.put("limit", 10);
            HttpUtil.post(context, ApiUrls.coachCommentsUrl, requestParams, new CommentListHandler(this));
            // Both layouts are hidden here once the request has been posted; with no coach, the
            // else branch shows contentLayout instead.
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            // Passes the plan and the coach's teacher id, so nothing happens without coachInfo. flag 1 picks
            // LZSignupActivity, any other value picks SignupActivity, and this screen then
            // finishes.
            case R.id.fast_button: {
                if (coachInfo == null) {
                    break;
                }
                final Intent intent = new Intent();
                intent.putExtra("plan", planInfo);
                intent.putExtra("coach_id", coachInfo.getTeacherId());
                if (flag == 1) {
                    intent.setClass(context, LZSignupActivity.class);
                }
                else {
                    intent.setClass(context, SignupActivity.class);
                }
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

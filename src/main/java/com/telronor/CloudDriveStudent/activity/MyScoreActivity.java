/*
 * Lists the user's score records page by page in a pull-to-refresh list backed by a
 * BillListAdapter over scoreItems. refresh sets pageIndex and refreshMode to 1, then loadScores
 * posts the token, the page and a row count of 10 to SCORE_LIST_URL, and ScoreListHandler takes
 * the reply. The touch, refresh, load-more and footer-click listeners each receive this activity.
 * initData has to follow initViews, because it attaches the adapter to the list bound there and
 * starts the first refresh.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.BillListAdapter;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

public class MyScoreActivity extends BaseActivity{
	private Button backButton;
	private Button ruleButton;
	private TextView titleText;
	
	TextView headerText;
	
	PullToRefreshListView scoreList;
	RelativeLayout refreshLayout;
	RelativeLayout footerLayout;
	
	TextView emptyText;
	RelativeLayout emptyView;
	
	private RelativeLayout headerLayout;
	private RelativeLayout listHeaderLayout;
	
	/**
	 * Raw list given to BillListAdapter.setItems in initData. Nothing in this class adds to it.
	 */
	ArrayList scoreItems=new ArrayList();
	BillListAdapter scoreAdapter;
	/**
	 * pageIndex is sent as the page parameter. Inside this class only refresh changes pageIndex
	 * and refreshMode, setting both to 1.
	 */
	int pageIndex;
	int refreshMode;
	
	final void refresh(){
		// The page number is reset before loadScores reads it, so a refresh always asks for page
		// 1.
		pageIndex=1;
		refreshMode=1;
		loadScores();
		emptyView=AppTools.listFooter(context, 2, emptyView);
	}
	
	/**
	 * Sends nothing when no one is logged in.
	 */
	final void loadScores(){
		if (AppState.UserSession != null) {
			RequestParams params=new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("page", pageIndex);
			// Fixed page size of 10 rows per request.
			params.put("row", 10);
			
			HttpUtil.post(context, ApiUrls.SCORE_LIST_URL,params,new ScoreListHandler(this));
		}
	}
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_scores);
		
		//header
		backButton=(Button)findViewById(R.id.back_button);
		ruleButton=(Button)findViewById(R.id.rule_button);
		titleText=(TextView)findViewById(R.id.title_text);
		findViewById(R.id.phase_main_layout);
		this.headerText=(TextView)findViewById(R.id.header_text);
		this.headerLayout=(RelativeLayout)findViewById(R.id.header_layout);
		this.listHeaderLayout=(RelativeLayout)findViewById(R.id.list_header_layout);
		
		
		scoreList=(PullToRefreshListView)findViewById(R.id.score_list);
		this.emptyText=(TextView)findViewById(R.id.empty_text);
		this.refreshLayout=(RelativeLayout)this.findViewById(R.id.refresh_layout);
		this.footerLayout=(RelativeLayout)this.findViewById(R.id.footer_layout);
		
		ruleButton.setVisibility(View.VISIBLE);
		ruleButton.setText("积分规则");
		
		// The footer view is created here, before initListeners runs, because that method attaches
		// ScoreMoreClickListener to it.
		emptyView=AppTools.listFooter(context, 2, emptyView);
		scoreList.b(emptyView);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		ruleButton.setOnClickListener(this);
		this.headerLayout.setOnClickListener(this);
		this.listHeaderLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		
		scoreList.setOnTouchListener(new ScoreTouchListener(this));
		scoreList.a(new ScoreRefreshListener(this));
		scoreList.a(new ScoreLoadMoreListener(this));
		emptyView.setOnClickListener(new ScoreMoreClickListener(this));
	}

	@Override
	protected final void initData() {
		titleText.setText("我的积分");
		
		scoreAdapter=new BillListAdapter(context);
		scoreAdapter.setItems(scoreItems);
		scoreList.a(scoreAdapter);
		// First load, run after the adapter is attached so that results have a list to fill.
		refresh();
	}

	@Override
	public void onClick(View v) {
		// headerLayout and listHeaderLayout also send clicks here but match no case, so those
		// clicks do nothing.
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.rule_button:
			CommonUtils.openWebPage(context, "积分规则", ApiUrls.SCORE_RULE_URL);
			break;
		case R.id.refresh_layout:
			refresh();
			break;
		}
	}
}

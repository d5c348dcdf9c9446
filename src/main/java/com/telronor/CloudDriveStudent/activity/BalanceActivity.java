/*
 * Shows the balance, a pull-to-refresh list of fund records and a withdraw button that opens
 * GetCashActivity with the balance in the "allMoney" extra. initViews binds the views,
 * initListeners attaches click and list listeners, and initData builds the adapter over the items
 * list. onResume and the retry row both call loadBalance, which empties the list and posts the
 * session token to BALANCE_URL. BalanceResponseHandler, built with this activity, handles the
 * reply.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.PointsRecordAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

/**
 * 我的余额: 余额 (整数与小数部分分开显示), 资金明细 (下拉刷新), 提现入口.
 */
public class BalanceActivity extends BaseActivity {
	/**
	 * Read here only when the cash button is tapped, as the "allMoney" extra; its default is 0.0.
	 */
	double allMoney;
	TextView totalView;
	TextView summaryView;
	/**
	 * Raw list handed to the adapter in initData; loadBalance clears this same object in place
	 * rather than replacing it.
	 */
	ArrayList items = new ArrayList();
	PointsRecordAdapter adapter;
	PullToRefreshListView listView;
	/** 无明细时的提示 */
	View footerView;
	/** 加载失败, 点击重试 */
	View balanceRow;
	/** 加载中 */
	View emptyLayout;
	/** 下拉刷新提示 */
	View hintLayout;

	private Button backButton;
	private TextView titleText;
	private Button cashButton;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_balance);
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		totalView = (TextView) findViewById(R.id.total_text);
		summaryView = (TextView) findViewById(R.id.summary_text);
		cashButton = (Button) findViewById(R.id.cash_button);
		listView = (PullToRefreshListView) findViewById(R.id.record_list);
		footerView = findViewById(R.id.footer_text);
		balanceRow = findViewById(R.id.refresh_layout);
		emptyLayout = findViewById(R.id.loading_layout);
		hintLayout = findViewById(R.id.hint_text);
	}

	@Override
	protected void initListeners() {
		// Every view field used here must already be set by initViews, or these calls throw
		// NullPointerException.
		backButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		balanceRow.setOnClickListener(this);
		listView.setOnTouchListener(new BalanceTouchListener(this));
		listView.a(new BalanceRefreshListener(this));
		listView.a(new BalanceNoopRefreshListener(this));
		listView.a(new BalanceNoopItemClickListener(this));
	}

	@Override
	protected void initData() {
		titleText.setText("我的余额");
		// adapter is only created here, so loadBalance, which calls notifyDataSetChanged on it,
		// must not run before initData.
		adapter = new PointsRecordAdapter(context);
		adapter.setItems(items);
		listView.a(adapter);
	}

	/** 每次显示时重新加载 (提现后返回时余额已变). */
	@Override
	protected void onResume() {
		super.onResume();
		loadBalance();
	}

	/**
	 * 重新加载余额和明细; 应答只追加明细, 所以先清空.
	 */
	final void loadBalance() {
		items.clear();
		adapter.notifyDataSetChanged();
		// With no session the list stays empty and no request is sent, so the screen shows no
		// records.
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.BALANCE_URL, params, new BalanceResponseHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.cash_button:
			startActivity(new Intent(context, GetCashActivity.class).putExtra("allMoney", allMoney));
			break;
		case R.id.refresh_layout:
			loadBalance();
			break;
		default:
			break;
		}
	}
}

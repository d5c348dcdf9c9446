/*
 * Shows the user's withdrawal history as a paged pull-to-refresh list. initData builds a
 * WithdrawAdapter over the shared records list and calls reload, which resets the paging state and
 * calls loadPage. loadPage posts the token, page size and page number, and the reply goes to
 * CashHistoryResponseHandler. parseRecords turns each JSON record into an Account and marks the
 * first record seen for each month. refreshFooter either requests another page or switches the
 * footer, depending on loadMode.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.WithdrawAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetCashHistoryActivity extends BaseActivity {
	private Button          backButton;
	private TextView        titleText;

	public RelativeLayout headerLayout;

	/**
	 * Sent to the server as "row", the number of records per page.
	 */
	private int pageSize = 10;
	int page = 1;
	/**
	 * refreshFooter requests a page only while this is 1; reload sets it back to 1.
	 */
	int loadMode = 1;
	/**
	 * The same list instance is given to the adapter in initData, so clearing or filling it
	 * changes what the list shows.
	 */
	ArrayList records = new ArrayList();
	PullToRefreshListView recordListView;
	RelativeLayout retryLayout;
	RelativeLayout noNetLayout;
	RelativeLayout noDataLayout;
	TextView emptyText;
	WithdrawAdapter adapter;
	/**
	 * Comma-terminated year-and-month keys (yyyyMM) already seen across every loaded page. Only reload()
	 * resets it, so paging keeps it.
	 */
	private String loadedMonths = "";

	/**
	 * A record that throws JSONException is skipped and the rest keep their order. For months A,
	 * A, B, whether already loaded or in this page, the show flags come out true, false, true.
	 */
	final ArrayList parseRecords(JSONArray records) {
		ArrayList data = new ArrayList();

		for (int i = 0; i < records.length(); i++) {
			try {
				Account account = new Account(records.getJSONObject(i));
				String month = com.telronor.CloudDriveStudent.common.AppTools.formatDate(account.getCreateTime(),
						"yyyyMM");
				// months are stored with a separator so that e.g. "01"+"02" does not match "10"
				if (!loadedMonths.contains(month + ",")) {
					account.setShow(true);
					loadedMonths += month + ",";
				} else {
					account.setShow(false);
				}

				data.add(account);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * loadPage uses the current value of page. When loading is allowed the footer is set to style
	 * 1, and otherwise to style 3.
	 */
	static void refreshFooter(GetCashHistoryActivity activity) {
		if (activity.loadMode == 1) {
			activity.loadPage();
			activity.retryLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(activity.context, 1, activity.retryLayout);
		} else {
			activity.retryLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(activity.context, 3, activity.retryLayout);
		}
	}

	/**
	 * The list is cleared and the adapter notified before the new request, so old rows disappear
	 * at once. The month keys are reset so the first record of each month is marked again.
	 */
	final void reload() {
		page = 1;
		loadMode = 1;
		records.clear();
		adapter.notifyDataSetChanged();
		retryLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(context, 2, retryLayout);
		loadedMonths = "";
		loadPage();
	}

	final void loadPage() {
		RequestParams params = new RequestParams();
		// Without a session nothing is requested and the list stays as it is.
		if (AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
			params.put("row", pageSize);
			params.put("page", page);

			HttpUtil.post(context, ApiUrls.CASH_HISTORY,
					params, new CashHistoryResponseHandler(this));
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_get_cash_history);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		recordListView = (PullToRefreshListView) findViewById(R.id.lv_cash_history);
		headerLayout = ((RelativeLayout) findViewById(R.id.header));
		noDataLayout = ((RelativeLayout) findViewById(R.id.nodata_layout));
		emptyText = ((TextView) findViewById(R.id.empty__view_text));
		noNetLayout = ((RelativeLayout) findViewById(R.id.nenet_layout));
		emptyText.setText("暂无记录");

		recordListView.c(true);
		// The footer must exist before initListeners attaches the retry click listener to it.
		retryLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(this, 2, retryLayout);
		recordListView.b(retryLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		headerLayout.setOnClickListener(this);

		recordListView.setOnTouchListener(new CashHistoryTouchListener(
				this));
		recordListView.a(new CashHistoryRefreshListener(this));
		recordListView.a(new CashHistoryLoadMoreListener(this));
		retryLayout.setOnClickListener(new CashHistoryRetryClickListener(
				this));
	}

	@Override
	protected final void initData() {
		titleText.setText("提现记录 ");

		adapter = new WithdrawAdapter(this.context);
		adapter.setItems(records);
		recordListView.a(adapter);
		// adapter must be assigned before this call, because reload calls notifyDataSetChanged on
		// it.
		reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}
}

/*
 * Shows one order and its invoice. initData reads the order id from the "id" extra and posts it
 * with the session token to the invoice-detail API, handing the reply to
 * InvoiceDetailResponseHandler. bindInvoiceDetail fills the views from a parsed reply. An id of 0
 * skips the request and shows the empty layout instead. The view fields are package-visible so
 * that the response handler and the static binder can set them.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;

	TextView orderNoView;
	/**
	 * 订单时间
	 */
	TextView timeView;
	/**
	 * 时长
	 */
	TextView hoursView;
	/**
	 * 用户名
	 */
	TextView nameView;
	/**
	 * 实付款
	 */
	TextView paidView;
	/**
	 * 发票抬头
	 */
	TextView lookupView;
	/**
	 * 发票地址
	 */
	TextView addressView;
	/**
	 * 邮寄地址
	 */
	TextView mailAddressView;
	/**
	 * 联系人
	 */
	TextView linkmanView;
	/**
	 * 联系电话
	 */
	TextView phoneView;
	/**
	 * 状态
	 */
	TextView statusView;
	/**
	 * 快递公司
	 */
	TextView expressView;
	/**
	 * 快递单号
	 */
	TextView expressSnView;

	RelativeLayout emptyLayout;
	RelativeLayout contentLayout;
	RelativeLayout extraLayout;

	private TextView errorView;

	/**
	 * 显示订单及发票详情
	 */
	static void bindInvoiceDetail(InvoiceDetailActivity activity, JSONObject object) throws JSONException {
		// Order fields are read from "teacher", and the invoice is the first element of the
		// "invoice" array. A missing key or an empty array throws JSONException to the caller,
		// leaving the views set before that point filled and the rest untouched.
		JSONObject teacher = object.getJSONObject("teacher");
		JSONObject invoice = object.getJSONArray("invoice").getJSONObject(0);
		activity.orderNoView.setText(teacher.getString("order_no"));
		// createtime is multiplied by 1000 before formatting, so 1500000000 becomes 1500000000000.
		activity.timeView.setText(AppTools.formatDate(teacher.getLong("createtime") * 1000L, "yyyy.MM.dd HH:mm"));
		activity.nameView.setText(teacher.getString("username"));
		activity.hoursView.setText(teacher.getString("hours") + "学时");
		activity.paidView.setText(teacher.getString("paid_money") + "元");
		activity.lookupView.setText(invoice.getString("lookup"));
		activity.addressView.setText(invoice.getString("address"));
		activity.mailAddressView.setText(invoice.getString("mail_address"));
		activity.linkmanView.setText(invoice.getString("linkman"));
		activity.phoneView.setText(invoice.getString("phone"));
		// 1待邮寄，0未开票，其余为已邮寄
		activity.statusView.setText(invoice.getInt("status") == 1 ? "待邮寄" : "已邮寄");
		// The line above shows 待邮寄 for status 1 and 已邮寄 for any other value. This check then
		// overrides status 0 with 未开票. For example, status 2 stays 已邮寄.
		if (invoice.getInt("status") == 0) {
			activity.statusView.setText("未开票");
		}
		activity.expressView.setText(invoice.getString("express"));
		activity.expressSnView.setText(invoice.getString("express_sn"));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_invoice_detail);
		backButton = (Button) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_view);
		orderNoView = (TextView) findViewById(R.id.order_no_view);
		timeView = (TextView) findViewById(R.id.time_view);
		nameView = (TextView) findViewById(R.id.subject_view);
		hoursView = (TextView) findViewById(R.id.hours_view);
		paidView = (TextView) findViewById(R.id.price_view);
		lookupView = (TextView) findViewById(R.id.lookup_view);
		addressView = (TextView) findViewById(R.id.address_view);
		mailAddressView = (TextView) findViewById(R.id.mailadd_view);
		linkmanView = (TextView) findViewById(R.id.linkman_view);
		phoneView = (TextView) findViewById(R.id.phone_view);
		statusView = (TextView) findViewById(R.id.status_view);
		expressView = (TextView) findViewById(R.id.express_view);
		expressSnView = (TextView) findViewById(R.id.expresssn_view);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		extraLayout = (RelativeLayout) findViewById(R.id.extra_layout);
		errorView = (TextView) findViewById(R.id.error_view);
		// A fixed message for the error view, set once when the views are created.
		errorView.setText("无法加载数据");
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleView.setText("订单详情");
		// 0 is both the default for a missing extra and the signal to skip the request.
		int id = getIntent().getIntExtra("id", 0);
		if (id != 0) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("o_id", id);
			HttpUtil.post(context, ApiUrls.INVOICE_DETAIL, params, new InvoiceDetailResponseHandler(this));
			
		} else {
			contentLayout.setVisibility(RelativeLayout.GONE);
			emptyLayout.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

}

/*
 * Subclass of PayBillActivity that declares its own coupon lists, views and order fields and adds
 * five final methods. Each of those methods forwards to one parent method, so all payment logic
 * still runs in PayBillActivity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.model.Coupon;
import com.telronor.CloudDriveStudent.model.Order;

import java.util.ArrayList;

/**
 * 账单支付页的旧版本, 无处启动: 只有它的辅助类所用的成员, 逻辑即 PayBillActivity 的.
 */
public class BackUpPayBillActivity extends PayBillActivity {
	static ArrayList<Coupon> usedCoupons = new ArrayList<Coupon>();
	static ArrayList<Coupon> pendingCoupons = new ArrayList<Coupon>();
	Button payButton;
	View anchorLayout;
	View retryLayout;
	View extraLayout;
	TextView dateView;
	TextView priceView;
	Order orderDetail;
	int messageId;
	String orderId;

	final void onPaySuccess() {
		showNextDialog();
	}

	final void gotoStudyPage() {
		showNextDialog();
	}

	final String formatMoney() {
		return formatRealPay();
	}

	/**
	 * Starts the parent's Alipay flow with these four order fields; no success page is shown by
	 * this call.
	 */
	final void gotoPaySuccess(String subject, String body, String outTradeNo, String price) {
		startAlipay(subject, body, outTradeNo, price);
	}

	final void createPayReq() {
		requestWxPrepay();
	}
}

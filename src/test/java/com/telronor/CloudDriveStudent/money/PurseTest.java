/*
 * Robolectric tests that drive the purse, balance, withdrawal, coupon, order and invoice screens
 * and check what they display against replies fetched straight from the same endpoints with the
 * logged-in token. Each test starts from reset() and ends with logout(), using the statically
 * imported helpers from TestApp and Money to log in, open activities, tap and type into views and
 * read the next started activity. The withdrawal test compares record counts before and after a
 * submission, so it relies on the server keeping what that test posts.
 */
package com.telronor.CloudDriveStudent.money;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.money.Money.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BalanceActivity;
import com.telronor.CloudDriveStudent.activity.GetCashActivity;
import com.telronor.CloudDriveStudent.activity.GetCashHistoryActivity;
import com.telronor.CloudDriveStudent.activity.GetInvoiceActivity;
import com.telronor.CloudDriveStudent.activity.InvoiceActivity;
import com.telronor.CloudDriveStudent.activity.InvoiceDetailActivity;
import com.telronor.CloudDriveStudent.activity.MyBillListActivity;
import com.telronor.CloudDriveStudent.activity.MyCouponActivity;
import com.telronor.CloudDriveStudent.activity.MyPurseActivity;
import com.telronor.CloudDriveStudent.activity.MyScoreActivity;
import com.telronor.CloudDriveStudent.activity.WebBrowserActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Purse, balance, withdrawals, coupons, orders and invoices (the fee detail: PaymentTest). */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {

	@Before
	public void setUp() {
		reset();
	}

	@After
	public void loggedOut() {
		logout();
	}

	/**
	 * PullToRefreshListView's inner ListView holds a HeaderViewListAdapter, so the wrapped adapter
	 * is returned; its getCount and getView see only the activity's own rows, not header or footer
	 * rows.
	 */
	private static ListAdapter items(Activity activity, int list) {
		return ((HeaderViewListAdapter) ((PullToRefreshListView) activity.findViewById(list)).getRefreshableView()
				.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void purseShowsCouponsScoreAndBalanceAndOpensEachRow() throws Exception {
		login(RICH);
		MyPurseActivity purse = show(MyPurseActivity.class);
		JSONObject reply = call("/Base1/Purse/info", "token", token());
		// Each figure is the server value plus a unit suffix, e.g. a coupon_count of 3 must read
		// "3张".
		assertEquals(reply.getInt("coupon_count") + "张", text(purse, R.id.coupon_count_text));
		assertEquals(reply.getInt("score_count") + "分", text(purse, R.id.balance_text));
		assertEquals(reply.getString("money") + "元", text(purse, R.id.footer_text));
		tap(purse, R.id.coupon_layout);
		started(MyCouponActivity.class);
		tap(purse, R.id.score_layout);
		started(MyScoreActivity.class);
		tap(purse, R.id.balance_layout);
		started(BalanceActivity.class);
		// After logout the same rows must still start their screens, and each started intent is
		// then opened with no session.
		logout();
		tap(purse, R.id.coupon_layout);
		open(MyCouponActivity.class, started(MyCouponActivity.class));
		tap(purse, R.id.score_layout);
		open(MyScoreActivity.class, started(MyScoreActivity.class));
		tap(purse, R.id.balance_layout);
		open(BalanceActivity.class, started(BalanceActivity.class));
	}

	@Test
	public void balanceSplitsWholeAndDecimalListsRecordsAndOpensWithdraw() throws Exception {
		login(RICH);
		BalanceActivity balance = show(BalanceActivity.class);
		JSONObject reply = call("/Base1/Purse/balance", "token", token());
		String money = reply.getString("allmoney");
		// The balance string is split at its first '.', e.g. "123.45" gives "123" in total_text
		// and ".45" in summary_text; a reply with no '.' would make substring throw here.
		assertEquals(money.substring(0, money.indexOf('.')), text(balance, R.id.total_text));
		assertEquals(money.substring(money.indexOf('.')), text(balance, R.id.summary_text));
		assertEquals(reply.getJSONArray("moneydedail").length(),
				items(balance, R.id.record_list).getCount());
		// createtime is in seconds, so it is scaled to milliseconds before being formatted the way
		// the first row shows it.
		long time = reply.getJSONArray("moneydedail").getJSONObject(0).getLong("createtime") * 1000;
		assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(time), ((TextView) items(balance,
				R.id.record_list).getView(0, null, null).findViewById(R.id.time)).getText().toString());

		tap(balance, R.id.cash_button);
		// The extra is compared as a double within 0.001, with -1 returned if it is missing.
		assertEquals(Double.parseDouble(money), started(GetCashActivity.class).getDoubleExtra("allMoney", -1), 0.001);
	}

	@Test
	public void withdrawIsCheckedSubmittedAndListedByMonth() throws Exception {
		login(RICH);
		double money = call("/Base1/Purse/balance", "token", token()).getDouble("allmoney");
		ActivityController<BalanceActivity> balance = Robolectric.buildActivity(BalanceActivity.class).setup();
		// settle() runs before tapping, so the cash button is only used once the screen has been
		// set up.
		settle();
		tap(balance.get(), R.id.cash_button);
		GetCashActivity cash = show(GetCashActivity.class, started(GetCashActivity.class));
		// The balance screen is paused and stopped so that restart().resume() below goes through
		// onResume again and reloads.
		balance.pause().stop();
		assertTrue(text(cash, R.id.tv_balance).startsWith("提现申请提交后"));
		// One more than the balance must be refused before any request is made.
		type(cash, R.id.et_cash_amount, String.valueOf(money + 1));
		tap(cash, R.id.btn_submit_cash);
		assertTrue(popupText().contains("提现金额不能大于您当前的余额"));
		// A lone "." counts as no amount, giving the empty-amount message rather than a format
		// error.
		type(cash, R.id.et_cash_amount, ".");
		tap(cash, R.id.btn_submit_cash);
		assertTrue(popupText().contains("请输入提现金额"));

		int before = call("/Base1/Purse/cash_list", "token", token()).getJSONArray("list").length();
		type(cash, R.id.et_cash_amount, "10");
		type(cash, R.id.et_account_name, "张三");
		type(cash, R.id.et_bank_account, "6222000011112222");
		type(cash, R.id.et_cash_password, "123456");
		tap(cash, R.id.btn_submit_cash);
		// A complete form closes the withdrawal screen, and the server's cash list must grow by
		// exactly one.
		assertTrue(cash.isFinishing());
		assertEquals(before + 1, call("/Base1/Purse/cash_list", "token", token()).getJSONArray("list").length());
		balance.restart().resume(); // back on the balance: the new figure
		settle();
		// Locale.US keeps '.' as the separator, e.g. a balance of 100.5 gives "90.50", so
		// total_text must read "90".
		String left = String.format(java.util.Locale.US, "%.2f", money - 10);
		assertEquals(left.substring(0, left.indexOf('.')), text(balance.get(), R.id.total_text));
		tap(balance.get(), R.id.cash_button);
		assertEquals(money - 10, started(GetCashActivity.class).getDoubleExtra("allMoney", -1), 0.001);

		// btn_right on the still-open withdrawal screen opens the history, whose first row is a
		// month label ending in "月".
		tap(cash, R.id.btn_right);
		GetCashHistoryActivity history = show(GetCashHistoryActivity.class, started(GetCashHistoryActivity.class));
		ListAdapter records = items(history, R.id.lv_cash_history);
		assertEquals(before + 1, records.getCount());
		assertTrue(((TextView) records.getView(0, null, null).findViewById(R.id.month_label)).getText().toString()
				.endsWith("月"));

		// Another account with no withdrawals must see the empty layout and its "暂无记录" text.
		login("13700001301");
		history = show(GetCashHistoryActivity.class);
		assertEquals(View.VISIBLE, history.findViewById(R.id.nodata_layout).getVisibility());
		assertEquals("暂无记录", text(history, R.id.empty__view_text));
	}

	@Test
	public void couponsShowCountAndSumFilterByTypeAndOpenTheRules() throws Exception {
		login(RICH);
		MyCouponActivity coupons = show(MyCouponActivity.class);
		JSONObject all = call("/Base1/Purse/coupons", "token", token(), "c_type", "-1");
		// The label joins the count and Double's string form of the sum with four spaces, e.g. 2
		// and 25.0 give "余2张    共25.0元".
		assertEquals("余" + all.getInt("c_count") + "张    共" + all.getDouble("all_money") + "元",
				text(coupons, R.id.fitler_label));
		assertEquals(all.getJSONArray("couponList").length(),
				items(coupons, R.id.coupon_list).getCount());

		tap(coupons, R.id.filter_title_layout);
		ListView types = (ListView) coupons.findViewById(R.id.coupon_type_list);
		assertEquals(View.VISIBLE, types.getVisibility());
		// The third type in the dropdown is picked by clicking its row view, then its type_id is
		// used to fetch the expected list.
		JSONObject type = (JSONObject) types.getAdapter().getItem(2);
		types.getAdapter().getView(2, null, types).performClick();
		settle();
		assertEquals(type.getString("type_name"), text(coupons, R.id.filter_item_1));
		JSONArray shown = call("/Base1/Purse/coupons", "token", token(), "c_type", type.getString("type_id"))
				.getJSONArray("couponList");
		assertEquals(shown.length(), items(coupons, R.id.coupon_list).getCount());

		tap(coupons, R.id.title_edit);
		// The title button opens the coupon rules page in WebBrowserActivity.
		assertEquals(ApiUrls.COUPON_RULES, started(WebBrowserActivity.class).getStringExtra("url"));
	}

	@Test
	public void ordersSwitchTabsAndTheHistoryTabTogglesEditMode() throws Exception {
		login(RICH);
		MyBillListActivity bills = show(MyBillListActivity.class);
		View edit = bills.findViewById(R.id.title_edit);
		// The edit button is hidden on the first tab; checking the second radio must move the
		// pager to page 1 and show it.
		assertEquals(View.INVISIBLE, edit.getVisibility());
		((RadioGroup) bills.findViewById(R.id.tab_group)).check(R.id.second_tab_radio);
		settle();
		assertEquals(1, ((ViewPager) bills.findViewById(R.id.base_viewpager)).getCurrentItem());
		assertEquals(View.VISIBLE, edit.getVisibility());
		tap(bills, R.id.title_edit);
		// Tapping edit switches its text to "完成".
		assertEquals("完成", text(bills, R.id.title_edit));
	}

	@Test
	public void invoiceIsAskedForSelectedOrdersWithTheFormAndThenShownIssued() throws Exception {
		login(RICH);
		GetInvoiceActivity invoices = show(GetInvoiceActivity.class);
		// With nothing selected, asking for an invoice only shows a prompt.
		tap(invoices, R.id.btn_right);
		assertTrue(popupText().contains("请选择需要开发票的订单"));
		ListView orders = ((PullToRefreshListView) invoices.findViewById(R.id.list_order)).getRefreshableView();
		JSONObject first = call("/Base1/Invoice/orders", "token", token(), "if_invoice", "0").getJSONArray("list")
				.getJSONObject(0);
		// Position 1 is treated as the first unbilled order fetched above, and its pay_price must
		// appear on the form.
		orders.performItemClick(null, 1, 1);
		tap(invoices, R.id.btn_right);
		InvoiceActivity form = show(InvoiceActivity.class, started(InvoiceActivity.class));
		assertEquals(String.valueOf(first.getDouble("pay_price")), text(form, R.id.invoice_money));

		type(form, R.id.invoice_input, "某某公司");
		String[] picked = new String[3];
		int[] pickers = { R.id.province_button, R.id.city_button, R.id.district_button };
		int[] views = { R.id.province_view, R.id.city_view, R.id.district_view };
		// Each of the three pickers takes the first entry in its popup; the chosen city must be
		// "广州市".
		for (int i = 0; i < 3; i++) {
			tap(form, pickers[i]);
			pickInPopup(0);
			picked[i] = text(form, views[i]);
		}
		assertEquals("广州市", picked[1]);
		type(form, R.id.mail_address_edit, "天河路1号");
		type(form, R.id.addressee_edit, "张三");
		type(form, R.id.telphone_edit, "13800000001");
		tap(form, R.id.submit_button);
		// Submitting asks for confirmation first, and only the first dialog button leads to the
		// success message.
		assertTrue(popupText().contains("确定提交发票申请吗？"));
		clickPopup(R.id.popup_dialog_button1);
		assertTrue(popupText().contains("发票申请已提交"));

		// The detail screen is opened by order_id and must show the order code, the title entered,
		// the three picked parts joined as the address, and the unissued status.
		InvoiceDetailActivity detail = show(InvoiceDetailActivity.class, intent(InvoiceDetailActivity.class)
				.putExtra("id", first.getInt("order_id")));
		assertEquals(first.getString("order_code"), text(detail, R.id.order_no_view));
		assertEquals("某某公司", text(detail, R.id.lookup_view));
		assertEquals(picked[0] + picked[1] + picked[2], text(detail, R.id.address_view));
		assertEquals("未开票", text(detail, R.id.status_view));
	}
}

/*
 * Checks the order screen's upcoming and past lesson lists and the two invoice lists against the
 * server replies for one logged-in account. setUp restores the URLs, closes popups, resets and
 * logs in, then keeps the token that server() sends with a page size of 10. Fragments are found by
 * type in the activity's fragment manager, and their pull-to-refresh lists are unwrapped to the
 * app adapter by row and rows, so positions there skip the header. Taps and broadcasts are checked
 * through the activity they start.
 */
package com.telronor.CloudDriveStudent.startmain;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.startmain.Sm.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.fragment.HistoryStudyFragment;
import com.telronor.CloudDriveStudent.fragment.InvoiceFragment;
import com.telronor.CloudDriveStudent.fragment.ToStudyFragment;
import com.telronor.CloudDriveStudent.model.CoachLesson;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upcoming and past lessons in the orders screen, the invoice lists. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Set by setUp on every run and used by server() for the direct replies.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		// One test points orderListUrl at a missing path, so the URLs are restored before and
		// after every test.
		ApiUrls.initUrls();
		closePopup();
		reset();
		token = login(NANNING);
	}

	@After
	public void tearDown() {
		ApiUrls.initUrls();
	}

	private static Fragment page(MyBillListActivity bills, Class<? extends Fragment> type) {
		// Takes the first fragment of that type. get() throws NoSuchElementException if the
		// activity has not created that page.
		return bills.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
	}

	private static ListView list(Fragment page, int id) {
		return ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
	}

	private static CoachLesson row(ListView list, int i) {
		return (CoachLesson) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private JSONArray server(String path, String key, String value) throws Exception {
		// Asks for one page of at most ten rows, which the on-screen counts are compared with.
		return call(path, "token", token, key, value, "row", "10").getJSONArray("list");
	}

	@Test
	public void upcomingLessonsCountDownOpenTheLessonAndCallTheCoach() throws Exception {
		MyBillListActivity bills = show(MyBillListActivity.class, intent(MyBillListActivity.class));
		ToStudyFragment upcoming = (ToStudyFragment) page(bills, ToStudyFragment.class);
		ListView list = list(upcoming, R.id.pull_refresh_list);
		// lesson_state "1" selects the upcoming lessons shown on this page.
		assertEquals(server("/Base1/Order/list", "lesson_state", "1").length(), rows(list));
		// The countdown has at least two hour digits, so "12:05:09" and "120:00:00" both match.
		assertTrue(text(upcoming.getView(), R.id.count_down_text).matches("\\d\\d+:\\d\\d:\\d\\d"));
		// The loop assumes at least one row is not in state 5; otherwise row() runs past the end
		// and throws.
		int i = 0;
		while (row(list, i).getLessonState() == 5) { // 待取消 rows only say so
			i++;
		}
		list.performItemClick(null, i + 2, i); // after the pull header and the countdown
		assertEquals(row(list, i).getOrderCode(), started(StudyPageActivity.class).getStringExtra("o_id"));

		// The call is started by the broadcast the row's phone button sends, with the row
		// position. elapse(0) delivers it, and confirming dials "tel:" plus the coach's phone.
		bills.sendBroadcast(new Intent("com.yunjia.student.ACTION_TOSTUTY_BL_PHONECALL").putExtra("position", i));
		elapse(0);
		clickPopup(R.id.popup_dialog_button1);
		assertEquals("tel:" + row(list, i).getTPhone(), next().getData().toString());
	}

	@Test
	public void pastLessonsOpenTheAppraisalAndADeletedOneLeavesTheServerList() throws Exception {
		MyBillListActivity bills = show(MyBillListActivity.class, intent(MyBillListActivity.class));
		HistoryStudyFragment past = (HistoryStudyFragment) page(bills, HistoryStudyFragment.class);
		ListView list = list(past, R.id.history_list);
		// lesson_state "2" selects past lessons, which open the appraisal screen instead of the
		// lesson page.
		int count = server("/Base1/Order/list", "lesson_state", "2").length();
		assertEquals(count, rows(list));
		list.performItemClick(null, 1, 0);
		assertEquals(row(list, 0).getOrderCode(), started(AppriseCouchActivity.class).getStringExtra("o_id"));

		// Edit mode shows each row's action button as delete. The adapter field builds row 0's
		// view so the button can be clicked.
		tap(bills, R.id.title_edit);
		past.adapter.getView(0, null, list).findViewById(R.id.bt_order_action).performClick();
		elapse(0);
		assertTrue(popupText().contains("确认删除"));
		clickPopup(R.id.popup_dialog_button1);
		// The delete and the reload are asynchronous, so the test waits for the list to shrink
		// before comparing it with the server.
		waitFor(() -> rows(list) < count);
		assertEquals(count - 1, rows(list));
		assertEquals(count - 1, server("/Base1/Order/list", "lesson_state", "2").length());
	}

	@Test
	public void aFailedLoadShowsTheRetryAreaWhichReloads() {
		// Pointing the order list at a path the server lacks makes the first load fail, so the
		// upcoming page shows its retry area. The URLs are restored before the tap, so the reload
		// succeeds and the area hides.
		ApiUrls.orderListUrl = ApiUrls.baseUrl + "/Base1/Order/missing";
		MyBillListActivity bills = show(MyBillListActivity.class, intent(MyBillListActivity.class));
		View retry = page(bills, ToStudyFragment.class).getView().findViewById(R.id.abnormal_layout);
		assertTrue(retry.isShown());
		ApiUrls.initUrls();
		tap(retry, R.id.abnormal_layout);
		assertFalse(retry.isShown());
	}

	@Test
	public void invoiceListsShowTheOrdersAndAnIssuedOneOpensItsDetail() throws Exception {
		JSONArray open = server("/Base1/Invoice/orders", "if_invoice", "0");
		// Makes sure there is an issued invoice by submitting one for the last open order when
		// none exists. This needs at least one open order.
		if (server("/Base1/Invoice/orders", "if_invoice", "1").length() == 0) {
			call("/Base1/Invoice/submit", "token", token, "invoice", "个人", "addressee", "张三", "phone", NANNING,
					"address", "广西南宁市青秀区", "mail_address", "民族大道1号",
					"o_ids", open.getJSONObject(open.length() - 1).getString("order_id"));
		}
		JSONArray issued = server("/Base1/Invoice/orders", "if_invoice", "1");
		GetInvoiceActivity invoices = show(GetInvoiceActivity.class, intent(GetInvoiceActivity.class));
		// Each invoice fragment's "ifGot" argument says which list it holds, so its loaded
		// invoices are compared with the server list for the same flag.
		for (Fragment f : invoices.getSupportFragmentManager().getFragments()) {
			String got = String.valueOf(f.getArguments().getInt("ifGot"));
			assertEquals(server("/Base1/Invoice/orders", "if_invoice", got).length(),
					((InvoiceFragment) f).mInvoices.size());
			// Only the issued list's first row is clicked, so the started detail must carry that
			// order's id.
			if (got.equals("1")) {
				list(f, R.id.list_order).performItemClick(null, 1, 0);
			}
		}
		assertEquals(issued.getJSONObject(0).getInt("order_id"), started(InvoiceDetailActivity.class)
				.getIntExtra("id", 0));
	}
}

package com.telronor.CloudDriveStudent.startmain;

import static com.telronor.CloudDriveStudent.startmain.Sm.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.AppriseCouchActivity;
import com.telronor.CloudDriveStudent.activity.GetInvoiceActivity;
import com.telronor.CloudDriveStudent.activity.InvoiceDetailActivity;
import com.telronor.CloudDriveStudent.activity.MyBillListActivity;
import com.telronor.CloudDriveStudent.activity.StudyPageActivity;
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

/** Issue 7: the upcoming and past lessons in the orders screen, the invoice lists. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private String token;

	@Before
	public void setUp() throws Exception {
		reset();
		token = login(NANNING);
	}

	@After
	public void tearDown() {
		ApiUrls.initUrls();
		reset();
	}

	private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type, int index) {
		int found = 0;
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && found++ == index) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static ListView list(Fragment page, int id) {
		return ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
	}

	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private JSONArray server(String path, String... kv) throws Exception {
		String[] all = new String[kv.length + 2];
		all[0] = "token";
		all[1] = token;
		System.arraycopy(kv, 0, all, 2, kv.length);
		return call(path, all).getJSONArray("list");
	}

	@Test
	public void upcomingLessonsCountDownOpenTheLessonAndCallTheCoach() throws Exception {
		MyBillListActivity bills = open(MyBillListActivity.class, intent(MyBillListActivity.class));
		ToStudyFragment upcoming = page(bills, ToStudyFragment.class, 0);
		ListView list = list(upcoming, R.id.pull_refresh_list);
		assertEquals(server("/Base1/Order/list", "lesson_state", "1", "row", "10").length(), rows(list).getCount());
		assertTrue(text(upcoming.getView(), R.id.count_down_text).matches("\\d\\d+:\\d\\d:\\d\\d"));

		int row = 0;
		while (((CoachLesson) rows(list).getItem(row)).getLessonState() == 5) {
			row++;
		}
		list.performItemClick(null, row + 2, row); // after the pull header and the countdown
		Intent lesson = next();
		assertEquals(StudyPageActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals(((CoachLesson) rows(list).getItem(row)).getOrderCode(), lesson.getStringExtra("o_id"));

		bills.sendBroadcast(new Intent("com.yunjia.student.ACTION_TOSTUTY_BL_PHONECALL").putExtra("position", row));
		idle(0);
		clickPopup(R.id.popup_dialog_button1);
		assertEquals("tel:" + ((CoachLesson) rows(list).getItem(row)).getTPhone(), next().getData().toString());
	}

	@Test
	public void pastLessonsOpenTheAppraisalAndADeletedOneLeavesTheServerList() throws Exception {
		MyBillListActivity bills = open(MyBillListActivity.class, intent(MyBillListActivity.class));
		HistoryStudyFragment past = page(bills, HistoryStudyFragment.class, 0);
		ListView list = list(past, R.id.history_list);
		int count = server("/Base1/Order/list", "lesson_state", "2", "row", "10").length();
		assertEquals(count, rows(list).getCount());
		CoachLesson first = (CoachLesson) rows(list).getItem(0);
		list.performItemClick(null, 1, 0);
		Intent appraise = next();
		assertEquals(AppriseCouchActivity.class.getName(), appraise.getComponent().getClassName());
		assertEquals(first.getOrderCode(), appraise.getStringExtra("o_id"));

		click(bills, R.id.title_edit);
		past.adapter.getView(0, null, list).findViewById(R.id.bt_order_action).performClick();
		idle(0);
		assertTrue(popupText().contains("确认删除"));
		clickPopup(R.id.popup_dialog_button1);
		assertEquals(count - 1, rows(list).getCount());
		assertEquals(count - 1, server("/Base1/Order/list", "lesson_state", "2", "row", "10").length());
	}

	@Test
	public void aFailedLoadShowsTheRetryAreaWhichReloads() throws Exception {
		ApiUrls.orderListUrl = ApiUrls.baseUrl + "/Base1/Order/missing";
		MyBillListActivity bills = open(MyBillListActivity.class, intent(MyBillListActivity.class));
		View retry = page(bills, ToStudyFragment.class, 0).getView().findViewById(R.id.abnormal_layout);
		assertEquals(View.VISIBLE, retry.getVisibility());
		ApiUrls.initUrls();
		retry.performClick();
		idle(0);
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void invoiceListsShowTheOrdersAndAnIssuedOneOpensItsDetail() throws Exception {
		JSONArray open = server("/Base1/Invoice/orders", "if_invoice", "0");
		if (server("/Base1/Invoice/orders", "if_invoice", "1").length() == 0) {
			call("/Base1/Invoice/submit", "token", token, "invoice", "个人", "addressee", "张三", "phone", NANNING,
					"address", "广西南宁市青秀区", "mail_address", "民族大道1号",
					"o_ids", open.getJSONObject(open.length() - 1).getString("order_id"));
		}
		JSONArray issued = server("/Base1/Invoice/orders", "if_invoice", "1");
		GetInvoiceActivity invoices = open(GetInvoiceActivity.class, intent(GetInvoiceActivity.class));
		InvoiceFragment notIssued = page(invoices, InvoiceFragment.class, 0);
		InvoiceFragment done = page(invoices, InvoiceFragment.class, 1);
		assertEquals(server("/Base1/Invoice/orders", "if_invoice", "0").length(), notIssued.mInvoices.size());
		assertEquals(issued.length(), done.mInvoices.size());
		list(done, R.id.list_order).performItemClick(null, 1, 0);
		Intent detail = next();
		assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(issued.getJSONObject(0).getInt("order_id"), detail.getIntExtra("id", 0));
	}
}

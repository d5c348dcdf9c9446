/*
 * Exercises the coach side of an order under Robolectric: the coach list for a new order, its
 * countdown and back dialog, choosing a coach and reaching the bill, my coaches and their detail,
 * rating a lesson, complaining, and picking a pick-up point on the map. Every test starts with
 * reset(), a fresh server seed and a login as one seeded student. Every test ends by closing any
 * popup still open. Orders come from Cs.newOrder. The tests read results back through Cs.order or
 * direct API calls, to check what the screens sent to the server as well as what they show.
 */
package com.telronor.CloudDriveStudent.coachstudy;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.coachstudy.Cs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.model.CoachProfile;

/** Coach list, choosing a coach, my coaches, rating, complaints, pick-up place. */
@RunWith(RobolectricTestRunner.class)
public class CoachTest {

	@Before
	public void setUp() throws Exception {
		reset();
		freshServer();
		login("13800000001");
	}

	@After
	public void tearDown() {
		closePopup();
	}

	/**
	 * getItem is cast to CoachProfile, so position must be a coach row; in these lists the coach
	 * rows start at position 1.
	 */
	private static String coachAt(ListView list, int position) {
		return ((CoachProfile) list.getAdapter().getItem(position)).getUserName();
	}

	@Test
	public void coachListShowsTheOrdersCoachesSortsTakesPushesAndOpensOne() throws Exception {
		int orderId = newOrder();
		CoachListActivity coaches = open(CoachListActivity.class, intent(CoachListActivity.class)
				.putExtra("orderId", orderId));
		ListView list = ((PullToRefreshListView) coaches.findViewById(R.id.plv)).getRefreshableView();
		// 1 + 3: one leading position plus three coach rows for this order.
		waitFor(() -> list.getAdapter().getCount() == 1 + 3);
		assertEquals("王教练", coachAt(list, 1));
		click(coaches, R.id.sort2_radio);
		assertEquals("刘教练", coachAt(list, 1));
		assertTrue(shown(coaches, R.id.tab_line2) && !shown(coaches, R.id.tab_line1));
		// A real teacher record from the server becomes the 'data' of the new-coach broadcast, so
		// the list receives the same fields a push would carry.
		JSONObject pushed = call(ApiUrls.COACH_INFO, "t_id", "12").getJSONObject("teacherInfo");
		coaches.sendBroadcast(new Intent("com.yunjia.student.ACTION_HAVE_NEW_COUCH")
				.putExtra("data", pushed.toString()));
		idle(0);
		// The pushed coach takes position 1, so 刘教练 moves from position 1 to 2, the row clicked
		// next.
		assertEquals(pushed.getString("username"), coachAt(list, 1));
		list.performItemClick(null, 2, 2);
		Intent select = started(SelectCoachActivity.class);
		// The choosing screen gets the order id as 'o_id' and the clicked coach as a serialized
		// 'coach'.
		assertEquals(orderId, select.getIntExtra("o_id", 0));
		assertEquals("刘教练", ((CoachProfile) select.getSerializableExtra("coach")).getUserName());
	}

	@Test
	public void waitingTimerEndsTheOrderAndBackAsksThenClosesTheStack() throws Exception {
		CoachListActivity coaches = open(CoachListActivity.class, intent(CoachListActivity.class)
				.putExtra("orderId", newOrder()));
		// After 1 s the header shows 60秒. After 30 s more, the regex accepts 30 or 31, so the test
		// does not depend on exactly when the countdown steps.
		idle(1000);
		assertEquals("60秒", text(coaches, R.id.btnHeader));
		idle(30000);
		assertTrue(text(coaches, R.id.btnHeader).matches("3[01]秒"));
		// At about 31 s elapsed the order is still valid. After 32 s more (63 s in all) the
		// expired popup shows, and 3 s later the screen is finishing.
		assertFalse(popupText().contains("订单已经失效"));
		idle(32000);
		assertTrue(popupText().contains("订单已经失效"));
		idle(3000);
		assertTrue(coaches.isFinishing());

		CoachListActivity again = open(CoachListActivity.class, intent(CoachListActivity.class)
				.putExtra("orderId", newOrder()));
		// onKeyDown is called directly, so the screen's own back handling runs and asks for
		// confirmation instead of closing.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(popupText().contains("您确定要退出教练列表吗？"));
		clickPopup(R.id.popup_dialog_button1);
		assertTrue(again.isFinishing());
		// Confirming both finishes this screen and removes it from ActivityStack.
		assertFalse(ActivityStack.isOpen(CoachListActivity.class.getName()));
	}

	@Test
	public void choosingACoachShowsCommentsBooksAndOpensTheBill() throws Exception {
		int orderId = newOrder();
		// The coach extra is built from the server's own teacher record, so the screen gets the
		// same fields the coach list would pass.
		CoachProfile coach = new CoachProfile(call(ApiUrls.COACH_INFO, "t_id", "1").getJSONObject("teacherInfo"));
		SelectCoachActivity select = open(SelectCoachActivity.class, intent(SelectCoachActivity.class)
				.putExtra("coach", coach).putExtra("o_id", orderId));
		assertEquals("王教练", text(select, R.id.coach_name));
		assertTrue(text(select, R.id.coach_price).endsWith("单   4.5分")); // rated 5 and 4
		ListView comments = (ListView) select.findViewById(R.id.comment_list);
		waitFor(() -> comments.getAdapter().getCount() == 2);
		click(select, R.id.book_submit);
		Intent bill = started(PayBillActivity.class);
		// The bill opens with type 0 here, whereas adding hours during a lesson opens it with type
		// 1.
		assertEquals(0, bill.getIntExtra("type", -1));
		// On this intent the coach travels under the key 'couch', while the choosing screen was
		// opened with 'coach'.
		assertEquals("王教练", ((CoachProfile) bill.getSerializableExtra("couch")).getUserName());
		JSONObject order = order(orderId);
		// The bill's 'o_id' extra holds the order code, not the numeric id, and the server's order
		// must now list coach 1.
		assertEquals(bill.getStringExtra("o_id"), order.getJSONArray("order").getJSONObject(0).getString("code"));
		assertEquals(1, order.getJSONArray("coach").getJSONObject(0).getInt("id"));
		assertTrue(select.isFinishing());
	}

	@Test
	public void myCoachesOpenTheDetailWithProfileCommentsBookingAndCall() throws Exception {
		MyCoachListActivity mine = open(MyCoachListActivity.class, intent(MyCoachListActivity.class));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list)).getRefreshableView();
		// More than two positions means at least two entries past position 0 have loaded.
		waitFor(() -> list.getAdapter().getCount() > 2);
		assertEquals("王教练", coachAt(list, 1));
		// The row is rendered through getView, so the clicks reach the handlers the adapter set on
		// the row and on its meet button.
		list.getAdapter().getView(1, null, list).findViewById(R.id.coach_item_meet).performClick();
		assertEquals(1, started(MeetActivity.class).getIntExtra("t_id", 0));
		list.getAdapter().getView(1, null, list).performClick();
		MyCoachDetailActivity detail = open(MyCoachDetailActivity.class, started(MyCoachDetailActivity.class));
		assertEquals("王教练", text(detail, R.id.name));
		assertTrue(text(detail, R.id.info).startsWith("高级教练  8年教龄"));
		ListView comments = (ListView) detail.findViewById(R.id.comment_list);
		waitFor(() -> comments.getAdapter().getCount() == 2);
		click(detail, R.id.phone);
		// next() yields the next started intent, here a dial intent with the coach's phone as a
		// tel: URI.
		assertEquals("tel:13900000001", next().getData().toString());
		click(detail, R.id.meet);
		assertEquals(1, started(MeetActivity.class).getIntExtra("t_id", 0));
	}

	@Test
	public void lessonRecordIsRatedThenSharesAndLinksOn() throws Exception {
		AppriseCouchActivity record = open(AppriseCouchActivity.class, intent(AppriseCouchActivity.class)
				.putExtra("o_id", "L202400001").putExtra("coach_id", 1));
		// The order code appears only after the record loads, so the test waits for it before
		// acting.
		waitFor(() -> "L202400001".equals(text(record, R.id.order_code_text)));
		assertEquals("王教练", text(record, R.id.coach_name_text));
		// Sharing is refused before a rating, and submitting is refused without a score, so both
		// guards are checked in that order.
		click(record, R.id.btn_share_red_packet);
		assertTrue(popupText().contains("评价后才能分享红包哦"));
		click(record, R.id.btn_expand);
		click(record, R.id.btn_sumbit);
		assertTrue(popupText().contains("您还没有评分哦"));
		((RatingBar) record.findViewById(R.id.apprise_rating_bar)).setRating(4);
		type(record, R.id.comment_edit, "很耐心");
		click(record, R.id.chbox_complain_1);
		click(record, R.id.btn_sumbit);
		waitForPopup("评价成功");
		assertEquals("很耐心", call(ApiUrls.ORDER_DETAIL, "token", token(), "order_code", "L202400001")
				.getJSONArray("indentCommentList").getJSONObject(0).getString("comment"));
		click(record, R.id.btn_share_red_packet);
		waitFor(() -> shown(record, R.id.share_panel));
		// The share title must carry the invite code as a URL parameter.
		assertTrue(text(record, R.id.share_title_text).contains("invite_code="));
		click(record, R.id.btn_options);
		Intent complain = started(ComplainCoachActivity.class);
		assertEquals(1, complain.getIntExtra("id", 0));
		click(record, R.id.fee_detail_text);
		// The fee detail screen receives a 'length' extra of 2 for this seeded order.
		assertEquals(2, started(FeeDetailActivity.class).getIntExtra("length", 0));
	}

	@Test
	public void complaintNeedsAReasonThenThanksAndCloses() throws Exception {
		ComplainCoachActivity complain = open(ComplainCoachActivity.class, intent(ComplainCoachActivity.class)
				.putExtra("id", 1).putExtra("name", "王教练"));
		assertEquals("王教练", text(complain, R.id.txtCoachName));
		// Submitting with no reason only prompts; once a reason is chosen and an explanation
		// typed, the screen finishes by itself.
		click(complain, R.id.btnComplainSubmit);
		assertTrue(popupText().contains("请选择一个投诉原因吧"));
		click(complain, R.id.cbReason2);
		type(complain, R.id.edtComplainExplain, "经常迟到");
		click(complain, R.id.btnComplainSubmit);
		waitFor(complain::isFinishing);
	}

	@Test
	public void pickUpPlaceReturnsTheDraggedPointWithTheServerFee() throws Exception {
		// Set before the screen opens, so the location lookup made at creation sees it; the first
		// two fields are latitude and longitude, and the last is the place name shown.
		System.setProperty("amap.location", "22.8166,108.3669,南宁市,0771,广西南宁市青秀区民族大道,民族广场");
		// The 8000 m route length comes back later as the distance "8.0".
		AMapNavi.setRouteLength(8000);
		SelectPickPlaceActivity pick = open(SelectPickPlaceActivity.class, intent(SelectPickPlaceActivity.class));
		settle(1500);
		assertEquals("民族广场", text(pick, R.id.map_address_text));
		View map = pick.findViewById(R.id.home_map);
		// Drags the map 120 px down at x 100: press at y 100 (action 0 is ACTION_DOWN), then move
		// and lift at y 220.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == 0 ? 100 : 220, 0));
		}
		idle(0);
		// After the drag only a network popup shows, so the reverse-geocode result is handed
		// straight to onRegeocodeSearched with code 0.
		assertTrue(popupText().contains("请检查网络"));
		pick.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress("南宁市金湖路8号", "广西", "南宁市",
				null, null, Arrays.asList(new PoiItem("金湖广场", null)))), 0);
		click(pick, R.id.confirm_button);
		assertTrue(shown(pick, R.id.route_confirm_layout));
		click(pick, R.id.submit_button);
		@SuppressWarnings("unchecked")
		HashMap<String, String> result = (HashMap<String, String>) shadowOf(pick).getResultIntent()
				.getSerializableExtra("result");
		// Result code 1 and a serializable map carry address, latlng, distance and money back to
		// the caller.
		assertEquals(1, shadowOf(pick).getResultCode());
		// The address drops the city prefix from 南宁市金湖路8号 and adds the first POI in brackets,
		// giving 金湖路8号(金湖广场).
		assertEquals("金湖路8号(金湖广场)", result.get("address"));
		// The returned point is the dragged one, not the starting latitude 22.8166.
		assertFalse(result.get("latlng").startsWith("22.8166,"));
		assertEquals("8.0", result.get("distance"));
		assertEquals("12.5", result.get("money"));
	}
}

// Stand-in for the app's HTTP server, which can't be had: every API endpoint the app calls.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Req.Fail;

/**
 * Maps each path to a handler that computes the reply from the store and the request. Paths are
 * those of config.ApiUrls; names that are one endpoint there share one path here.
 */
final class Api {
	interface Handler {
		JSONObject handle(Req r) throws JSONException;
	}

	private interface Mapper {
		JSONObject map(JSONObject row) throws JSONException;
	}

	private static final int FINISHED = 999999999;
	private static final String[] LEVEL_NAMES = { "普通教练", "普通教练", "高级教练", "资深教练" };
	private static final String[] MESSAGE_CATEGORIES = { "精彩活动", "学车券积分", "系统消息", "学车动态", "订单消息" };

	private final Store s;
	private final Map<String, Handler> routes = new LinkedHashMap<>();

	Api(Store store) {
		s = store;
		// start, cities, ads, config
		on(this::openCities, "/Base1/City/open_list");
		on(this::ads, "/Base1/Ad/get_ad");
		on(this::adList, "/Base1/Ad/ad_list");
		on(this::guide, "/Base1/Ad/guide");
		on(this::appUpdate, "/Base1/Config/app_update");
		on(this::pickupRule, "/Base1/Config/pickup_rule");
		on(this::pickupFee, "/Base1/Config/pickup_fee");
		on(this::configParam, "/Base1/Config/system_config_param");
		on(this::studyInfo, "/Base1/Config/study_info");
		on(this::studyTime, "/Base1/Config/study_time");
		on(this::cityServices, "/Base1/City/services");
		on(this::cityRulesAndAreas, "/Base1/City/rules", "/Base1/City/areas");
		// account
		on(this::sendLoginCode, "/Base1/Student/send_code");
		on(this::verifyLogin, "/Base1/Student/verify_login");
		on(this::login, "/Base1/Student/login");
		on(this::sendSms, "/Base1/Student/send_sms");
		on(this::registerSms, "/Base1/Student/register_sms");
		on(this::resetSms, "/Base1/Student/reset_sms");
		on(this::register, "/Base1/Student/register");
		on(this::resetPassword, "/Base1/Student/reset_pwd");
		on(this::changePasswordSms, "/Base1/Student/change_pwd_sms");
		on(this::changePassword, "/Base1/Student/change_pwd");
		on(this::setPassword, "/Base1/Student/set_pwd");
		on(this::updateInfo, "/Base1/Student/update_info");
		on(this::feedback, "/Base1/Student/feedback");
		on(this::cityInfo, "/Base1/Student/city_info");
		on(this::school, "/Base1/Student/school");
		on(this::signupState, "/Base1/Student/signup_state");
		on(this::loginState, "/Base1/Student/login_state");
		on(this::signup, "/Base1/Student/signup");
		on(this::realnameSites, "/Base1/Student/realname_sites");
		// coaches
		on(this::coachesForOrder, "/Base1/Coach/order_list");
		on(this::coachDistance, "/Base1/Coach/distance");
		on(this::coachComments, "/Base1/Coach/comments");
		on(this::coachCommentList, "/Base1/Coach/comment_list");
		on(this::selectCoach, "/Base1/Coach/select");
		on(this::myCoaches, "/Base1/Coach/my_list");
		on(this::myCoachInfo, "/Base1/Coach/my_info");
		on(this::coachInfo, "/Base1/Coach/info");
		on(this::complainCoach, "/Base1/Coach/complain");
		on(this::searchCoaches, "/Base1/Coach/search");
		on(this::coachPlan, "/Base1/Coach/plan");
		// lesson orders
		on(this::orderStatus, "/Base1/Order/status");
		on(this::submitOrder, "/Base1/Order/submit");
		on(this::orderInfo, "/Base1/Order/info");
		on(this::orderDetail, "/Base1/Order/detail");
		on(this::orderList, "/Base1/Order/list");
		on(this::deleteOrder, "/Base1/Order/delete");
		on(this::cancelOrder, "/Base1/Order/cancel");
		on(this::preBegin, "/Base1/Order/pre_begin");
		on(this::finishLesson, "/Base1/Order/finish");
		on(this::addHours, "/Base1/Order/add_hours");
		on(this::commentOrder, "/Base1/Order/comment");
		on(this::redPacket, "/Base1/Order/red_packet");
		on(this::billCoupons, "/Base1/Order/bill_coupons");
		on(this::payBill, "/Base1/Order/bill_pay");
		// packages and payment
		on(this::packages, "/Base1/Package/list");
		on(this::payInfo, "/Base1/Pay/pay_info");
		on(this::pay, "/Base1/Pay/pay");
		on(this::wxPrepay, "/Base1/Pay/wx_prepay");
		// purse
		on(this::purse, "/Base1/Purse/info");
		on(this::coupons, "/Base1/Purse/coupons");
		on(this::scores, "/Base1/Purse/scores");
		on(this::balance, "/Base1/Purse/balance");
		on(this::cashRule, "/Base1/Purse/cash_rule");
		on(this::cash, "/Base1/Purse/cash");
		on(this::cashList, "/Base1/Purse/cash_list");
		// invoices
		on(this::invoiceOrders, "/Base1/Invoice/orders");
		on(this::submitInvoice, "/Base1/Invoice/submit");
		on(this::invoiceDetail, "/Base1/Invoice/detail");
		// messages and shares
		on(this::unreadMessages, "/Base1/Message/unread");
		on(this::messages, "/Base1/Message/list");
		on(this::shareInfo, "/Base1/Share/info");
		on(this::shareMoney, "/Base1/Share/money");
		on(this::shareRules, "/Base1/Share/rules");
		on(this::shareRecords, "/Base1/Share/records");
		// Liuzhou bookings
		on(this::book, "/Base1/Meet/book");
		on(this::bookings, "/Base1/Meet/list");
		on(this::cancelBooking, "/Base1/Meet/cancel");
		on(this::messageCoach, "/Base1/Meet/message");
		// study log (paths the app writes out in full)
		on(this::assess, "/Student1/StuLog/Assess");
		on(this::licensing, "/Student1/StuLog/Licensing");
		on(this::studyLog, "/Student1/StuLog/myLog");
	}

	private void on(Handler handler, String... paths) {
		for (String path : paths) {
			routes.put(path, handler);
		}
	}

	Set<String> paths() {
		return routes.keySet();
	}

	/** The reply for the request, or null when no endpoint has its path. */
	JSONObject call(Req r) throws JSONException {
		Handler handler = routes.get(r.path);
		return handler == null ? null : handler.handle(r);
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject ok(String msg) throws JSONException {
		return new JSONObject().put("status", 1).put("msg", msg);
	}

	private static JSONObject ok() throws JSONException {
		return ok("操作成功");
	}

	private static long now() {
		return Store.now();
	}

	private JSONObject student(Req r) {
		JSONObject student = studentOrNull(r);
		if (student == null) {
			throw new Fail(r.has("token") ? "登录已失效，请重新登录" : "请先登录");
		}
		return student;
	}

	private JSONObject studentOrNull(Req r) {
		return r.has("token") ? s.findBy("students", "token", r.str("token")) : null;
	}

	private static void sortDesc(List<JSONObject> rows, final String key) {
		Collections.sort(rows, (a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
	}

	/** One page of rows: page/row, p/r or page_number/page_size, first page 1; adds has_more. */
	private static JSONObject page(Req r, List<JSONObject> rows, Mapper mapper) throws JSONException {
		int page = Math.max(1, r.integer("page", r.integer("p", r.integer("page_number", 1))));
		int size = Math.max(1, r.integer("row", r.integer("r", r.integer("page_size", 10))));
		int from = Math.min(rows.size(), (page - 1) * size);
		int to = Math.min(rows.size(), from + size);
		JSONArray list = new JSONArray();
		for (int i = from; i < to; i++) {
			list.put(mapper.map(rows.get(i)));
		}
		return ok().put("has_more", to < rows.size() ? 1 : 0).put("list", list);
	}

	private static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	private static double round2(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String day(long seconds) {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(seconds * 1000L));
	}

	private static boolean validPhone(String phone) {
		return phone.matches("^1\\d{10}$");
	}

	private void notice(int studentId, int packet, String title, String content) throws JSONException {
		s.insert("notices", new JSONObject().put("packet", packet).put("s_id", studentId).put("title", title)
				.put("content", content).put("logo", "").put("link", "").put("createtime", now()));
	}

	private void moneyRecord(JSONObject student, double amount, String explain) throws JSONException {
		student.put("money", round2(student.optDouble("money") + amount));
		s.insert("money_records", new JSONObject().put("s_id", student.getInt("id"))
				.put("phone", student.optString("phone")).put("explain", explain)
				.put("par", (amount >= 0 ? "+" : "") + money(amount)).put("createtime", now()));
	}

	// ---------------------------------------------------------------- start, cities, ads, config

	private JSONObject openCities(Req r) throws JSONException {
		JSONArray cities = new JSONArray();
		for (JSONObject city : s.table("cities")) {
			cities.put(new JSONObject().put("id", city.getInt("id")).put("code", city.getString("code"))
					.put("name", city.getString("name")).put("amap_code", city.getString("amap_code")));
		}
		return ok().put("cityList", cities);
	}

	private static JSONObject banner(Req r, JSONObject ad) throws JSONException {
		JSONObject item = new JSONObject().put("id", ad.getInt("id")).put("image", r.url(ad.optString("image")))
				.put("subhead", ad.optString("subhead")).put("link", r.url(ad.optString("link")));
		if (ad.has("title")) {
			item.put("title", ad.getString("title")).put("logo", r.url(ad.optString("logo")))
					.put("closed_logo", r.url(ad.optString("closed_logo")))
					.put("starttime", ad.optLong("starttime")).put("endtime", ad.optLong("endtime"));
		}
		return item;
	}

	private List<JSONObject> adsOf(String type, String cityCode) {
		List<JSONObject> result = new ArrayList<>();
		String city = s.cityOf(cityCode);
		for (JSONObject ad : s.where("ads", "type", type)) {
			String adCity = ad.optString("city_code");
			if (adCity.isEmpty() || adCity.equals(city)) {
				result.add(ad);
			}
		}
		return result;
	}

	/** splash, index_slide and s_order_page ads: info.ad[]. */
	private JSONObject ads(Req r) throws JSONException {
		String type = r.need("type", "缺少广告类型");
		JSONArray list = new JSONArray();
		for (JSONObject ad : adsOf(type, r.str("city_code"))) {
			list.put(banner(r, ad));
		}
		return ok().put("interval", s.config.optInt("slide_interval", 5))
				.put("info", new JSONObject().put("ad", list));
	}

	private JSONObject adList(Req r) throws JSONException {
		List<JSONObject> rows = adsOf("list", r.str("city_code"));
		sortDesc(rows, "starttime");
		return page(r, rows, ad -> banner(r, ad)).put("server_time", now());
	}

	private JSONObject guide(Req r) throws JSONException {
		JSONObject guide = s.findBy("guides", "city_code", s.cityOf(r.str("city_code")));
		if (guide == null) {
			throw new Fail("该城市暂无引导图");
		}
		JSONArray images = guide.getJSONArray("images");
		JSONObject list = new JSONObject();
		for (int i = 0; i < images.length(); i++) {
			list.put(String.valueOf(i + 1), r.url(images.getString(i)));
		}
		return ok().put("re_list", list);
	}

	private JSONObject appUpdate(Req r) throws JSONException {
		JSONObject version = s.config.getJSONObject("app_version");
		return ok().put("disable_version", version.optString("disable_version"))
				.put("info", new JSONObject().put("version", version.getInt("version"))
						.put("version_name", version.getString("version_name"))
						.put("url", r.url(version.getString("url"))).put("explain", version.optString("explain")));
	}

	private JSONObject pickupRule(Req r) throws JSONException {
		return ok().put("free_km", s.config.getInt("free_km")).put("charge_km", s.config.getString("charge_km"));
	}

	private double pickupFeeFor(double distance) {
		double extra = distance - s.config.optInt("free_km");
		return extra <= 0 ? 0 : round2(extra * Double.parseDouble(s.config.optString("charge_km", "0")));
	}

	private JSONObject pickupFee(Req r) throws JSONException {
		double distance = r.dbl("distance", -1);
		if (distance < 0) {
			throw new Fail("距离无效");
		}
		return ok().put("pickupMoney", pickupFeeFor(distance));
	}

	private JSONObject configParam(Req r) throws JSONException {
		String code = r.need("code", "缺少参数代码");
		JSONObject row = s.param(code);
		if (row == null) {
			throw new Fail("参数不存在：" + code);
		}
		JSONObject item = new JSONObject(row.toString()).put("code", code);
		return ok().put("params", new JSONArray().put(item));
	}

	private JSONObject studyInfo(Req r) throws JSONException {
		return ok().put("info", s.config.getString("study_info"));
	}

	private JSONObject studyTime(Req r) throws JSONException {
		return ok().put("blue_time", s.config.getInt("blue_time")).put("class_time", s.config.getInt("class_time"));
	}

	private JSONArray links(Req r, JSONArray types) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; types != null && i < types.length(); i++) {
			JSONObject article = s.findBy("articles", "type", types.getString(i));
			list.put(new JSONObject().put("title", article == null ? types.getString(i) : article.getString("title"))
					.put("url", r.base + "/Base/Article/detail?app_type=1&type=" + types.getString(i)));
		}
		return list;
	}

	private JSONObject cityServices(Req r) throws JSONException {
		JSONObject services = s.findBy("city_services", "city_code", s.cityOf(r.str("city_code")));
		if (services == null) {
			throw new Fail("该城市暂未开通");
		}
		return ok().put("faq_list", links(r, services.optJSONArray("faq")))
				.put("oaq_list", links(r, services.optJSONArray("oaq")));
	}

	/** A city's areas and its signup rules, in one reply for both the area and the rule readers. */
	private JSONObject cityRulesAndAreas(Req r) throws JSONException {
		JSONObject city = s.city(r.str("city_code"));
		if (city == null) {
			throw new Fail("该城市暂未开通");
		}
		return ok().put("areas", city.getJSONArray("areas")).put("basic_rule", city.optString("basic_rule"))
				.put("non_local_rule", city.optString("non_local_rule"));
	}

	// ---------------------------------------------------------------- account

	/** Records a new code for the phone and logs it, standing in for the SMS. */
	private String sendCode(String phone) {
		if (!validPhone(phone)) {
			throw new Fail("手机号格式不正确");
		}
		String code = s.newSmsCode();
		s.smsCodes.put(phone, code);
		s.sentCodes.put(phone, code);
		System.out.println("[stub-sms] " + phone + " code " + code);
		return code;
	}

	/** Checks and uses up the last code sent to the phone. */
	private void takeCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) {
			throw new Fail("验证码错误");
		}
		s.smsCodes.remove(phone);
	}

	private static void checkNewPassword(String pwd, String again) {
		if (pwd.length() < 6 || pwd.length() > 20) {
			throw new Fail("密码长度应为6-20位");
		}
		if (again != null && !pwd.equals(again)) {
			throw new Fail("两次输入的密码不一致");
		}
	}

	private JSONObject userJson(Req r, JSONObject st) throws JSONException {
		JSONObject user = new JSONObject().put("id", st.getInt("id")).put("age", st.optInt("age"))
				.put("username", st.optString("username")).put("sex", st.optString("sex"))
				.put("avatar", r.url(st.optString("avatar"))).put("invite_code", st.optString("invite_code"))
				.put("u_type", st.optInt("signup_flag") == 0 ? "0" : "1").put("token", st.optString("token"))
				.put("phone", st.getString("phone")).put("realname", st.optString("realname"))
				.put("number", "stu" + st.getInt("id")).put("if_pwd", st.optString("pwd").isEmpty() ? 0 : 1)
				.put("apply_flag", st.optInt("signup_flag")).put("binding_coach_id", st.optInt("binding_coach_id"))
				.put("ds_id", st.optInt("ds_id"));
		JSONObject school = s.find("schools", st.optInt("ds_id"));
		if (school != null) {
			user.put("ds_name", school.getString("name")).put("ds_address", school.getString("address"))
					.put("ds_long_lat", school.getString("long_lat"));
		}
		return user;
	}

	/** Issues a new token (the old one then counts as logged in elsewhere) and builds LOGIN-R. */
	private JSONObject loginReply(Req r, JSONObject st, String couponText) throws JSONException {
		if (st.has("token")) {
			s.insert("old_tokens", new JSONObject().put("token", st.getString("token")).put("s_id", st.getInt("id")));
		}
		st.put("token", s.newToken());
		JSONObject info = userJson(r, st).put("flag", st.optString("pwd").isEmpty() ? 1 : 0);
		if (couponText != null) {
			info.put("coupon_text", couponText);
		}
		return new JSONObject().put("status", 1).put("msg", "登录成功").put("info", info);
	}

	private JSONObject newStudent(String phone, String pwd) throws JSONException {
		JSONObject st = s.insert("students", new JSONObject().put("phone", phone).put("pwd", pwd)
				.put("username", "学员" + phone.substring(phone.length() - 4)).put("realname", "").put("sex", "")
				.put("age", 0).put("avatar", "").put("city_code", Store.DEFAULT_CITY).put("ds_id", 0)
				.put("binding_coach_id", 0).put("signup_flag", 0).put("money", 0).put("score", 0)
				.put("created", now()));
		int id = st.getInt("id");
		st.put("invite_code", String.format("IV%04d", id));
		int score = s.config.optInt("register_score");
		st.put("score", score);
		s.insert("scores", new JSONObject().put("s_id", id).put("score", score).put("explain", "注册赠送")
				.put("type", 1).put("createtime", now()));
		JSONArray gifts = s.config.optJSONArray("register_coupons");
		for (int i = 0; gifts != null && i < gifts.length(); i++) {
			JSONObject coupon = new JSONObject(gifts.getJSONObject(i).toString());
			long days = coupon.optLong("valid_days", 30);
			coupon.remove("valid_days");
			s.insert("coupons", coupon.put("s_id", id).put("flag", 0).put("status", 1).put("remark", "")
					.put("freecon_count", 0).put("starttime", now()).put("endtime", now() + days * 86400)
					.put("createtime", now()));
		}
		notice(id, 2, "新人优惠券已到账", "报名后即可使用");
		return st;
	}

	private JSONObject sendLoginCode(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		if (s.findBy("students", "phone", phone) == null) {
			throw new Fail("该手机号未注册");
		}
		return ok().put("code", sendCode(phone));
	}

	private JSONObject verifyLogin(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		JSONObject st = s.findBy("students", "phone", phone);
		if (st == null) {
			throw new Fail("该手机号未注册");
		}
		takeCode(phone, r.str("verify"));
		return loginReply(r, st, null);
	}

	/** Password login, or SMS login (which registers an unknown phone without a password). */
	private JSONObject login(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		String verify = r.str("verify");
		JSONObject st = s.findBy("students", "phone", phone);
		if (r.integer("is_sms_login", 0) == 1) {
			takeCode(phone, verify);
			if (st == null) {
				return loginReply(r, newStudent(phone, ""), s.config.optString("coupon_text"));
			}
			return loginReply(r, st, null);
		}
		if (st == null || st.optString("pwd").isEmpty() || !st.optString("pwd").equals(verify)) {
			throw new Fail("手机号或密码错误");
		}
		return loginReply(r, st, null);
	}

	private JSONObject sendSms(Req r) throws JSONException {
		sendCode(r.need("phone", "请输入手机号"));
		return ok("短信验证码已发送");
	}

	private JSONObject registerSms(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		if (s.findBy("students", "phone", phone) != null) {
			throw new Fail("该手机号已注册");
		}
		sendCode(phone);
		return ok("短信验证码已发送");
	}

	private JSONObject resetSms(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		if (s.findBy("students", "phone", phone) == null) {
			throw new Fail("该手机号未注册");
		}
		sendCode(phone);
		return ok("短信验证码已发送");
	}

	private JSONObject register(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		if (!validPhone(phone)) {
			throw new Fail("手机号格式不正确");
		}
		if (s.findBy("students", "phone", phone) != null) {
			throw new Fail("该手机号已注册");
		}
		String pwd = r.need("password", "请输入密码");
		checkNewPassword(pwd, r.str("password_2"));
		takeCode(phone, r.str("sms_code"));
		JSONObject reply = loginReply(r, newStudent(phone, pwd), s.config.optString("coupon_text"));
		return reply.put("msg", "注册成功");
	}

	private JSONObject resetPassword(Req r) throws JSONException {
		String phone = r.need("phone", "请输入手机号");
		JSONObject st = s.findBy("students", "phone", phone);
		if (st == null) {
			throw new Fail("该手机号未注册");
		}
		String pwd = r.need("pwd", "请输入新密码");
		checkNewPassword(pwd, r.str("repwd"));
		takeCode(phone, r.str("sms_code"));
		st.put("pwd", pwd);
		return ok("重置成功");
	}

	private JSONObject changePasswordSms(Req r) throws JSONException {
		sendCode(student(r).getString("phone"));
		return ok("短信验证码已发送");
	}

	private JSONObject changePassword(Req r) throws JSONException {
		JSONObject st = student(r);
		String pwd = r.need("new_pwd", "请输入新密码");
		checkNewPassword(pwd, null);
		if (r.integer("type", 1) == 2) {
			takeCode(st.getString("phone"), r.str("code"));
		} else if (!st.optString("pwd").equals(r.str("old_pwd"))) {
			throw new Fail("原密码错误");
		}
		st.put("pwd", pwd);
		return ok("修改成功");
	}

	private JSONObject setPassword(Req r) throws JSONException {
		JSONObject st = student(r);
		String pwd = r.need("pwd", "请输入密码");
		checkNewPassword(pwd, r.str("repwd"));
		st.put("pwd", pwd);
		return ok("设置成功");
	}

	/** Avatar upload (multipart headPortrait) or one profile field: username, realname, sex, age. */
	private JSONObject updateInfo(Req r) throws JSONException {
		JSONObject st = student(r);
		byte[] image = r.files.get("headPortrait");
		if (image != null) {
			if (image.length == 0) {
				throw new Fail("图片为空");
			}
			String path = "/Uploads/avatar/s" + st.getInt("id") + "_" + System.currentTimeMillis() + ".png";
			s.uploads.put(path, image);
			st.put("avatar", path);
			return ok("上传成功").put("avatar", r.url(path));
		}
		if (r.params.containsKey("username")) {
			String name = r.need("username", "昵称不能为空");
			if (name.length() > 20) {
				throw new Fail("昵称不能超过20个字");
			}
			st.put("username", name);
		} else if (r.params.containsKey("realname")) {
			st.put("realname", r.need("realname", "姓名不能为空"));
		} else if (r.params.containsKey("sex")) {
			String sex = r.str("sex");
			if (!"1".equals(sex) && !"2".equals(sex)) {
				throw new Fail("性别无效");
			}
			st.put("sex", sex);
		} else if (r.params.containsKey("age")) {
			int age = r.integer("age", -1);
			if (age < 0 || age > 120) {
				throw new Fail("年龄无效");
			}
			st.put("age", age);
		} else {
			throw new Fail("没有要修改的资料");
		}
		return ok("修改成功");
	}

	private JSONObject feedback(Req r) throws JSONException {
		JSONObject st = student(r);
		s.insert("feedback", new JSONObject().put("s_id", st.getInt("id"))
				.put("content", r.need("content", "请输入反馈内容")).put("createtime", now()));
		return ok("感谢您的反馈");
	}

	private JSONObject cityInfo(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject city = s.city(st.optString("city_code"));
		return ok().put("data", new JSONObject().put("city_code", st.optString("city_code"))
				.put("n_pay_type", city == null ? JSONObject.NULL : city.opt("n_pay_type")));
	}

	private JSONObject school(Req r) throws JSONException {
		JSONObject st = s.findBy("students", "phone", r.need("phone", "请输入手机号"));
		JSONObject school = st == null ? null : s.find("schools", st.optInt("ds_id"));
		if (school == null) {
			return ok().put("school", JSONObject.NULL);
		}
		return ok().put("school", new JSONObject().put("id", school.getInt("id")).put("name", school.getString("name"))
				.put("desc", school.optString("desc")).put("address", school.getString("address"))
				.put("long_lat", school.getString("long_lat")));
	}

	/** The student's latest package (signup) order, or null. */
	private JSONObject packageOrder(JSONObject st) {
		JSONObject latest = null;
		for (JSONObject order : s.where("package_orders", "s_id", st.optInt("id"))) {
			if (!order.optBoolean("cancelled") && (latest == null || order.optInt("id") > latest.optInt("id"))) {
				latest = order;
			}
		}
		return latest;
	}

	/** -1 no package order, 0 nothing paid, 1 paid in full, 2 part paid. */
	private int payStatus(JSONObject st) {
		JSONObject order = packageOrder(st);
		if (order == null) {
			return -1;
		}
		double paid = order.optDouble("paid", 0);
		return paid <= 0 ? 0 : paid + 0.001 >= order.optDouble("price") ? 1 : 2;
	}

	private JSONObject signupState(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject city = s.city(st.optString("city_code"));
		return ok().put("flag", st.optInt("signup_flag")).put("need_signup", city == null ? 0 : city.optInt("need_signup"))
				.put("text", city == null ? "" : city.optString("signup_text")).put("pay_status", payStatus(st));
	}

	private JSONObject loginState(Req r) throws JSONException {
		if (studentOrNull(r) != null) {
			return ok().put("flag", "");
		}
		if (r.has("token") && s.findBy("old_tokens", "token", r.str("token")) != null) {
			return ok().put("flag", "ELSEWHERE_THE_LOGIN");
		}
		throw new Fail("请先登录");
	}

	private JSONObject signup(Req r) throws JSONException {
		JSONObject st = student(r);
		int state = st.optInt("signup_flag");
		if (state == 1 || state == 2) {
			throw new Fail("您已报名，无需重复报名");
		}
		String realname = r.need("realname", "请填写真实姓名");
		String phone = r.need("phone", "请填写手机号");
		if (!validPhone(phone)) {
			throw new Fail("手机号格式不正确");
		}
		int car = r.integer("apply_car", 0);
		int census = r.integer("census_register_types", 0);
		if (car != 1 && car != 2) {
			throw new Fail("请选择报考车型");
		}
		if (census != 1 && census != 2) {
			throw new Fail("请选择户籍类型");
		}
		JSONObject coach = null;
		if (r.integer("coach_id", 0) > 0) {
			coach = s.find("coaches", r.integer("coach_id", 0));
			if (coach == null) {
				throw new Fail("教练不存在");
			}
		}
		JSONObject plan = null;
		if (r.integer("pay_plan_id", 0) > 0) {
			plan = s.find("packages", r.integer("pay_plan_id", 0));
			if (plan == null) {
				throw new Fail("套餐不存在");
			}
		}
		String city = r.has("city_code") ? s.cityOf(r.str("city_code"))
				: coach != null ? coach.getString("city_code")
						: plan != null ? plan.getString("city_code") : st.optString("city_code", Store.DEFAULT_CITY);
		st.put("signup", new JSONObject().put("realname", realname).put("phone", phone).put("apply_car", car)
				.put("census", census).put("coach_id", coach == null ? 0 : coach.getInt("id"))
				.put("plan_id", plan == null ? 0 : plan.getInt("id")).put("area_code", r.str("area_code"))
				.put("city_code", city).put("time", now()));
		st.put("signup_flag", 1).put("realname", realname).put("city_code", city);
		if (coach != null) {
			st.put("binding_coach_id", coach.getInt("id")).put("ds_id", coach.getInt("ds_id"));
		}
		if (plan != null && plan.optDouble("this_cost") > 0) {
			JSONObject order = s.insert("package_orders", new JSONObject().put("s_id", st.getInt("id"))
					.put("plan_id", plan.getInt("id")).put("price", plan.getDouble("this_cost")).put("paid", 0)
					.put("createtime", now()));
			order.put("code", "P" + day(now()) + String.format("%04d", order.getInt("id")));
		}
		for (JSONObject coupon : s.where("coupons", "s_id", st.getInt("id"))) {
			coupon.put("flag", 1);
		}
		notice(st.getInt("id"), 3, "报名信息已提交", "请携带身份证到认证地点实名认证");
		return ok("报名成功");
	}

	private JSONObject realnameSites(Req r) throws JSONException {
		JSONObject st = studentOrNull(r);
		String city = s.cityOf(r.has("city_code") ? r.str("city_code") : st == null ? "" : st.optString("city_code"));
		List<JSONObject> sites = s.where("sites", "city_code", city);
		if (sites.isEmpty()) {
			throw new Fail("该城市暂无认证地点");
		}
		Collections.sort(sites, (a, b) -> a.optInt("order_val") - b.optInt("order_val"));
		return page(r, sites, site -> {
			JSONObject item = new JSONObject(site.toString());
			item.remove("city_code");
			return item;
		});
	}

	// ---------------------------------------------------------------- coaches

	private JSONObject coachJson(Req r, JSONObject c, String position) throws JSONException {
		int id = c.getInt("id");
		double total = 0;
		List<JSONObject> comments = s.where("comments", "coach_id", id);
		for (JSONObject comment : comments) {
			total += comment.optDouble("grade");
		}
		int count = comments.size();
		Set<Integer> students = new HashSet<>();
		Set<Integer> studying = new HashSet<>();
		int orders = 0;
		for (JSONObject order : s.where("orders", "coach_id", id)) {
			if (order.optInt("state") == 1 && !"add".equals(order.optString("kind"))) {
				orders++;
				students.add(order.getInt("s_id"));
			}
		}
		for (JSONObject st : s.where("students", "binding_coach_id", id)) {
			students.add(st.getInt("id"));
			if (st.optInt("signup_flag") != 0) {
				studying.add(st.getInt("id"));
			}
		}
		JSONObject school = s.find("schools", c.optInt("ds_id"));
		JSONObject city = s.city(c.optString("city_code"));
		String areaName = "";
		JSONArray areas = city == null ? null : city.optJSONArray("areas");
		for (int i = 0; areas != null && i < areas.length(); i++) {
			if (areas.getJSONObject(i).optString("code").equals(c.optString("area_code"))) {
				areaName = areas.getJSONObject(i).optString("name");
			}
		}
		String totalText = total == Math.floor(total) ? String.valueOf((long) total) : String.valueOf(total);
		JSONObject coach = new JSONObject().put("id", id).put("t_id", id).put("username", c.getString("username"))
				.put("avatar", r.url(c.optString("avatar"))).put("phone", c.optString("phone"))
				.put("ds_id", c.optInt("ds_id")).put("ds_name", school == null ? "" : school.getString("name"))
				.put("star", count == 0 ? "5.0" : String.format(Locale.US, "%.1f", total / count))
				.put("star_stat", totalText + "*" + count).put("indent_sum", orders).put("level", c.optInt("level"))
				.put("level_name", LEVEL_NAMES[Math.max(0, Math.min(3, c.optInt("level")))])
				.put("car", c.optString("car")).put("car_brand", c.optString("car_brand"))
				.put("plate", c.optString("plate")).put("car_type", c.optString("car_type"))
				.put("charge", c.optDouble("charge")).put("fee", Math.round(c.optDouble("charge") * 100))
				.put("driving_permit", c.optString("driving_permit")).put("address", c.optString("address"))
				.put("coach_begin_time", c.optLong("coach_begin_time"))
				.put("coaching_years", c.optString("coaching_years")).put("sex", c.optString("sex"))
				.put("is_auth", c.optString("is_auth")).put("student_count", String.valueOf(students.size()))
				.put("studying_number", String.valueOf(studying.size()))
				.put("completed_student_number", Math.max(0, students.size() - studying.size()))
				.put("area_name", areaName);
		double distance = distanceKm(position, c);
		if (distance >= 0) {
			coach.put("distance", distance);
		}
		return coach;
	}

	/** Km from a "lat,lng" or "lng,lat" text to the coach, one decimal; -1 when unknown. */
	private static double distanceKm(String position, JSONObject c) {
		if (position == null || !position.contains(",") || !c.has("lat")) {
			return -1;
		}
		try {
			String[] parts = position.split(",");
			double a = Double.parseDouble(parts[0].trim());
			double b = Double.parseDouble(parts[1].trim());
			if (a == 0 && b == 0) {
				return -1;
			}
			double lat = Math.min(a, b);
			double lng = Math.max(a, b);
			double dLat = Math.toRadians(c.optDouble("lat") - lat);
			double dLng = Math.toRadians(c.optDouble("lng") - lng);
			double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
					* Math.cos(Math.toRadians(c.optDouble("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return Math.round(6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 10) / 10.0;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private JSONObject ownOrder(JSONObject st, Req r, String... names) {
		JSONObject order = null;
		for (String name : names) {
			if (!r.has(name)) {
				continue;
			}
			String value = r.str(name);
			order = s.findBy("orders", "code", value);
			if (order == null && value.matches("\\d+")) {
				order = s.find("orders", Integer.parseInt(value));
			}
			if (order != null) {
				break;
			}
		}
		if (order == null || order.optInt("s_id") != st.optInt("id") || order.optBoolean("cancelled")) {
			throw new Fail("订单不存在");
		}
		return order;
	}

	/** Coaches of the student's city for an open order, nearest first, within its search distance. */
	private JSONObject coachesForOrder(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = ownOrder(st, r, "orderId", "o_id");
		final String position = order.optString("lon_and_lat");
		double limit = order.optDouble("search_distance", 0);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : s.where("coaches", "city_code", s.cityOf(st.optString("city_code")))) {
			double distance = distanceKm(position, c);
			if (limit <= 0 || distance < 0 || distance <= limit) {
				rows.add(c);
			}
		}
		Collections.sort(rows, (a, b) -> Double.compare(distanceKm(position, a), distanceKm(position, b)));
		return page(r, rows, c -> coachJson(r, c, position));
	}

	private JSONObject coachDistance(Req r) throws JSONException {
		JSONObject order = ownOrder(student(r), r, "o_id", "orderId");
		double distance = r.dbl("distance", -1);
		if (distance <= 0) {
			throw new Fail("距离无效");
		}
		order.put("search_distance", distance);
		return ok();
	}

	private JSONArray commentsOf(int coachId, int limit) throws JSONException {
		List<JSONObject> rows = s.where("comments", "coach_id", coachId);
		sortDesc(rows, "createtime");
		JSONArray list = new JSONArray();
		for (int i = 0; i < rows.size() && (limit <= 0 || i < limit); i++) {
			JSONObject c = rows.get(i);
			list.put(new JSONObject().put("id", c.getInt("id")).put("username", c.optString("username"))
					.put("realname", c.optString("realname")).put("student_id", c.optInt("student_id"))
					.put("createtime", c.optLong("createtime")).put("grade", c.optDouble("grade"))
					.put("comment", c.optString("comment")));
		}
		return list;
	}

	private JSONObject coach(Req r, String... names) {
		for (String name : names) {
			if (r.integer(name, 0) > 0) {
				JSONObject coach = s.find("coaches", r.integer(name, 0));
				if (coach != null) {
					return coach;
				}
			}
		}
		throw new Fail("教练不存在");
	}

	private JSONObject coachComments(Req r) throws JSONException {
		student(r);
		return ok().put("comment", commentsOf(coach(r, "t_id").getInt("id"), 0));
	}

	private JSONObject coachCommentList(Req r) throws JSONException {
		return ok().put("comments", commentsOf(r.integer("coach_id", 0), r.integer("limit", 10)));
	}

	private double orderTotal(JSONObject order) {
		return round2(order.optDouble("price_per_hour") * order.optInt("hours") + order.optDouble("pickup_fee"));
	}

	private JSONObject selectCoach(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = ownOrder(st, r, "orderId", "o_id");
		if (order.optInt("state") == 1) {
			throw new Fail("订单已支付，不能更换教练");
		}
		JSONObject coach = coach(r, "t_id");
		order.put("coach_id", coach.getInt("id")).put("price_per_hour", coach.optDouble("charge"));
		order.put("price", orderTotal(order));
		return ok("选择成功").put("order_code", order.getString("code")).put("o_id", order.getInt("id"));
	}

	private JSONObject myCoaches(Req r) throws JSONException {
		JSONObject st = student(r);
		Map<Integer, JSONObject> mine = new LinkedHashMap<>();
		if (s.find("coaches", st.optInt("binding_coach_id")) != null) {
			mine.put(st.optInt("binding_coach_id"), new JSONObject().put("sum_hours", 0).put("last", 0L));
		}
		for (JSONObject order : s.where("orders", "s_id", st.getInt("id"))) {
			if (order.optInt("state") != 1 || order.optInt("coach_id") == 0) {
				continue;
			}
			JSONObject sum = mine.get(order.getInt("coach_id"));
			if (sum == null) {
				sum = new JSONObject().put("sum_hours", 0).put("last", 0L);
				mine.put(order.getInt("coach_id"), sum);
			}
			sum.put("sum_hours", sum.getInt("sum_hours") + order.optInt("hours"));
			sum.put("last", Math.max(sum.getLong("last"), order.optLong("start")));
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Map.Entry<Integer, JSONObject> entry : mine.entrySet()) {
			rows.add(entry.getValue().put("coach_id", entry.getKey()));
		}
		final int studentId = st.getInt("id");
		return page(r, rows, sum -> {
			int coachId = sum.getInt("coach_id");
			boolean commented = false;
			for (JSONObject c : s.where("comments", "coach_id", coachId)) {
				commented |= c.optInt("student_id") == studentId;
			}
			return coachJson(r, s.find("coaches", coachId), null).put("sum_hours", sum.getInt("sum_hours"))
					.put("last_lesson_time", sum.getLong("last")).put("is_comment", commented ? 1 : 0);
		});
	}

	private JSONObject myCoachInfo(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject coach = r.integer("teacher_id", 0) > 0 ? coach(r, "teacher_id")
				: s.find("coaches", st.optInt("binding_coach_id"));
		if (coach == null) {
			throw new Fail("您还没有教练");
		}
		return ok().put("teacher", coachJson(r, coach, null));
	}

	private JSONObject coachInfo(Req r) throws JSONException {
		return ok().put("teacherInfo", coachJson(r, coach(r, "t_id", "coach_id"), null));
	}

	private JSONObject complainCoach(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject coach = coach(r, "t_id");
		if (!r.has("reason") && !r.has("type")) {
			throw new Fail("请选择或填写投诉原因");
		}
		s.insert("complaints", new JSONObject().put("s_id", st.getInt("id")).put("coach_id", coach.getInt("id"))
				.put("type", r.str("type")).put("reason", r.str("reason")).put("createtime", now()));
		return ok("感谢您的投诉");
	}

	/** Liuzhou coach list: keyword, area, package and star sort; distance from long_lat. */
	private JSONObject searchCoaches(Req r) throws JSONException {
		String city = s.cityOf(r.str("city_code"));
		String keyword = r.str("filter");
		String area = r.str("area_code");
		int plan = r.integer("set_meal_id", 0);
		final String position = r.str("long_lat");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : s.where("coaches", "city_code", city)) {
			JSONObject school = s.find("schools", c.optInt("ds_id"));
			boolean nameMatch = keyword.isEmpty() || c.optString("username").contains(keyword)
					|| (school != null && school.optString("name").contains(keyword));
			boolean areaMatch = area.isEmpty() || area.equals(c.optString("area_code"));
			boolean planMatch = plan <= 0 || !c.has("packages")
					|| c.getJSONArray("packages").toString().matches(".*\\b" + plan + "\\b.*");
			if (nameMatch && areaMatch && planMatch) {
				rows.add(c);
			}
		}
		String sort = r.str("sort");
		List<JSONObject> coaches = new ArrayList<>();
		for (JSONObject c : rows) {
			coaches.add(coachJson(r, c, position));
		}
		if ("star".equals(sort) || "-star".equals(sort)) {
			final int sign = "star".equals(sort) ? 1 : -1;
			Collections.sort(coaches, (a, b) -> sign * Double.compare(Double.parseDouble(a.optString("star")),
					Double.parseDouble(b.optString("star"))));
		}
		return page(r, coaches, c -> c);
	}

	/** A coach's bookable slots; made from the coach's plan the first time a day is asked for. */
	private JSONObject slot(JSONObject coach, String date, JSONObject plan) throws JSONException {
		String key = coach.getInt("id") + "/" + date + "/" + plan.getInt("period");
		JSONObject slot = s.findBy("slots", "key", key);
		if (slot == null) {
			long begin = at(date, plan.getString("begin"));
			slot = s.insert("slots", new JSONObject().put("key", key).put("coach_id", coach.getInt("id"))
					.put("date", date).put("period", plan.getInt("period")).put("course", plan.optString("course"))
					.put("begin_time", begin).put("end_time", at(date, plan.getString("end")))
					.put("total_number", plan.optInt("total_number", 1)).put("booking_number", 0));
		}
		return slot;
	}

	private static long at(String date, String time) {
		try {
			return new SimpleDateFormat("yyyyMMddHH:mm", Locale.US).parse(date + time).getTime() / 1000L;
		} catch (java.text.ParseException e) {
			throw new Fail("日期无效");
		}
	}

	private JSONObject activeBooking(int studentId, int slotId) {
		for (JSONObject booking : s.where("bookings", "plan_id", slotId)) {
			if (booking.optInt("s_id") == studentId && booking.optInt("status") == 1) {
				return booking;
			}
		}
		return null;
	}

	/** Teaching plan / booking calendar of a coach between begin_date and end_date (yyyyMMdd). */
	private JSONObject coachPlan(Req r) throws JSONException {
		JSONObject st = studentOrNull(r);
		JSONObject coach = r.integer("coach_id", 0) > 0 ? s.find("coaches", r.integer("coach_id", 0))
				: st == null ? null : s.find("coaches", st.optInt("binding_coach_id"));
		if (coach == null) {
			throw new Fail("教练不存在");
		}
		String begin = r.need("begin_date", "缺少开始日期");
		String end = r.need("end_date", "缺少结束日期");
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(at(begin, "00:00") * 1000L);
		long last = at(end, "00:00");
		JSONArray plans = new JSONArray();
		JSONArray template = coach.optJSONArray("plan");
		for (int n = 0; n < 62 && day.getTimeInMillis() / 1000L <= last; n++) {
			String date = day(day.getTimeInMillis() / 1000L);
			for (int i = 0; template != null && i < template.length(); i++) {
				JSONObject slot = slot(coach, date, template.getJSONObject(i));
				boolean mine = st != null && activeBooking(st.getInt("id"), slot.getInt("id")) != null;
				plans.put(new JSONObject().put("id", slot.getInt("id")).put("coach_id", coach.getInt("id"))
						.put("date", date).put("period", slot.getInt("period")).put("course", slot.optString("course"))
						.put("begin_time", slot.getLong("begin_time")).put("end_time", slot.getLong("end_time"))
						.put("modifiable_time", slot.getLong("begin_time") - 7200)
						.put("bookable_time", slot.getLong("begin_time") - 7200)
						.put("booking_number", slot.getInt("booking_number"))
						.put("total_number", slot.getInt("total_number")).put("booked", mine ? 1 : 0));
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return ok().put("server_curr_time", now()).put("server_time", now()).put("plans", plans);
	}

	// ---------------------------------------------------------------- lesson orders

	/** The student's open order: created, not cancelled, not yet paid. */
	private JSONObject openOrder(JSONObject st) {
		for (JSONObject order : s.where("orders", "s_id", st.optInt("id"))) {
			if (order.optInt("state") == 0 && !order.optBoolean("cancelled") && !"add".equals(order.optString("kind"))) {
				return order;
			}
		}
		return null;
	}

	private JSONObject orderStatus(Req r) throws JSONException {
		JSONObject open = openOrder(student(r));
		return ok().put("o_id", open == null ? 0 : open.getInt("id")).put("flag", open == null ? 0 : 1);
	}

	/** Instant (if_timely=2) or scheduled (if_timely=1, starttime) order; o_id reuses the open one. */
	private JSONObject submitOrder(Req r) throws JSONException {
		JSONObject st = student(r);
		int hours = r.integer("hours", 0);
		if (hours < 1 || hours > 4) {
			throw new Fail("学时数应为1-4");
		}
		boolean instant = r.integer("if_timely", 1) == 2;
		long start = now();
		if (!instant) {
			double value = r.dbl("starttime", 0);
			start = (long) (value > 1e11 ? value / 1000 : value);
			if (start < now()) {
				throw new Fail("预约时间已过，请重新选择");
			}
		}
		boolean pickup = r.integer("if_pickup", 1) == 2;
		double distance = r.dbl("distance", 0);
		JSONObject order = r.integer("o_id", 0) > 0 ? s.find("orders", r.integer("o_id", 0)) : null;
		if (order == null || order.optInt("s_id") != st.getInt("id") || order.optInt("state") != 0
				|| order.optBoolean("cancelled")) {
			order = s.insert("orders", new JSONObject().put("s_id", st.getInt("id")).put("coach_id", 0)
					.put("price_per_hour", 0).put("state", 0).put("lesson_state", 0).put("coach_state", 0)
					.put("createtime", now()));
			order.put("code", "L" + day(now()) + String.format("%04d", order.getInt("id")));
		}
		JSONObject coach = r.integer("t_id", 0) > 0 ? s.find("coaches", r.integer("t_id", 0)) : null;
		if (coach != null) {
			order.put("coach_id", coach.getInt("id")).put("price_per_hour", coach.optDouble("charge"));
		}
		order.put("hours", hours).put("if_timely", instant ? 2 : 1).put("start", start)
				.put("if_pickup", pickup ? 2 : 1).put("distance", pickup ? distance : 0)
				.put("pickup_fee", pickup ? pickupFeeFor(distance) : 0)
				.put("lon_and_lat", r.str("lon_and_lat")).put("get_address", r.str("get_address"));
		order.put("price", orderTotal(order));
		return ok(instant ? "下单成功" : "预约成功").put("o_id", order.getInt("id"));
	}

	private JSONObject lessonJson(Req r, JSONObject o) throws JSONException {
		JSONObject coach = s.find("coaches", o.optInt("coach_id"));
		JSONObject coachJson = coach == null ? null : coachJson(r, coach, null);
		long start = o.optLong("study_start", o.optLong("start"));
		return new JSONObject().put("id", o.getInt("id")).put("code", o.getString("code"))
				.put("order_code", o.getString("code")).put("student_id", o.getInt("s_id"))
				.put("coach_id", o.optInt("coach_id")).put("school_id", coach == null ? 0 : coach.optInt("ds_id"))
				.put("training_space", 0).put("is_ticket", "0").put("ticket_id", "").put("ticket_price", 0)
				.put("is_notes_lesson", 0).put("price", orderTotal(o)).put("is_instant", o.optInt("if_timely") == 2 ? 1 : 0)
				.put("get_on_time", o.optLong("start")).put("get_off_time", o.optLong("start") + o.optInt("hours") * 3600L)
				.put("subject", "科目二").put("subject_type", "2").put("study_start_time", start)
				.put("confirm", o.optInt("coach_id") > 0 ? 1 : 0).put("lesson_state", o.optInt("lesson_state"))
				.put("create_person", o.getInt("s_id")).put("create_time", o.optLong("createtime"))
				.put("update_person", "").put("update_time", o.optLong("createtime")).put("state", o.optInt("state"))
				.put("remark", o.optString("remark")).put("order_create_time", o.optLong("createtime"))
				.put("hours", o.optInt("hours")).put("car", coach == null ? "" : coach.optString("car"))
				.put("plate", coach == null ? "" : coach.optString("plate"))
				.put("t_name", coach == null ? "" : coach.getString("username"))
				.put("t_phone", coach == null ? "" : coach.optString("phone"))
				.put("t_avatar", coachJson == null ? "" : coachJson.getString("avatar"))
				.put("t_star", coachJson == null ? "0*0" : coachJson.getString("star_stat"))
				.put("coach_state", o.optInt("coach_state"));
	}

	/** ORDER-DETAIL-R: order, lessonList, coach (one item, empty fields before a coach is chosen). */
	private JSONObject detailReply(Req r, JSONObject o) throws JSONException {
		JSONObject lesson = new JSONObject().put("hours", o.optInt("hours")).put("coach_id", o.optInt("coach_id"))
				.put("code", o.getString("code")).put("lesson_state", o.optInt("lesson_state"))
				.put("coach_state", o.optInt("coach_state")).put("get_on_time", o.optLong("start"))
				.put("get_off_time", o.optLong("start") + o.optInt("hours") * 3600L);
		if (o.has("study_start")) {
			lesson.put("study_start_time", o.getLong("study_start"));
		}
		if (o.has("study_end")) {
			lesson.put("study_end_time", o.getLong("study_end"));
		}
		JSONObject coach = s.find("coaches", o.optInt("coach_id"));
		JSONObject coachItem = new JSONObject().put("id", 0).put("username", "").put("phone", "").put("avatar", "")
				.put("car_brand", "").put("plate", "").put("star_stat", "0*0").put("fee", 0).put("indent_sum", 0)
				.put("level", 1);
		if (coach != null) {
			JSONObject full = coachJson(r, coach, null);
			for (String key : new String[] { "id", "username", "phone", "avatar", "car_brand", "plate", "star_stat",
					"fee", "indent_sum", "level" }) {
				coachItem.put(key, full.get(key));
			}
		}
		JSONObject reply = ok().put("sys_time", now()).put("order", new JSONArray().put(lessonJson(r, o)))
				.put("lessonList", new JSONArray().put(lesson)).put("coach", new JSONArray().put(coachItem))
				.put("orderStreamList", o.optJSONArray("payments") == null ? new JSONArray() : o.getJSONArray("payments"));
		if (o.optInt("if_pickup") == 2) {
			reply.put("meetseeList", new JSONArray().put(new JSONObject().put("price", o.optDouble("pickup_fee"))
					.put("get_addr", o.optString("get_address"))));
		} else {
			reply.put("meetseeList", "");
		}
		reply.put("orderDetail", new JSONObject().put("id", o.getInt("id")).put("o_id", o.getInt("id"))
				.put("s_id", o.getInt("s_id")).put("t_id", o.optInt("coach_id")).put("site_name", o.optString("get_address"))
				.put("course", 2).put("items", "").put("starttime", o.optLong("start"))
				.put("realtime", o.optLong("study_start", o.optLong("start"))).put("hours", o.optInt("hours"))
				.put("money", orderTotal(o)).put("get_address", o.optString("get_address"))
				.put("createtime", o.optLong("createtime")).put("status", o.optInt("state"))
				.put("order_no", o.getString("code")).put("start_status", String.valueOf(o.optInt("lesson_state")))
				.put("username", coachItem.optString("username")).put("paid_money", o.optInt("state") == 1 ? orderTotal(o) : 0)
				.put("pickup_money", o.optDouble("pickup_fee")));
		JSONArray comments = new JSONArray();
		if (o.has("grade")) {
			comments.put(new JSONObject().put("comment", o.optString("comment")).put("grade", (int) o.getDouble("grade")));
		}
		return reply.put("indentCommentList", comments);
	}

	/** Order for the bill screen: order_code / o_id if given, else the open order of the token. */
	private JSONObject orderInfo(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = r.has("order_code") || r.has("o_id") ? ownOrder(st, r, "order_code", "o_id") : openOrder(st);
		if (order == null) {
			throw new Fail("没有待支付的订单");
		}
		return detailReply(r, order);
	}

	private JSONObject orderDetail(Req r) throws JSONException {
		return detailReply(r, ownOrder(student(r), r, "order_code", "o_id"));
	}

	private static boolean finished(JSONObject order) {
		int state = order.optInt("lesson_state");
		return state == 2 || state == FINISHED || state == 4105;
	}

	/** Paid orders: lesson_state 1 = upcoming (not finished), 2 = history (finished), else all. */
	private JSONObject orderList(Req r) throws JSONException {
		JSONObject st = student(r);
		int filter = r.integer("lesson_state", 0);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject order : s.where("orders", "s_id", st.getInt("id"))) {
			boolean listed = order.optInt("state") == 1 && !order.optBoolean("cancelled")
					&& !order.optBoolean("deleted") && !"add".equals(order.optString("kind"));
			if (listed && (filter == 1 ? !finished(order) : filter != 2 || finished(order))) {
				rows.add(order);
			}
		}
		sortDesc(rows, "start");
		if (filter == 1) {
			Collections.reverse(rows);
		}
		return page(r, rows, o -> lessonJson(r, o)).put("sys_time", now());
	}

	private JSONObject deleteOrder(Req r) throws JSONException {
		JSONObject order = ownOrder(student(r), r, "o_id", "order_code");
		if (!finished(order) || order.optInt("lesson_state") == 5) {
			throw new Fail("未完成的订单不能删除");
		}
		order.put("deleted", true);
		return ok("删除成功");
	}

	/** Cancels an unpaid order, asks to cancel a paid one (待取消), or asks a package refund. */
	private JSONObject cancelOrder(Req r) throws JSONException {
		JSONObject st = student(r);
		String code = r.need("order_code", "缺少订单号");
		if (!r.has("reason")) {
			throw new Fail("请选择取消原因");
		}
		JSONObject pack = s.findBy("package_orders", "code", code);
		if (pack != null && pack.optInt("s_id") == st.getInt("id")) {
			if (pack.optDouble("paid") <= 0) {
				pack.put("cancelled", true);
				return ok("订单已取消");
			}
			pack.put("refund", new JSONObject().put("reason", r.str("reason")).put("explain", r.str("explain"))
					.put("time", now()));
			notice(st.getInt("id"), 5, "退款申请已提交", "订单" + code + "的退款申请正在审核");
			return ok("退款申请已提交");
		}
		JSONObject order = ownOrder(st, r, "order_code");
		if (order.optInt("state") == 0) {
			order.put("cancelled", true);
			return ok("订单已取消");
		}
		if (order.optInt("lesson_state") != 0) {
			throw new Fail(order.optInt("lesson_state") == 5 ? "订单已在取消中" : "课程已开始，不能取消");
		}
		order.put("lesson_state", 5).put("cancel_reason", r.str("reason")).put("cancel_explain", r.str("explain"));
		notice(st.getInt("id"), 5, "取消申请已提交", "订单" + order.getString("code") + "等待确认取消");
		return ok("取消申请已提交");
	}

	/** The student is ready; the stand-in coach starts a paid lesson with a coach at once. */
	private JSONObject preBegin(Req r) throws JSONException {
		JSONObject order = ownOrder(student(r), r, "o_id", "order_code");
		if (order.optInt("state") != 1) {
			throw new Fail("订单未支付");
		}
		if (order.optInt("lesson_state") == 5) {
			throw new Fail("订单正在取消中");
		}
		if (finished(order)) {
			throw new Fail("课程已结束");
		}
		if (order.optInt("coach_id") > 0 && order.optInt("lesson_state") == 0) {
			order.put("lesson_state", 1).put("coach_state", 1).put("study_start", now());
		}
		return ok().put("flag", order.optInt("coach_state") == 1 ? 1 : 0);
	}

	private JSONObject finishLesson(Req r) throws JSONException {
		JSONObject order = ownOrder(student(r), r, "order_code", "o_id");
		if (order.optInt("lesson_state") != 1) {
			throw new Fail("课程未开始");
		}
		order.put("lesson_state", 2).put("coach_state", 2).put("study_end", now());
		return ok("课程已结束，请评价教练");
	}

	/** Answer to the coach's request for more hours: agreeing opens a bill for them. */
	private JSONObject addHours(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject parent = ownOrder(st, r, "o_id", "order_code");
		int hours = r.integer("num", 0);
		if (hours < 1) {
			throw new Fail("加时学时数无效");
		}
		if (r.integer("ifagree", 0) != 1) {
			return ok("已拒绝加时");
		}
		if (parent.optInt("lesson_state") != 1) {
			throw new Fail("课程不在进行中");
		}
		JSONObject add = s.insert("orders", new JSONObject().put("kind", "add").put("parent", parent.getInt("id"))
				.put("s_id", st.getInt("id")).put("coach_id", parent.optInt("coach_id"))
				.put("price_per_hour", parent.optDouble("price_per_hour")).put("hours", hours).put("pickup_fee", 0)
				.put("state", 0).put("lesson_state", 1).put("coach_state", 1).put("start", now())
				.put("createtime", now()));
		add.put("code", "A" + day(now()) + String.format("%04d", add.getInt("id")));
		add.put("price", orderTotal(add));
		return ok("请支付加时费用").put("order_code", add.getString("code")).put("money", add.getDouble("price"));
	}

	private void addComment(JSONObject st, int coachId, double grade, String comment) throws JSONException {
		s.insert("comments", new JSONObject().put("coach_id", coachId).put("student_id", st.getInt("id"))
				.put("username", st.optString("username")).put("realname", st.optString("realname"))
				.put("grade", grade).put("comment", comment).put("createtime", now()));
		int score = s.config.optInt("comment_score");
		if (score > 0) {
			st.put("score", st.optInt("score") + score);
			s.insert("scores", new JSONObject().put("s_id", st.getInt("id")).put("score", score)
					.put("explain", "评价教练").put("type", 1).put("createtime", now()));
		}
	}

	private JSONObject commentOrder(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = ownOrder(st, r, "o_num", "o_id");
		if (order.optInt("lesson_state") != 2) {
			throw new Fail(order.has("grade") ? "该订单已评价" : "课程结束后才能评价");
		}
		double grade = r.dbl("grade", 0);
		if (grade < 1 || grade > 5) {
			throw new Fail("请为教练打分");
		}
		String comment = r.str("comment");
		if (r.has("complaint")) {
			s.insert("complaints", new JSONObject().put("s_id", st.getInt("id"))
					.put("coach_id", order.optInt("coach_id")).put("type", r.str("complaint")).put("reason", comment)
					.put("createtime", now()));
		}
		order.put("grade", grade).put("comment", comment).put("lesson_state", FINISHED);
		addComment(st, order.optInt("coach_id"), grade, comment);
		return ok("评价成功");
	}

	private JSONObject redPacket(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = ownOrder(st, r, "o_id", "order_code");
		if (!order.has("grade")) {
			throw new Fail("评价后才能分享红包");
		}
		JSONObject share = s.config.getJSONObject("share");
		return ok().put("title", share.optString("red_title")).put("img_url", r.url(share.optString("red_img")))
				.put("content", share.optString("red_content"))
				.put("grab_url", r.base + "/Base/Article/detail?app_type=1&type=share_student&invite_code="
						+ st.optString("invite_code"));
	}

	private void expireCoupons() throws JSONException {
		for (JSONObject coupon : s.table("coupons")) {
			if (coupon.optInt("status") == 1 && coupon.optLong("endtime") < now()) {
				coupon.put("status", 5);
			}
		}
	}

	private JSONObject couponJson(JSONObject c) throws JSONException {
		JSONObject coupon = new JSONObject(c.toString());
		coupon.put("usetime", c.optLong("usetime"));
		return coupon;
	}

	private boolean usable(JSONObject coupon) {
		return coupon.optInt("flag") == 1 && coupon.optInt("status") == 1 && coupon.optLong("endtime") >= now();
	}

	/** Balance and the usable coupons of each kind for a bill. */
	private JSONObject billCoupons(Req r) throws JSONException {
		JSONObject st = student(r);
		if (r.has("order_code") || r.has("o_id")) {
			ownOrder(st, r, "order_code", "o_id");
		}
		expireCoupons();
		JSONArray hours = new JSONArray();
		JSONArray cash = new JSONArray();
		JSONArray pickup = new JSONArray();
		for (JSONObject coupon : s.where("coupons", "s_id", st.getInt("id"))) {
			if (usable(coupon)) {
				int type = coupon.optInt("type");
				(type == 1 ? hours : type == 2 ? cash : pickup).put(couponJson(coupon));
			}
		}
		return ok().put("money", st.optDouble("money")).put("hours_coupon_list", hours)
				.put("cash_coupon_list", cash).put("pickup_coupon_list", pickup);
	}

	private void markPaid(JSONObject st, JSONObject order) throws JSONException {
		order.put("state", 1).put("paid_time", now());
		if ("add".equals(order.optString("kind"))) {
			JSONObject parent = s.find("orders", order.optInt("parent"));
			if (parent != null) {
				parent.put("hours", parent.optInt("hours") + order.optInt("hours"));
				parent.put("price", orderTotal(parent));
			}
		}
		notice(st.getInt("id"), 5, "订单支付成功", "订单" + order.getString("code") + "已支付");
	}

	/**
	 * Bill confirm: order_code, coupon_ids (comma list), balance (amount from the purse), real_pay
	 * (what the app says is left). Paid in full by coupons and balance → the order is paid; else it
	 * stays unpaid until Alipay or WeChat (stand-ins that answer unpaid) pay the rest.
	 */
	private JSONObject payBill(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = ownOrder(st, r, "order_code", "o_id");
		if (order.optInt("state") == 1) {
			throw new Fail("订单已支付");
		}
		if (order.optInt("coach_id") == 0) {
			throw new Fail("请先选择教练");
		}
		expireCoupons();
		double total = orderTotal(order);
		double couponMoney = 0;
		List<JSONObject> used = new ArrayList<>();
		JSONArray payments = new JSONArray();
		for (String id : r.str("coupon_ids").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject coupon = s.find("coupons", Integer.parseInt(id.trim()));
			if (coupon == null || coupon.optInt("s_id") != st.getInt("id") || !usable(coupon)) {
				throw new Fail("优惠券不可用");
			}
			double value = coupon.optDouble("par");
			if (value <= 0 && coupon.optInt("type") == 1) {
				value = order.optDouble("price_per_hour") * Math.max(1, coupon.optInt("use_num", 1));
			}
			couponMoney += value;
			used.add(coupon);
			payments.put(new JSONObject().put("pay_type", 6).put("price", value)); // 优惠券支付
		}
		double balance = r.dbl("balance", 0);
		if (balance < 0 || balance > st.optDouble("money") + 0.001) {
			throw new Fail("余额不足");
		}
		balance = Math.min(balance, round2(Math.max(0, total - couponMoney)));
		double due = round2(Math.max(0, total - couponMoney - balance));
		if (r.has("real_pay") && Math.abs(r.dbl("real_pay", 0) - due) > 0.01) {
			throw new Fail("应付金额有误，请刷新后重试");
		}
		order.put("pay_type", r.integer("pay_type", 0));
		if (due > 0) {
			return ok("请完成支付").put("real_pay", due).put("order_code", order.getString("code"));
		}
		for (JSONObject coupon : used) {
			coupon.put("status", 2).put("usetime", now());
		}
		if (balance > 0) {
			moneyRecord(st, -balance, "支付订单" + order.getString("code"));
			payments.put(new JSONObject().put("pay_type", 7).put("price", balance)); // 余额支付
		}
		order.put("payments", payments);
		markPaid(st, order);
		return ok("支付成功").put("real_pay", 0).put("order_code", order.getString("code"));
	}

	// ---------------------------------------------------------------- packages and payment

	private JSONObject packages(Req r) throws JSONException {
		JSONArray plans = new JSONArray();
		for (JSONObject plan : s.where("packages", "city_code", s.cityOf(r.str("city_code")))) {
			plans.put(new JSONObject(plan.toString()));
		}
		if (plans.length() == 0) {
			throw new Fail("该城市暂无套餐");
		}
		return ok().put("plans", plans);
	}

	/** PAYINFO-R: the package (set_meal) and its order, for the student's package order. */
	private JSONObject payInfo(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = packageOrder(st);
		if (order == null) {
			throw new Fail("没有需要支付的套餐");
		}
		JSONObject plan = s.find("packages", order.getInt("plan_id"));
		double paid = order.optDouble("paid");
		double fore = Double.parseDouble(plan.optString("fore_pay", "0"));
		JSONObject meal = new JSONObject().put("id", plan.getInt("id")).put("name", plan.getString("name"))
				.put("infos", plan.optString("infos")).put("fore_pay", plan.optString("fore_pay"))
				.put("this_cost", money(plan.optDouble("this_cost"))).put("class_houer", plan.optString("class_houer"))
				.put("pay_state", fore > 0 && paid <= 0 ? 1 : 0);
		JSONObject info = new JSONObject().put("order_code", order.getString("code")).put("price", order.getDouble("price"))
				.put("paid_money", paid).put("pay_price", round2(order.getDouble("price") - paid))
				.put("createtime", order.optLong("createtime"));
		return ok().put("set_meal", meal).put("order", info);
	}

	/** PAY-R for pay_for 1 (first part), 2 (all that is left), 3 (the rest after the first part). */
	private JSONObject pay(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = packageOrder(st);
		if (order == null) {
			throw new Fail("没有需要支付的套餐");
		}
		JSONObject plan = s.find("packages", order.getInt("plan_id"));
		double left = round2(order.getDouble("price") - order.optDouble("paid"));
		if (left <= 0) {
			throw new Fail("套餐已付清");
		}
		int payFor = r.integer("pay_for", 2);
		double fore = Double.parseDouble(plan.optString("fore_pay", "0"));
		double amount = left;
		if (payFor == 1) {
			if (fore <= 0 || order.optDouble("paid") > 0) {
				throw new Fail("该套餐不支持分期支付");
			}
			amount = fore;
		}
		order.put("pay_for", payFor).put("pay_amount", amount);
		return ok().put("order_code", order.getString("code")).put("pay_for", payFor).put("money", money(amount))
				.put("subject", plan.getString("name")).put("body", plan.optString("title"));
	}

	/** WeChat prepay for a bill (order_code) or for the package (pay_for); the order stays unpaid. */
	private JSONObject wxPrepay(Req r) throws JSONException {
		JSONObject st = student(r);
		String orderCode;
		if (r.has("order_code") || r.has("o_id")) {
			JSONObject order = ownOrder(st, r, "order_code", "o_id");
			if (order.optInt("state") == 1) {
				throw new Fail("订单已支付");
			}
			orderCode = order.getString("code");
		} else {
			JSONObject order = packageOrder(st);
			if (order == null || order.optDouble("paid") + 0.001 >= order.optDouble("price")) {
				throw new Fail("没有需要支付的订单");
			}
			orderCode = order.getString("code");
		}
		JSONObject wx = s.config.getJSONObject("wx");
		// Here prepay_id, nonce_str and sign are cut from fresh tokens and are never stored or
		// checked; in WeChat Pay, WeChat issues the prepay_id through its unified order call, and
		// the server computes sign over the parameters with the merchant's key.
		String nonce = s.newToken().substring(0, 16);
		return ok().put("wxconf", new JSONObject().put("appid", wx.getString("appid"))
				.put("mch_id", wx.getString("mch_id")).put("prepay_id", "wx" + orderCode + nonce.substring(0, 6))
				.put("nonce_str", nonce).put("timestamp", String.valueOf(now()))
				.put("sign", s.newToken().toUpperCase(Locale.US)));
	}

	// ---------------------------------------------------------------- purse

	private JSONObject purse(Req r) throws JSONException {
		JSONObject st = student(r);
		expireCoupons();
		int count = 0;
		for (JSONObject coupon : s.where("coupons", "s_id", st.getInt("id"))) {
			count += coupon.optInt("status") == 1 ? 1 : 0;
		}
		return ok().put("coupon_count", count).put("score_count", st.optInt("score"))
				.put("money", money(st.optDouble("money")));
	}

	/** c_type: a coupon type, -1 all, -2 expired. */
	private JSONObject coupons(Req r) throws JSONException {
		JSONObject st = student(r);
		expireCoupons();
		int type = r.integer("c_type", -1);
		List<JSONObject> rows = new ArrayList<>();
		int count = 0;
		double sum = 0;
		for (JSONObject coupon : s.where("coupons", "s_id", st.getInt("id"))) {
			boolean expired = coupon.optInt("status") == 5;
			if (coupon.optInt("status") == 1) {
				count++;
				sum += coupon.optDouble("par");
			}
			if (type == -2 ? expired : !expired && (type == -1 || coupon.optInt("type") == type)) {
				rows.add(coupon);
			}
		}
		sortDesc(rows, "createtime");
		JSONArray types = new JSONArray();
		for (JSONObject t : s.table("coupon_types")) {
			types.put(new JSONObject().put("type_id", t.getInt("type_id")).put("type_name", t.getString("type_name")));
		}
		JSONObject reply = page(r, rows, this::couponJson);
		return reply.put("couponList", reply.getJSONArray("list")).put("c_count", count)
				.put("all_money", round2(sum)).put("typeList", types);
	}

	private JSONObject scores(Req r) throws JSONException {
		JSONObject st = student(r);
		List<JSONObject> rows = s.where("scores", "s_id", st.getInt("id"));
		sortDesc(rows, "createtime");
		return page(r, rows, e -> new JSONObject().put("id", e.getInt("id")).put("score", e.optInt("score"))
				.put("explain", e.optString("explain")).put("createtime", e.optLong("createtime"))
				.put("type", e.optInt("type"))).put("score_count", String.valueOf(st.optInt("score")));
	}

	private static JSONObject record(JSONObject m) throws JSONException {
		return new JSONObject().put("id", m.getInt("id")).put("phone", m.optString("phone"))
				.put("explain", m.optString("explain")).put("createtime", m.optLong("createtime"))
				.put("par", m.optString("par"));
	}

	/** Balance and its money records (newest first). */
	private JSONObject balance(Req r) throws JSONException {
		JSONObject st = student(r);
		List<JSONObject> rows = s.where("money_records", "s_id", st.getInt("id"));
		sortDesc(rows, "createtime");
		JSONArray list = new JSONArray();
		for (JSONObject m : rows) {
			list.put(record(m));
		}
		return ok().put("allmoney", money(st.optDouble("money"))).put("moneydedail", list);
	}

	private JSONObject cashRule(Req r) throws JSONException {
		return ok().put("rule", s.config.getString("cash_rule"));
	}

	private JSONObject cash(Req r) throws JSONException {
		JSONObject st = student(r);
		double amount = r.dbl("money", 0);
		if (amount < s.config.optDouble("cash_min", 0) || amount <= 0) {
			throw new Fail("提现金额不能少于" + s.config.optInt("cash_min") + "元");
		}
		if (amount > st.optDouble("money") + 0.001) {
			throw new Fail("提现金额超过余额");
		}
		String name = r.need("realname", "请填写账户名");
		String account = r.need("idnumber", "请填写银行账号");
		if (st.optString("pwd").isEmpty() || !st.optString("pwd").equals(r.str("pwd"))) {
			throw new Fail("登录密码错误");
		}
		moneyRecord(st, -amount, "提现");
		s.insert("cash_records", new JSONObject().put("s_id", st.getInt("id")).put("money", round2(amount))
				.put("type", r.integer("type", 1)).put("type_name", "银行卡").put("logo", "/Uploads/bank/card.png")
				.put("idnumber", account).put("realname", name).put("status", 0).put("createtime", now()));
		return ok("提交成功");
	}

	private JSONObject cashList(Req r) throws JSONException {
		JSONObject st = student(r);
		List<JSONObject> rows = s.where("cash_records", "s_id", st.getInt("id"));
		sortDesc(rows, "createtime");
		return page(r, rows, a -> {
			JSONObject item = new JSONObject(a.toString()).put("logo", r.url(a.optString("logo")));
			item.remove("s_id");
			return item;
		});
	}

	// ---------------------------------------------------------------- invoices

	private JSONObject invoiceOrders(Req r) throws JSONException {
		JSONObject st = student(r);
		int want = r.integer("if_invoice", 0);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject order : s.where("orders", "s_id", st.getInt("id"))) {
			if (order.optInt("state") == 1 && !"add".equals(order.optString("kind"))
					&& (order.has("invoice_id") ? 1 : 0) == want) {
				rows.add(order);
			}
		}
		sortDesc(rows, "createtime");
		return page(r, rows, o -> {
			JSONObject coach = s.find("coaches", o.optInt("coach_id"));
			return new JSONObject().put("order_id", o.getInt("id")).put("order_code", o.getString("code"))
					.put("pay_price", orderTotal(o)).put("create_time", o.optLong("createtime"))
					.put("if_invoice", o.has("invoice_id") ? 1 : 0).put("hours", o.optInt("hours")).put("subject", 2)
					.put("teacher_id", o.optInt("coach_id"))
					.put("teacher_name", coach == null ? "" : coach.getString("username"));
		});
	}

	private JSONObject submitInvoice(Req r) throws JSONException {
		JSONObject st = student(r);
		String title = r.need("invoice", "请填写发票抬头");
		String addressee = r.need("addressee", "请填写收件人");
		String phone = r.need("phone", "请填写联系电话");
		String address = r.need("address", "请选择所在地区");
		String mail = r.need("mail_address", "请填写详细地址");
		List<JSONObject> orders = new ArrayList<>();
		double sum = 0;
		for (String id : r.need("o_ids", "请选择订单").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject order = s.find("orders", Integer.parseInt(id.trim()));
			if (order == null || order.optInt("s_id") != st.getInt("id") || order.optInt("state") != 1) {
				throw new Fail("订单不存在");
			}
			if (order.has("invoice_id")) {
				throw new Fail("订单" + order.getString("code") + "已开过发票");
			}
			orders.add(order);
			sum += orderTotal(order);
		}
		if (orders.isEmpty()) {
			throw new Fail("请选择订单");
		}
		if (r.has("price") && Math.abs(r.dbl("price", 0) - sum) > 0.01) {
			throw new Fail("发票金额有误");
		}
		JSONObject invoice = s.insert("invoices", new JSONObject().put("s_id", st.getInt("id")).put("lookup", title)
				.put("price", round2(sum)).put("address", address).put("mail_address", mail).put("linkman", addressee)
				.put("phone", phone).put("status", 0).put("express", "").put("express_sn", "")
				.put("createtime", now()));
		for (JSONObject order : orders) {
			order.put("invoice_id", invoice.getInt("id"));
		}
		return ok("提交成功");
	}

	private JSONObject invoiceDetail(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject order = ownOrder(st, r, "o_id");
		JSONObject invoice = s.find("invoices", order.optInt("invoice_id"));
		if (invoice == null) {
			throw new Fail("该订单未开发票");
		}
		JSONObject coach = s.find("coaches", order.optInt("coach_id"));
		JSONObject teacher = new JSONObject().put("order_no", order.getString("code"))
				.put("createtime", order.optLong("createtime"))
				.put("username", coach == null ? "" : coach.getString("username"))
				.put("hours", order.optInt("hours")).put("paid_money", money(orderTotal(order)));
		JSONObject item = new JSONObject();
		for (String key : new String[] { "lookup", "address", "mail_address", "linkman", "phone", "status", "express",
				"express_sn" }) {
			item.put(key, invoice.get(key));
		}
		return ok().put("teacher", teacher).put("invoice", new JSONArray().put(item));
	}

	// ---------------------------------------------------------------- messages and shares

	private List<JSONObject> noticesFor(JSONObject st, int packet) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject n : s.where("notices", "packet", packet)) {
			int owner = n.optInt("s_id");
			if (owner == 0 || (st != null && owner == st.optInt("id"))) {
				rows.add(n);
			}
		}
		sortDesc(rows, "createtime");
		return rows;
	}

	private boolean read(JSONObject st, JSONObject notice) {
		return st != null && st.optJSONObject("read") != null && st.optJSONObject("read").has(notice.optString("id"));
	}

	private JSONObject unreadMessages(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONArray list = new JSONArray();
		for (int packet = 1; packet <= MESSAGE_CATEGORIES.length; packet++) {
			List<JSONObject> rows = noticesFor(st, packet);
			int unread = 0;
			for (JSONObject n : rows) {
				unread += read(st, n) ? 0 : 1;
			}
			JSONObject item = new JSONObject().put("title", rows.isEmpty() ? "暂无" + MESSAGE_CATEGORIES[packet - 1]
					: rows.get(0).optString("title")).put("unread_count", unread);
			item.put("createtime", rows.isEmpty() ? "" : String.valueOf(rows.get(0).optLong("createtime")));
			list.put(item);
		}
		return ok().put("list", list);
	}

	/** One category (packet 1-5), newest first; the rows sent count as read. */
	private JSONObject messages(Req r) throws JSONException {
		final JSONObject st = studentOrNull(r);
		int packet = r.integer("packet", 0);
		if (packet < 1 || packet > MESSAGE_CATEGORIES.length) {
			throw new Fail("消息类别无效");
		}
		List<JSONObject> rows = noticesFor(st, packet);
		int unread = 0;
		for (JSONObject n : rows) {
			unread += read(st, n) ? 0 : 1;
		}
		final int unreadCount = unread;
		JSONObject reply = page(r, rows, n -> new JSONObject().put("id", n.getInt("id")).put("title", n.optString("title"))
				.put("logo", n.optString("logo").isEmpty() ? "null" : r.url(n.optString("logo")))
				.put("content", n.optString("content")).put("link", r.url(n.optString("link")))
				.put("read_status", read(st, n) ? 1 : 0).put("unread_count", unreadCount)
				.put("createTime", n.optLong("createtime")));
		if (st != null) {
			if (st.optJSONObject("read") == null) {
				st.put("read", new JSONObject());
			}
			JSONArray list = reply.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				st.getJSONObject("read").put(String.valueOf(list.getJSONObject(i).getInt("id")), 1);
			}
		}
		return reply;
	}

	private JSONObject shareInfo(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject share = s.config.getJSONObject("share");
		String code = st.optString("invite_code");
		return ok().put("title", share.getString("title")).put("img_url", r.url(share.getString("img_url")))
				.put("invite_code", code).put("stuContent", share.getString("stuContent") + " 邀请码：" + code)
				.put("teaContent", share.getString("teaContent") + " 邀请码：" + code)
				.put("stuexpandUrl", r.base + "/Base/Article/detail?app_type=1&type=share_student&invite_code=" + code)
				.put("teaexpandUrl", r.base + "/Base/Article/detail?app_type=1&type=share_coach&invite_code=" + code);
	}

	private int shareTotal(JSONObject st) {
		int total = 0;
		for (JSONObject record : s.where("share_records", "s_id", st.optInt("id"))) {
			total += (int) Double.parseDouble(record.optString("par", "0"));
		}
		return total;
	}

	private JSONObject shareMoney(Req r) throws JSONException {
		return ok().put("total_money", shareTotal(student(r)));
	}

	private JSONObject shareRules(Req r) throws JSONException {
		JSONObject share = s.config.getJSONObject("share");
		return ok().put("stuRule", share.getString("stuRule")).put("teaRule", share.getString("teaRule"));
	}

	private JSONObject shareRecords(Req r) throws JSONException {
		JSONObject st = student(r);
		List<JSONObject> rows = s.where("share_records", "s_id", st.getInt("id"));
		sortDesc(rows, "createtime");
		return page(r, rows, Api::record).put("total", rows.size()).put("money", shareTotal(st));
	}

	// ---------------------------------------------------------------- Liuzhou bookings

	/** Books every slot id in plans (comma list), all or none; each takes one free place. */
	private JSONObject book(Req r) throws JSONException {
		JSONObject st = student(r);
		List<JSONObject> slots = new ArrayList<>();
		for (String id : r.need("plans", "请选择预约时段").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject slot = s.find("slots", Integer.parseInt(id.trim()));
			if (slot == null) {
				throw new Fail("时段不存在");
			}
			if (slot.getLong("begin_time") <= now()) {
				throw new Fail(slot.getString("date") + "的时段已过期");
			}
			if (slot.getInt("booking_number") >= slot.getInt("total_number")) {
				throw new Fail(slot.getString("date") + "的时段已约满");
			}
			if (activeBooking(st.getInt("id"), slot.getInt("id")) != null) {
				throw new Fail(slot.getString("date") + "的时段您已预约");
			}
			slots.add(slot);
		}
		if (slots.isEmpty()) {
			throw new Fail("请选择预约时段");
		}
		for (JSONObject slot : slots) {
			slot.put("booking_number", slot.getInt("booking_number") + 1);
			JSONObject coach = s.find("coaches", slot.getInt("coach_id"));
			s.insert("bookings", new JSONObject().put("s_id", st.getInt("id")).put("plan_id", slot.getInt("id"))
					.put("book_time", now()).put("remark", "").put("coach_id", slot.getInt("coach_id"))
					.put("coach_name", coach.getString("username")).put("date", slot.getString("date"))
					.put("period", slot.getInt("period")).put("begin_time", slot.getLong("begin_time"))
					.put("end_time", slot.getLong("end_time")).put("course_id", slot.getInt("period"))
					.put("course", slot.optString("course")).put("status", 1));
		}
		notice(st.getInt("id"), 4, "预约成功", "您已预约" + slots.size() + "个时段");
		return ok("预约成功").put("count", slots.size());
	}

	/** The student's bookings, latest first; count = how many; compare lt/gt with begin_time. */
	private JSONObject bookings(Req r) throws JSONException {
		JSONObject st = student(r);
		long since = r.dbl("begin_time", 0) > 0 ? (long) r.dbl("begin_time", 0) : 0;
		String compare = r.str("compare");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : s.where("bookings", "s_id", st.getInt("id"))) {
			long begin = b.getLong("begin_time");
			if (since == 0 || ("gt".equals(compare) ? begin > since : begin < since)) {
				rows.add(b);
			}
		}
		sortDesc(rows, "begin_time");
		int count = Math.max(1, r.integer("count", 10));
		JSONArray list = new JSONArray();
		for (int i = 0; i < rows.size() && i < count; i++) {
			JSONObject item = new JSONObject(rows.get(i).toString());
			item.remove("s_id");
			list.put(item);
		}
		return ok().put("has_more", rows.size() > count ? 1 : 0).put("list", list);
	}

	private JSONObject cancelBooking(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject booking = s.find("bookings", r.integer("bookings", 0));
		if (booking == null || booking.optInt("s_id") != st.getInt("id")) {
			throw new Fail("预约不存在");
		}
		if (booking.optInt("status") != 1) {
			throw new Fail("该预约已取消");
		}
		if (booking.getLong("end_time") < now()) {
			throw new Fail("该预约已结束");
		}
		booking.put("status", 0).put("remark", r.str("remark"));
		JSONObject slot = s.find("slots", booking.getInt("plan_id"));
		if (slot != null) {
			slot.put("booking_number", Math.max(0, slot.getInt("booking_number") - 1));
		}
		return ok("取消成功");
	}

	private JSONObject messageCoach(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject coach = coach(r, "u_id");
		s.insert("coach_messages", new JSONObject().put("s_id", st.getInt("id")).put("coach_id", coach.getInt("id"))
				.put("content", r.need("content", "请输入留言内容")).put("createtime", now()));
		return ok("留言成功");
	}

	// ---------------------------------------------------------------- study log

	private JSONObject assess(Req r) throws JSONException {
		JSONObject st = student(r);
		if (st.has("school_comment")) {
			throw new Fail("您已评价");
		}
		double grade = r.dbl("grade", 0);
		if (grade < 1 || grade > 5) {
			throw new Fail("请打分");
		}
		st.put("school_comment", new JSONObject().put("comment", r.str("comment")).put("grade", grade)
				.put("complaint", r.str("complaint")).put("time", now()));
		return ok("评价成功");
	}

	private int phaseFlag(JSONObject st, int phase) {
		JSONArray phases = st.optJSONArray("phases");
		for (int i = 0; phases != null && i < phases.length(); i++) {
			if (phases.optJSONObject(i).optInt("phase_id") == phase) {
				return phases.optJSONObject(i).optInt("flag");
			}
		}
		return 0;
	}

	/** Confirms the licence was collected: allowed once the last exam (phase 8) is passed. */
	private JSONObject licensing(Req r) throws JSONException {
		JSONObject st = student(r);
		if (phaseFlag(st, 9) == 1) {
			return ok("您已领证");
		}
		if (phaseFlag(st, 8) != 1) {
			return ok("您还未通过全部科目考试，暂不能领证");
		}
		st.getJSONArray("phases").put(new JSONObject().put("phase_id", 9).put("flag", 1).put("time", now()));
		return ok("领证成功，祝您驾驶愉快");
	}

	/** Steps 1 (signup) and 2 (paid) from the state; the others from the student's phases. */
	private JSONObject studyLog(Req r) throws JSONException {
		JSONObject st = student(r);
		JSONObject signup = st.optJSONObject("signup");
		int payStatus = payStatus(st);
		JSONArray log = new JSONArray();
		log.put(new JSONObject().put("phase_id", 1).put("flag", signup == null ? 0 : 1)
				.put("begin_time", signup == null ? "" : String.valueOf(signup.optLong("time"))));
		JSONObject pack = packageOrder(st);
		log.put(new JSONObject().put("phase_id", 2).put("flag", payStatus == 1 ? 1 : 0)
				.put("begin_time", payStatus == 1 ? String.valueOf(pack.optLong("createtime")) : ""));
		JSONArray phases = st.optJSONArray("phases");
		for (int i = 0; phases != null && i < phases.length(); i++) {
			JSONObject phase = phases.getJSONObject(i);
			log.put(new JSONObject().put("phase_id", phase.getInt("phase_id")).put("flag", phase.optInt("flag"))
					.put("begin_time", phase.has("time") ? String.valueOf(phase.getLong("time")) : ""));
		}
		int flag = st.optInt("signup_flag");
		JSONObject reply = ok().put("log", log).put("isComment", st.has("school_comment") ? 1 : 0)
				.put("apply_status", payStatus).put("check_status", flag == 2 ? 1 : flag == 3 ? 2 : 0);
		if (st.has("school_comment")) {
			reply.put("comment", new JSONObject().put("comment", st.getJSONObject("school_comment").optString("comment")));
		}
		if (pack == null) {
			reply.put("order", "");
		} else {
			reply.put("order", new JSONObject().put("order_code", pack.getString("code"))
					.put("pay_price", pack.optDouble("paid")));
		}
		return reply;
	}
}

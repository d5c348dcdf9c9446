/*
 * Holds every server endpoint as a public static string built from baseUrl. The static block runs
 * initUrls once when the class loads. To point the app at another server, assign baseUrl and call
 * initUrls again, because each field is a plain concatenation made at that moment and never
 * follows later changes. Many fields are copies of another field and so hold the same string. The
 * four code arrays hold config keys with a "%*" slot for the city code, not URLs.
 */
package com.telronor.CloudDriveStudent.config;

/**
 * 服务器接口地址. baseUrl 来自设置 clouddrive.server (默认本机), initUrls() 由它重新生成各接口地址.
 * Names that are one endpoint share one path.
 */
public final class ApiUrls {
	/**
	 * Read from the system property once, at class load. It must stay declared above the static
	 * block: static initializers run in textual order, and initUrls would otherwise build strings
	 * such as "null/Base1/City/open_list". Paths are appended with no separator check, so a value
	 * ending in "/" gives a doubled slash.
	 */
	public static String baseUrl = System.getProperty("clouddrive.server",
			"http://localhost:8090");
	/**
	 * Copy of baseUrl taken by initUrls; assigning baseUrl alone leaves this field, and every URL
	 * below, at the old server until initUrls runs again.
	 */
	public static String BASE_URL;

	// start, cities, ads, config
	public static String OPEN_CITIES_URL;
	public static String cityListUrl;
	public static String SPLASH_AD_URL;
	public static String slideBanner;
	public static String ORDER_PAGE_BANNER;
	public static String adListUrl;
	public static String GUIDE;
	public static String APP_UPDATE_URL;
	public static String MAP_URL;
	public static String feeUrl;
	public static String GET_CONFIG;
	public static String serviceListUrl;
	public static String dictUrl;
	public static String dictionaryUrl;
	public static String paramsUrl;
	public static String STUDY_INFO;
	public static String STUDY_TIME;
	public static String cityServicesUrl;
	public static String cityConfigUrl;
	public static String areaListUrl;
	public static String cityInfoUrl;
	public static String AREA_LIST_URL;

	/** Config codes; "%*" is replaced by the city code. Index 1 is the service phone. */
	public static String[] serviceCodeTemplates;
	/**
	 * Same layout as serviceCodeTemplates: four keys, with the shared yunjia_service_tel key at
	 * index 1 in every array.
	 */
	public static String[] dictCodes;
	public static String[] dictionaryCodes;
	public static String[] contactCodes;

	// account
	public static String SEND_CODE_URL;
	public static String VERIFY_CODE_URL;
	public static String LOGIN;
	public static String smsLoginUrl;
	public static String loginUrl;
	public static String SEND_VERIFY_CODE;
	public static String sendVerifyCodeUrl;
	public static String sendSmsUrl;
	public static String registerSmsCodeUrl;
	public static String resetSmsCodeUrl;
	public static String registerUrl;
	public static String resetPasswordUrl;
	public static String changePasswordSmsCodeUrl;
	public static String changePasswordUrl;
	public static String setPwdUrl;
	public static String updateUserInfoUrl;
	public static String EDIT_USER_INFO;
	public static String feedbackUrl;
	public static String CITY_INFO;
	public static String userInfoUrl;
	public static String schoolInfoUrl;
	public static String userInfo;
	public static String ACCOUNT_INFO;
	public static String signupUrl;
	/** Real-name certification sites: city_code, page, row → has_more, list (item 0 = header). */
	public static String REALNAME_SITE_URL;

	// coaches
	public static String COACH_LIST;
	public static String COACH_DISTANCE;
	public static String COACH_COMMENTS;
	public static String COACH_COMMENT_LIST;
	public static String coachCommentsUrl;
	public static String SELECT_COACH;
	public static String MY_COACH_LIST;
	public static String MY_COACH_INFO;
	public static String COACH_INFO;
	public static String COACH_INFO_URL;
	public static String COMPLAIN_COACH;
	public static String COACH_LIST_URL;
	public static String teachPlanUrl;
	public static String MEET_SCHEDULE_URL;

	// lesson orders
	public static String ORDER_STATUS;
	public static String ORDER_CHECK;
	public static String studentInfo;
	public static String SUBMIT_ORDER;
	public static String meet;
	public static String MEET_SUBMIT;
	public static String ORDER_INFO;
	public static String ORDER_DETAIL;
	public static String orderListUrl;
	public static String orderList;
	public static String orderAction;
	public static String CANCEL_ORDER;
	public static String STUDY_PRE_BEGIN;
	public static String STUDY_FINISH;
	public static String ADD_COURSE_REPLY;
	public static String COMMENT_SUBMIT;
	public static String SHARE_RED_PACKET;
	/** A bill's balance and usable coupons: token, order_code → money, *_coupon_list. */
	public static String BILL_COUPON_URL;
	/** Bill confirm: token, order_code, coupon_ids, balance, real_pay, pay_type → status. */
	public static String BILL_PAY_URL;

	// packages and payment
	public static String cityConfig;
	public static String planListUrl;
	public static String payInfo;
	public static String checkPayUrl;
	public static String ORDER_INFO_URL;
	public static String PAY;
	public static String payOrder;
	public static String PAY_URL;
	public static String PAY_INFO;
	/** WeChat prepay: token and order_code (a bill) or pay_for (the package) → wxconf. */
	public static String WX_PREPAY_URL;

	// purse
	public static String PURSE_URL;
	public static String MY_COUPON_LIST;
	public static String SCORE_LIST_URL;
	/** Balance and money records: token → allmoney, moneydedail. */
	public static String BALANCE_URL;
	public static String CASH_RULE;
	public static String CASH_SUBMIT;
	public static String CASH_HISTORY;

	// invoices
	public static String invoiceList;
	public static String SUBMIT_INVOICE;
	public static String INVOICE_DETAIL;

	// messages and shares
	public static String unreadMsg;
	public static String msgList;
	public static String shareInfoUrl;
	public static String shareMoneyUrl;
	public static String shareRulesUrl;
	public static String shareRecordUrl;

	// Liuzhou bookings
	public static String MEET_SUBMIT_URL;
	public static String MEET_LIST_URL;
	public static String cancelBookingUrl;
	public static String sendMessageUrl;

	// web pages
	public static String TERMS_OF_USE;
	public static String COUPON_RULES;
	public static String SCORE_RULE_URL;
	public static String feeRuleUrl;
	/** The version name is appended. */
	public static String versionIntroUrl;
	/** "<city code>_contact_us" is appended. */
	public static String contactUrl;
	/** The package id is appended. */
	public static String packageDetailUrl;

	static {
		initUrls();
	}

	/**
	 * Rebuilds every field from the current baseUrl. Keep each alias below its source. An alias
	 * such as cityListUrl copies the string its source holds at that moment, so moving it above
	 * the source's assignment would copy the previous value, or null on the first run.
	 */
	public static void initUrls() {
		BASE_URL = baseUrl;

		// With baseUrl "<server>", this becomes "<server>/Base1/City/open_list", and cityListUrl
		// holds that same string.
		OPEN_CITIES_URL = baseUrl + "/Base1/City/open_list";
		cityListUrl = OPEN_CITIES_URL;
		SPLASH_AD_URL = baseUrl + "/Base1/Ad/get_ad";
		slideBanner = SPLASH_AD_URL;
		// The splash ad, slide banner and order page banner all use the get_ad path; adListUrl is
		// the separate ad_list path.
		ORDER_PAGE_BANNER = SPLASH_AD_URL;
		adListUrl = baseUrl + "/Base1/Ad/ad_list";
		GUIDE = baseUrl + "/Base1/Ad/guide";
		APP_UPDATE_URL = baseUrl + "/Base1/Config/app_update";
		MAP_URL = baseUrl + "/Base1/Config/pickup_rule";
		feeUrl = baseUrl + "/Base1/Config/pickup_fee";
		GET_CONFIG = baseUrl + "/Base1/Config/system_config_param";
		// Four aliases of GET_CONFIG; the URL alone does not tell these requests apart.
		serviceListUrl = GET_CONFIG;
		dictUrl = GET_CONFIG;
		dictionaryUrl = GET_CONFIG;
		paramsUrl = GET_CONFIG;
		STUDY_INFO = baseUrl + "/Base1/Config/study_info";
		STUDY_TIME = baseUrl + "/Base1/Config/study_time";
		cityServicesUrl = baseUrl + "/Base1/City/services";
		cityConfigUrl = baseUrl + "/Base1/City/rules";
		// areaListUrl is the City/rules path, while AREA_LIST_URL below is City/areas: the names
		// differ only in case but reach different endpoints.
		areaListUrl = cityConfigUrl;
		cityInfoUrl = baseUrl + "/Base1/City/areas";
		AREA_LIST_URL = cityInfoUrl;

		// Rebuilt on every call although none of them depends on baseUrl. Substituting city code
		// 450100 turns "city_%*_service_notice" into "city_450100_service_notice".
		serviceCodeTemplates = new String[] { "city_%*_service_notice", "city_%*_yunjia_service_tel",
				"city_%*_service_time", "city_%*_service_address" };
		dictCodes = new String[] { "city_%*_cancel_meet_time", "city_%*_yunjia_service_tel",
				"city_%*_cancel_meet_address", "city_%*_cancel_meet_duration" };
		// The order is step1, tel, step3, step2, so step 2 sits at index 3.
		dictionaryCodes = new String[] { "city_%*_signup_step1", "city_%*_yunjia_service_tel",
				"city_%*_signup_step3", "city_%*_signup_step2" };
		contactCodes = new String[] { "city_%*_contact_info", "city_%*_yunjia_service_tel",
				"city_%*_contact_time", "city_%*_contact_address" };

		// SEND_CODE_URL (send_code) and SEND_VERIFY_CODE (send_sms) are distinct paths;
		// sendVerifyCodeUrl and sendSmsUrl alias the latter.
		SEND_CODE_URL = baseUrl + "/Base1/Student/send_code";
		VERIFY_CODE_URL = baseUrl + "/Base1/Student/verify_login";
		LOGIN = baseUrl + "/Base1/Student/login";
		// smsLoginUrl and loginUrl use the same login path as LOGIN; VERIFY_CODE_URL is the
		// separate verify_login path.
		smsLoginUrl = LOGIN;
		loginUrl = LOGIN;
		SEND_VERIFY_CODE = baseUrl + "/Base1/Student/send_sms";
		sendVerifyCodeUrl = SEND_VERIFY_CODE;
		sendSmsUrl = SEND_VERIFY_CODE;
		registerSmsCodeUrl = baseUrl + "/Base1/Student/register_sms";
		resetSmsCodeUrl = baseUrl + "/Base1/Student/reset_sms";
		registerUrl = baseUrl + "/Base1/Student/register";
		resetPasswordUrl = baseUrl + "/Base1/Student/reset_pwd";
		changePasswordSmsCodeUrl = baseUrl + "/Base1/Student/change_pwd_sms";
		changePasswordUrl = baseUrl + "/Base1/Student/change_pwd";
		setPwdUrl = baseUrl + "/Base1/Student/set_pwd";
		updateUserInfoUrl = baseUrl + "/Base1/Student/update_info";
		EDIT_USER_INFO = updateUserInfoUrl;
		feedbackUrl = baseUrl + "/Base1/Student/feedback";
		CITY_INFO = baseUrl + "/Base1/Student/city_info";
		// userInfoUrl is the Student/city_info path. userInfo below is signup_state, and
		// ACCOUNT_INFO is login_state.
		userInfoUrl = CITY_INFO;
		schoolInfoUrl = baseUrl + "/Base1/Student/school";
		userInfo = baseUrl + "/Base1/Student/signup_state";
		ACCOUNT_INFO = baseUrl + "/Base1/Student/login_state";
		signupUrl = baseUrl + "/Base1/Student/signup";
		REALNAME_SITE_URL = baseUrl + "/Base1/Student/realname_sites";

		// COACH_LIST is Coach/order_list, whereas COACH_LIST_URL further down is Coach/search.
		COACH_LIST = baseUrl + "/Base1/Coach/order_list";
		COACH_DISTANCE = baseUrl + "/Base1/Coach/distance";
		COACH_COMMENTS = baseUrl + "/Base1/Coach/comments";
		COACH_COMMENT_LIST = baseUrl + "/Base1/Coach/comment_list";
		coachCommentsUrl = COACH_COMMENT_LIST;
		SELECT_COACH = baseUrl + "/Base1/Coach/select";
		MY_COACH_LIST = baseUrl + "/Base1/Coach/my_list";
		MY_COACH_INFO = baseUrl + "/Base1/Coach/my_info";
		COACH_INFO = baseUrl + "/Base1/Coach/info";
		COACH_INFO_URL = COACH_INFO;
		COMPLAIN_COACH = baseUrl + "/Base1/Coach/complain";
		COACH_LIST_URL = baseUrl + "/Base1/Coach/search";
		teachPlanUrl = baseUrl + "/Base1/Coach/plan";
		// MEET_SCHEDULE_URL reuses the coach plan path, not a Meet path.
		MEET_SCHEDULE_URL = teachPlanUrl;

		ORDER_STATUS = baseUrl + "/Base1/Order/status";
		ORDER_CHECK = ORDER_STATUS;
		// ORDER_CHECK and studentInfo both query Order/status.
		studentInfo = ORDER_STATUS;
		SUBMIT_ORDER = baseUrl + "/Base1/Order/submit";
		// meet and MEET_SUBMIT post to Order/submit; MEET_SUBMIT_URL in the booking group is the
		// different Meet/book path.
		meet = SUBMIT_ORDER;
		MEET_SUBMIT = SUBMIT_ORDER;
		// ORDER_INFO (Order/info) differs from ORDER_INFO_URL, which is Pay/pay_info.
		ORDER_INFO = baseUrl + "/Base1/Order/info";
		ORDER_DETAIL = baseUrl + "/Base1/Order/detail";
		orderListUrl = baseUrl + "/Base1/Order/list";
		orderList = orderListUrl;
		orderAction = baseUrl + "/Base1/Order/delete";
		CANCEL_ORDER = baseUrl + "/Base1/Order/cancel";
		STUDY_PRE_BEGIN = baseUrl + "/Base1/Order/pre_begin";
		STUDY_FINISH = baseUrl + "/Base1/Order/finish";
		ADD_COURSE_REPLY = baseUrl + "/Base1/Order/add_hours";
		COMMENT_SUBMIT = baseUrl + "/Base1/Order/comment";
		SHARE_RED_PACKET = baseUrl + "/Base1/Order/red_packet";
		BILL_COUPON_URL = baseUrl + "/Base1/Order/bill_coupons";
		BILL_PAY_URL = baseUrl + "/Base1/Order/bill_pay";

		cityConfig = baseUrl + "/Base1/Package/list";
		// cityConfig and planListUrl both fetch Package/list; cityConfigUrl above is the unrelated
		// City/rules path.
		planListUrl = cityConfig;
		payInfo = baseUrl + "/Base1/Pay/pay_info";
		checkPayUrl = payInfo;
		ORDER_INFO_URL = payInfo;
		PAY = baseUrl + "/Base1/Pay/pay";
		payOrder = PAY;
		PAY_URL = PAY;
		// PAY_INFO aliases PAY (Pay/pay), not payInfo (Pay/pay_info).
		PAY_INFO = PAY;
		WX_PREPAY_URL = baseUrl + "/Base1/Pay/wx_prepay";

		PURSE_URL = baseUrl + "/Base1/Purse/info";
		MY_COUPON_LIST = baseUrl + "/Base1/Purse/coupons";
		SCORE_LIST_URL = baseUrl + "/Base1/Purse/scores";
		BALANCE_URL = baseUrl + "/Base1/Purse/balance";
		CASH_RULE = baseUrl + "/Base1/Purse/cash_rule";
		CASH_SUBMIT = baseUrl + "/Base1/Purse/cash";
		CASH_HISTORY = baseUrl + "/Base1/Purse/cash_list";

		invoiceList = baseUrl + "/Base1/Invoice/orders";
		SUBMIT_INVOICE = baseUrl + "/Base1/Invoice/submit";
		INVOICE_DETAIL = baseUrl + "/Base1/Invoice/detail";

		unreadMsg = baseUrl + "/Base1/Message/unread";
		msgList = baseUrl + "/Base1/Message/list";
		shareInfoUrl = baseUrl + "/Base1/Share/info";
		shareMoneyUrl = baseUrl + "/Base1/Share/money";
		shareRulesUrl = baseUrl + "/Base1/Share/rules";
		shareRecordUrl = baseUrl + "/Base1/Share/records";

		MEET_SUBMIT_URL = baseUrl + "/Base1/Meet/book";
		MEET_LIST_URL = baseUrl + "/Base1/Meet/list";
		cancelBookingUrl = baseUrl + "/Base1/Meet/cancel";
		sendMessageUrl = baseUrl + "/Base1/Meet/message";

		// Article pages sit under /Base/ rather than /Base1/. The query ends in "type=" so each
		// page appends its type; for example, TERMS_OF_USE ends in
		// "detail?app_type=1&type=terms_of_use".
		String article = baseUrl + "/Base/Article/detail?app_type=1&type=";
		TERMS_OF_USE = article + "terms_of_use";
		COUPON_RULES = article + "coupon_rule";
		SCORE_RULE_URL = article + "score_rule";
		feeRuleUrl = article + "fee_rule";
		// Appending the version name gives a type of "version_<name>".
		versionIntroUrl = article + "version_";
		// contactUrl is the bare article prefix; appending "450100_contact_us" gives
		// type=450100_contact_us.
		contactUrl = article;
		// Ends in "id=" so the package id comes last; package 12 gives "detail?id=12".
		packageDetailUrl = baseUrl + "/Base1/Package/detail?id=";
	}
}

/*
 * Collects invoice details for one or more orders and posts them to the submit-invoice API.
 * initData loads the province list and reads the amount and order ids from the "data" extra. The
 * province, city and district pickers are chained: each popup loads its list from the code of the
 * entry chosen one level up, and it refuses to open until that index is set. Submitting checks the
 * fields in a fixed order and stops at the first problem. It then either posts at once or asks for
 * confirmation, depending on the amount.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;

	private EditText invoiceInput; // 发票抬头
	private TextView moneyView; // 发票金额
	private EditText addresseeEdit; // 收件人
	private EditText mailAddressEdit; // 详细地址
	private EditText phoneEdit; // 联系方式

	TextView provinceView; // 选择省份
	TextView cityView; // 选择城市
	TextView districtView; // 选择地区

	RelativeLayout rootLayout;

	private Button provinceButton;
	private Button cityButton;
	private Button districtButton;
	private Button submitButton;

	private Double price;
	private String orderIds;

	/**
	 * -1 means nothing has been chosen yet. The city and district cases check these values before
	 * indexing into provinces or cities, so whatever sets them must keep them within the current
	 * list's bounds.
	 */
	int provinceIndex = -1;
	int cityIndex = -1;

	ArrayList provinces = new ArrayList(); // 省份信息列表
	ArrayList cities = new ArrayList(); // 城市信息列表
	ArrayList districts = new ArrayList(); // 地区信息列表

	/**
	 * 提交发票申请
	 */
	final void submitInvoice() {
		// Address joins the three picker texts with no separator, so province A, city B and
		// district C are sent as "ABC". The street address goes separately in mail_address, and
		// o_ids carries the ids as trimmed in initData.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("invoice", invoiceInput.getText().toString().trim()); // 发票抬头
		params.put("price", price); // 发票面额
		params.put("addressee", addresseeEdit.getText().toString().trim()); // 收件人
		// 邮寄地址
		params.put("address", provinceView.getText().toString() + cityView.getText().toString() + districtView.getText().toString());
		params.put("o_ids", orderIds); // 订单id
		params.put("phone", phoneEdit.getText().toString()); // 手机号码
		params.put("mail_address", mailAddressEdit.getText().toString().trim()); // 详细地址
		HttpUtil.post(context, ApiUrls.SUBMIT_INVOICE, params, new InvoiceResponseHandler(this));

	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_invoice);
		backButton = (Button) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_view);
		invoiceInput = (EditText) findViewById(R.id.invoice_input);
		moneyView = (TextView) findViewById(R.id.invoice_money);
		addresseeEdit = (EditText) findViewById(R.id.addressee_edit);
		phoneEdit = (EditText) findViewById(R.id.telphone_edit);
		mailAddressEdit = (EditText) findViewById(R.id.mail_address_edit);
		provinceView = (TextView) findViewById(R.id.province_view);
		cityView = (TextView) findViewById(R.id.city_view);
		districtView = (TextView) findViewById(R.id.district_view);
		rootLayout = (RelativeLayout) findViewById(R.id.invoice_layout);
		submitButton = (Button) findViewById(R.id.submit_button);
		provinceButton = (Button) findViewById(R.id.province_button);
		cityButton = (Button) findViewById(R.id.city_button);
		districtButton = (Button) findViewById(R.id.district_button);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		provinceButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		districtButton.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		districtView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	protected final void initData() {
		titleView.setText("开具发票");
		// 获取省份信息列表
		provinces = CommonUtils.loadProvinceList(context);
		// 从上个页面传递过来的id,金额
		HashMap data = (HashMap) getIntent().getSerializableExtra("data");
		AppTools.logInfo("InvoiceActivity+data", String.valueOf(data));
		if (data != null) {
			price = (Double) data.get("money");
			moneyView.setText("" + price);
			orderIds = (String) data.get("ids");
			// Drops the last character of the ids string, so "12,15," becomes "12,15". The extra
			// therefore needs a non-empty "ids" String, and "money" must be a Double for the cast
			// to succeed.
			orderIds = orderIds.substring(0, orderIds.length() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		/**
		 * 选择省份按钮
		 */
		case R.id.province_view:
		case R.id.province_button:
			// A fresh listener is built on every open, and the province text view and the province
			// button share this case.
			InvoiceCityItemClickListener invoiceCityItemClickListener = new InvoiceCityItemClickListener(this);
			PopupHelper.showListPopup(
					context, 
					rootLayout, 
					"选择省份", 
					provinces, 
					itemClickListener, 
					invoiceCityItemClickListener
			);
			break;
		/**
		 * 选择城市按钮
		 */
		case R.id.city_view:
		case R.id.city_button:
			// Without a province index there is no province code to load cities with, so the popup
			// is not shown.
			if (provinceIndex == -1) {
				AppTools.showToast(context, "请选择省份");
				break;
			}
			InvoiceDistrictItemClickListener invoiceDistrictItemClickListener = new InvoiceDistrictItemClickListener(this);

			String provinceCode = (String) ((HashMap) provinces.get(provinceIndex)).get("code");
			// cities is rebuilt from the chosen province's code each time the picker opens.
			cities = CommonUtils.loadChildAreas(context, provinceCode);
			PopupHelper.showListPopup(
					context, 
					rootLayout, 
					"选择城市", 
					cities, 
					itemClickListener,
					invoiceDistrictItemClickListener
			);
			break;
		/**
		 * 选择城区按钮
		 */
		case R.id.district_view:
		case R.id.district_button:
			if (cityIndex == -1) {
				AppTools.showToast(context, "请选择省市");
				break;
			}
			InvoiceStreetItemClickListener invoiceStreetItemClickListener = new InvoiceStreetItemClickListener(this);

			String cityCode = (String) ((HashMap) cities.get(cityIndex)).get("code");
			// districts is likewise rebuilt from the chosen city's code each time the picker
			// opens.
			districts = CommonUtils.loadStreetAreas(context, cityCode);
			PopupHelper.showListPopup(
					context, 
					rootLayout, 
					"选择城区", 
					districts, 
					itemClickListener, 
					invoiceStreetItemClickListener
			);
			break;
		/**
		 * 验证数据，提交发票按钮
		 */
		case R.id.submit_button:
			
			// hasError starts true, and only the final branch clears it, after every check has
			// passed. Each earlier branch shows a single error popup, so the user sees only the
			// first problem, in this order: title, province, city, district, street address,
			// addressee, phone.
			boolean hasError = true;
			// 判断发票抬头是否为空
			if (TextUtils.isEmpty(invoiceInput.getText().toString().trim())) {
				PopupHelper.showProgressPopup(context, rootLayout, "请填写发票抬头", R.drawable.ic_popup_error, 1000);
				
			} else if (TextUtils.equals(provinceView.getText().toString(), "选择省份")) { // 选择省份
				// Reached while the province view still shows its prompt text. The city and
				// district checks below work the same way, and the district prompt compared is
				// 请选择.
				PopupHelper.showProgressPopup(context, rootLayout, "请选择省份", R.drawable.ic_popup_error, 1000);
				
			} else if (TextUtils.equals(cityView.getText().toString(), "选择城市")) { // 选择城市
				PopupHelper.showProgressPopup(context, rootLayout, "请选择城市", R.drawable.ic_popup_error, 1000);
			} else if (TextUtils.equals(districtView.getText().toString(), "请选择")) { // 选择城区
				PopupHelper.showProgressPopup(context, rootLayout, "请选择城区", R.drawable.ic_popup_error, 1000);
			} else if (TextUtils.isEmpty(mailAddressEdit.getText().toString().trim())) {// 详细地址
				PopupHelper.showProgressPopup(context, rootLayout, "请填写详细地址", R.drawable.ic_popup_error, 1000);
			} else if (TextUtils.isEmpty(addresseeEdit.getText().toString().trim())) {// 收件人名字
				PopupHelper.showProgressPopup(context, rootLayout, "请填写收件人", R.drawable.ic_popup_error, 1000);
			} else {
				// 手机号
				String phone = phoneEdit.getText().toString().trim();
				// 判断手机号码是否有效
				if (TextUtils.isEmpty(phone)) {
					PopupHelper.showProgressPopup(context, rootLayout, "请填写联系电话", R.drawable.ic_popup_error, 1000);
				} else if (!phone.matches("^[1][3458][0-9]{9}$")) {
					PopupHelper.showProgressPopup(context, rootLayout, "请填写正确的手机号码", R.drawable.ic_popup_error, 1000);
				} else {
					// Reached only when the phone is 1, then 3, 4, 5 or 8, then nine more digits.
					// For example, 13812345678 passes and 12812345678 fails.
					hasError = false;
				}
			}
			if (!hasError) {
				// Amounts above 500 are submitted straight away. At 500 or below, a confirmation
				// popup is shown first and its listener handles the choice. For example, 500.0
				// goes to the popup and 500.01 submits at once.
				if (price > 500) {
					submitInvoice();
				} else {
					InvoiceSubmitClickListener invoiceSubmitClickListener = new InvoiceSubmitClickListener(this);
					
					PopupHelper.showIconButtonPopup(
							context, 
							rootLayout, 
							getString(R.string.popup_submit_invoice_text1), 
							getString(R.string.popup_submit_invoice_text2),
							"确定",
							"取消", 
							R.drawable.btn_popup_ok, 
							R.drawable.btn_popup_cancel, 
							invoiceSubmitClickListener
					);
				}
			}
			break;
		// Closes whichever popup PopupHelper is currently showing.
		case R.id.popup_close_button: // 弹窗关闭按钮
			PopupHelper.dismissPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * The item handler shared by all three list popups. Because it is a field initializer, it
	 * exists before onClick can run.
	 */
	private View.OnClickListener itemClickListener = new InvoiceDismissClickListener(this);
}

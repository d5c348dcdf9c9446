package com.telronor.CloudDriveStudent.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.activity.MeetActivity;
import com.telronor.CloudDriveStudent.activity.WebBrowserActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Region;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	public JSONObject json;
	public com.alipay.sdk.c.d callback;
	public com.alipay.sdk.c.e fallbackCallback;

	public void setJson(JSONObject json) {
		this.json = json;
	}

	/**
	 * Keeps both callbacks as passed, with no null check.
	 */
	public CommonUtils(com.alipay.sdk.c.d _callback,
			com.alipay.sdk.c.e _fallBackCallback) {
		this.callback = _callback;
		this.fallbackCallback = _fallBackCallback;
	}

	/**
	 * Description: 按 DecimalFormat 模板格式化数值后再转回 double
	 */
	public static double formatDouble(double val, String regex) {
		// regex is a DecimalFormat pattern, not a regular expression. For example, 3.14159 with
		// "0.00" formats to "3.14" and parses back to 3.14, using DecimalFormat's default
		// half-even rounding.
		DecimalFormat formatter = new DecimalFormat(regex);
		return Double.parseDouble(formatter.format(val));
	}

	public static int dpToPx(Activity act, int dips) {

		// The cast truncates, so density 1.5 and 3 dips give 4.5, returned as 4.
		return (int) (act.getResources().getDisplayMetrics().density * dips);
	}

	/**
	 * Description: 处理分->元
	 * */
	public static Double centsToAmount(int cents) {
		// Works on the decimal digits rather than dividing, splitting off the last two as cents.
		// For example, 12345 gives "123" + "45" = 123.45, 12 keeps unit "0" for 0.12, and 5 is
		// padded to "05" for 0.05.
		String cent_cents = cents + "";
		String cent = cent_cents;
		String unit = "0";
		if (cent_cents.length() > 2) {
			unit = cent_cents
					.substring(0, cent_cents.length() - 2);
			cent = cent_cents.substring(cent_cents.length() - 2,
					cent_cents.length());
		} else if (cent_cents.length() == 1) {
			cent = "0" + cent_cents;
		}
		String money = unit + "." + cent;
		return Double.valueOf(money);
	}

	/**
	 * Description: 从输入流中获取字符串
	 */
	public static String readStream(InputStream is) {
		String result = null;
		StringBuilder content = new StringBuilder();
		BufferedReader br = null;
		try {
			// Decodes with the platform default charset.
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			// readLine drops line terminators, so "a\nb" comes back as "ab". On IOException the
			// reader is still closed and null is returned.
			while ((line = br.readLine()) != null) {
				content.append(line);
			}
			result = content.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Description: 读取输入流并去除空白，再按 flag 截取以 # 和 * 分隔的片段
	 */
	public static String extractRulerSection(InputStream is, int flag) {
		String result = null;
		StringBuilder content = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				content.append(line);
			}
			result = content.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (result != null) {
			// \s* matches every whitespace run (and empty positions, which replace to nothing), so
			// all spaces and line breaks vanish, including any inside JSON strings.
			String regExp = "\\s*|\t|\r|\n";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(result);
			result = m.replaceAll("");
		} else {
			// A failed read becomes "", so each indexOf below returns -1 and substring throws
			// StringIndexOutOfBoundsException.
			result = "";
		}
		// Sections are cut by markers. For "{a}#{b}*{c}#", flag 1 gives "{a}", flag 2 gives "{b}"
		// and any other flag gives "{c}".
		if (flag == 1) {
			return result.substring(result.indexOf("{"), result.indexOf("#"));
		} else if (flag == 2) {
			return result.substring(result.indexOf("#") + 1,
					result.indexOf("*"));
		} else {
			return result.substring(result.indexOf("*") + 1,
					result.lastIndexOf("#"));
		}
	}

	/**
	 * Description: 手机号前三后四规则
	 */
	public static String maskPhone(String phone) {
		// Only an 11-character string is masked, keeping the first three and last four characters:
		// "12345678901" becomes "123****8901". Anything else, including null, yields "".
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			String phone1 = phone.substring(0, 3);
			String phone2 = phone.substring(7);
			return phone1 + "****" + phone2;
		}
		return "";
	}

	/**
	 * Description: 获取本地城市列表，如果本地没有则返回 null
	 */
	public static ArrayList<Region> loadRootCities(Context context) {
		String prefCityListRaw = AppTools.getString(context, "sp_root_city",
				"sp_root_city_list", "");
		// Returns null when nothing is cached, and also when the cached text fails to parse as
		// JSON.
		if (TextUtils.isEmpty(prefCityListRaw)) {
			return null;
		} else {
			try {
				JSONArray cityListJson = new JSONArray(prefCityListRaw);
				ArrayList<Region> result = Region.parseList(cityListJson);
				// An empty or null parse result is returned as is, leaving the AppState lookups
				// untouched.
				if (result == null || result.size() <= 0)
					return result;
				// Each region is indexed both ways: amap code to region, and region code to amap
				// code.
				for (Region region : result) {
					AppState.regionByAmapCode.put(region.getAmapCode(), region);
					AppState.amapCodeByCode.put(region.getCode(),
							region.getAmapCode());
				}
				return result;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 读取 assets 中的 area.json，按 level 截取对应片段
	 */
	public static JSONObject loadAreaJson(Context context, int level) {
		try {
			// extractRulerSection closes this stream through its reader. An IO or JSON failure
			// returns null.
			InputStream is = context.getAssets().open("area.json");
			return new JSONObject(extractRulerSection(is, level));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void scaleImageToWidth(int width, ImageView imageView,
			Bitmap bitmap) {
		int pWidth = width;
		// Height keeps the aspect ratio in integer math, multiplying before dividing: a 200x100
		// bitmap at width 400 gets height 200.
		int pHeight = bitmap.getHeight() * width / bitmap.getWidth();
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = pWidth;
		layoutParams.height = pHeight;
		imageView.setLayoutParams(layoutParams);
		imageView.setImageBitmap(bitmap);
	}

	public static void openWebPage(Context context, String title, String url) {
		Intent showWeb = new Intent(context, WebBrowserActivity.class);
		showWeb.putExtra("url", url);
		showWeb.putExtra("title", title);
		context.startActivity(showWeb);
	}

	public static void fetchConfigParam(Context context, String areaCode,
			String type, final ParamsCallback callback) {
		RequestParams configParams = new RequestParams();
		// The code is "city_" + areaCode + type with no separator. Example: "X" and "Y" give
		// "city_XY".
		configParams.put("code", "city_" + areaCode + type);
		// A fresh empty list is created on each call and handed with the callback to
		// ConfigParamsHandler.
		final ArrayList<String> phoneSettings = new ArrayList<String>();
		HttpUtil.post(context, ApiUrls.baseUrl + "/Base1/Config/system_config_param",
				configParams, new ConfigParamsHandler(phoneSettings, callback));
	}

	public static void saveBitmapAsJpeg(Bitmap img, String path) {
		File outFile = new File(path);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(outFile);
			// Quality 100 is the highest JPEG setting. A file already at path is overwritten, and
			// errors are only printed.
			img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void copyStreamToFile(InputStream in, File outFile) {
		// A null stream does nothing and creates no file. The input stream is not closed here, so
		// it stays with the caller.
		if (in != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(outFile);
				byte[] buffer = new byte[1024];
				int len;
				// Copies 1024 bytes at a time until read returns 0 or -1.
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static boolean isSupportedCity() {
		// A null location counts as supported. Otherwise the name and code must both match one
		// of three fixed pairs.
		return AppState.location == null
				|| ("南宁市".equals(AppState.location.getCity()) && "0771"
						.equals(AppState.location.getCityCode()))
				|| ("柳州市".equals(AppState.location.getCity()) && "0772"
						.equals(AppState.location.getCityCode()))
				|| ("桂林市".equals(AppState.location.getCity()) && "0773"
						.equals(AppState.location.getCityCode()));
	}

	public static boolean checkMeetAccess(Context context, View anchorView) {
		// && stops at the first failure, so the signup check and its popups run only once the user
		// is logged in.
		boolean passed = CommonUtils.ensureLoggedIn(context, null)
				&& CommonUtils.checkReportAllowed(context, anchorView);
		if (passed) {
			if (isSupportedCity()) {
				context.startActivity(new Intent(context, MeetActivity.class));
			} else {
				PopupHelper.showButtonPopup(context, anchorView,
						context.getString(R.string.meet_city_not_support), "好的",
						R.drawable.pay_login_btn_selector,
						new UnsupportedCityDismissListener());
			}
		}
		// Returns false on every path, whether the screen opened, a popup showed or a check
		// failed.
		return false;
	}

	public static boolean ensureLoggedIn(Context context, String action) {
		if (AppState.isLogin) {
			return true;
		} else {
			// Launches the login screen with its flags cleared to 0 and returns false. The action
			// is set on the intent only when it is non-null.
			Intent intentLogin = new Intent(context, LoginActivity.class);
			intentLogin.setFlags(0);
			if (action != null) {
				intentLogin.setAction(action);
			}
			context.startActivity(intentLogin);
			return false;
		}
	}

	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel size of the default display, as {width, height}.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static ArrayList<Map<String, String>> loadChildAreas(
			Context context, String code) {
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		JSONObject areaJson = loadAreaJson(context, 2);
		try {
			// Each entry is a two-element array whose toString looks like ["A","1"]. A missing
			// code throws JSONException, which is caught, and the list is returned empty.
			JSONArray areas = areaJson.getJSONArray(code);
			for (int i = 0; i < areas.length(); i++) {
				String area = ((JSONArray) areas.get(i)).toString();
				// Fields are cut from that text by position. In ["A","1"] the first quote is at 1
				// and the comma at 4, so the name is char 2 ("A"), and the code runs from 6 up to
				// the last quote at 7 ("1").
				String children_code = area.substring(
						area.indexOf(",") + 2, area.lastIndexOf("\""));
				String children_name = area.substring(area.indexOf("\"") + 1,
						area.indexOf(",") - 1);
				Map<String, String> m = new HashMap<String, String>();
				m.put("code", children_code);
				m.put("name", children_name);
				result.add(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Order comes from ChildAreaCodeComparator, not from the file.
		Collections.sort(result, new ChildAreaCodeComparator());
		return result;
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// Does nothing when no view has focus, since the window token comes from the focused view.
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void fetchUserProfile(Context context) {
		RequestParams params = new RequestParams();
		// Posts only for a logged-in user with a session; otherwise no request is made.
		// PayTypeResponseHandler sets AppState.payType from the reply.
		if (AppState.isLogin && AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.userInfoUrl, params,
					new PayTypeResponseHandler());
		}
	}

	public static boolean checkReportAllowed(Context context, View anchorView) {
		boolean passed = true;
		// Gating applies only when signupRequired is set. Status 2 passes, status 0 offers a signup
		// popup, and any other status shows a notice popup.
		if (AppState.signupRequired) {
			if (IndexFragment.sRegisterStatus == 2) {
				passed = true;
			} else if (IndexFragment.sRegisterStatus == 0) {
				PopupHelper.showTwoButtonPopup(context, anchorView, "温馨提示",
						AppState.signupTip, "去报名", "好的",
						R.drawable.pay_repair_report_next_selector,
						R.drawable.pay_login_btn_selector,
						new SignupClickListener(context),
						new CancelClickListener());
				passed = false;
			} else {
				PopupHelper.showButtonPopup(context, anchorView,
						AppState.signupTip, "好的",
						R.drawable.pay_login_btn_selector,
						new ConfirmClickListener());
				passed = false;
			}
		}
		return passed;
	}

	public static ArrayList<Map<String, String>> loadStreetAreas(
			Context context, String code) {
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// Uses the third area.json section and the same ["name","code"] text parsing as
		// loadChildAreas.
		JSONObject areaJson = loadAreaJson(context, 3);
		try {
			JSONArray areas = areaJson.getJSONArray(code);
			for (int i = 0; i < areas.length(); i++) {
				String area = ((JSONArray) areas.get(i)).toString();
				String children_code = area.substring(
						area.indexOf(",") + 2, area.lastIndexOf("\""));
				String children_name = area.substring(area.indexOf("\"") + 1,
						area.indexOf(",") - 1);
				Map<String, String> m = new HashMap<String, String>();
				m.put("code", children_code);
				m.put("name", children_name);
				result.add(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removal happens after sorting, so which entry is dropped depends on
		// StreetAreaCodeComparator.
		Collections.sort(result, new StreetAreaCodeComparator());
		if (!result.isEmpty()) {
			result.remove(0);
		}
		return result;
	}

	public static void fetchSchoolInfo(Context context) {
		RequestParams params = new RequestParams();
		// Requires a non-null UserSession.
		params.put("phone", AppState.UserSession.getPhone());
		AppTools.logInfo("BaseToolsgetSchool()  line 591", "params:" + params.toString());
		// SchoolResponseHandler copies the school fields of the reply into AppState.UserSession.
		HttpUtil.post(context, ApiUrls.schoolInfoUrl, params,
				new SchoolResponseHandler());
	}

	public static void saveSelectedCity(Context context) {
		// All three values go under the same "sp_root_select_city" group. currentCity must be
		// non-null.
		AppTools.putString(context, "sp_root_select_city",
				"sp_root_select_city_name", AppState.currentCity.getName());
		AppTools.putString(context, "sp_root_select_city",
				"sp_root_select_city_code", AppState.currentCity.getCode());
		AppTools.putString(context, "sp_root_select_city",
				"sp_root_select_city_a_code", AppState.currentCity
						.getAmapCode());
	}

	public static ArrayList<Map<String, String>> loadProvinceList(Context context) {
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// Section 1 is a flat object of code to name, and each key becomes one map.
		JSONObject areaJson = loadAreaJson(context, 1);
		Iterator<String> keys = areaJson.keys();
		while (keys.hasNext()) {
			Map<String, String> m = new HashMap<String, String>();
			// If getString fails, the map keeps only its code and is still added.
			try {
				String code = keys.next();
				m.put("code", code);
				String name = areaJson.getString(code);
				m.put("name", name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result.add(m);
		}
		// Result order comes from CodeComparator, not from the file.
		Collections.sort(result, new CodeComparator());
		return result;
	}

	public static String readRulerText(Context context) {
		String result = null;
		try {
			// Returns the whole of ruler.txt as one string with line breaks removed, or null if it
			// cannot be opened or read.
			InputStream is = context.getResources().getAssets()
					.open("ruler.txt");
			result = readStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}

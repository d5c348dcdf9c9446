/*
 * Builds full-screen PopupWindow dialogs from layouts and runs the app-update check. The dialogs
 * cover progress, one- and two-button prompts, lists, messages and a payment chooser. Every show
 * method shares the static currentPopup and calls dismissPopup first, so at most one tracked popup
 * is open and each new popup replaces the last. Listeners in this package close popups through
 * dismissPopup. DismissHandler closes progress popups after a delay. The update flow stores the
 * APK URL in a static field, and downloadApk reads it from there.
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.StringListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CustomProgressBar;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupHelper {
	/**
	 * Holds the most recently shown popup. Each show method overwrites it and dismissPopup never
	 * clears it, so after a close it still points at the closed window.
	 */
	public static PopupWindow currentPopup;
	/**
	 * Holds the newest auto-close handler, created only by showProgressPopup. dismissPopup cancels
	 * pending closes on this handler only.
	 */
	private static Handler dismissHandler;
	/**
	 * Set, trimmed, by showUpdatePrompt and read by downloadApk. It stays null until an update
	 * response has been processed.
	 */
	public static String apkUrl;
	/**
	 * Comma-delimited version names read by showUpdatePrompt. A name matches only when it is
	 * wrapped in commas, so the list needs a leading and a trailing comma.
	 */
	public static String ignoredVersions;

	/**
	 * Shows a full-screen message with either a spinner or a static icon, and may schedule its own
	 * close. It returns the popup, which is also stored in currentPopup.
	 */
	public static PopupWindow showProgressPopup(Context context, View anchor,
			String message, int iconRes, int delayMillis) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.progress_popup, (ViewGroup) null);
		RelativeLayout rootLayout = (RelativeLayout) content
				.findViewById(R.id.root_layout);
		CustomProgressBar progressBar = (CustomProgressBar) content
				.findViewById(R.id.progress_popup_progress_bar);
		ImageView icon = (ImageView) content
				.findViewById(R.id.progress_popup_image);
		((TextView) content.findViewById(R.id.onFinish_my_popup_title)).setText(message);
		// An iconRes of -1 keeps the spinner. Any other value hides the spinner, shows that icon,
		// and lets a tap on the root layout close the popup.
		if (iconRes != -1) {
			progressBar.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(iconRes);
		}

		// Both -1 values equal MATCH_PARENT, so the popup covers the whole window. Passing false
		// makes it non-focusable, like every popup here except the list popup.
		currentPopup = new PopupWindow(content, -1, -1, false);
		if (iconRes != -1) {
			rootLayout.setOnClickListener(new ProgressPopupDismissListener());
		}

		// Gravity 0 and zero offsets place the popup at the origin. The anchor only supplies the
		// window to attach to.
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		// Delays of at most five seconds close the popup automatically
		if (delayMillis <= 5000) {
			// The dismissPopup call at the top has already cancelled the previous handler's
			// pending close, so replacing the field here leaves no stale close behind. For
			// example, a delay of 2000 closes the popup after two seconds, while 6000 leaves it
			// open until something dismisses it.
			dismissHandler = new DismissHandler();
			dismissHandler.sendEmptyMessageDelayed(65689, delayMillis);
		}

		return currentPopup;
	}

	/**
	 * Shows a one-button prompt with the caller's title, button text, background and click
	 * listener. The button's listener must close the popup itself if the popup should close.
	 */
	public static PopupWindow showButtonPopup(Context context, View anchor,
			String title, String buttonText, int buttonBackground,
			OnClickListener listener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.single_button_popup, (ViewGroup) null);
		content.findViewById(R.id.popup_layout);
		((TextView) content.findViewById(R.id.popup_dialog_title)).setText(title);
		Button button = (Button) content.findViewById(R.id.back_button);
		button.setText(buttonText);
		button.setBackgroundResource(buttonBackground);
		button.setOnClickListener(listener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Shows a confirm and cancel dialog. The confirm button runs the caller's listener. The cancel
	 * button always gets a ConfirmPopupCancelListener, so callers cannot change what cancel does.
	 */
	public static PopupWindow showConfirmPopup(Context context, View anchor,
			String title, String message,
			OnClickListener listener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.main_popup_dialog, (ViewGroup) null);
		content.findViewById(R.id.popup_dialog_layout);
		((TextView) content.findViewById(R.id.main_popup_title)).setText(title);
		((TextView) content.findViewById(R.id.popup_dialog_content)).setText(message);
		Button confirmButton = (Button) content.findViewById(R.id.popup_dialog_button1);
		Button cancelButton = (Button) content.findViewById(R.id.popup_dialog_button2);
		confirmButton.setOnClickListener(listener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		cancelButton.setOnClickListener(new ConfirmPopupCancelListener());
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Shows a titled notice with one button. The info text goes to the info view and the title
	 * text to the title view, in that order.
	 */
	public static PopupWindow showTitledPopup(Context context, View anchor,
			String info, String title,
			String buttonText, int buttonBackground, OnClickListener listener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.common_popup_layout_simple, (ViewGroup) null);
		content.findViewById(R.id.popup_layout);
		TextView infoView = (TextView) content.findViewById(R.id.popup_dialog_info);
		((TextView) content.findViewById(R.id.popup_dialog_title)).setText(title);
		infoView.setText(info);
		Button button = (Button) content.findViewById(R.id.back_button);
		button.setText(buttonText);
		button.setBackgroundResource(R.drawable.btn_blue_selector);
		button.setOnClickListener(listener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Shows three lines of text with confirm and cancel buttons. Both buttons run the caller's
	 * listeners.
	 */
	public static PopupWindow showThreeLinePopup(Context context,
			View anchor, String firstLine, String secondLine,
			String thirdLine, OnClickListener confirmListener,
			OnClickListener cancelListener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_select, (ViewGroup) null);
		content.findViewById(R.id.popup_dialog_layout);
		((TextView) content.findViewById(R.id.dialog_select_item1)).setText(firstLine);
		((TextView) content.findViewById(R.id.dialog_select_item2)).setText(secondLine);
		((TextView) content.findViewById(R.id.dialog_select_item3)).setText(thirdLine);
		Button confirmButton = (Button) content.findViewById(R.id.popup_dialog_button1);
		Button cancelButton = (Button) content.findViewById(R.id.popup_dialog_button2);
		confirmButton.setOnClickListener(confirmListener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		new ThreeLinePopupDismissListener();
		cancelButton.setOnClickListener(cancelListener);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Shows a two-button dialog with the caller's texts and backgrounds. Only the confirm action
	 * is configurable, because cancel always uses an IconButtonPopupCancelListener.
	 */
	public static PopupWindow showIconButtonPopup(Context context,
			View anchor, String info, String title,
			String confirmText, String cancelText, int confirmBackground,
			int cancelBackground, OnClickListener confirmListener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.common_popup_layout, (ViewGroup) null);
		content.findViewById(R.id.popup_dialog_layout);
		((TextView) content.findViewById(R.id.popup_dialog_info)).setText(info);
		((TextView) content.findViewById(R.id.popup_dialog_title)).setText(title);
		Button confirmButton = (Button) content.findViewById(R.id.popup_dialog_button1);
		Button cancelButton = (Button) content.findViewById(R.id.popup_dialog_button2);
		confirmButton.setText(confirmText);
		confirmButton.setBackgroundResource(confirmBackground);
		cancelButton.setText(cancelText);
		cancelButton.setBackgroundResource(cancelBackground);
		confirmButton.setOnClickListener(confirmListener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		cancelButton.setOnClickListener(new IconButtonPopupCancelListener());
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Shows the same layout as showIconButtonPopup, but the caller may also supply the cancel
	 * action.
	 */
	public static PopupWindow showTwoButtonPopup(Context context,
			View anchor, String info, String title,
			String confirmText, String cancelText, int confirmBackground,
			int cancelBackground, OnClickListener confirmListener,
			OnClickListener cancelListener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.common_popup_layout, (ViewGroup) null);
		content.findViewById(R.id.popup_dialog_layout);
		((TextView) content.findViewById(R.id.popup_dialog_info)).setText(info);
		((TextView) content.findViewById(R.id.popup_dialog_title)).setText(title);
		Button confirmButton = (Button) content.findViewById(R.id.popup_dialog_button1);
		Button cancelButton = (Button) content.findViewById(R.id.popup_dialog_button2);
		confirmButton.setText(confirmText);
		confirmButton.setBackgroundResource(confirmBackground);
		cancelButton.setText(cancelText);
		cancelButton.setBackgroundResource(cancelBackground);
		confirmButton.setOnClickListener(confirmListener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		TwoButtonPopupCancelListener dismissListener = new TwoButtonPopupCancelListener();
		// A null cancelListener selects the built-in TwoButtonPopupCancelListener.
		if (cancelListener == null) {
			cancelButton.setOnClickListener(dismissListener);
		} else {
			cancelButton.setOnClickListener(cancelListener);
		}

		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Shows a titled list of items through StringListAdapter. Item taps go to itemClickListener.
	 * Taps on the wrapper and on the dummy button both go to closeListener.
	 */
	public static PopupWindow showListPopup(Context context, View anchor,
			String title, ArrayList items, OnClickListener closeListener,
			OnItemClickListener itemClickListener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_post_list, (ViewGroup) null);
		RelativeLayout wrapper = (RelativeLayout) content
				.findViewById(R.id.post_list_popup_wrapper);
		Button dummyButton = (Button) content.findViewById(R.id.post_list_popup_dummy);
		TextView titleView = (TextView) content
				.findViewById(R.id.popup_dialog_info);
		ListView listView = (ListView) content
				.findViewById(R.id.post_list_popup_lv);
		titleView.setText(title);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(new StringListAdapter(context, items));
		// Unlike the other popups, this one is focusable, so it takes input focus from the window
		// beneath it.
		currentPopup = new PopupWindow(content, -1, -1, true);
		wrapper.setOnClickListener(closeListener);
		dummyButton.setOnClickListener(closeListener);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Closes the tracked popup and cancels any pending auto-close message. If no popup was ever
	 * shown, it does nothing, and it leaves currentPopup set after closing.
	 */
	public static void dismissPopup() {
		if (currentPopup != null) {
			currentPopup.dismiss();
			if (dismissHandler != null) {
				dismissHandler.removeMessages(65689);
			}
		}

	}

	/**
	 * Shows the payment chooser. Choices are reported through selectionCallback, and the method
	 * returns nothing.
	 */
	public static void showPaymentPopup(Context context, View anchor,
			int selected, SelectionCallback selectionCallback) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_payment_select, (ViewGroup) null);
		RelativeLayout rootLayout = (RelativeLayout) content
				.findViewById(R.id.popup_dialog_layout);
		RelativeLayout alipayLayout = (RelativeLayout) content
				.findViewById(R.id.ll_layout_alipay);
		RelativeLayout wechatLayout = (RelativeLayout) content
				.findViewById(R.id.ll_layout_wechat);
		CheckBox alipayBox = (CheckBox) content.findViewById(R.id.check_alipay);
		CheckBox wechatBox = (CheckBox) content.findViewById(R.id.check_wechat);
		// A value of 0 preselects Alipay, and every other value preselects WeChat.
		if (selected == 0) {
			alipayBox.setChecked(true);
			wechatBox.setChecked(false);
		} else {
			alipayBox.setChecked(false);
			wechatBox.setChecked(true);
		}

		// The constructor argument orders differ on purpose. CheckBoxGroupListener takes WeChat
		// first, so checking Alipay clears WeChat. PaymentOptionListener takes Alipay first,
		// matching the row it checks.
		ClosePopupListener closeListener = new ClosePopupListener();
		CheckBoxGroupListener checkListener = new CheckBoxGroupListener(wechatBox,
				alipayBox, selectionCallback);
		PaymentOptionListener optionListener = new PaymentOptionListener(alipayBox,
				context, wechatBox, anchor, closeListener);
		rootLayout.setOnClickListener(optionListener);
		alipayLayout.setOnClickListener(optionListener);
		wechatLayout.setOnClickListener(optionListener);
		// The check listeners are attached after the initial setChecked calls, so the preset state
		// neither fires the callback nor closes the popup.
		alipayBox.setOnCheckedChangeListener(checkListener);
		wechatBox.setOnCheckedChangeListener(checkListener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
	}

	/**
	 * Starts a download from the static apkUrl, saved under fileName with the given description,
	 * and marks the file as an Android package. It depends on showUpdatePrompt having set apkUrl
	 * first.
	 */
	static void downloadApk(Context context, View anchor, File apkFile,
			String fileName, String description, boolean flag) {
		AppTools.download(context, apkUrl, fileName, "正在更新示例应用", description,
				"application/vnd.android.package-archive");
	}

	/**
	 * Shows three text lines and a footer. The confirm button runs confirmListener, while both the
	 * back button and the background layout run closeListener.
	 */
	public static void showMessagePopup(Context context, View anchor,
			String firstLine, String secondLine, String thirdLine,
			String footer, OnClickListener closeListener,
			OnClickListener confirmListener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_common_msg, (ViewGroup) null);
		RelativeLayout rootLayout = (RelativeLayout) content
				.findViewById(R.id.popup_dialog_layout);
		TextView firstView = (TextView) content
				.findViewById(R.id.dialog_select_item1);
		TextView secondView = (TextView) content
				.findViewById(R.id.dialog_select_line2);
		TextView thirdView = (TextView) content
				.findViewById(R.id.dialog_select_line3);
		((TextView) content.findViewById(R.id.common_dialog_footer))
				.setText(footer);
		firstView.setText(firstLine);
		secondView.setText(secondLine);
		thirdView.setText(thirdLine);
		Button confirmButton = (Button) content
				.findViewById(R.id.common_dialog_button);
		Button backButton = (Button) content.findViewById(R.id.back_button);
		confirmButton.setOnClickListener(confirmListener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		backButton.setOnClickListener(closeListener);
		rootLayout.setOnClickListener(closeListener);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
	}

	/**
	 * Posts the update request asynchronously. The reply goes to an UpdateChecker built with the
	 * anchor, the context and the silent flag.
	 */
	public static void checkAppVersion(Context context, boolean silent,
			View anchor) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("type", 11);
		HttpUtil.post(context, ApiUrls.APP_UPDATE_URL, params,
				new UpdateChecker(anchor, context, silent));
	}

	/**
	 * Decides which update popup to show. A version on the forced list is checked first, then an
	 * older version code, and last the up-to-date notice, which appears only when silent is false.
	 * A missing version, version_name, url or explain key throws before any popup appears.
	 */
	public static void showUpdatePrompt(JSONObject json, Context context,
			View anchor, boolean silent) throws JSONException {
		int currentVersionCode = AppTools.versionCode(context);
		String currentVersionName = AppTools.versionName(context);
		int latestVersionCode = json.getInt("version");
		String latestVersionName = json.getString("version_name");
		// The file name is whatever follows the last slash: for a URL ending in "/app/v2.apk" it
		// is "v2.apk". A URL with no slash gives lastIndexOf -1, so the whole URL becomes the
		// name.
		apkUrl = json.getString("url").trim();
		String fileName = PopupHelper.apkUrl.substring(PopupHelper.apkUrl
				.lastIndexOf("/") + 1);
		// Passing the HTML through a TextView and reading the text back gives plain text for the
		// dialog body.
		TextView explainView = new TextView(context);
		explainView.setText(Html.fromHtml(json.getString("explain")));
		String explain = explainView.getText().toString();
		File apkFile = new File(AppState.downloadDir, fileName);
		// Versions listed here must update before the app can be used
		if (!TextUtils.isEmpty(PopupHelper.ignoredVersions)
				&& PopupHelper.ignoredVersions.contains("," + currentVersionName + ",")) {
			// A version name of 1.2 matches when ignoredVersions is ",1.0,1.2,", because the code
			// looks for ",1.2,". It does not match "1.2.1" or a list written without its outer
			// commas.
			showTwoButtonPopup(context, anchor, "温馨提示",
					"您当前的版本过低，必须升级到最新版本才能继续使用示例应用", "现在更新", "稍后更新",
					R.drawable.btn_red_selector, R.drawable.btn_gray_selector,
					new UpdateConfirmListener(context, anchor, apkFile,
							fileName, explain), new ExitClickListener(
							context));
		} else if (currentVersionCode < latestVersionCode) {
			// Version codes are compared as integers, so the version names play no part here.
			showIconButtonPopup(context, anchor, "有新版本", explain, "现在更新",
					"稍后更新", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,
					new UpdateCancelListener(context, anchor, apkFile,
							fileName, explain));
		} else if (!silent) {
			// A silent check with no update shows nothing at all.
			showButtonPopup(context, anchor, "已是最新版本", "确定", R.drawable.btn_blue_selector,
					new DismissClickListener());
		}

	}

	/**
	 * Shows a single-button dialog with info and title text. The button runs the caller's
	 * listener.
	 */
	public static PopupWindow showSingleButtonPopup(Context context,
			View anchor, String info, String title,
			String buttonText, int buttonBackground, OnClickListener listener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.single_button_popup_layout, (ViewGroup) null);
		content.findViewById(R.id.popup_dialog_layout);
		((TextView) content.findViewById(R.id.popup_dialog_info)).setText(info);
		((TextView) content.findViewById(R.id.popup_dialog_title)).setText(title);
		Button button = (Button) content.findViewById(R.id.popup_dialog_button1);
		button.setText(buttonText);
		button.setBackgroundResource(R.drawable.btn_blue_selector);
		button.setOnClickListener(listener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}

	/**
	 * Same flow as showTwoButtonPopup, but it uses the update layout.
	 */
	public static PopupWindow showUpdateButtonPopup(Context context,
			View anchor, String info, String title,
			String confirmText, String cancelText, int confirmBackground,
			int cancelBackground, OnClickListener confirmListener,
			OnClickListener cancelListener) {
		dismissPopup();
		View content = LayoutInflater.from(context).inflate(
				R.layout.common_popup_layout_update, (ViewGroup) null);
		content.findViewById(R.id.popup_dialog_layout);
		((TextView) content.findViewById(R.id.popup_dialog_info)).setText(info);
		((TextView) content.findViewById(R.id.popup_dialog_title)).setText(title);
		Button confirmButton = (Button) content.findViewById(R.id.popup_dialog_button1);
		Button cancelButton = (Button) content.findViewById(R.id.popup_dialog_button2);
		confirmButton.setText(confirmText);
		confirmButton.setBackgroundResource(R.drawable.btn_blue_selector);
		cancelButton.setText(cancelText);
		cancelButton.setBackgroundResource(R.drawable.btn_gray_selector);
		confirmButton.setOnClickListener(confirmListener);
		currentPopup = new PopupWindow(content, -1, -1, false);
		UpdateButtonPopupCancelListener dismissListener = new UpdateButtonPopupCancelListener();
		// A null cancelListener selects the built-in UpdateButtonPopupCancelListener.
		if (cancelListener == null) {
			cancelButton.setOnClickListener(dismissListener);
		} else {
			cancelButton.setOnClickListener(cancelListener);
		}

		currentPopup.showAtLocation(anchor, 0, 0, 0);
		return currentPopup;
	}
}

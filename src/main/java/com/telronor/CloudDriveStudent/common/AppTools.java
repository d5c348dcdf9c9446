/*
 * Gathers static helpers used across the app; the private constructor keeps the class from being
 * instantiated. Most methods are independent wrappers over Android or library calls. Shared state
 * lives in two places: the cachedJson slots, kept in memory for the life of the process, and
 * AppState.downloadMimeTypes, which download fills. listFooter is meant to be fed its own earlier
 * return value, so one footer view is built once and then switched between states. Every share
 * method goes through share, which looks up the ShareSDK platform by name.
 */
package com.telronor.CloudDriveStudent.common;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telronor.CloudDriveStudent.config.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用自己的静态工具: 提示, 偏好设置, 日志, 版本, 网络, 日期, 动画, 列表底部状态, 通知, 下载安装,
 * 二维码, 分享.
 */
public final class AppTools {
	private static final String LOG_TAG = "CloudDrive";
	private static final String CHANNEL_ID = "clouddrive";
	/**
	 * Fixed ids let listFooter find the progress bar and text again on later calls, and let the
	 * bar be placed left of the text.
	 */
	private static final int FOOTER_PROGRESS_ID = 0x7f0f0001;
	private static final int FOOTER_TEXT_ID = 0x7f0f0002;
	/** 缓存的 banner JSON, 按位置 */
	private static final String[] cachedJson = new String[4];

	private AppTools() {
	}

	// ---------- 提示 ----------

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 服务器返回的消息 */
	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/** 居中提示, 如"增加n学时" */
	public static void showCenteredToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// ---------- 日志 ----------

	public static void logInfo(String tag, String msg) {
		// Every line goes out under one tag with the caller's tag as a prefix, so logInfo("Pay",
		// "ok") logs "Pay: ok".
		Log.i(LOG_TAG, tag + ": " + msg);
	}

	public static void logDebug(String tag, String msg) {
		Log.d(LOG_TAG, tag + ": " + msg);
	}

	// ---------- SharedPreferences ----------

	private static SharedPreferences prefs(Context context, String file) {
		// MODE_PRIVATE limits the file to this app. Each helper names the file, so the same key in
		// different files never clashes.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean def) {
		return prefs(context, file).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		// apply returns at once and writes to disk later; a read right after already sees the new
		// value.
		prefs(context, file).edit().putBoolean(key, value).apply();
	}

	public static String getString(Context context, String file, String key, String def) {
		return prefs(context, file).getString(key, def);
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).apply();
	}

	/** 缓存 banner JSON */
	public static void cacheJson(String json, int slot) {
		cachedJson[slot] = json;
	}

	public static String cachedJson(int slot) {
		return cachedJson[slot];
	}

	// ---------- 版本 / 包 / 网络 ----------

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing own package gives null, which versionName and versionCode turn into "" and
			// 0.
			return null;
		}
	}

	/** versionName */
	public static String versionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** versionCode */
	public static int versionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** 是否安装了包名为 pkg 的应用 */
	public static boolean isInstalled(Context context, String pkg) {
		try {
			// Flags 0 asks for no extra data; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a connected active network counts; one that is still connecting returns false.
		return info != null && info.isConnected();
	}

	// ---------- 日期 ----------

	public static String formatDate(long millis, String pattern) {
		// A new formatter on each call uses the default locale and time zone and is never shared
		// between threads.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** 服务器时间 (秒) 格式化 */
	public static String formatSeconds(String seconds, String pattern) {
		// Seconds are trimmed and multiplied by 1000, so " 90 " gives 90000 ms; a non-numeric
		// string throws NumberFormatException.
		return formatDate(Long.parseLong(seconds.trim()) * 1000, pattern);
	}

	/** 解析为毫秒, 无法解析时为 0 */
	public static long parseDate(String date, String pattern) {
		try {
			// parse reads from the start of the text and may ignore trailing characters; only a
			// ParseException falls back to 0.
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	// ---------- 动画 ----------

	public static Animation alphaAnimation(float from, float to, int millis) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(millis);
		return animation;
	}

	/** 以 (pivotX, pivotY) 像素为中心缩放 */
	public static Animation scaleAnimation(float fromX, float toX, float fromY, float toY, int pivotX,
			int pivotY, int millis) {
		// The int pivots widen to float for the absolute-pivot constructor. Durations here and in
		// the other animation helpers are in milliseconds.
		ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
		animation.setDuration(millis);
		return animation;
	}

	public static Animation translateAnimation(int fromX, int toX, int fromY, int toY, int millis) {
		// Offsets are in pixels, relative to where the view is laid out.
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(millis);
		return animation;
	}

	// ---------- 列表底部状态 ----------

	/**
	 * 创建 (footer 为 null 时) 或更新列表底部状态. state 1 加载中, 2 点击加载更多, 3 没有更多.
	 * 返回要保存回去的 view.
	 */
	public static RelativeLayout listFooter(Context context, int state, View footer) {
		RelativeLayout layout = (RelativeLayout) footer;
		// Only a null footer builds a new view. A footer passed back in is reused, so callers must
		// keep the returned layout.
		if (layout == null) {
			layout = new RelativeLayout(context);
			// 12 dp converted to pixels, e.g. density 2.0 gives 24 px on each side.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			layout.setPadding(padding, padding, padding, padding);
			ProgressBar progress = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);
			progress.setId(FOOTER_PROGRESS_ID);
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Positions the bar by the text's id, so both ids must be set before layout.
			progressParams.addRule(RelativeLayout.LEFT_OF, FOOTER_TEXT_ID);
			layout.addView(progress, progressParams);
			TextView text = new TextView(context);
			text.setId(FOOTER_TEXT_ID);
			text.setTextColor(Color.GRAY);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(text, textParams);
		}
		View progress = layout.findViewById(FOOTER_PROGRESS_ID);
		TextView text = (TextView) layout.findViewById(FOOTER_TEXT_ID);
		if (state == 1) {
			progress.setVisibility(View.VISIBLE);
			text.setText("正在加载...");
			// A disabled footer ignores taps while a page is loading.
			layout.setEnabled(false);
		} else if (state == 2) {
			progress.setVisibility(View.GONE);
			text.setText("点击加载更多");
			layout.setEnabled(true);
		} else {
			progress.setVisibility(View.GONE);
			text.setText("没有更多了");
			layout.setEnabled(true);
		}
		return layout;
	}

	// ---------- 通知 ----------

	public static void showNotification(Context context, boolean ongoing, String title, String content,
			PendingIntent intent, int notifyId, boolean autoCancel) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// API 26 and later need a channel. Creating one again with an existing id is allowed, so
		// this runs on every call.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// The application icon serves as the small icon.
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(content)
				.setOngoing(ongoing)
				.setAutoCancel(autoCancel)
				.setWhen(System.currentTimeMillis());
		// A null intent leaves the notification without a tap action.
		if (intent != null) {
			builder.setContentIntent(intent);
		}
		// Posting again with the same notifyId replaces the earlier notification.
		manager.notify(notifyId, builder.build());
	}

	// ---------- 下载 / 安装 ----------

	/** 交给 DownloadManager 下载, 并记下 id 对应的 mime type (下载完成时 CloudDriveReceiver 读取) */
	public static void download(Context context, String url, String fileName, String title,
			String description, String mimeType) {
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);
		request.setMimeType(mimeType);
		request.setNotificationVisibility(
				DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saved as fileName under the app's own external files Downloads folder.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
				fileName);
		long id = manager.enqueue(request);
		// The id becomes a string key, e.g. 42 is stored as "42", pairing the download with its
		// mime type.
		AppState.downloadMimeTypes.put("" + id, mimeType);
	}

	/** 安装 APK */
	public static void installApk(Context context, Uri apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(apk, "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer, and the read grant lets the
		// installer open a content Uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	// ---------- 二维码 ----------

	public static Bitmap qrCode(String content) {
		// 400 by 400 is requested; the loops read the real size back from the matrix.
		int size = 400;
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size,
					size);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major order, e.g. x 3, y 2 in a 400-wide matrix lands at index 2 * 400 +
					// 3 = 803.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			// An encoding failure returns null, so callers must check before showing the bitmap.
			return null;
		}
	}

	// ---------- 分享 (ShareSDK) ----------

	private static void share(String platformName, Platform.ShareParams params,
			PlatformActionListener listener) {
		Platform platform = ShareSDK.getPlatform(platformName);
		// The listener is set before share so the platform's callbacks reach it.
		platform.setPlatformActionListener(listener);
		platform.share(params);
	}

	/** 新浪微博 */
	public static void shareToWeibo(String text, String imageUrl, PlatformActionListener listener) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		params.setImageUrl(imageUrl);
		share("SinaWeibo", params, listener);
	}

	/** QQ */
	public static void shareToQQ(String title, String titleUrl, String text, String imageUrl,
			PlatformActionListener listener) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setText(text);
		params.setImageUrl(imageUrl);
		share("QQ", params, listener);
	}

	/** 微信好友 / 朋友圈: platformName 为 Wechat.NAME 或 WechatMoments.NAME */
	public static void shareToWechat(String platformName, String title, String text, String imageUrl,
			String url, PlatformActionListener listener) {
		Platform.ShareParams params = new Platform.ShareParams();
		// SHARE_WEBPAGE sends a link card built from url, with the title, text and image.
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setTitle(title);
		params.setText(text);
		params.setImageUrl(imageUrl);
		params.setUrl(url);
		share(platformName, params, listener);
	}

	/** QQ空间 */
	public static void shareToQZone(String title, String titleUrl, String text, String imageUrl,
			String site, String siteUrl, PlatformActionListener listener) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setText(text);
		params.setImageUrl(imageUrl);
		params.setSite(site);
		params.setSiteUrl(siteUrl);
		share("QZone", params, listener);
	}
}

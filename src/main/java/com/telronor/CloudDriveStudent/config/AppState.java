/*
 * Keeps app-wide state in public static fields that any class reads and writes directly, with no
 * locking and no change notification. Most fields start at Java defaults. cityType, connected,
 * payStatus, the lesson states and planDays have explicit starting values. init must run at
 * start-up before the path fields are read, since they stay null until then.
 */
package com.telronor.CloudDriveStudent.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.Region;
import com.telronor.CloudDriveStudent.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局状态. 每个值只有一个字段: 写入方和读取方用同一个名字.
 */
public final class AppState {

	// 登录
	public static UserInfo UserSession;
	public static boolean isLogin;
	public static boolean isAutoLogin;
	public static String passwordToken;

	// 城市与定位. cityType: 1 南宁 (450100), 2 柳州 (450200)
	public static Region currentCity;
	public static AMapLocation location;
	public static int cityType = 1;
	public static Map<String, Region> regionByAmapCode = new HashMap<String, Region>();
	public static Map<String, String> amapCodeByCode = new HashMap<String, String>();

	// 网络: 由 CloudDriveReceiver 更新, HttpUtil 只在 true 时发请求
	public static boolean connected = true;

	// 报名 / 预约限制
	public static boolean signupRequired;
	public static String signupTip;
	public static int primarySignupFlag;
	public static int secondarySignupFlag;
	public static int payStatus = -1;

	// 支付. payType: 1 与 450100 同一支付方式, 2 其他
	public static int payType;
	public static boolean paySucceeded;
	public static boolean moneyPaid;
	public static boolean payChecked;
	/**
	 * Labels by position: index 0 is the Alipay label, index 1 the WeChat label.
	 */
	public static String[] payTypeNames = { "支付宝支付", "微信支付" };
	/** 微信 app id, 设置 clouddrive.wx_app_id (占位值; 须与服务器 wxconf 的 appid 相同). */
	public static String wxAppId = System.getProperty("clouddrive.wx_app_id", "YOUR_WECHAT_APP_ID");

	// 页面标志
	public static boolean closeRequested;
	public static boolean exitRequested;
	public static boolean needRefresh;
	public static boolean userInfoChanged;

	// 订单列表 lesson_state
	public static int currentLessonState = 1;
	public static int lessonState = 2;
	public static int planDays = 7;

	// 图片
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_pic)
			.showImageForEmptyUri(R.drawable.default_pic)
			.showImageOnFail(R.drawable.default_pic)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Same settings as imageOptions, but with the default profile picture for avatars.
	 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_profile_pic)
			.showImageForEmptyUri(R.drawable.default_profile_pic)
			.showImageOnFail(R.drawable.default_profile_pic)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	public static int defaultAvatarResId = R.drawable.default_profile_pic;
	public static int[] frameResIds = { R.drawable.guide_study_1, R.drawable.guide_study_2 };
	public static int[] guideImages = { R.drawable.guide_main_1, R.drawable.guide_main_2,
			R.drawable.guide_main_3, R.drawable.guide_main_4, R.drawable.guide_main_5,
			R.drawable.guide_main_6 };

	// 下载 id -> mime type
	public static Map<String, String> downloadMimeTypes = new HashMap<String, String>();

	// 路径, init() 时创建
	public static String cachePath;
	public static String downloadDir;
	public static String avatarDir;
	public static String avatarFilePath;

	/**
	 * 应用启动时调用: 设置各路径并创建所需目录.
	 */
	public static void init(Context context) {
		// getExternalFilesDir returns null when external storage is unavailable, so the download
		// and avatar folders fall back to internal files storage.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		// The web cache always lives in the internal cache directory, whichever root was chosen
		// above.
		cachePath = new File(context.getCacheDir(), "web").getPath();
		downloadDir = new File(root, "download").getPath();
		avatarDir = new File(root, "avatar").getPath();
		// Built from avatarDir, so it must follow that assignment.
		avatarFilePath = new File(avatarDir, "avatar.jpg").getPath();
		// mkdirs results are ignored; it also returns false for a directory that already exists,
		// so calling init again changes nothing.
		new File(cachePath).mkdirs();
		new File(downloadDir).mkdirs();
		new File(avatarDir).mkdirs();
	}
}

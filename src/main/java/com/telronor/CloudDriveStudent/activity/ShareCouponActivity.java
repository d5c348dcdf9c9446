/*
 * Shows a promotion whose image, text and share payload all come from intent extras. It shares
 * that payload to Weibo, QQ, QZone, WeChat or WeChat Moments through AppTools helpers, with this
 * activity as the PlatformActionListener. onComplete, onError and onCancel each put the result in
 * a Message with what 2, and arg1 set to 1, 2 or 3. Each posts it through UIHandler to
 * handleMessage, which shows a one-second success, failure or cancel popup on toastLayout.
 * ShareSDK.initSDK runs in initViews, before the layout is set.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.TextInfo;

import java.util.HashMap;

public class ShareCouponActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	private Button backButton;// 返回按钮
	private TextView titleView;// 页面标题
	private ImageButton wechatMomentsButton;// 朋友圈
	private ImageButton wechatButton;// 微信
	private ImageButton qqButton;// QQ
	private ImageButton otherShareButton;// 更多渠道
	private ImageButton weiboButton;// 新浪微博
	private TextView contentView;// 分享内容
	private ImageView shareImageView;// 分享的图片
	private RelativeLayout toastLayout;// 分享成功/失败/取消提示
	/**
	 * Holds the share payload in numbered slots filled by initData: text1 the title, text2 the
	 * image, text3 the content and text5 the URL.
	 */
	private TextInfo shareContent = new TextInfo();

	@Override
	protected final void initViews() {
		// 初始化ShareSDK
		ShareSDK.initSDK(context);
		setContentView(R.layout.share_topic);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackgroundResource(R.drawable.gray_selecter);
		titleView = (TextView) findViewById(R.id.titleText);
		shareImageView = (ImageView) findViewById(R.id.shareImage);
		wechatMomentsButton = (ImageButton) findViewById(R.id.wechatMomentsButton);
		wechatButton = (ImageButton) findViewById(R.id.wechatButton);
		qqButton = (ImageButton) findViewById(R.id.qqButton);
		otherShareButton = (ImageButton) findViewById(R.id.shareOtherButton);
		weiboButton = (ImageButton) findViewById(R.id.weiboButton);
		toastLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		contentView = (TextView) findViewById(R.id.titleText2);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		otherShareButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void initData() {
		// 显示标题
		titleView.setText("分享活动");
		titleView.setTextColor(getResources().getColor(R.color.gray_semi_dark));
		// 设置图片尺寸
		ViewGroup.LayoutParams imgParams = shareImageView.getLayoutParams();
		// The image fills the screen width at a 7:4 ratio. With integer division, a 1080-pixel
		// width gives 1080*4/7 = 617 pixels of height.
		imgParams.width = CommonUtils.getScreenSize(this)[0];
		imgParams.height = (imgParams.width * 4) / 7;
		shareImageView.setLayoutParams(imgParams);
		// 处理传值
		Intent intent = getIntent();
		String imgUri = intent.getStringExtra("sharePageImg");
		// The image is loaded only when the extra is non-empty; otherwise the ImageView keeps its
		// layout default.
		if (!TextUtils.isEmpty(imgUri))
			imageLoader.displayImage(imgUri, shareImageView, AppState.imageOptions);
		// Extra keys are case-sensitive, so the caller must use exactly "SharePageText", with a
		// capital S.
		contentView.setText(intent.getStringExtra("SharePageText"));
		// 分享的内容
		shareContent.setText2(intent.getStringExtra("shareImg"));
		shareContent.setText1(intent.getStringExtra("shareTitle"));
		shareContent.setText3(intent.getStringExtra("shareContent"));
		shareContent.setText5(intent.getStringExtra("shareUrl"));
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only messages with what 2 are handled; any other value falls through to the return.
		switch (msg.what) {
		case 2: {
			// These arg1 codes are the ones set by onComplete (1), onError (2) and onCancel (3).
			switch (msg.arg1) {
			case 1: // 成功
				// 显示成功提示
				PopupHelper.showProgressPopup(context, toastLayout, "分享成功", R.drawable.correct_36, 1000);
				break;
			case 2: // 失败
				// 显示失败提示
				PopupHelper.showProgressPopup(context, toastLayout, "分享失败", R.drawable.wrong_36, 1000);
				AppTools.logInfo("ShareCoupon", "分享失败");
				break;
			case 3: // 取消
				// 显示反馈
				PopupHelper.showProgressPopup(context, toastLayout, "分享取消", R.drawable.warning_36, 1000);
				AppTools.logInfo("ShareCoupon", "分享取消");
				break;
			}
			break;
		}
		}
		// Returns false for every message, including the ones handled above.
		return false;
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		// arg2 carries the action code from ShareSDK and obj carries the platform. handleMessage
		// reads neither of them.
		msg.arg2 = paramInt;
		msg.obj = paramPlatform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.weiboButton:
			// When AppTools.isInstalled returns false for this package name, a not-installed notice is shown
			// instead of sharing.
			if (AppTools.isInstalled(context, "com.sina.weibo")) {
				// Builds the Weibo text as content, "  详情请点击:", URL and a tag; for example,
				// content "A" and URL "u" give "A  详情请点击:u【云驾学车】". The title in text1 is not used
				// here.
				AppTools.shareToWeibo(shareContent.getText3() + "  详情请点击:" + shareContent.getText5() + "【云驾学车】", shareContent.getText2(),
						this);
			} else {
				// The warning popup is attached to the tapped Weibo button, not to toastLayout.
				PopupHelper.showProgressPopup(context, v, "您未安装新浪微博客户端", R.drawable.warning_36, 1000);
			}
			break;
		case R.id.qqButton:
			AppTools.shareToQQ(shareContent.getText1(), shareContent.getText5(), shareContent.getText3(),
					shareContent.getText2(), this);
			break;
		case R.id.shareOtherButton:
			// The "other" button shares to QZone. The URL in text5 is passed in two argument
			// positions, with the share_site_name string between them.
			AppTools.shareToQZone(shareContent.getText1(), shareContent.getText5(), shareContent.getText3(),
					shareContent.getText2(), getString(R.string.share_site_name), shareContent.getText5(), this);
			break;
		case R.id.wechatButton:
			AppTools.shareToWechat(Wechat.NAME, shareContent.getText1(), shareContent.getText3(), shareContent.getText2(),
					shareContent.getText5(), this);
			break;
		case R.id.wechatMomentsButton:
			// Moments gets text3 in both of its first two text arguments, whereas the WeChat
			// button above passes the title text1 first.
			AppTools.shareToWechat(WechatMoments.NAME, shareContent.getText3(), shareContent.getText3(),
					shareContent.getText2(), shareContent.getText5(), this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> hashMap) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = paramInt;
		msg.obj = paramPlatform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt, Throwable throwable) {
		// Unlike the other two callbacks, obj here holds the Throwable rather than the Platform.
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = paramInt;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}
}

/*
 * Shows the referral screen, where a signed-in user shares a student or coach invitation to Weibo,
 * QQ, QZone, WeChat friends or Moments, opens the matching web page, or reads the referral rules
 * for a city. initViews, initListeners and initData bind the views, set up the shake detector and
 * two shared pop-in/pop-out animations, then request the rules. onResume requests the share
 * content whenever a session exists and shareInfo is still null. Each share-style click checks
 * login first; if that fails it stores a pendingAction code that performPendingAction later
 * replays and resets to 0. ShareSDK callbacks post their outcome to handleMessage, which shows a
 * success, failure or cancel popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.TextInfo;
import com.telronor.CloudDriveStudent.sensor.ShakeDetector;

import java.util.HashMap;

/** 显示各个推荐页面 */
public class SharesActivity extends BaseActivity implements
        PlatformActionListener, Handler.Callback {

    /**
     * Close buttons for the share menu layer and for the rule panel; both are dispatched in
     * onClick.
     */
    private Button closeShareButton, closeRuleButton;
    private Button backButton, rulesButton;
    private Button recommendCoachButton, recommendStudentButton;
    // 分享按钮
    ImageButton weiboButton, momentsButton, qzoneButton;
    ImageButton qqButton, shareMenuButton, wechatButton;

    /**
     * coachLayout is also the click target that refetches the rules and, when logged in, both
     * kinds of share content.
     */
    RelativeLayout contentLayout, studentLayout, coachLayout;
    private RelativeLayout ruleContainer, rulePanel;
    /**
     * shareMenuLayer is the outer layer that is toggled between VISIBLE and GONE; shareMenuPanel
     * inside it is the view that runs the show and hide animations.
     */
    private RelativeLayout shareMenuLayer, shareMenuPanel;

    // 显示界面
    RelativeLayout refreshLayout, emptyLayout;

    TextView inviteCodeText;
    private TextView titleText;
    TextView linkText;
    // 各个条款
    TextView ruleText;
    // 列表滚动控件
    ScrollView contentScroll;
    // logo
    ImageView logoImage, posterImage;
    // 切换学员和教练的单选组
    RadioGroup tabGroup;
    View separatorView, statusView;
    // 保存自己本身数据
    TextInfo shareInfo;
    /**
     * Started in onResume and stopped in onPause and onDestroy, so it only listens while the
     * screen is in the foreground. Its listener is a ShareActionListener bound to this activity.
     */
    private ShakeDetector shareHelper;
    Vibrator vibrator;

    /**
     * Anchor view for the share-result popups and the copy-success popup.
     */
    private RelativeLayout rootLayout;
    /** 存储学员和教练的规则 */
    String studentRuleHtml = "", coachRuleHtml = "";

    /** 展开的动画 */
    private AnimationSet showAnimation = new AnimationSet(false);
    /** 隐藏的动画 */
    private AnimationSet hideAnimation = new AnimationSet(false);
    /** 保留未登录没有操作的那个图标 */
    int pendingAction;

    /** 是否当前显示的是学员界面 */
    boolean showStudent = true;

    /**
     * Initialises ShareSDK with the context, then inflates R.layout.recomment and binds every view
     * field. All later methods assume these lookups returned non-null views.
     */
    @Override
    protected final void initViews() {
        ShareSDK.initSDK(context);
        setContentView(R.layout.recomment);
        contentScroll = (ScrollView) findViewById(R.id.content_scroll);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_root);
        studentLayout = (RelativeLayout) findViewById(R.id.recomment_layout_students);
        coachLayout = (RelativeLayout) findViewById(R.id.recomment_layout_drives);
        backButton = (Button) findViewById(R.id.res_header_back);
        rulesButton = (Button) findViewById(R.id.recomment_res_header_faq);
        titleText = (TextView) findViewById(R.id.res_title);
        inviteCodeText = (TextView) findViewById(R.id.recomment_tv_refer_code);
        tabGroup = (RadioGroup) findViewById(R.id.recomment_tabs);
        separatorView = findViewById(R.id.recomment_res_title_splitline);
        statusView = findViewById(R.id.recomment_status_bar_view);
        logoImage = (ImageView) findViewById(R.id.recomment_iv_logo);
        weiboButton = (ImageButton) findViewById(R.id.imageView1);
        qqButton = (ImageButton) findViewById(R.id.imageView2);
        wechatButton = (ImageButton) findViewById(R.id.imageView3);
        momentsButton = (ImageButton) findViewById(R.id.imageView4);
        shareMenuButton = (ImageButton) findViewById(R.id.imageView_share);
        qzoneButton = (ImageButton) findViewById(R.id.imageView5);
        closeShareButton = (Button) findViewById(R.id.bugWay_res_button_cancel);
        shareRecordButton = (Button) findViewById(R.id.recomment_button_records);
        rulePanel = (RelativeLayout) findViewById(R.id.qiangdan_way_panel);
        ruleContainer = (RelativeLayout) findViewById(R.id.rule_container);
        closeRuleButton = (Button) findViewById(R.id.rule_close_button);
        ruleText = (TextView) findViewById(R.id.rule_text);
        linkText = (TextView) findViewById(R.id.recomment_tv_link);
        shareMenuLayer = (RelativeLayout) findViewById(R.id.share_container);
        posterImage = (ImageView) findViewById(R.id.recomment_iv_back_img);
        recommendStudentButton = (Button) findViewById(R.id.recomment_res_vp_join_left);
        recommendCoachButton = (Button) findViewById(R.id.btn_right);
        emptyLayout = (RelativeLayout) findViewById(R.id.discoun_regit_null_info);
        refreshLayout = (RelativeLayout) findViewById(R.id.recomment_reload);
        contentLayout = (RelativeLayout) findViewById(R.id.recomment_layout_content);
        shareMenuPanel = (RelativeLayout) findViewById(R.id.share_menu);
    }

    /**
     * Every button click is routed to onClick, which dispatches on the view id. Tab changes go to
     * SharesTabCheckListener. studentLayout and contentLayout get no click listener here.
     */
    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        closeShareButton.setOnClickListener(this);
        shareRecordButton.setOnClickListener(this);
        closeRuleButton.setOnClickListener(this);
        rulesButton.setOnClickListener(this);
        coachLayout.setOnClickListener(this);
        recommendStudentButton.setOnClickListener(this);
        shareMenuButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);// 空间
        recommendCoachButton.setOnClickListener(this);
        // The header's right button is made visible here, and its click opens the rule panel.
        rulesButton.setVisibility(View.VISIBLE);
        tabGroup.setOnCheckedChangeListener(new SharesTabCheckListener(this));
    }

    /**
     * Gets the vibrator, creates the shake detector, builds both animations, sets the header texts
     * and requests the city rules. The rules request needs no login.
     */
    @Override
    protected final void initData() {
        vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
        shareHelper = new ShakeDetector(context);
        shareHelper.setListener(new ShareActionListener(this));
        // The pivot arguments are half of each screen-size entry, so a 1080×1920 screen gives a
        // pivot of 540, 960.
        int[] size = CommonUtils.getScreenSize(this);
        // The show animation combines a fade from 0.1 to 1 with a scale from 0 to 1, each over 500
        // ms. Because the sets were created with AnimationSet(false), each child keeps its own
        // interpolator. The share menu panel and the rule panel reuse the same set.
        showAnimation.addAnimation(AppTools.alphaAnimation(0.1f, 1, 500));
        showAnimation.addAnimation(AppTools.scaleAnimation(0, 1, 0, 1,
                size[0] / 2, size[1] / 2, 500));
        // The hide animation mirrors the show animation: it fades from 1 to 0 and scales from 1 to
        // 0 over the same 500 ms.
        hideAnimation.addAnimation(AppTools.alphaAnimation(1, 0.0f, 500));
        hideAnimation.addAnimation(AppTools.scaleAnimation(1, 0, 1, 0,
                size[0] / 2, size[1] / 2, 500));
        titleText.setText("推荐好友");
        rulesButton.setText("推荐规则");
        fetchCityRules();
    }

    /**
     * Only messages with what == 2 are handled. arg1 chooses the popup: 1 is success, 2 is failure
     * and 3 is cancel; any other value shows nothing. The method returns false, and it ignores
     * arg2 and obj.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            switch (msg.arg1) {
                case 1: {
                    PopupHelper.showProgressPopup(context, rootLayout, "分享成功", R.drawable.toast_success, 1000);
                }
                break;
                case 2: {
                    PopupHelper.showProgressPopup(context, rootLayout, "分享失败", R.drawable.toast_error, 1000);
                }
                break;
                case 3: {
                    PopupHelper.showProgressPopup(context, rootLayout, "分享取消", R.drawable.toast_cancel, 1000);
                }
                break;
            }
        }
        return false;
    }

    /**
     * Packs the cancel outcome (arg1 = 3) together with the SDK action code and the platform, and
     * posts it through UIHandler to handleMessage on this activity.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Dispatches on the clicked view's id. Every share action and both web-page actions require
     * ensureLoggedIn. When that returns false, the matching code is stored in pendingAction: 1
     * Weibo, 2 QQ, 3 share menu, 4 Moments, 5 WeChat friend, 6 QZone, 8 student page, 9 coach
     * page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bugWay_res_button_cancel: // 关闭分享
                shareMenuPanel.startAnimation(hideAnimation);
                shareMenuLayer.setVisibility(View.GONE);
                break;
            case R.id.recomment_res_vp_join_left: // 学员分享
                // When logged in but shareInfo has not loaded yet, the click does nothing and no
                // pending code is stored.
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    if (shareInfo != null) {
                        CommonUtils.openWebPage(context, "推荐学员", shareInfo.getText5());
                    }
                } else {
                    pendingAction = 8;
                }
                break;
            case R.id.btn_right: // 教练分享
                // Coach counterpart of the student branch: it opens text6 with the title "加盟", or
                // stores code 9 when the login check fails.
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    if (shareInfo != null) {
                        CommonUtils.openWebPage(context, "加盟", shareInfo.getText6());
                    }
                } else {
                    pendingAction = 9;
                }
                break;
            case R.id.recomment_button_records: // 分享记录
                startActivity(new Intent(context, ShareRecordActivity.class));
                break;
            case R.id.rule_close_button: // 关闭规则说明
                rulePanel.startAnimation(hideAnimation);
                ruleContainer.setVisibility(View.GONE);
                break;
            case R.id.res_header_back: // 返回
                finish();
                break;
            case R.id.recomment_res_header_faq: // 显示规则说明
                // The rules open only when at least one of studentLayout and coachLayout is GONE;
                // if both are visible, the click is ignored.
                if (studentLayout.getVisibility() != View.GONE && coachLayout.getVisibility() != View.GONE) {
                    break;
                }
                // The radio0 tab selects the student rules, and any other checked id selects the
                // coach rules. The panel is filled and opened only while ruleContainer is GONE, so
                // repeated clicks do not restart the animation. An empty rule string shows the
                // placeholder text instead.
                if (tabGroup.getCheckedRadioButtonId() == R.id.radio0) {
                    if (ruleContainer.getVisibility() == View.GONE) {
                        if (!TextUtils.isEmpty(studentRuleHtml)) {
                            ruleText.setText(Html.fromHtml(studentRuleHtml));
                        } else {
                            ruleText.setText("未获取到数据");
                        }
                        showRulePanel();
                    }
                } else {
                    if (ruleContainer.getVisibility() == View.GONE) {
                        if (!TextUtils.isEmpty(coachRuleHtml)) {
                            ruleText.setText(Html.fromHtml(coachRuleHtml));
                        } else {
                            ruleText.setText("未获取到数据");
                        }
                        showRulePanel();
                    }
                }
                break;
            case R.id.recomment_layout_drives: // 重新获取数据
                // Rules are always refetched. Share content is refetched only when a login flag
                // and a session are both present, matching the check in onResume.
                fetchCityRules();
                if (AppState.isLogin && AppState.UserSession != null) {
                    fetchStudentShareInfo();
                    fetchCoachShareInfo();
                }
                break;
            case R.id.imageView1: // 微博
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    // Weibo sharing needs the com.sina.weibo package installed. If it is missing,
                    // a popup is anchored to the clicked view rather than to rootLayout.
                    if (AppTools.isInstalled(context, "com.sina.weibo")) {
                        if (shareInfo != null) {
                            if (showStudent) {
                                // Example: with text3 "A" and text5 "B", the student text becomes
                                // "A  详情请点击:B【示例应用】". The coach text is built the same way from
                                // text4 and text6, without the trailing suffix. text2 is passed as
                                // the second argument in both cases.
                                AppTools.shareToWeibo(shareInfo.getText3()
                                                + "  详情请点击:" + shareInfo.getText5()
                                                + "【示例应用】", shareInfo.getText2(),
                                        this);
                            } else {
                                AppTools
                                        .shareToWeibo(shareInfo.getText4() + "  详情请点击:"
                                                        + shareInfo.getText6(),
                                                shareInfo.getText2(), this);
                            }
                        }
                    } else {
                        PopupHelper.showProgressPopup(context, v, "您未安装新浪微博客户端", R.drawable.toast_cancel, 1000);
                    }
                } else {
                    pendingAction = 1;
                }
                break;
            case R.id.imageView5: // qq空间
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    if (shareInfo != null) {
                        // The arguments are text1, the link, the share text, text2 and
                        // R.string.share, then the link again. The link and text switch between
                        // text5/text3 and text6/text4 according to showStudent.
                        AppTools
                                .shareToQZone(shareInfo.getText1(),
                                        showStudent ? shareInfo.getText5()
                                                : shareInfo
                                                .getText6(),
                                        showStudent ? shareInfo.getText3()
                                                : shareInfo.getText4(),
                                        shareInfo.getText2(),
                                        getString(R.string.share),
                                        showStudent ? shareInfo.getText5()
                                                : shareInfo
                                                .getText6(),
                                        this);
                    }
                } else {
                    pendingAction = 6;
                }
                break;
            case R.id.imageView_share: // 分享
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    // The layer is made visible before the panel animates, so the animation runs
                    // on a shown view.
                    shareMenuLayer.setVisibility(View.VISIBLE);
                    shareMenuPanel.startAnimation(showAnimation);
                } else {
                    pendingAction = 3;
                }
                break;
            case R.id.imageView4: // 朋友圈
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    if (shareInfo != null) {
                        // Moments receives the share text as both of its first two text arguments,
                        // whereas the WeChat-friend branch passes text1 first.
                        AppTools
                                .shareToWechat(WechatMoments.NAME,
                                        showStudent ? shareInfo.getText3()
                                                : shareInfo.getText4(),
                                        showStudent ? shareInfo.getText3()
                                                : shareInfo.getText4(),
                                        shareInfo.getText2(),
                                        showStudent ? shareInfo.getText5()
                                                : shareInfo
                                                .getText6(),
                                        this);
                    }
                } else {
                    pendingAction = 4;
                }
                break;
            case R.id.imageView3: // 微信好友
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    if (shareInfo != null) {
                        AppTools
                                .shareToWechat(Wechat.NAME, shareInfo.getText1(),
                                        showStudent ? shareInfo.getText3()
                                                : shareInfo.getText4(),
                                        shareInfo.getText2(),
                                        showStudent ? shareInfo.getText5()
                                                : shareInfo.getText6(),
                                        this);
                    }
                } else {
                    pendingAction = 5;
                }
                break;
            case R.id.imageView2: // qq好友
                // The QQ share uses text1, the link, the share text and text2, switching between
                // the student and coach fields by showStudent.
                if (CommonUtils.ensureLoggedIn(context, "")) {
                    if (shareInfo != null) {
                        if (shareInfo != null) {
                            AppTools
                                    .shareToQQ(shareInfo.getText1(),
                                            showStudent ? shareInfo
                                                    .getText5() : shareInfo
                                                    .getText6(),
                                            showStudent ? shareInfo
                                                    .getText3() : shareInfo
                                                    .getText4(),
                                            shareInfo.getText2(), this);
                        }
                    }
                } else {
                    pendingAction = 2;
                }
                break;
        }
    }

    /**
     * Success path: posts arg1 = 1 with the action code and the platform to handleMessage through
     * UIHandler.
     */
    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shake detector when the activity is destroyed, in addition to stopping it in
        // onPause.
        shareHelper.stop();
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // On error the message's obj holds the Throwable rather than the platform. handleMessage
        // reads only arg1, so this difference has no effect there.
        arg2.printStackTrace();
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        shareHelper.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Share content is requested only when a session exists and shareInfo is still null. As
        // long as shareInfo stays null, every resume sends the two requests again.
        shareHelper.start();
        if (AppState.isLogin && AppState.UserSession != null) {
            if (shareInfo == null) {
                fetchStudentShareInfo();
                fetchCoachShareInfo();
            }
        }
    }

    /** 复制邀请码并且弹出Toast提示 */
    final void copyInviteCode() {
        // Copies the invite code currently shown as plain text with a null label, then shows the
        // copy-success popup on rootLayout.
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText(null, inviteCodeText.getText());
        cm.setPrimaryClip(clip);
        PopupHelper.showProgressPopup(context, rootLayout, "复制成功", R.drawable.toast_success, 1000);
    }

    /** 获取教练的分享内容 */
    private void fetchCoachShareInfo() {
        // Skipped without a session. Otherwise it posts the session token to shareMoneyUrl, and
        // ShareMoneyResponseHandler, bound to this activity, handles the reply.
        if (AppState.UserSession != null) {
            RequestParams params = new RequestParams();
            params.put("token", AppState.UserSession.getToken());
            HttpUtil.post(context, ApiUrls.shareMoneyUrl, params,
                    new ShareMoneyResponseHandler(this));
        }
    }

    /** 获取学员的分享内容 */
    private void fetchStudentShareInfo() {
        // Same pattern as the coach request, but it posts to shareInfoUrl and uses
        // ShareInfoResponseHandler.
        if (AppState.UserSession != null) {
            RequestParams params = new RequestParams();
            params.put("token", AppState.UserSession.getToken());
            HttpUtil.post(context, ApiUrls.shareInfoUrl, params,
                    new ShareInfoResponseHandler(this));
        }
    }

    /** 获取各个城市的规则 */
    private void fetchCityRules() {
        RequestParams params = new RequestParams();
        // Uses the current city's code, or a fixed default code when no city is set. The reply
        // goes to ShareRulesResponseHandler.
        params.put("city_code", AppState.currentCity != null ?  AppState.currentCity.getCode() : "450100");
        HttpUtil.post(context, ApiUrls.shareRulesUrl, params,
                new ShareRulesResponseHandler(this));
    }

    /** 展开规则面板 */
    final void showRulePanel() {
        // The container must be visible before the panel starts its animation.
        ruleContainer.setVisibility(View.VISIBLE);
        rulePanel.startAnimation(showAnimation);
    }

    /** 按当前标签显示分享内容和分享图片 */
    static void updateShareContent(SharesActivity activity) {
        // Precondition: shareInfo must be non-null. showStudent picks text3 or text4 for the link
        // text, and text2 is loaded into the poster through imageLoader with
        // AppState.imageOptions.
        activity.linkText.setText(activity.showStudent ? activity.shareInfo.getText3()
                : activity.shareInfo.getText4());
        activity.imageLoader.displayImage(activity.shareInfo.getText2(), activity.posterImage,
                AppState.imageOptions);
    }

    /** 执行未登录时保留的操作 */
    static void performPendingAction(SharesActivity activity) {
        // Replays the action stored while the user was logged out. Codes 1 to 6 go back through
        // callOnClick into onClick, which checks login again. Codes 8 and 9 open the web pages
        // directly from shareInfo, so shareInfo must already be loaded.
        switch (activity.pendingAction) {
            case 1:
                activity.weiboButton.callOnClick();
                break;
            case 2:
                activity.qqButton.callOnClick();
                break;
            case 3:
                activity.shareMenuButton.callOnClick();
                break;
            case 4:
                activity.momentsButton.callOnClick();
                break;
            case 5:
                activity.wechatButton.callOnClick();
                break;
            case 6:
                activity.qzoneButton.callOnClick();
                break;
            case 7:
                activity.copyInviteCode();
                break;
            case 8:
                CommonUtils.openWebPage(activity.context, "推荐学员", activity.shareInfo.getText5());
                break;
            case 9:
                CommonUtils.openWebPage(activity.context, "推荐教练", activity.shareInfo.getText6());
                break;
            default:
                break;
        }
        // The code is reset to 0 after every call, so each stored action runs at most once; 0
        // falls into the default branch and does nothing.
        activity.pendingAction = 0;
    }

    /** 分享记录按钮 */
    Button shareRecordButton;
}

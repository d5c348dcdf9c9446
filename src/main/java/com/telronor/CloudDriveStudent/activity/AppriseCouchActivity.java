/*
 * Shows one finished lesson order so the student can rate and comment on the coach, file a
 * complaint, see fee details and share a red packet through ShareSDK. initViews binds the widgets,
 * initListeners routes their clicks to onClick, and initData builds the share-panel animations
 * before sending a coach-info request and an order-detail request to separate handler objects. The
 * fields order, coach, commentStatus, commentContent, coachRating and the share strings are
 * package-private and shared with those handlers and the static updateOrderInfo. order and coach
 * stay null until set, so most onClick branches check them first. ShareSDK results come back
 * through onComplete, onError and onCancel, which post a message with what 2 through UIHandler to
 * handleMessage, and handleMessage shows a short popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import com.telronor.CloudDriveStudent.common.AppTools;

import java.util.HashMap;

/**
 * 评价教练的界面
 */
public class AppriseCouchActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    private Button backButton; // 返回按钮
    private TextView titleText; // 标题文字
    RelativeLayout rootLayout; // 根布局

    RelativeLayout statusLayout; // 订单状态layout
    RelativeLayout loadFailedLayout;
    RelativeLayout retryLayout;// 重试layout
    RelativeLayout loadingLayout;
    private TextView loadFailedText;// 数据加载失败提示

    TextView orderCodeText;// 订单编号
    TextView startTimeText;// 开始时间
    TextView endTimeText; // 结束时间
    TextView statusText;
    TextView lengthText; // 时长

    private CircleImageView coachAvatar; // 教练头像
    private TextView coachNameText; // 教练名字
    private TextView coachInfoText; // 教练车信息
    private TextView coachLevelText; // 教练级别
    private TextView coachCountText; // 教课次数
    private TextView coachScoreText; // 教练评分
    private TextView feeDetailText; // 费用详情
    TextView moneyText; // 总金额

    private RatingBar coachRatingBar; // 星级评分控件

    RatingBar gradeRatingBar; // 给教练评分的RatingBar
    EditText commentEdit; // 评论框
    private Button submitButton; // 提交按钮

    private TextView invoiceText; // 索要发票
    Button complainButton; // 投诉
    private Button rechargeButton;

    LinearLayout actionLayout; // 按钮布局
    private Button shareRedPacketButton; // 分享红包
    private Button expandButton; // 展开

    RelativeLayout commentDetailLayout; // 评论的控件布局
    private CheckBox complaintBox1;
    private CheckBox complaintBox2;
    private CheckBox complaintBox3;
    private CheckBox complaintBox4;

    RelativeLayout sharePanel; // 分享面板
    private ImageButton weiboShareButton;// 微博
    private ImageButton wechatShareButton;// 微信
    private ImageButton openShareMenuButton;// 展开其它分享方式
    private ImageButton momentsShareButton;// 微信朋友圈
    private ImageButton wechatFriendButton;// 微信朋友
    private ImageButton qqShareButton;// QQ
    private Button closeSharePanelButton;// 关闭

    private RelativeLayout shareMenuLayout; // 分享菜单布局
    private Button closeShareMenuButton; // 关闭菜单

    private RelativeLayout longPressLayout; // 长按布局
    TextView shareTitleText; // 长按文字
    ImageView headerImage;
    RelativeLayout commentLayout; // 评论的总布局
    TextView commentEntryText; // 评论入口
    private Button meetButton; // 约教练

    /**
     * Both stay null until set from outside this class, so onClick checks them before building
     * requests or intents that read them.
     */
    CoachLesson order;
    private String orderId;
    /**
     * Stays 0 when the intent has no "coach_id" extra, because initData passes the current value
     * as the default.
     */
    private int coachId;
    CoachProfile coach;

    /**
     * Forwarded unchanged to FeeDetailActivity as the "payment" extra.
     */
    String payment;
    /**
     * Shown in gradeRatingBar and locked there when commentStatus is 1.
     */
    int coachRating; // 评价

    /**
     * Starts at 0 and is forwarded as the "pickup_money" extra on the fee-detail screen.
     */
    double pickupMoney = 0;

    /**
     * Filled in initData. AnimationSet(false) lets each child animation keep its own interpolator
     * instead of sharing one.
     */
    AnimationSet showAnimation = new AnimationSet(false); // 显示分享布局动画
    private AnimationSet hideAnimation = new AnimationSet(false);// 隐藏分享布局动画

    /**
     * Gates two actions: the red-packet share is refused while this is 0, and the comment form can
     * only be expanded while it is 0.
     */
    int commentStatus; // 评论状态，0：没评论过，1：评论过
    String commentContent = ""; // 已提交的评价内容

    String shareTitle = "";// 分享标题
    String shareContent = "";// 分享内容
    String shareImageUrl = "";// 分享图片
    /**
     * While empty, the red-packet button asks the server for share data. Once it is non-empty, the
     * button opens the share panel directly.
     */
    String shareUrl = "";// 分享链接

    /**
     * 获取订单信息
     */
    private void loadOrderData() {

        // Read again on each call, so a retry tap repeats the request with the same intent extra.
        orderId = getIntent().getStringExtra("o_id");
        // A missing order id and a missing network end the same way: the failure layout is hidden
        // and the retry layout is shown, and tapping it calls this method again.
        if (!TextUtils.isEmpty(orderId)) {
            if (AppTools.isNetworkAvailable(context)) {
                RequestParams params = new RequestParams();
                params.put("token", AppState.UserSession.getToken());
                params.put("order_code", orderId);
                AppTools.logInfo("AppriseCouchActivity  getData()", "order_code = " + orderId);
                // The response goes to OrderLoadHandler, which is given this activity, so the UI
                // is not updated here.
                HttpUtil.post(context, ApiUrls.ORDER_DETAIL, params, new OrderLoadHandler(this));
            } else {
                loadFailedLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loadFailedLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新订单界面
     */
    static void updateOrderInfo(AppriseCouchActivity activity) {
        activity.updateCoachInfo();
        // The "%*" placeholder in the resource string is replaced with the hour count, so hours 2
        // puts "2" where "%*" was.
        activity.lengthText.setText(activity.getString(R.string.lesson_hours_format)
                .replace("%*", String.valueOf(activity.order.getHours())));
        if (!TextUtils.isEmpty(activity.order.getOrderCode())) {
            activity.orderCodeText.setText(activity.order.getOrderCode());
        }
        // A time of 0 counts as missing and leaves the previous text in place; the end time below
        // works the same way.
        if (activity.order.getStudyStartTime() != 0L) {
            activity.startTimeText.setText(AppTools.formatDate(activity.order.getStudyStartTime(), "yyyy.MM.dd HH:mm"));
        }
        activity.moneyText.setText(String.valueOf(activity.order.getPrice()));
        // States 4 and 5 hide the status block, the action buttons, the complaint button, the end
        // time and the status text. Any other state shows the first three and leaves end time and
        // status text as they are.
        if (activity.order.getState() != 4 && activity.order.getState() != 5) {
            activity.statusLayout.setVisibility(View.VISIBLE);
            activity.actionLayout.setVisibility(View.VISIBLE);
            activity.complainButton.setVisibility(View.VISIBLE);
        } else {
            activity.statusLayout.setVisibility(View.INVISIBLE);
            activity.actionLayout.setVisibility(View.GONE);
            activity.complainButton.setVisibility(View.INVISIBLE);
            activity.endTimeText.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.GONE);
        }
        if (activity.order.getEndTime() != 0L) {
            activity.endTimeText.setText(AppTools.formatDate(activity.order.getEndTime(), "yyyy.MM.dd HH:mm"));
        }
        // 已评价时显示评价内容并锁定评分
        if (activity.commentStatus == 1) {
            activity.commentEntryText.setText(activity.commentContent);
            activity.commentEntryText.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            // setIsIndicator(true) makes the bar read-only, so a submitted grade can't be changed
            // on screen.
            activity.gradeRatingBar.setRating(activity.coachRating);
            activity.gradeRatingBar.setIsIndicator(true);
        }
    }

    /**
     * 更新教练界面
     */
    final void updateCoachInfo() {
        // Does nothing while coach is null. Each field is written only when its value is
        // non-empty, so an empty value keeps the earlier text.
        if (coach != null) {
            if (!TextUtils.isEmpty(coach.getAvatarUrl())) {
                imageLoader.displayImage(coach.getAvatarUrl(), coachAvatar);
            }

            if (!TextUtils.isEmpty(coach.getUserName())) {
                coachNameText.setText(coach.getUserName());
            }

            if (!TextUtils.isEmpty(coach.getPlate())) {
                coachInfoText.setText(coach.getPlate());
            }

            // The car is appended to whatever the info text already holds, two spaces apart, so
            // plate "A1" and car "B" give "A1  B".
            if (!TextUtils.isEmpty(coach.getCar())) {
                coachInfoText.setText(coachInfoText.getText().toString() + "  " + coach.getCar());
            }

            // Only levels 1 to 3 are mapped, and any other value leaves the level text unchanged.
            if (coach.getLevel() == 1) {
                coachLevelText.setText("普通教练");
            } else if (coach.getLevel() == 2) {
                coachLevelText.setText("高级教练");
            } else if (coach.getLevel() == 3) {
                coachLevelText.setText("资深教练");
            }

            coachCountText.setText(coach.getOrderSum() + "单");
            // The star bar and the numeric score both come from parsing getStarStat(), so they
            // always show the same value.
            coachRatingBar.setRating(CoachProfile.parseRating(coach.getStarStat()));
            coachScoreText.setText(CoachProfile.parseRating(coach.getStarStat()) + "");
        }
    }

    @Override
    protected final void initViews() {
        // ShareSDK is initialized here, before any share button exists to be tapped.
        ShareSDK.initSDK(context);
        setContentView(R.layout.appraise_coach);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        backButton = (Button) findViewById(R.id.btn_back);
        actionLayout = (LinearLayout) findViewById(R.id.llyt_action);
        titleText = (TextView) findViewById(R.id.tv_title);
        orderCodeText = (TextView) findViewById(R.id.order_code_text);
        startTimeText = (TextView) findViewById(R.id.start_time_text);
        invoiceText = (TextView) findViewById(R.id.invoice_text);
        coachLevelText = (TextView) findViewById(R.id.level_text);
        coachCountText = (TextView) findViewById(R.id.count_text);
        coachScoreText = (TextView) findViewById(R.id.score_text);
        commentLayout = (RelativeLayout) findViewById(R.id.comment_layout_wrapper);
        commentDetailLayout = (RelativeLayout) findViewById(R.id.comment_layout);
        commentEntryText = (TextView) findViewById(R.id.comment_entry);

        endTimeText = (TextView) findViewById(R.id.end_time_text);
        statusText = (TextView) findViewById(R.id.status_text);

        complaintBox1 = (CheckBox) findViewById(R.id.chbox_complain_1);
        complaintBox2 = (CheckBox) findViewById(R.id.chbox_complain_2);
        complaintBox3 = (CheckBox) findViewById(R.id.chbox_complain_3);
        complaintBox4 = (CheckBox) findViewById(R.id.chbox_complain_4);

        loadFailedLayout = (RelativeLayout) findViewById(R.id.load_failed_layout);
        retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        statusLayout = (RelativeLayout) findViewById(R.id.order_status_layout);

        loadFailedText = (TextView) findViewById(R.id.load_failed_text);
        loadFailedText.setText("无法加载订单信息");

        coachAvatar = (CircleImageView) findViewById(R.id.coach_avatar);
        lengthText = (TextView) findViewById(R.id.length_text);
        coachNameText = (TextView) findViewById(R.id.coach_name_text);
        coachInfoText = (TextView) findViewById(R.id.coach_info_text);
        feeDetailText = (TextView) findViewById(R.id.fee_detail_text);

        moneyText = (TextView) findViewById(R.id.money_text);
        coachRatingBar = (RatingBar) findViewById(R.id.rating_bar);
        gradeRatingBar = (RatingBar) findViewById(R.id.apprise_rating_bar);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        submitButton = (Button) findViewById(R.id.btn_sumbit);
        shareRedPacketButton = (Button) findViewById(R.id.btn_share_red_packet);
        expandButton = (Button) findViewById(R.id.btn_expand);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        complainButton = (Button) findViewById(R.id.btn_options);
        meetButton = (Button) findViewById(R.id.btn_meet_coach);
        // The generic options button is reused as the complaint button, with its label and red
        // colour set in code.
        complainButton.setText("投诉");
        complainButton.setTextColor(context.getResources().getColor(R.color.red));

        sharePanel = (RelativeLayout) findViewById(R.id.share_panel);
        weiboShareButton = (ImageButton) findViewById(R.id.btn_share_weibo);
        wechatShareButton = (ImageButton) findViewById(R.id.btn_share_wechat);
        openShareMenuButton = (ImageButton) findViewById(R.id.btn_more_options);
        momentsShareButton = (ImageButton) findViewById(R.id.btn_share_to_moments);
        wechatFriendButton = (ImageButton) findViewById(R.id.btn_share_to_friends);
        qqShareButton = (ImageButton) findViewById(R.id.btn_share_qq);
        longPressLayout = (RelativeLayout) findViewById(R.id.long_press_layout);
        shareTitleText = (TextView) findViewById(R.id.share_title_text);
        closeSharePanelButton = (Button) findViewById(R.id.btn_close_share);

        shareMenuLayout = (RelativeLayout) findViewById(R.id.rl_share_menu_layout);
        closeShareMenuButton = (Button) findViewById(R.id.btn_share_close);

        headerImage = (ImageView) findViewById(R.id.header_image);

    }

    @Override
    protected final void initListeners() {
        // Each of these views sends its click to onClick below, which switches on the view id.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        shareRedPacketButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        complainButton.setOnClickListener(this);
        invoiceText.setOnClickListener(this);
        feeDetailText.setOnClickListener(this);
        meetButton.setOnClickListener(this);

        weiboShareButton.setOnClickListener(this);
        wechatShareButton.setOnClickListener(this);
        openShareMenuButton.setOnClickListener(this);
        momentsShareButton.setOnClickListener(this);
        wechatFriendButton.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
        closeSharePanelButton.setOnClickListener(this);
        closeShareMenuButton.setOnClickListener(this);

        // Tapping the retry layout calls loadOrderData again.
        retryLayout.setOnClickListener(this);

        // A long press on this layout is handled by CopyOnLongClickListener, which is given this
        // activity.
        longPressLayout.setOnLongClickListener(new CopyOnLongClickListener(this));

    }

    @Override
    protected final void initData() {
        titleText.setText("学车记录");
        coachId = getIntent().getIntExtra("coach_id", coachId);

        // Index 0 is used as a horizontal extent and index 1 as a vertical one. Over 500 ms each,
        // the show set fades from 0.1 to 1, slides up by the screen height and scales from 0 to 1
        // around the point (width/2, height). The hide set runs the reverse.
        int[] screeSize = CommonUtils.getScreenSize(this);

        // 显示动画
        // 渐变
        showAnimation.addAnimation(AppTools.alphaAnimation(0.1f, 1.0f, 500));
        // 上移
        showAnimation.addAnimation(AppTools.translateAnimation(0, 0, screeSize[1], 0, 500));
        // 放大
        showAnimation.addAnimation(AppTools.scaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, screeSize[0] / 2,
                screeSize[1], 500));

        // 隐藏动画
        // 渐变
        hideAnimation.addAnimation(AppTools.alphaAnimation(1.0f, 0.0f, 500));
        // 下移
        hideAnimation.addAnimation(AppTools.translateAnimation(0, 0, 0, screeSize[1], 500));
        // 缩小
        hideAnimation.addAnimation(AppTools.scaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, screeSize[0] / 2,
                screeSize[1], 500));

        RequestParams params = new RequestParams();
        // The coach request sends the "coach_id" extra as "t_id". It runs alongside the order
        // request, so the two responses can arrive in either order.
        params.put("t_id", coachId);
        AppTools.logInfo("AppriseCouchActivity", "getCoach:params = " + params.toString());
        // The coach response goes to CoachInfoHandler, which is given this activity.
        HttpUtil.post(context, ApiUrls.COACH_INFO, params, new CoachInfoHandler(this));

        // The order request is sent at once rather than after the coach response.
        loadOrderData();
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Only what 2 is handled. arg1 1, 2 and 3 are the success, failure and cancel codes set by
        // onComplete, onError and onCancel.
        if (msg.what == 2) {
            switch (msg.arg1) {
            case 1: {
                // 分享成功
                PopupHelper.showProgressPopup(context, rootLayout, "分享成功", R.drawable.tip_ok, 1000);
            }
                break;
            case 2: {
                // 分享失败
                PopupHelper.showProgressPopup(context, rootLayout, "分享失败", R.drawable.tip_error,
                        1000);
            }
                break;
            case 3: {
                // 取消分享
                PopupHelper.showProgressPopup(context, rootLayout, "分享取消", R.drawable.tip_warning,
                        1000);
            }
                break;
            default:
                break;
            }
        }

        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel is posted as arg1 3 with the platform as obj, so the popup is shown from
        // handleMessage through UIHandler.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // 点击返回
        case R.id.btn_back: {
            this.finish();
        }
            break;
        // 点击评论提交按钮
        case R.id.btn_sumbit: {
            // The rating is checked first, so only one warning shows at a time. A comment made
            // only of spaces fails because of trim, but the comment sent is the untrimmed text.
            boolean valid = true;

            if (gradeRatingBar.getRating() == 0) {
                valid = false;
                PopupHelper.showProgressPopup(context, rootLayout, "您还没有评分哦", R.drawable.tip_warning,
                        1000);
            } else if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                valid = false;
                PopupHelper.showProgressPopup(context, rootLayout, "为教练写点评价吧", R.drawable.tip_warning,
                        1000);
            }

            // If the input is valid but order or coach is still null, nothing is sent and no
            // message is shown.
            if (valid && order != null && coach != null) {
                RequestParams params = new RequestParams();
                params.put("o_num", order.getOrderCode());
                params.put("token", AppState.UserSession.getToken());
                params.put("o_id", order.getId());
                params.put("t_id", coach.getTeacherId());
                params.put("grade", gradeRatingBar.getRating());
                params.put("comment", commentEdit.getText().toString());

                // Checked box texts are joined with "*". Boxes 1 to 3 add a trailing "*" and box 4
                // does not, so boxes 1 and 3 give "t1*t3*" and boxes 2 and 4 give "t2*t4".
                StringBuffer complaintBuffer = new StringBuffer();

                if (complaintBox1.isChecked()) {
                    complaintBuffer.append(complaintBox1.getText());
                    complaintBuffer.append("*");
                }
                if (complaintBox2.isChecked()) {
                    complaintBuffer.append(complaintBox2.getText());
                    complaintBuffer.append("*");
                }
                if (complaintBox3.isChecked()) {
                    complaintBuffer.append(complaintBox3.getText());
                    complaintBuffer.append("*");
                }
                if (complaintBox4.isChecked()) {
                    complaintBuffer.append(complaintBox4.getText());
                }

                // The complaint parameter is left out when no box is checked.
                if (!TextUtils.isEmpty(complaintBuffer.toString())) {
                    params.put("complaint", complaintBuffer.toString());
                }

                // The submit response goes to AppriseCouchSubmitHandler, which is given this
                // activity.
                HttpUtil.post(context, ApiUrls.COMMENT_SUBMIT, params, new AppriseCouchSubmitHandler(this));
            }

        }
            break;
        // 分享红包
        case R.id.btn_share_red_packet: {
            if (commentStatus == 0) {
                PopupHelper.showProgressPopup(context, v, "评价后才能分享红包哦", R.drawable.tip_warning,
                        1000);
            } else {
                // Share data already loaded opens the panel with the show animation. Otherwise a
                // request is sent, but only while a user session exists.
                if (!TextUtils.isEmpty(shareUrl)) {
                    sharePanel.setVisibility(View.VISIBLE);
                    sharePanel.startAnimation(showAnimation);
                } else {
                    if (AppState.isLogin && AppState.UserSession != null) {
                        RequestParams params = new RequestParams();
                        params.put("token", AppState.UserSession.getToken());
                        params.put("o_id", order.getId());
                        HttpUtil.post(context, ApiUrls.SHARE_RED_PACKET, params, new AdBannerHandler(this));
                    }

                }
            }
        }
            break;
        // 展开评论
        case R.id.btn_expand: {
            // The detail layout's visibility decides the direction, and the wrapper and the entry
            // text are switched along with it.
            if (commentStatus == 0) {
                if (commentDetailLayout.getVisibility() == View.GONE) {
                    commentDetailLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    commentEntryText.setVisibility(View.GONE);
                } else {
                    commentDetailLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                    commentEntryText.setVisibility(View.VISIBLE);
                }
            } else {
                PopupHelper.showProgressPopup(context, v, "您已评价", R.drawable.tip_warning, 1000);
            }
        }
            break;
        case R.id.btn_recharge: {
            // The exit flag is set before every activity held in ActivityStack is finished.
            AppState.exitRequested = true;
            ActivityStack.finishAll();
        }
            break;
        // 分享到微博
        case R.id.btn_share_weibo: {
            // Weibo sharing needs the Weibo client, checked by its package name.
            if (AppTools.isInstalled(context, "com.sina.weibo")) {
                AppTools.shareToWeibo(shareContent + " 详情请点击:" + shareUrl + "【示例应用】", shareImageUrl, this);
            } else {
                PopupHelper.showProgressPopup(context, v, "您未安装新浪微博客户端", R.drawable.tip_warning,
                        1000);
            }

        }
            break;
        // 分享到微信
        case R.id.btn_share_wechat: {
            AppTools.shareToQZone(shareTitle, shareUrl, shareContent, shareImageUrl,
                    getString(R.string.share_commom_desc), shareUrl, this);
        }
            break;
        // 更多分享选项
        case R.id.btn_more_options: {
            shareMenuLayout.setVisibility(View.VISIBLE);
        }
            break;
        // 分享到朋友圈
        case R.id.btn_share_to_moments: {
            AppTools.shareToWechat(WechatMoments.NAME, shareContent, shareContent, shareImageUrl, shareUrl, this);
        }
            break;
        // 分享给微信朋友
        case R.id.btn_share_to_friends: {
            AppTools.shareToWechat(Wechat.NAME, shareContent, shareContent, shareImageUrl, shareUrl, this);
        }
            break;
        // 分享给QQ好友
        case R.id.btn_share_qq: {
            AppTools.shareToQQ(shareTitle, shareUrl, shareContent, shareImageUrl, this);
        }
            break;
        case R.id.btn_close_share: {
            // The hide animation is started and the panel is set to GONE straight after.
            sharePanel.startAnimation(hideAnimation);
            sharePanel.setVisibility(View.GONE);
        }
            break;
        case R.id.btn_share_close: {
            shareMenuLayout.setVisibility(View.GONE);
        }
            break;
        case R.id.retry_layout: {
            loadOrderData();
        }
            break;
        case R.id.btn_options: {
            // The complaint screen needs the coach's id and name, so the tap is ignored until
            // coach is loaded.
            if (coach == null) {
                break;
            }
            Intent intent = new Intent(context, ComplainCoachActivity.class);
            intent.putExtra("id", coach.getTeacherId());
            intent.putExtra("name", coach.getUserName());
            startActivity(intent);
        }
            break;

        case R.id.btn_meet_coach: {
            if (coach == null) {
                break;
            }
            Intent intent = new Intent(context, MeetActivity.class);
            intent.putExtra("t_id", coach.getTeacherId());
            context.startActivity(intent);
        }
            break;
        // 费用详情
        case R.id.fee_detail_text: {
            // Needs both order and coach. The "time" extra is the end time text as shown on
            // screen, not the raw timestamp.
            if (order == null || coach == null) {
                break;
            }
            Intent intent = new Intent(context, FeeDetailActivity.class);
            intent.putExtra("all_money", order.getPrice());
            intent.putExtra("time", endTimeText.getText().toString());
            intent.putExtra("length", order.getHours());
            intent.putExtra("fee", coach.getCharge());
            intent.putExtra("pickup_money", pickupMoney);
            intent.putExtra("payment", payment);
            startActivity(intent);
        }
            break;
        // 索要发票
        case R.id.invoice_text: {
            startActivity(new Intent(context, GetInvoiceActivity.class));
        }
            break;
        default:
            break;
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap arg2) {

        // Success is posted as arg1 1 so the popup is shown from handleMessage through UIHandler.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 操作失败的处理代码
        t.printStackTrace();
        // 错误
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        // Unlike onComplete and onCancel, obj carries the Throwable rather than the platform.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

    }
}

/*
 * Lets a student order a driving session with the coach whose id arrives in the "couchId" extra,
 * over a map that follows the current location. The instant entry passes the coach and order ids
 * to MeetActivity, while the scheduled entry opens a picker panel where the hours and an optional
 * pick-up place are chosen and posted to ApiUrls.SUBMIT_ORDER. Both entries go through
 * handleOrderClick, which checks login, sign-up status, the city and, for the scheduled entry, the
 * hour of day. Location fixes from the AMap location manager are stored in AppState.location and
 * redraw a single marker. The manager is created in onCreate, stopped through deactivate in
 * onPause and recreated by activate, while each onResume re-posts ApiUrls.ORDER_STATUS.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.PickerView;
import com.telronor.CloudDriveStudent.customView.TipView;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ToStudyActivity extends BaseActivity implements AMapLocationListener,
        LocationSource {
    /**
     * Package-visible static order id, sent as "o_id" both to MeetActivity and with a submitted
     * order. onDestroy sets it back to 0.
     */
    static int orderId = 0;
    Button submitButton;
    private Button backButton;
    LinearLayout instantOrderLayout;
    LinearLayout scheduledOrderLayout;
    private LinearLayout pickerPanel;
    private Button pickerCloseButton;
    private PickerView hoursPicker;
    private Button pickerLeftButton;
    private Button pickerRightButton;
    private RelativeLayout secondaryPanel;
    RelativeLayout mainPanel;
    private Button backdropButton;
    private Button closeSecondaryButton;
    private RelativeLayout cityPanel;
    private View markerView;
    private TextView markerTitle;
    private CheckBox pickupCheckBox;
    private TextView cityNameText;
    /**
     * Hours sent with the order. They start at 1 and the picker arrows replace them with the
     * number parsed from the chosen label.
     */
    int hours = 1;
    TextView priceText;
    RelativeLayout anchorLayout;
    private OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocManager;
    private AMap aMap;
    /**
     * All four animations are built on the first click in onClick, using the laid-out positions of
     * scheduledOrderLayout and mainPanel as scale pivots.
     */
    private AnimationSet pickerShowAnim, pickerHideAnim, secondaryShowAnim,
            panelHideAnim;
    private MapView mapView;
    private TextView hintText;
    ImageView guideImage;
    TipView guideTip;
    /**
     * Registered in initData and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver couchSelectedReceiver = new ToStudyCouchSelectedReceiver(
            this);
    /**
     * Read from the "couchId" intent extra, which defaults to 0, and sent as "t_id".
     */
    private static int couchId;
    /**
     * Reset to 0 by ToStudyCouchSelectedReceiver when a coach is selected.
     */
    static int couchSelectState;
    /**
     * The pick-up fields are filled by onActivityResult, cleared by updatePrice, and sent only
     * while pickupCheckBox is checked.
     */
    private String pickupLatLng;
    private String pickupAddress;
    double distance;
    TextView addressText;
    LinearLayout addressLayout;
    int status;
    ImageView contactButton;
    /**
     * onResume copies this into the order-status handler; ToStudyOrderStatusHandler sets it to
     * false when the first reply is done.
     */
    boolean firstLoad = true;
    /**
     * The contact button opens a page only when this object's text3 is non-empty.
     */
    com.telronor.CloudDriveStudent.model.TextInfo serviceContact = new com.telronor.CloudDriveStudent.model.TextInfo();

    /**
     * Gates both order entries, with reserve true for the scheduled one. The order is accepted
     * only if the user is logged in, sign-up is allowed, the city is supported and, for reserve,
     * the hour is allowed. Reserve then opens the picker panel, and the instant entry starts
     * MeetActivity.
     */
    private void handleOrderClick(final boolean reserve) {
        // The && short-circuits, so checkOrderAllowed and its sign-up popups run only for a
        // logged-in user.
        boolean ready = reserve ? CommonUtils.ensureLoggedIn(context, null) && checkOrderAllowed()
                : CommonUtils.ensureLoggedIn(context, null) && checkOrderAllowed();
        if (reserve && ready) {
            // orders are refused during the restricted hours
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(System.currentTimeMillis());
            int curHour = ca.get(Calendar.HOUR_OF_DAY);
            // Blocks hours 20 through 23 and 0 through 5. For example, 19:59 (hour 19) passes,
            // 20:00 is refused, 05:59 (hour 5) is refused and 06:00 passes.
            if (curHour >= 20 || curHour < 6) {
                PopupHelper.showProgressPopup(context, anchorLayout,
                        "当前时段不能提交马上学车订单", R.drawable.ic_loading_fail, 1000);
                ready = false;
            }
        }
        if (ready) {
            if (!CommonUtils.isSupportedCity()) {
                PopupHelper.showButtonPopup(context, anchorLayout,
                        getString(R.string.city_not_supported), "好的", R.drawable.button1,
                        new ToStudyTipClickListener(this));
            } else if (reserve) {
                // Opening the panel only from GONE keeps repeated taps from restarting the show
                // animation.
                if (pickerPanel.getVisibility() == View.GONE) {
                    pickerPanel.setVisibility(View.VISIBLE);
                    pickerPanel.startAnimation(pickerShowAnim);
                    backdropButton.setVisibility(View.VISIBLE);
                }

            } else {
                final Intent intent = new Intent(context, MeetActivity.class);
                intent.putExtra("t_id", couchId);
                intent.putExtra("o_id", orderId);
                startActivity(intent);
            }
        }
    }

    /**
     * Drops the chosen pick-up place when the pick-up box is unchecked; price is the fee then
     * shown (0).
     */
    static void updatePrice(ToStudyActivity activity, double price) {
        activity.pickupLatLng = null;
        activity.pickupAddress = null;
        activity.distance = 0;
    }

    /**
     * Redraws the map with one marker at AppState.location. Precondition: location
     * is non-null.
     */
    private void showLocationMarker() {
        // markerView is reused for every marker, and a view can have only one parent. Any parent
        // left over from an earlier render is therefore emptied before it is rendered again.
        final ViewGroup parent = (ViewGroup) markerView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        final LatLng location = new LatLng(AppState.location.getLatitude(),
                AppState.location.getLongitude());
        final MarkerOptions mo = new MarkerOptions();
        mo.position(location);
        // The title must be set before fromView, so the rendered bitmap shows the POI name.
        markerTitle.setText(AppState.location.getPoiName());
        mo.icon(BitmapDescriptorFactory.fromView(markerView));
        // Clearing first keeps exactly one marker on the map.
        aMap.clear();
        aMap.addMarker(mo);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
    }

    /**
     * Returns false and shows a popup when sign-up is required and IndexFragment.sRegisterStatus
     * is not 2. Status 0 gets a two-button popup whose first button is handled by
     * SignupClickListener. Any other non-2 status gets a single "好的" popup.
     */
    private boolean checkOrderAllowed() {
        boolean result = true;
        if (AppState.signupRequired
                && IndexFragment.sRegisterStatus != 2) {
            if (IndexFragment.sRegisterStatus == 0) {
                PopupHelper.showTwoButtonPopup(context, anchorLayout,
                        "温馨提示", AppState.signupTip, "去报名", "好的",
                        R.drawable.btn_blue_selector, R.drawable.button1,
                        new SignupClickListener(this),
                        new ToStudyDismissClickListener(this));
            } else {
                PopupHelper.showButtonPopup(context, anchorLayout,
                        AppState.signupTip, "好的", R.drawable.button1,
                        new ToStudyCloseClickListener(this));
            }
            result = false;
        }
        return result;
    }

    /**
     * Closes the topmost layer first: the picker panel, then the secondary panel (restoring
     * mainPanel), and only when neither is showing, the activity itself.
     */
    private void handleBack() {
        if (pickerPanel.getVisibility() == View.VISIBLE) {
            pickerPanel.startAnimation(pickerHideAnim);
            pickerPanel.setVisibility(View.GONE);
            backdropButton.setVisibility(View.GONE);
        } else if (secondaryPanel.getVisibility() == View.VISIBLE) {
            secondaryPanel.startAnimation(panelHideAnim);
            secondaryPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            backdropButton.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected final void initViews() {
        // Inflates the layout and binds every view field; the listeners and data set up later
        // depend on these.
        setContentView(R.layout.activity_tostudy);
        // title panel
        backButton = (Button) findViewById(R.id.backButton);
        // main panel
        instantOrderLayout = (LinearLayout) findViewById(R.id.instantOrderLayout);
        scheduledOrderLayout = (LinearLayout) findViewById(R.id.scheduledOrderLayout);
        // picker panel
        pickerCloseButton = (Button) findViewById(R.id.pickerCloseButton);
        pickerPanel = (LinearLayout) findViewById(R.id.pickerPanel);
        hoursPicker = (PickerView) findViewById(R.id.hoursPicker);
        pickerLeftButton = (Button) findViewById(R.id.pickerLeftButton);
        pickerRightButton = (Button) findViewById(R.id.pickerRightButton);
        pickupCheckBox = (CheckBox) findViewById(R.id.pickupCheckBox);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        addressText = (TextView) findViewById(R.id.addressText);
        priceText = (TextView) findViewById(R.id.priceText);
        submitButton = (Button) findViewById(R.id.submitButton);
        anchorLayout = (RelativeLayout) findViewById(R.id.anchorLayout);
        cityPanel = (RelativeLayout) findViewById(R.id.cityPanel);
        backdropButton = (Button) findViewById(R.id.backdropButton);
        // The city panel is always made visible, whatever the layout declares.
        cityPanel.setVisibility(View.VISIBLE);
        // main panel
        mainPanel = (RelativeLayout) findViewById(R.id.mainPanel);
        // secondary panel
        secondaryPanel = (RelativeLayout) findViewById(R.id.secondaryPanel);
        closeSecondaryButton = (Button) findViewById(R.id.closeSecondaryButton);
        contactButton = (ImageView) findViewById(R.id.contactButton);

        cityNameText = (TextView) findViewById(R.id.cityNameText);
        guideImage = (ImageView) findViewById(R.id.guideImage);
        guideTip = (TipView) findViewById(R.id.guideTip);
        hintText = (TextView) findViewById(R.id.hintText);

        // markerView is inflated with no parent, so it can be rendered into marker icons later.
        markerView = LayoutInflater.from(context).inflate(R.layout.item_timeline,
                null);
        markerTitle = (TextView) markerView.findViewById(R.id.pointNameText);

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mAMapLocManager == null) {
            mAMapLocManager = LocationManagerProxy.getInstance(this);
            // The 10 * 1000 and 10 values apply only to a manager created after deactivate has
            // cleared the old one.
            mAMapLocManager.requestLocationData("lbs",
                    10 * 1000, 10, this);
            mAMapLocManager.setGpsEnable(true);
        }
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
        instantOrderLayout.setOnClickListener(this);
        scheduledOrderLayout.setOnClickListener(this);
        pickerCloseButton.setOnClickListener(this);
        pickerLeftButton.setOnClickListener(this);
        pickerRightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mainPanel.setOnClickListener(this);
        closeSecondaryButton.setOnClickListener(this);
        cityPanel.setOnClickListener(this);
        contactButton.setOnClickListener(this);

        final ScaleTouchListener stl = new ScaleTouchListener(this);
        mainPanel.setOnTouchListener(stl);
        instantOrderLayout.setOnTouchListener(stl);
        scheduledOrderLayout.setOnTouchListener(stl);

        pickupCheckBox.setOnCheckedChangeListener(new PickPlaceCheckListener(this));
    }

    @Override
    protected final void initData() {
        // show the guide overlay only once
        if(AppTools.getBoolean(this, "sp_root_setting", "guide_study", true)){
            AppTools.putBoolean(this, "sp_root_setting", "guide_study", false);
            final int screenWidth = CommonUtils.getScreenSize(this)[0];
            final int screenHeight = CommonUtils.getScreenSize(this)[1];
            // The oval sits near the bottom-right corner. It is 94 dp wide (107 - 13) and 90 dp
            // tall (130 - 40), measured from the screen's right and bottom edges.
            guideTip.setOvalBounds(screenWidth - CommonUtils.dpToPx(this, 107),
                    screenHeight - CommonUtils.dpToPx(this, 130),
                    screenWidth - CommonUtils.dpToPx(this, 13),
                    screenHeight - CommonUtils.dpToPx(this, 40));
            guideImage.setVisibility(View.VISIBLE);
            guideTip.setVisibility(View.VISIBLE);
            guideImage.setOnClickListener(new ToStudyAdSwitchClickListener(this, screenWidth));
        }
        registerReceiver(couchSelectedReceiver, new IntentFilter(
                "com.yunjia.student.ACTION_COUCH_SELECTED"));
        final Intent intent = getIntent();
        couchId = intent.getIntExtra("couchId",0);
        if (AppState.currentCity != null) {
            // Drops "市" from the city name, e.g. "ABC市" shows as "ABC".
            cityNameText.setText(AppState.currentCity.getName().replace("市", ""));
        }
        List<String> hours = new ArrayList<>();
        // These labels are the picker's data in the order listed. onClick turns a label back into
        // a number by removing "学时".
        Collections.addAll(hours, "3学时", "4学时", "1学时", "2学时");
        hoursPicker.setData(hours);
        hoursPicker.setOnSelectListener(new StudyHoursCallback(this));
        RequestParams rp = new RequestParams();
        // The banner request is sent with packet "2" and type "s_order_page", and
        // ToStudyAdResponseHandler handles the reply.
        rp.put("packet", "2");
        rp.put("type", "s_order_page");
        HttpUtil.post(context, ApiUrls.ORDER_PAGE_BANNER, rp,
                new ToStudyAdResponseHandler(this));

        // The hint text shows only when sign-up is not required.
        if(!AppState.signupRequired) {
            hintText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocManager != null) {
            mAMapLocManager.removeUpdates(this);
            mAMapLocManager.destroy();
        }
        mAMapLocManager = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            final HashMap<?, ?> result = (HashMap<?, ?>) data
                    .getSerializableExtra("result");
            if (result != null && result.containsKey("address")) {
                pickupAddress = (String) result.get("address");
                pickupLatLng = (String) result.get("latlng");
                addressText.setText(pickupAddress);
                addressLayout.setVisibility(View.VISIBLE);
                // The "%*" in the study_fee string is replaced by the returned "money" value.
                priceText.setText(getString(R.string.study_fee).replace("%*",
                        (String) result.get("money") + ""));
                // "distance" must be a numeric string, e.g. "2.5" becomes 2.5. It is sent with the
                // order only when pick-up is checked.
                distance = Double.valueOf((String) result.get("distance"));
            } else
                pickupCheckBox.setChecked(false);
        } else
            pickupCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // The animation sets are built once, on the first click, when the views' getX and getY
        // already give their laid-out positions for the pivots.
        if (pickerHideAnim == null) {
            pickerShowAnim = new AnimationSet(false);
            pickerHideAnim = new AnimationSet(false);
            secondaryShowAnim = new AnimationSet(false);
            panelHideAnim = new AnimationSet(false);
            pickerShowAnim.addAnimation(AppTools.alphaAnimation(0.1f, 1.0f, 500));
            pickerShowAnim.addAnimation(AppTools.scaleAnimation(0f, 1f, 0f, 1f, (int) scheduledOrderLayout.getX(), (int) scheduledOrderLayout.getY(), 500));
            AppTools.logInfo("ToStudyActivity", scheduledOrderLayout.getX() + "," + scheduledOrderLayout.getY());
            pickerHideAnim.addAnimation(AppTools.alphaAnimation(1f, 0.0f, 500));
            pickerHideAnim.addAnimation(AppTools.scaleAnimation(1f, 0f, 1f, 0f, (int) scheduledOrderLayout.getX(), (int) scheduledOrderLayout.getY(), 500));
            secondaryShowAnim.addAnimation(AppTools.alphaAnimation(0.1f, 1.0f, 500));
            secondaryShowAnim.addAnimation(AppTools.scaleAnimation(0f, 1f, 0f, 1f, (int) mainPanel.getX(), (int) mainPanel.getY(), 500));
            panelHideAnim.addAnimation(AppTools.alphaAnimation(1f, 0f, 500));
            panelHideAnim.addAnimation(AppTools.scaleAnimation(1f, 0f, 1f, 0f, (int) mainPanel.getX(), (int) mainPanel.getY(), 500));
        }
        switch (v.getId()) {
            case R.id.backButton:
                handleBack();
                break;
            case R.id.instantOrderLayout:
                handleOrderClick(false);
                break;
            case R.id.scheduledOrderLayout:
                handleOrderClick(true);
                break;
            case R.id.pickerCloseButton:
                pickerPanel.startAnimation(pickerHideAnim);
                pickerPanel.setVisibility(View.GONE);
                backdropButton.setVisibility(View.GONE);
                break;
            case R.id.pickerLeftButton:
                // The arrows move the picker and take the number from the new label, e.g. "4学时"
                // gives hours 4.
                hours = Integer.valueOf(hoursPicker.selectPrevious().replace("学时", ""));
                break;
            case R.id.pickerRightButton:
                hours = Integer.valueOf(hoursPicker.selectNext().replace("学时", ""));
                break;
            // Hides the picker, then posts the order with if_timely 2 and if_pickup 2 when pick-up
            // is checked, or 1 when it is not.
            case R.id.submitButton:
                pickerPanel.startAnimation(pickerHideAnim);
                pickerPanel.setVisibility(View.GONE);
                backdropButton.setVisibility(View.GONE);
                final RequestParams urlParams = new RequestParams();
                urlParams.put("token", AppState.UserSession.getToken());
                urlParams.put("hours", hours);
                urlParams.put("t_id", couchId);
                final boolean pickup = pickupCheckBox.isChecked();
                urlParams.put("if_pickup", pickup ? 2 : 1);
                urlParams.put("o_id", orderId);
                urlParams.put("if_timely", 2);
                // The location comes, in order of preference, from the chosen pick-up place, then
                // from AppState.location (latitude first, then longitude), then from the fixed
                // "0.000,0.000" with "未知位置".
                if (pickup) {
                    urlParams.put("lon_and_lat", pickupLatLng);
                    urlParams.put("get_address", pickupAddress);
                    urlParams.put("distance", distance);
                } else if (AppState.location != null) {
                    urlParams.put(
                            "lon_and_lat",
                            AppState.location.getLatitude() + ","
                                    + AppState.location.getLongitude());
                    AppTools.logInfo("latlng", AppState.location.getLatitude() + ","
                            + AppState.location.getLongitude());
                    urlParams.put("get_address", AppState.location.getAddress());
                } else {
                    urlParams.put("lon_and_lat", "0.000,0.000");
                    urlParams.put("get_address", "未知位置");
                }
                AppTools.logInfo("ToStudyActivity", urlParams.toString());
                HttpUtil.post(context, ApiUrls.SUBMIT_ORDER, urlParams,
                        new OrderSubmitResponseHandler(this));
                break;
            case R.id.mainPanel:
                // The secondary panel opens only while the picker panel is not visible, so the two
                // never show together.
                if (pickerPanel.getVisibility() != View.VISIBLE) {
                    secondaryPanel.setVisibility(View.VISIBLE);
                    secondaryPanel.startAnimation(secondaryShowAnim);
                    mainPanel.setVisibility(View.GONE);
                    backdropButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.closeSecondaryButton:
                secondaryPanel.startAnimation(panelHideAnim);
                secondaryPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);
                backdropButton.setVisibility(View.GONE);
                break;
            case R.id.cityPanel:
                Intent intent = new Intent(context, SelectCityActivity.class);
                // For the currentCity code "450200" the intent carries the ACTION_FINISH_LZ_MAIN
                // action, and for any other city or a null city it carries ACTION_FINISH_MAIN.
                if (AppState.currentCity != null && AppState.currentCity.getCode().equals("450200")) {
                    intent.setAction("com.yunjia.student.ACTION_FINISH_LZ_MAIN");
                } else {
                    intent.setAction("com.yunjia.student.ACTION_FINISH_MAIN");
                }
                startActivity(intent);
                break;
            case R.id.contactButton:
                // Nothing happens when the contact info has no text3.
                if(serviceContact != null && !TextUtils.isEmpty(serviceContact.getText3())) {
                    CommonUtils.openWebPage(context,serviceContact.getText2(),serviceContact.getText3());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        aMap.setOnMarkerClickListener(new ToStudyMarkerClickListener(this));
        // The manager created here asks for location every 30 * 1000 with distance 10. activate
        // keeps it because it is no longer null.
        mAMapLocManager = LocationManagerProxy.getInstance(this);
        mAMapLocManager.requestLocationData("lbs",
                30 * 1000, 10, this);
        mAMapLocManager.setGpsEnable(true);
        // With no known location, a marker with an empty title is placed at a fixed coordinate
        // instead.
        if (AppState.location != null) {
            showLocationMarker();
        } else {
            LatLng location = new LatLng(22.826642, 108.31534);
            MarkerOptions mo = new MarkerOptions();
            mo.position(location);
            markerTitle.setText("");
            mo.icon(BitmapDescriptorFactory.fromView(markerView));
            aMap.addMarker(mo);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
        }
    }

    @
            Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        unregisterReceiver(couchSelectedReceiver);
        orderId = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error-free fixes that arrive while the map is active (mListener set) are stored in
        // AppState.location and redraw the marker. Because deactivate nulls mListener,
        // fixes after pause are ignored.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getAMapException().getErrorCode() == 0) {
                AppState.location = amapLocation;
                if (amapLocation != null) {
                    aMap.clear();
                    showLocationMarker();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        boolean firstLoad = this.firstLoad;
        final RequestParams rp = new RequestParams();
        if(AppState.UserSession != null) {
            rp.put("s_id", AppState.UserSession.getId());
            rp.put("token", AppState.UserSession.getToken());
            HttpUtil.post(context, ApiUrls.ORDER_STATUS, rp,
                    new ToStudyOrderStatusHandler(this, firstLoad));
        }
        IndexFragment.loadUserInfo();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

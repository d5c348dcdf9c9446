/*
 * View cache for one CouponListAdapter row. The constructor stores nothing, and getView fills all
 * twelve fields once after inflating item_coupon.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CouponItemHolder {
	
	// 面值
	TextView valueText;
	
	TextView titleText;
	
	// 有效期
	TextView expiryText;
	
	TextView codeText;
	
	LinearLayout leftPanel;
	LinearLayout rightPanel;
	View backgroundView;
	TextView valueLabel;
	TextView badgeText;
	TextView statusText;
	TextView signupHint;
	LinearLayout actionBar;

	CouponItemHolder(CouponListAdapter adapter) {
	}
}

/*
 * Renders Coupon items as item_coupon rows in one of two styles. The grey style covers coupons
 * with flag 0 or status 2, 3 or 5. The coloured style covers flag 1 with status 1 or 4, in red for
 * type 2 and blue otherwise. The style picks the panel backgrounds, the text colours, a repeating
 * background bitmap, and the click listener for the whole row: signup for flag 0, no-op for other
 * grey coupons, or the booking page for coloured ones. Statuses 5 and 2 then add their label, and
 * the common text fields are filled last.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Coupon;
import com.telronor.CloudDriveStudent.R;

public final class CouponListAdapter extends BaseListAdapter {
	
	public CouponListAdapter(Context context) {	
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        // Stays null unless one of the two style branches below assigns a listener.
        View.OnClickListener action = null;
        Coupon item = (Coupon) items.get(position);
        CouponItemHolder holder;
        // Fresh rows inflate item_coupon and cache all views in a CouponItemHolder, and recycled
        // rows reuse it. Every view state set below must therefore be set on each bind, or it
        // carries over from the previous coupon.
        if (convertView == null) {
                holder = new CouponItemHolder(this);
                convertView = inflater.inflate(R.layout.item_coupon, null);

                holder.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
                holder.titleText = (TextView) convertView.findViewById(R.id.coupon_title);
                holder.expiryText = (TextView) convertView.findViewById(R.id.coupon_expiry);
                holder.codeText = (TextView) convertView.findViewById(R.id.coupon_code);
                holder.leftPanel = (LinearLayout) convertView.findViewById(R.id.coupon_left_panel);
                holder.rightPanel = (LinearLayout) convertView.findViewById(R.id.coupon_right_panel);
                holder.backgroundView = convertView.findViewById(R.id.coupon_background);
                holder.valueLabel = (TextView) convertView.findViewById(R.id.coupon_value_label);
                holder.badgeText = (TextView) convertView.findViewById(R.id.coupon_badge);
                holder.statusText = (TextView) convertView.findViewById(R.id.coupon_status);
                holder.signupHint = (TextView) convertView.findViewById(R.id.coupon_signup_hint);
                holder.actionBar = (LinearLayout) convertView.findViewById(R.id.coupon_action_bar);

                convertView.setTag(holder);
        } else {
                holder = (CouponItemHolder) convertView.getTag();
        }

        // 背景图片
        Bitmap bitmap = null;

        // 灰色样式：标志为0，或状态为2、3、5
        boolean isAvailableCoupon = (item.getFlag() == 0)
                                 || (item.getStatus() == 2)
                                 || (item.getStatus() == 3)
                                 || (item.getStatus() == 5);
        // 彩色样式：标志为1，且状态为4或1
        boolean isReceivedCoupon = (item.getFlag() == 1)
                                && ((item.getStatus() == 4)
                                 || (item.getStatus() == 1));
        
        // Grey is tested first, so flag 0 wins even with status 4. For example, flag 0 with status
        // 4 renders grey with the signup listener, while flag 1 with status 3 renders grey with
        // the no-op listener.
        if (isAvailableCoupon) {
                if (item.getFlag() == 0) {
                        // The hint depends on the session's apply flag at bind time.
                        // CouponSignupClickListener re-reads that flag when the row is tapped.
                        if (AppState.UserSession.getApplyFlag() == 0) {
                                holder.signupHint.setVisibility(View.VISIBLE);
                        } else {
                                holder.signupHint.setVisibility(View.GONE);
                        }
                        
                        action = new CouponSignupClickListener(this);
                } else {
                        holder.signupHint.setVisibility(View.GONE);
                        action = new CouponNoopClickListener(this);
                }

                // decodeResource builds a new bitmap on every bind. The bitmap is wrapped into the
                // tiled background further down.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cl_gray);
                holder.leftPanel.setBackgroundResource(R.drawable.ic_coupon_gray);
                holder.rightPanel.setBackgroundResource(R.drawable.ic_c_gray);
                
                holder.valueText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.valueLabel.setTextColor(context.getResources().getColor(R.color.gray));
                // Grey coupons hide the action bar and the status label. The status check below
                // may show the label again.
                holder.actionBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
        } else if (isReceivedCoupon) {
                // Coloured coupons show the action bar and open the booking page when tapped.
                action = new CouponMeetClickListener(this);
                holder.signupHint.setVisibility(View.GONE);
                holder.actionBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);

                // Type 2 is red, and every other type, including 0 and 1, is blue.
                if (item.getType() == 2) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cl_red);
                        holder.leftPanel.setBackgroundResource(R.drawable.ic_coupon_red);
                        holder.rightPanel.setBackgroundResource(R.drawable.ic_c_red);
                        
                        holder.valueText.setTextColor(context.getResources().getColor(R.color.theme_red));
                        holder.valueLabel.setTextColor(context.getResources().getColor(R.color.theme_red));
                } else {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cl_blue);
                        holder.leftPanel.setBackgroundResource(R.drawable.ic_coupon_blue);
                        holder.rightPanel.setBackgroundResource(R.drawable.ic_c_blue);
                        
                        holder.valueText.setTextColor(context.getResources().getColor(R.color.theme_blue));
                        holder.valueLabel.setTextColor(context.getResources().getColor(R.color.theme_blue));
                }
        }

        // Runs after styling, so status 5 or 2 always shows its label and hides the action bar.
        // Status 3 leaves the label hidden by the grey style.
        if (item.getStatus() == 5) {
                // 已过期
                holder.statusText.setText("已过期");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.actionBar.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
                // 已使用
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已使用");
                holder.actionBar.setVisibility(View.GONE);
        }

        // The int cast drops any fraction, so a face value of 50.5 shows as "50".
        holder.valueText.setText("" + (int) item.getParValue());
        // The value label is always shown and the badge always hidden, which overrides any state a
        // recycled row kept.
        holder.valueLabel.setVisibility(View.VISIBLE);
        
        holder.badgeText.setVisibility(View.GONE);

        holder.expiryText.setText("有效期至" + com.telronor.CloudDriveStudent.common.AppTools.formatDate(item.getEndTime(), "yyyy-MM-dd"));
        holder.titleText.setText(item.getTitle());
        holder.codeText.setText(item.getRemark());

        // Setting the listener replaces whatever a recycled row had, and a null action leaves the
        // row without one.
        convertView.setOnClickListener(action);

        // The bitmap chosen above is tiled in both directions and dithered to fill backgroundView.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // 这里设置重复显示
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        holder.backgroundView.setBackgroundDrawable(drawable);

        return convertView;
	}	
}

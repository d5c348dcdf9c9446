/*
 * Renders CoachLesson reservations as rows: coach avatar, name, plate and car, star rating, study
 * time, hours and a colored state label. Each row also has one action button whose text and style
 * depend on the mode set through setMode. Button taps go to ReservationClickListener, which reads
 * mode and deletable from this adapter and may store the tapped position in pendingDeletePosition.
 * removePendingItem then removes that row, refreshes the list and broadcasts once the list becomes
 * empty.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.CoachLesson;

/**
 * 我的预约列表adapter
 * 
 */
public final class ReservationListAdapter extends BaseListAdapter {

    /**
     * Marker meaning no row is waiting for removal; removePendingItem resets to it after every
     * call.
     */
    private static int INVALID_POSITION = -1;
    /**
     * Written by ReservationClickListener in mode 2 when deletable is set. It holds an index into
     * items, or INVALID_POSITION.
     */
    int pendingDeletePosition;

    /**
     * Modes 1 and 2 have their own button texts and click actions. Any other value gets the cancel
     * button text, and only 3 also sends the cancel broadcast on click.
     */
    int mode;
    /**
     * Only read in mode 2, where it switches the button between rebooking and deleting.
     */
    public boolean deletable; // 是否可以删除
    /**
     * Obtained once per adapter from the static call; it is used only to load the coach avatar.
     */
    private com.b.a.b.f imageLoader3 = com.b.a.b.f.a();

    public ReservationListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Removes the row recorded in pendingDeletePosition, if any, then resets the marker, so a
     * second call does nothing. With three items and a pending position of 1, item 1 is removed
     * and the list redraws with two rows and no broadcast. With a single item, the list becomes
     * empty and the empty broadcast goes out.
     */
    public void removePendingItem() {
        if (pendingDeletePosition != INVALID_POSITION) {
            items.remove(pendingDeletePosition);
            notifyDataSetChanged();
            if (items.isEmpty()) {
                context.sendBroadcast(new Intent("com.yunjia.student.ACTION_FINISH_BL_EMPTY"));
            }
        }
        pendingDeletePosition = INVALID_POSITION;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CoachLesson reservation = (CoachLesson) items.get(position);

        CoachItemHolderWithLayout holder;
        if (view == null) {
            holder = new CoachItemHolderWithLayout(this);
            view = inflater.inflate(R.layout.vw_reservation_row, null);

            holder.avatar = (CircleImageView) view.findViewById(R.id.i_avatar);
            holder.title = (TextView) view.findViewById(R.id.t_name);
            holder.subtitle = (TextView) view.findViewById(R.id.t_oder_type);
            holder.actionButton = (Button) view.findViewById(R.id.bt_order_action);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.bar_star);
            holder.scoreText = (TextView) view.findViewById(R.id.t_score);
            holder.timeText = (TextView) view.findViewById(R.id.t_study_time);
            holder.hoursText = (TextView) view.findViewById(R.id.t_hours);

            holder.extraText = (TextView) view.findViewById(R.id.t_time_info);
            holder.rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout);

            view.setTag(holder);
        } else {
            holder = (CoachItemHolderWithLayout) view.getTag();
        }

        // Avatar, name, plate and car are written only when their values are non-empty.
        if (!TextUtils.isEmpty(reservation.getTAvatar())) {
            imageLoader3.displayImage(reservation.getTAvatar(), holder.avatar, AppState.avatarOptions);
        }
        if (!TextUtils.isEmpty(reservation.getTName())) {
            holder.title.setText(reservation.getTName());
        }
        if (!TextUtils.isEmpty(reservation.getPlate())) {
            holder.subtitle.setText(reservation.getPlate());
        }
        // The car is appended to whatever the subtitle holds, separated by two spaces.
        if (!TextUtils.isEmpty(reservation.getCar())) {
            holder.subtitle.setText(holder.subtitle.getText() + "  " + reservation.getCar());
        }
        holder.ratingBar.setRating(reservation.getTStar());
        // Concatenating with an empty string turns the star value into its string form for the
        // score label.
        holder.scoreText.setText(reservation.getTStar() + "");
        holder.hoursText.setText(reservation.getHours() + "学时");
        holder.timeText.setText(AppTools.formatDate(reservation.getStudyStartTime(), "yyyy年MM月dd日  HH:mm"));
        Resources res = context.getResources();

        String extraTimeInfo = "";
        int state = reservation.getLessonState();
        int extraColor = 0;
        // Each listed state picks a label string and a color. Any other state, 3 included, leaves
        // the label empty and the color at 0.
        switch (state) {
            case 0:
                // 已预约
                extraTimeInfo = res.getString(R.string.o_status_reserved);
                extraColor = res.getColor(R.color.main_blue);
                break;
            case 1:
                // 学习中，上课中
                extraTimeInfo = res.getString(R.string.o_status_hourstarted);
                extraColor = res.getColor(R.color.main_orange);
                break;
            case 2:
                // 待点评
                extraTimeInfo = res.getString(R.string.o_status_submit_comment);
                extraColor = res.getColor(R.color.main_blue);
                break;
            case 4:
                extraTimeInfo = res.getString(R.string.o_status_pending);
                extraColor = res.getColor(R.color.WAITING_APPROVAL);
                break;
            case 5:
                extraTimeInfo = res.getString(R.string.o_status_waitcancel);
                extraColor = res.getColor(R.color.main_blue);
                break;
            case 999999999:
                extraTimeInfo = res.getString(R.string.o_status_finished);
                extraColor = res.getColor(R.color.main_blue);
                break;
            case 4105:
                extraTimeInfo = res.getString(R.string.o_status_comment_again);
                extraColor = res.getColor(R.color.main_blue);
                break;
            default:
                break;
        }
        holder.extraText.setText(extraTimeInfo);
        // A color of 0 means no case matched, so the text color from the layout or an earlier bind
        // stays.
        if (extraColor != 0)
            holder.extraText.setTextColor(extraColor);

        // Rebound on every call, because a recycled row shows a different reservation and
        // position.
        holder.actionButton.setOnClickListener(new ReservationClickListener(this, reservation, position));

        // Mode 1 shows a call button and shows rowLayout only on the first row. It returns early,
        // so the styling for the other modes below never applies to it.
        if (mode == 1) {

            holder.actionButton.setText(context.getString(R.string.ori_call));
            holder.actionButton.setBackgroundResource(R.drawable.bt_bg_green);

            if (position == 0) {
                holder.rowLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rowLayout.setVisibility(View.GONE);
            }
            return view;
        } else if (mode == 2) {
            // Both the rebook button and the delete button are handled by ReservationClickListener
            // according to the same deletable flag.
            if (!deletable) {
                holder.actionButton.setText("再次预约");
                holder.actionButton.setBackgroundResource(R.drawable.bt_bg_blue_line);
            } else {
                holder.actionButton.setText("删除记录");
                holder.actionButton.setBackgroundResource(R.drawable.bt_bg_orange_line);

            }
        } else {
            // Every mode other than 1 and 2 lands here and gets the cancel-order button.
            holder.actionButton.setText("取消订单");
            holder.actionButton.setBackgroundResource(R.drawable.bt_bg_red_line);
        }

        return view;
    }
}

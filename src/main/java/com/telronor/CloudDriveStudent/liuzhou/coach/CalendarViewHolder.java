/*
 * Holds twelve child views of one plan row. They are found once by id in the constructor and are
 * then reachable through package-private fields.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;

/**
 * Caches the views of one plan row so binding does not repeat findViewById; the fields are
 * package-private so code in this package can fill them.
 */
public final class CalendarViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The constructor sets these fields and nothing here changes them later, though code in this
     * package may reassign them.
     */
    TextView addressView;
    TextView coachView;
    TextView countView;
    LinearLayout detailLayout;
    TextView priceView;
    TextView timeView;
    TextView dateView;
    TextView titleView;
    TextView statusView;
    LinearLayout noteLayout;
    LinearLayout cancelLayout;
    LinearLayout rescheduleLayout;

    /**
     * Each lookup is cast to its field's type, so an id bound to another view type throws
     * ClassCastException here, and an id absent from the row leaves its field null.
     */
    public CalendarViewHolder(final CalendarAdapter calendarAdapter, final View itemView) {
        // super must come first by Java's rules, and RecyclerView.ViewHolder rejects a null
        // itemView with IllegalArgumentException.
        super(itemView);
        itemView.findViewById(R.id.title_layout);
        timeView = (TextView)itemView.findViewById(R.id.date_time_text);
        dateView = (TextView)itemView.findViewById(R.id.plan_date_text);
        titleView = (TextView)itemView.findViewById(R.id.plan_title_text);
        statusView = (TextView)itemView.findViewById(R.id.status_text);
        priceView = (TextView)itemView.findViewById(R.id.price_text);
        countView = (TextView)itemView.findViewById(R.id.count_text);
        addressView = (TextView)itemView.findViewById(R.id.meet_address_text);
        coachView = (TextView)itemView.findViewById(R.id.coach_info_text);
        detailLayout = (LinearLayout)itemView.findViewById(R.id.plan_detail_layout);
        detailLayout = (LinearLayout)itemView.findViewById(R.id.plan_detail_layout);
        noteLayout = (LinearLayout)itemView.findViewById(R.id.note_layout);
        cancelLayout = (LinearLayout)itemView.findViewById(R.id.cancel_layout);
        // The holder copies no text or data; it only keeps references to views, so RecyclerView
        // can rebind the same holder to another row.
        rescheduleLayout = (LinearLayout)itemView.findViewById(R.id.reschedule_layout);
    }
}

/*
 * Fills a list of booked lessons from Appointment items, showing the course, the date with its
 * period, and a status. The status depends on the appointment status and a reference time. The
 * reference time is set when the adapter is created and can be replaced through setCurrentTime.
 * Each bind compares the begin and end times with it to choose the status text and whether the
 * cancel button shows; that button opens the cancel screen through CancelMeetClickListener.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Context;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.BaseListAdapter;
import com.telronor.CloudDriveStudent.model.Appointment;

/**
 * 预约课程List的适配器
 */
public final class CourseAdapter extends BaseListAdapter {

    /**
     * Reference time for status checks: milliseconds at construction, or whatever value
     * setCurrentTime last received.
     */
    private long currentTime;

    public CourseAdapter(Context myContext) {
        currentTime = System.currentTimeMillis();
        context = myContext;
        inflater = LayoutInflater.from(myContext);
    }

    /**
     * Rows drawn before this call keep their status until they are bound again.
     */
    public final void setCurrentTime(long time){
        this.currentTime = time;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder = new CourseViewHolder();

        Appointment appointment = (Appointment) items.get(position);

        // Widgets are looked up and tagged only for a newly inflated view; a recycled view returns
        // its tagged holder.
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = inflater.inflate(R.layout.liuzhou_course_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.course_title_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.detail_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.pass_status_text);
            holder.cancelButton = (Button) convertView.findViewById(R.id.cancel_button);

            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }


        holder.titleText.setText("学习课程    " + appointment.getCourse());


        String time = "";
        // Periods 1, 2 and 3 map to morning, afternoon and evening; any other value falls back to
        // morning.
        switch (appointment.getPeriod()){
            case 1: time = " 上午"; break;
            case 2: time = " 下午"; break;
            case 3: time = " 晚上"; break;
            default:
                time = " 上午";
        }


        // The yyyyMMdd date is reformatted as yyyy-MM-dd plus the weekday. Replacing 星期 with 周 and
        // then collapsing 周周 gives a single 周 prefix whichever weekday form the formatter
        // produced.
        holder.timeText.setText("预约时间    " + AppTools.formatDate(AppTools.parseDate(appointment.getDate(), "yyyyMMdd"), "yyyy-MM-dd E")
                .replace("星期", "周").replace("周周", "周") + time);

        // Only status 1 counts as active; every other status shows as cancelled, with no cancel
        // button.
        if (appointment.getStatus() == 1) {
            // An end time before the reference time hides cancel; a later start or a running
            // lesson keeps it visible. Begin and end are compared with currentTime as they are, so
            // they must use the same unit.
            if (appointment.getEndTime() < currentTime) {
                holder.cancelButton.setVisibility(View.GONE);
                holder.statusText.setText("已结束");
            } else if (appointment.getBeginTime() > currentTime) {
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.statusText.setText("未开始");
            } else if (appointment.getBeginTime() <= currentTime && currentTime <= appointment.getEndTime()) {
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.statusText.setText("正在进行");
            }
        } else {
            holder.cancelButton.setVisibility(View.GONE);
            holder.statusText.setText("已取消");
        }


        // A new listener is made on every bind, so a recycled row's cancel button acts on the
        // appointment it now shows.
        holder.cancelButton.setOnClickListener(new CancelMeetClickListener(this, appointment));

        return convertView;
    }

}

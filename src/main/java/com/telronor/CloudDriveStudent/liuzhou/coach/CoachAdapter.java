/*
 * Fills a list of coach rows from CoachProfile items. Each row shows the avatar, the name, the
 * getDsName value in brackets, a rating, the phone number, teaching years, area, learner counts,
 * and either a full label or the remaining places. bindPlan stores a course package and a flag on
 * the adapter. The row's two click listeners read these from the adapter at click time: the signup
 * button goes through SignupClickListener, and a tap elsewhere on the row goes through
 * CoachDetailClickListener.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.BaseListAdapter;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.model.CoursePackage;

/**
 * 教练List的适配器
 *
 */
public final class CoachAdapter extends BaseListAdapter {

    /**
     * Course package passed on as the "plan" extra by both click listeners; it stays null until
     * bindPlan is called.
     */
    CoursePackage plan;
    /**
     * Chooses the signup screen in SignupClickListener (1 means LZSignupActivity) and is passed on
     * as the "flag" extra to the detail screen; it defaults to 0.
     */
    int flag;


    public CoachAdapter(Context myContext) {
        context = myContext;

        inflater = LayoutInflater.from(myContext);
    }

    /**
     * Only stores the values; rows already drawn pick them up on their next click because the
     * listeners read them from the adapter.
     */
    public final void bindPlan(CoursePackage plan, int flag){
        this.plan = plan;
        this.flag = flag;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CoachViewHolder holder = new CoachViewHolder();

        CoachProfile coach = (CoachProfile) items.get(position);

        // A new view is inflated and its widgets cached in a CoachViewHolder tag only when no
        // recycled view is given; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.liuzhou_coach_item, null);
            holder = new CoachViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.coach_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name_text);
            holder.countLabel = (TextView) convertView.findViewById(R.id.coach_info_text);
            holder.signupButton = (Button) convertView.findViewById(R.id.signup_button);
            holder.score = (TextView) convertView.findViewById(R.id.score_text);
            holder.address = (TextView) convertView.findViewById(R.id.address_text);
            holder.age = (TextView) convertView.findViewById(R.id.age_text);
            holder.summary = (TextView) convertView.findViewById(R.id.summary_text);
            holder.learnedCount = (TextView) convertView
                    .findViewById(R.id.learned_count_text);
            holder.fullLabel = (TextView) convertView.findViewById(R.id.full_label);
            holder.openLayout = (LinearLayout) convertView.findViewById(R.id.open_layout);
            holder.remainingText = (TextView) convertView.findViewById(R.id.remaining_count_text);

            convertView.setTag(holder);
        } else {
            holder = (CoachViewHolder) convertView.getTag();
        }

        // Null and empty URLs both reach the loader, as null, so every bind makes a display call
        // for the avatar.
        if(!TextUtils.isEmpty(coach.getAvatarUrl())){
            imageLoader.displayImage(coach.getAvatarUrl(), holder.avatar, AppState.avatarOptions);
        } else {
            imageLoader.displayImage(null, holder.avatar, AppState.avatarOptions);
        }
        holder.name.setText(coach.getUserName());
        holder.countLabel.setText("(" + coach.getDsName() + ")");
        // A parsed rating of 0 is shown as 5, so a star value that parses to 0 reads "5分" and one
        // that parses to 4 reads "4分".
        String s = (CoachProfile.parseRating(coach.getStarStat()) == 0) ? "5"
                : (CoachProfile.parseRating(coach.getStarStat()) + "");
        holder.score.setText(s + "分");
        holder.address.setText(coach.getPhone());
        holder.age.setText(coach.getCoachingYears() + "年教龄");
        holder.summary.setText(coach.getAreaName());
        holder.learnedCount.setText("已学车" + coach.getCompletedStudentNumber() + "人");
        // Remaining places are 6 minus the number studying, so 4 studying shows "2人". The text is
        // set even when the coach is full, but then its layout is hidden below.
        holder.remainingText.setText((6 - Integer.valueOf(coach.getStudyingNumber())) + "人");

        int totalStu = Integer.valueOf(coach.getStudyingNumber());

        // 满6人时显示已满，否则显示剩余名额
        if(totalStu >= 6) {
            holder.fullLabel.setVisibility(View.VISIBLE);
            holder.openLayout.setVisibility(View.GONE);
        }else {
            holder.openLayout.setVisibility(View.VISIBLE);
            holder.fullLabel.setVisibility(View.GONE);
        }

        // New listeners are made on every bind so that a recycled row acts on the coach it now
        // shows.
        holder.signupButton.setOnClickListener(new SignupClickListener(this, coach));
        convertView.setOnClickListener(new CoachDetailClickListener(this, coach));

        return convertView;
    }

}

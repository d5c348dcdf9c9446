/*
 * Holds the widgets of one coach row. CoachAdapter stores it as the view's tag and reads it back
 * when the view is recycled, instead of looking up each widget again.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.customView.CircleImageView;

/**
 * ViewHolder模式
 *
 */
final class CoachViewHolder {
    CircleImageView avatar;
    TextView name;
    TextView countLabel;
    Button signupButton;
    TextView score;
    TextView address;
    TextView age;
    TextView summary;
    TextView learnedCount;
    /**
     * fullLabel and openLayout are shown in turn: one is visible while the other is gone.
     */
    TextView fullLabel;
    LinearLayout openLayout;
    TextView remainingText;


}

/*
 * Loads coach reviews for LZCoachDetailActivity. The reply is passed through Base64Coder and
 * parsed as JSON. With a statusCode of 200 and a JSON status of 1, the comments parsed by
 * Comment.fromJsonArray are appended to the activity's list and its adapter is notified. Any other
 * outcome that gets past parsing, and the three-argument callback, shows summaryView instead.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Comment;

final class CommentListHandler extends E {

    private LZCoachDetailActivity activity;

    CommentListHandler(LZCoachDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(int statusCode, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("LZCoachDetailActivity", jsonObject.toString());
                int res = jsonObject.getInt("status");

                // Both checks must pass: statusCode is the first argument and res is the "status"
                // field. If either fails, or the parsed list is null or empty, summaryView is
                // shown.
                if (statusCode == 200 && res == 1) {
                    ArrayList<Comment> comments = Comment.fromJsonArray(jsonObject.getJSONArray("comments"));
                    if (comments != null && comments.size() > 0) {
                        // Comments are appended rather than replaced, so each successful reply
                        // grows the list.
                        activity.comments.addAll(comments);
                        activity.commentAdapter.notifyDataSetChanged();
                    } else {
                        activity.summaryView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.summaryView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int statusCode, String responseText, Throwable error) {
        activity.summaryView.setVisibility(View.VISIBLE);
    }
}

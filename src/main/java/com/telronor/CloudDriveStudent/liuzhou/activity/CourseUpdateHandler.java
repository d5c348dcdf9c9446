/*
 * Processes the course-plan reply for LZPlanActivity. The two-argument a decodes the Base64 body
 * into JSON. On status 1 it turns the plans into SchedulePlan entries, fills the matching days of
 * the list given at construction through the activity's fillPlanItem, and makes that list the
 * picker adapter's items. On status 0 it swaps the empty view for the retry view. The
 * three-argument a only logs the status and text and hides the empty view.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.DayPlan;
import com.telronor.CloudDriveStudent.model.SchedulePlan;

final class CourseUpdateHandler extends E
{

    private LZPlanActivity activity;
    /**
     * Raw list whose elements are cast to DayPlan below, so every element must be a DayPlan; it is
     * filled in place and then handed to the picker adapter.
     */
    private final ArrayList courseList;

    CourseUpdateHandler(final LZPlanActivity activity, final ArrayList items) {
        this.activity = activity;
        courseList = items;
    }

    @Override
    public final void a(final int i, final String s, final Throwable throwable) {
        AppTools.logDebug("UpdateCourse", "statusCode:" + i + "errorResponse:" + s);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public final void a(final int i, final String s) {
        final String str = Base64Coder.decodeToString(s);
        try {
            final JSONObject object = new JSONObject(str);
            AppTools.logDebug("UpdateCourse", "response:" + object);
            switch (object.getInt("status")) {
                case 0:
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.retryLayout.setVisibility(View.VISIBLE);
                    break;
                case 1: {
                    // The server time is reformatted as yyyyMMdd so it can be compared as text
                    // with each trimmed DayPlan date.
                    final String today = AppTools.formatSeconds(object.getString("server_curr_time"), "yyyyMMdd");
                    final JSONArray jsonArray = object.getJSONArray("plans");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(j);
                        final SchedulePlan e = new SchedulePlan(jsonObject);
                        // Plans are appended and never cleared here, so plans from earlier replies
                        // stay in fetchedPlans and are matched again below.
                        activity.fetchedPlans.add(e);
                    }
                    for (int n = 0; n < courseList.size(); n++) {
                        // Every day is compared with every fetched plan, so a day with two
                        // same-date plans calls fillPlanItem twice with different k; 7 days and 3
                        // plans make 21 comparisons.
                        for (int k = 0; k < activity.fetchedPlans.size(); k++) {
                            if (((DayPlan)courseList.get(n)).getDate().trim().equals(((SchedulePlan)activity.fetchedPlans.get(k)).getDate().trim())) {
                                activity.fillPlanItem(courseList, ((SchedulePlan)activity.fetchedPlans.get(k)).getPeriod(), n, k);
                            }
                        }
                        // mark the entry for the server's current day
                        if (((DayPlan)courseList.get(n)).getDate().trim().equals(today)) {
                            ((DayPlan)courseList.get(n)).setNow(1);
                        }
                    }
                    activity.pickerPopup.items = courseList;
                    if (activity.currentIndex == 0) {
                        activity.planRecyclerView.setAdapter(activity.pickerPopup);
                    }
                    activity.pickerPopup.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}

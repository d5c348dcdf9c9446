/*
 * Fills the plan list of LZSignupListActivity. The Base64Coder-decoded reply is parsed as JSON,
 * and a status of 1 with a non-empty "plans" array, parsed by CoursePackage.parseList, replaces
 * the activity's plans and notifies planAdapter. A missing or empty array, another status or an
 * empty decode shows reloadLayout. d() shows loadingLayout and hides reloadLayout, and e() hides
 * loadingLayout and calls planListView.o().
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
import com.telronor.CloudDriveStudent.model.CoursePackage;

final class PlanListHandler extends E {

    private LZSignupListActivity activity = null;

    PlanListHandler(LZSignupListActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);

        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("LZSignupListActivity", jsonString);
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    if (jsonObject.has("plans")) {
                        ArrayList<CoursePackage> plans = CoursePackage.parseList(jsonObject.getJSONArray("plans"));
                        if (plans != null && plans.size() > 0) {
                            // Clearing before addAll makes each successful reply replace the shown
                            // plans rather than extend them; an empty array keeps the old plans
                            // and only reveals reloadLayout.
                            activity.plans.clear();
                            activity.plans.addAll(plans);
                            activity.planAdapter.notifyDataSetChanged();
                        } else {
                            activity.reloadLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.reloadLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.reloadLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.reloadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three-argument callback does nothing, so it does not reveal reloadLayout either.
     */
    @Override
    public final void a(int paramInt, String error, Throwable throwable) {
    }

    @Override
    public final void d() {
        super.d();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.reloadLayout.setVisibility(View.GONE);
    }

    @Override
    public final void e() {
        super.e();

        activity.loadingLayout.setVisibility(View.GONE);
        activity.planListView.o();
    }
}

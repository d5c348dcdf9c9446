/*
 * Handles the paged Base64 JSON list response for RealnameActivity. The body is decoded, parsed
 * and logged. The optional has_more flag then updates loadMode and the footer, and status chooses
 * between showing secondTabLayout and adding data. On page 1 the first entry becomes pageModel and
 * fills the header, which MapOpenClickListener later reads; the remaining entries go into items
 * behind listAdapter. pageNumber is only read here, so its value decides whether the page-1
 * handling runs.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.model.Address;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表数据的回调
 * 
 */
final class RealnameListResponseHandler extends E {

    private RealnameActivity activity;

    RealnameListResponseHandler(RealnameActivity act) {
        activity = act;
    }

    @Override
    public final void d() {
        // Only the first page toggles emptyStateLayout, so later pages leave it as it is, while
        // both tab layouts are hidden for every page.
        if (activity.pageNumber == 1) {
            activity.emptyStateLayout.setVisibility(View.VISIBLE);
        }
        activity.firstTabLayout.setVisibility(View.GONE);
        activity.secondTabLayout.setVisibility(View.GONE);
    }

    @Override
    public final void e() {
        if (activity.pageNumber == 1) {
            activity.emptyStateLayout.setVisibility(View.GONE);
        }
        activity.listView.o();
    }

    @Override
    public final void a(int statusCode, String content, Throwable error) {
        // A failed request only reveals firstTabLayout; the list and the header keep their earlier
        // content.
        activity.firstTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void a(int statusCode, String base64Content) {
        // An empty decoded body skips all parsing, so the views keep their current state.
        String decode = Base64Coder.decodeToString(base64Content);
        if (!TextUtils.isEmpty(decode)) {
            JSONArray list;
            Address item;
            JSONObject json;
            int i;
            try {
                json = new JSONObject(decode);
                com.telronor.CloudDriveStudent.common.AppTools.logInfo("RealnameActivity", json.toString());

                // has_more is optional; when it is 0, loadingLayout is replaced by the result of
                // AppTools.listFooter for mode 3.
                if (json.has("has_more")) {
                    activity.loadMode = json.getInt("has_more");
                    if (activity.loadMode == 0) {
                        activity.loadingLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(activity.context,
                                3, activity.loadingLayout);
                    }
                }

                // status is required: without it getInt throws and no rows are added, although
                // has_more has already been applied.
                int status = json.getInt("status");

                switch (status) {
                    // Status 0 shows secondTabLayout and adds no rows.
                    case 0:
                        activity.secondTabLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // 第一页的第一项显示在头部, 其余加入列表
                        list = json.getJSONArray("list");
                        // On page 1 item 0 fills the header and is never added to items; an empty
                        // list throws here, so nothing is shown.
                        if (activity.pageNumber == 1) {
                            activity.pageModel = new Address(list.getJSONObject(0));
                            activity.headerTitleView.setText(activity.pageModel.getName());
                            activity.headerValueView.setText(activity.pageModel.getAddress());
                            // The three phone fields are joined with single spaces, for example "a
                            // b c", so both spaces are always present.
                            activity.headerHintView.setText(activity.pageModel.getPhone() + " "
                                    + activity.pageModel.getPhone2() + " " + activity.pageModel.getPhone3());
                        }
                        // Rows start at index 1 on page 1, so a list of 4 adds 3 rows; the adapter
                        // is notified once per row.
                        for (i = activity.pageNumber == 1 ? 1 : 0; i < list.length(); i++) {
                            json = list.getJSONObject(i);
                            item = new Address(json);
                            activity.items.add(item);
                            activity.listAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Any other status leaves the views unchanged.
                    default:
                        break;
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop, but rows already added stay in items.
                e.printStackTrace();
            }
        }
    }
}

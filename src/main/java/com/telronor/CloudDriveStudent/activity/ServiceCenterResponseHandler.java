/*
 * Loads the service-center link lists into ServiceCenterActivity. e hides the top section, and d
 * shows it and hides the reload layout. The two-argument a decodes the body, splits each list into
 * shown and pending items and calls refreshLists. A non-1 status or the three-argument a shows the
 * reload layout instead.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.model.WebLink;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceCenterResponseHandler extends E {
 private  ServiceCenterActivity act;
 ServiceCenterResponseHandler(ServiceCenterActivity act){
  this.act=act;
 }
 @Override
 public final void e(){
  act.topSection.setVisibility(View.GONE);
 }
 
 @Override
 public final void d(){
  act.topSection.setVisibility(View.VISIBLE);
  act.reloadLayout.setVisibility(View.GONE);
 }
 
 @Override
 public final void a(int statusCode, String responseString) {
   responseString=Base64Coder.decodeToString(responseString);
        if (!TextUtils.isEmpty(responseString)) {
         try {
          JSONObject json = new JSONObject(responseString);
          AppTools.logInfo("ServiceCenterActivity", json.toString());
          int status = json.getInt("status");
          if (status == 1) {
           // getJSONArray throws when a key is missing; the catch then leaves the old lists and
           // the reload layout as they were.
           ArrayList<WebLink> topList = WebLink.fromJsonArray(json.getJSONArray("faq_list"));
           ArrayList<WebLink> bottomList = WebLink.fromJsonArray(json.getJSONArray("oaq_list"));
           // the first five entries are shown, the rest are kept aside
           if ((topList != null) && (topList.size() > 0)) {
            act.topItems.clear();
            act.pendingTopItems.clear();
            // Example: with 7 items, indices 0–4 go to topItems and 5–6 go to pendingTopItems.
            // With exactly 5 items the loop still runs, and pendingTopItems stays empty.
            if (topList.size() >= 5) {
             for (int i = 0; i < topList.size(); i++) {
              WebLink item = topList.get(i);
              if (i < 5) {
               act.topItems.add(item);
              } else {
               act.pendingTopItems.add(item);
              }
             }
            } else {
             // With fewer than five items, all of them go to topItems and pendingTopItems stays
             // cleared.
             act.topItems.addAll(topList);
            }
           }
           // The bottom list is split the same way, into bottomItems and pendingBottomItems.
           if ((bottomList != null) && (bottomList.size() > 0)) {
            act.bottomItems.clear();
            act.pendingBottomItems.clear();
            if (bottomList.size() >= 5) {
             for (int j = 0; j < bottomList.size(); j++) {
              WebLink item = bottomList.get(j);
              if (j < 5) {
               act.bottomItems.add(item);
              } else {
               act.pendingBottomItems.add(item);
              }
             }
            } else {
             act.bottomItems.addAll(bottomList);
            }
           }
           act.refreshLists();
          }else{
           act.reloadLayout.setVisibility(View.VISIBLE);
          }
         } catch (JSONException e) {
          e.printStackTrace();
         }
        }
 }

 @Override
 public final void a(int statusCode, String responseString, Throwable error) {
  act.reloadLayout.setVisibility(View.VISIBLE);
 }

}

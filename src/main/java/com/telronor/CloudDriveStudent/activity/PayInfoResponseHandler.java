/*
 * Handles the reply to a payment-info request made from ToPayActivity. The two-argument a takes a
 * status code and a body, turns the body into JSON and, on status 1, opens PayMoneyActivity
 * carrying the activity's meal JSON and the reply. Any other status shows the server's msg in an
 * error popup. The three-argument a shows a fixed retry popup, and d runs the superclass's d
 * before showing a waiting popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class PayInfoResponseHandler
  extends E
{
  private ToPayActivity activity;
  /**
   * Flags copied onto the Intent that opens PayMoneyActivity; they are fixed when the handler is
   * built.
   */
  private final int intentFlags;

  PayInfoResponseHandler(ToPayActivity toPayActivity, int paramInt)
  {
    this.activity = toPayActivity;
    this.intentFlags = paramInt;
  }
  
  @Override
  public final void a(int paramInt, String paramString)
  {
    AppTools.logInfo("ToPayActivity", "responseString() " + paramString);
    String str = paramString;
    // Only a body without the text status is passed through Base64Coder; a body containing it is
    // parsed as it is.
    if (!paramString.contains("status")) {
      str = Base64Coder.decodeToString(paramString);
    }
    if (!TextUtils.isEmpty(str)) {
      try
      {
        JSONObject response = new JSONObject(str);
        AppTools.logInfo("ToPayActivitygetPayInfoData();", response.toString());
        if (response.getInt("status") == 1)
        {
          Intent localIntent = new Intent(this.activity.context, PayMoneyActivity.class);
          localIntent.setFlags(this.intentFlags);
          localIntent.putExtra("data", this.activity.mealJson.toString());
          // The whole reply goes on as text under order, next to the meal data the activity
          // already holds.
          localIntent.putExtra("order", response.toString());
          this.activity.startActivity(localIntent);
          PopupHelper.dismissPopup();
          return;
        }
        PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, response.getString("msg"), R.drawable.ic_error, 1000);
      }
      catch (JSONException jsonException)
      {
        // Malformed JSON, or a missing status or msg key, only prints the stack trace and shows no
        // popup.
        jsonException.printStackTrace();
      }
    }
  }
  
  @Override
  public final void a(int paramInt, String paramString, Throwable throwable)
  {
    AppTools.logInfo("ToPayActivitygetPayInfoData() ", paramString);
    PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, "请重试", R.drawable.ic_error, 1000);
  }
  
  @Override
  public final void d()
  {
    super.d();
    PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, "请稍后", -1, 6000);
  }
}

/*
 * Fills one field of the cancel-appointment screen from a server parameter reply. The reply goes
 * through Base64Coder and is parsed as JSON. When status is 1, the "value" of the first "params"
 * element is used, and fieldIndex, fixed at construction, picks its target: date, location or
 * duration text with commas turned into line breaks, or, for index 1, only the first
 * comma-separated part, stored as phoneNumber.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class CancelMeetParamHandler extends E {

    /**
     * 0 means dateView, 1 phoneNumber, 2 locationView and 3 durationView; any other value discards
     * the reply.
     */
    private final int fieldIndex;
    private LZCancelMeetActivity activity = null;

    CancelMeetParamHandler(LZCancelMeetActivity activity, int paramInt) {
        super();
        this.activity = activity;
        this.fieldIndex = paramInt;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("LZCancelMeetActivity", jsonObject.toString());
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    // Example: a value of "a,b" shows as "a\nb" in a text field, while index 1
                    // keeps just "a"; an empty params array throws JSONException, which is only
                    // printed.
                    String text = jsonObject.getJSONArray("params").getJSONObject(0)
                            .getString("value").replace(",", "\n");
                    switch (fieldIndex) {
                        case 0:
                            activity.dateView.setText(text);
                            break;
                        case 1:
                            activity.phoneNumber = jsonObject.getJSONArray("params").getJSONObject(0)
                                    .getString("value").split(",")[0];
                            break;
                        case 2:
                            activity.locationView.setText(text);
                            break;
                        case 3:
                            activity.durationView.setText(text);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int paramInt, String error, Throwable throwable) {

    }
}

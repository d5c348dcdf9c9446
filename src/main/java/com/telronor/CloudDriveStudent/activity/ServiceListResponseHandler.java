/*
 * Handles a service-parameter response for ServiceCenterActivity. The body is Base64-decoded and
 * parsed as JSON. On status 1 the value of the first params entry goes either to one text view or
 * to phoneNumber. One class serves several requests that differ only in mode. Parse errors print a
 * stack trace and the failure callback does nothing, so in both cases the screen keeps its earlier
 * content.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes one service parameter from the response into the ServiceCenterActivity field picked by
 * mode. A mode outside 0 to 3 parses the response but changes nothing.
 */
final class ServiceListResponseHandler extends E {

    /**
     * Holds the text views and the phoneNumber field that a successful response writes.
     */
    private ServiceCenterActivity activity;
    // selects which service parameter the response is written to
    private final int mode;

    ServiceListResponseHandler(final ServiceCenterActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void a(final int statusCode, final String content) {
        // An empty decode result skips parsing, so every field keeps its previous value.
        final String str = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                AppTools.logInfo("ServiceCenterActivity", json.toString());
                // A missing status throws JSONException, so nothing is written.
                final int status = json.getInt("status");
                // Any status other than 1 leaves all fields untouched.
                if (status == 1) {
                    // Commas become line breaks, so "a,b" shows as two lines. An empty params
                    // array or a missing value throws JSONException, which is caught below.
                    final String text = json.getJSONArray("params").getJSONObject(0)
                            .getString("value").replace(",", "\n");
                    switch (mode) {
                        case 0:
                            activity.infoTextOne.setText(text);
                            break;
                        case 1:
                            // Only the part before the first comma is kept, so "123,456" gives
                            // "123".
                            activity.phoneNumber = json.getJSONArray("params")
                                    .getJSONObject(0).getString("value").split(",")[0];
                            break;
                        // Mode 2 fills infoTextThree and mode 3 fills infoTextTwo. The numbers do
                        // not follow the field order.
                        case 2:
                            activity.infoTextThree.setText(text);
                            break;
                        case 3:
                            activity.infoTextTwo.setText(text);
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
    public void a(final int statusCode, final String content, final Throwable error) {
    }
}

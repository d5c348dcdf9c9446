/*
 * Handles one dictionary reply for LZSendMsgActivity; the type given at construction picks which
 * field of the activity the value updates. The two-argument a decodes the Base64 body and uses it
 * only when it is non-empty with status 1, taking the value of the first entry in params. The
 * three-argument a does nothing.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class ParamsResponseHandler extends E
{

    private LZSendMsgActivity activity;
    private final int type;

    ParamsResponseHandler(final LZSendMsgActivity activity, final int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void a(final int i, final String s, final Throwable throwable) {
    }

    @Override
    public final void a(final int i, final String s) {
        final String str = Base64Coder.decodeToString(s);
        if (!TextUtils.isEmpty(str)) {
            try {
                final JSONObject s2 = new JSONObject(str);
                AppTools.logInfo("LZCancelMeetActivity", s2.toString());
                if (s2.getInt("status") == 1) {
                    String string = s2.getJSONArray("params").getJSONObject(0).getString("value");
                    // Commas become line breaks for display, so "a,b" shows as two lines.
                    string = string.replace(",", "\n");
                    // Type 0 fills firstInfoText, 3 fills secondInfoText, 2 fills thirdInfoText, 1
                    // sets phoneNumber, and other types are ignored.
                    switch (this.type) {
                        case 0: {
                            activity.firstInfoText.setText(string);
                            break;
                        }
                        case 1: {
                            // Read again from the JSON because string already has its commas
                            // replaced; splitting the raw value keeps only the first entry, so
                            // "123,456" gives "123".
                            activity.phoneNumber = s2.getJSONArray("params").getJSONObject(0).getString("value").split(",")[0];
                            break;
                        }
                        case 3: {
                            activity.secondInfoText.setText(string);
                            break;
                        }
                        case 2: {
                            activity.thirdInfoText.setText(string);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}

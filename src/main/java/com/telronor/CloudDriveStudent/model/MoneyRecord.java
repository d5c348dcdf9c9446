/*
 * Record parsed from server JSON by the private constructor and fromJsonArray, exposed through
 * getters, and written back as JSON by toString through toJsonObject. The round trip is not exact:
 * createtime comes back multiplied by 1000, and "phone" carries contactPhone. Only explain and the
 * second phone read are checked for empty text.
 */
package com.telronor.CloudDriveStudent.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message read from a server JSON object. A missing key leaves the default.
 */
public final class MoneyRecord {

    /**
     * messageId has no getter; its only use is the "id" entry in toJsonObject.
     */
    private int messageId;
    private String phone;
    private String explain;
    private long createTime;
    private String par;
    private String contactPhone;

    private MoneyRecord(final JSONObject respObj) {
        try {
            if (respObj.has("id")) {
                // getInt throws on non-numeric text such as "x", and the catch below then stops
                // parsing, so every later field keeps its default.
                messageId = respObj.getInt("id");
            }
            if (respObj.has("phone")) {
                // getString turns a JSON number into text; for example, a numeric phone 123 is
                // stored as "123".
                phone = respObj.getString("phone");
            }
            // An explain that is absent or empty becomes "" rather than null. An exception thrown
            // before this point still leaves it null.
            if (respObj.has("explain")
                    && !TextUtils.isEmpty(respObj.getString("explain"))) {
                explain = respObj.getString("explain");
            } else {
                explain = "";
            }
            if (respObj.has("createtime")) {
                // Multiplied by 1000 on read, so 1600000000 is stored as 1600000000000.
                createTime = respObj.getLong("createtime") * 1000;
            }
            if (respObj.has("par")) {
                par = respObj.getString("par");
            }
            // contactPhone holds the same text as phone, but only when that text is not empty. An
            // empty phone leaves contactPhone null.
            if (respObj.has("phone")
                    && !TextUtils.isEmpty(respObj.getString("phone"))) {
                contactPhone = respObj.getString("phone");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element has its own try, so a non-object element is skipped and the rest are still
     * parsed.
     */
    public final static ArrayList<MoneyRecord> fromJsonArray(
            final JSONArray respArr) {
        final ArrayList<MoneyRecord> items = new ArrayList<MoneyRecord>();

        for (int i = 0; i < respArr.length(); i++) {
            try {
                final JSONObject obj = respArr.getJSONObject(i);
                final MoneyRecord item = new MoneyRecord(obj);
                items.add(item);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    private JSONObject toJsonObject() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("id", messageId);
            // Fields that are still null, such as an absent par, are passed to put with a null
            // value, which removes the key, so those fields are missing from the output.
            obj.put("par", par);
            obj.put("phone", phone);
            obj.put("explain", explain);
            // createTime goes out in milliseconds, so parsing this output again would multiply it
            // by 1000 a second time.
            obj.put("createtime", createTime);
            // The second put under "phone" replaces the first, so the output carries contactPhone.
            obj.put("phone", contactPhone);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Leaves every field at its default, with explain null rather than the "" the JSON constructor
     * would set.
     */
    public MoneyRecord() {
    }

    public final String getPhone() {
        return phone;
    }

    public final String getExplain() {
        return explain;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final String getPar() {
        return par;
    }

    public final String getContactPhone() {
        return contactPhone;
    }

    @Override
    public final String toString() {
        return toJsonObject().toString();
    }

}

/*
 * Parses coupons from JSON, including their value, status, titles and usage limits. The four time
 * keys are multiplied by 1000 as they are read. toJsonObject writes those scaled values back out,
 * so its output is not in the units received. fromJsonArray builds one coupon per array element
 * and skips any element that is not an object. The class is Serializable, and its parsing
 * constructor is private.
 */
package com.telronor.CloudDriveStudent.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Coupon implements Serializable {

    private int couponId;
    private int studentId;
    private double parValue;
    private String remark;
    private int status;
    private long startTime;
    private long endTime;
    private long createTime;
    private long useTime;
    private String title;
    private String explain;
    private int freeConsultCount;
    private int type;
    private int flag;
    private String useExplain;
    private int useType;
    private int useNum;

    /**
     * Keys are copied only when present. A wrong-typed value throws JSONException, which is caught
     * below, so keys after it keep their defaults.
     */
    private Coupon(final JSONObject respObj) {
        try {
            if (respObj.has("id"))
                couponId = respObj.getInt("id");
            if (respObj.has("s_id"))
                studentId = respObj.getInt("s_id");
            if (respObj.has("remark"))
                remark = respObj.getString("remark");
            if (respObj.has("par"))
                parValue = respObj.getDouble("par");
            if (respObj.has("status"))
                status = respObj.getInt("status");
            // Scaling happens at read time, so 1700 becomes 1700000. An absent key leaves 0, which
            // the getters cannot tell apart from a received 0.
            if (respObj.has("starttime"))
                startTime = respObj.getLong("starttime") * 1000;
            if (respObj.has("endtime"))
                endTime = respObj.getLong("endtime") * 1000;
            if (respObj.has("createtime"))
                createTime = respObj.getLong("createtime") * 1000;
            if (respObj.has("usetime"))
                useTime = respObj.getLong("usetime") * 1000;
            if (respObj.has("title"))
                title = respObj.getString("title");
            if (respObj.has("explain"))
                explain = respObj.getString("explain");
            if (respObj.has("freecon_count"))
                freeConsultCount = respObj.getInt("freecon_count");
            if (respObj.has("type"))
                type = respObj.getInt("type");
            if (respObj.has("flag"))
                flag = respObj.getInt("flag");
            if (respObj.has("use_explain"))
                useExplain = respObj.getString("use_explain");
            if (respObj.has("use_type"))
                useType = respObj.getInt("use_type");
            if (respObj.has("use_num"))
                useNum = respObj.getInt("use_num");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public final static ArrayList<Coupon> fromJsonArray(final JSONArray respArr) {
        final ArrayList<Coupon> items = new ArrayList<Coupon>();

        // The try sits inside the loop, so a non-object element is skipped and the loop carries
        // on. The constructor catches its own errors, so each object element yields exactly one
        // coupon.
        for (int i = 0; i < respArr.length(); i++)
            try {
                final JSONObject obj = respArr.getJSONObject(i);
                final Coupon item = new Coupon(obj);
                items.add(item);
            } catch (final JSONException e) {
                e.printStackTrace();
            }

        return items;
    }

    /**
     * Used only by toString. Times are written already multiplied, and null strings are left out
     * because put with a null value removes the key.
     */
    private JSONObject toJsonObject() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("id", couponId);
            obj.put("s_id", studentId);
            obj.put("par", parValue);
            obj.put("remark", remark);
            obj.put("status", status);
            obj.put("starttime", startTime);
            obj.put("endtime", endTime);
            obj.put("createtime", createTime);
            obj.put("usetime", useTime);
            obj.put("title", title);
            obj.put("explain", explain);
            obj.put("freecon_count", freeConsultCount);
            obj.put("type", type);
            obj.put("flag", flag);
            obj.put("use_explain", useExplain);
            obj.put("use_type", useType);
            obj.put("use_num", useNum);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public final int getCouponId() {
        return couponId;
    }

    public final double getParValue() {
        return parValue;
    }

    public final String getRemark() {
        return remark;
    }

    public final int getStatus() {
        return status;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final String getTitle() {
        return title;
    }

    public final int getUseNum() {
        return useNum;
    }

    public final int getUseType() {
        return useType;
    }

    public final int getType() {
        return type;
    }

    public final int getFlag() {
        return flag;
    }

    @Override
    public final String toString() {
        return toJsonObject().toString();
    }

    /**
     * Gives a coupon with every field at its default.
     */
    public Coupon() {
    }

}

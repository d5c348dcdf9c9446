package com.telronor.CloudDriveStudent.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course package built only through parseList, since the constructor is private. It is
 * Serializable, and every field is a String, double or int, which serialize too.
 */
public final class CoursePackage implements Serializable
{
    //? define variables
    private int id;
    private String provinceCode, cityCode, areaCode, name, title, payType;
    /**
     * Costs are held as double exactly as received, with no rounding.
     */
    private double totalCost, thisCost;
    private String classHour, forePay, firstPay, startTime, endTime, infos, remark, teMode;
    private int bgIndex;
    private String introduction;

    //? define method for class

    //@ get class object from json string
    private CoursePackage(JSONObject json) {
        // One try covers every field, so the first bad value leaves that field and all later ones
        // at their defaults.
        try {
            //@ read a course package object from json
            if (json.has("id")) this.id = json.getInt("id");
            if (json.has("province_code")) this.provinceCode = json.getString("province_code");
            if (json.has("city_code")) this.cityCode = json.getString("city_code");
            if (json.has("area_code")) this.areaCode = json.getString("area_code");
            if (json.has("name")) this.name = json.getString("name");
            if (json.has("title")) this.title = json.getString("title");
            if (json.has("pay_type")) this.payType = json.getString("pay_type");
            if (json.has("total_cost")) this.totalCost = json.getDouble("total_cost");
            if (json.has("this_cost")) this.thisCost = json.getDouble("this_cost");
            // The key is used as spelled here. toJson writes the same key, so both places must
            // change together.
            if (json.has("class_houer")) this.classHour = json.getString("class_houer");
            if (json.has("fore_pay")) this.forePay = json.getString("fore_pay");
            if (json.has("first_pay")) this.firstPay = json.getString("first_pay");
            if (json.has("starttime")) this.startTime = json.getString("starttime");
            if (json.has("endtime")) this.endTime = json.getString("endtime");
            if (json.has("infos")) this.infos = json.getString("infos");
            if (json.has("remark")) this.remark = json.getString("remark");
            if (json.has("te_mode")) this.teMode = json.getString("te_mode");
            if (json.has("bg_index")) this.bgIndex = json.getInt("bg_index");
            // A JSON null is skipped by matching its serialized text, so getString never sees it.
            // introduction then stays null, and getIntroduction callers must handle null.
            if (json.has("introduction") && (!json.toString().contains("\"introduction\":null"))) this.introduction = json.getString("introduction");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //@ transform json array to array
    public static ArrayList<CoursePackage> parseList(JSONArray array) {
        ArrayList<CoursePackage> arrayList = new ArrayList<CoursePackage>();
        // An element that is not an object stops the loop, and the packages parsed before it are
        // still returned. An empty array gives an empty list.
        try {
            for (int i = 0; i < array.length(); i++) arrayList.add(new CoursePackage(array.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    //@ transform object to json string
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            //@ write a course package object to json
            json.put("id", this.id);
            json.put("province_code", this.provinceCode);
            json.put("city_code", this.cityCode);
            json.put("area_code", this.areaCode);
            json.put("name", this.name);
            json.put("title", this.title);
            json.put("pay_type", this.payType);
            json.put("total_cost", this.totalCost);
            json.put("this_cost", this.thisCost);
            json.put("class_houer", this.classHour);
            json.put("fore_pay", this.forePay);
            json.put("first_pay", this.firstPay);
            json.put("starttime", this.startTime);
            json.put("endtime", this.endTime);
            json.put("infos", this.infos);
            json.put("remark", this.remark);
            json.put("te_mode", this.teMode);
            json.put("bg_index", this.bgIndex);
            json.put("introduction", this.introduction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //@ get id for this course package
    public final int getId() {
        return this.id;
    }

    //@ get name for this course package
    public final String getName() {
        return name;
    }

    //@ get title for this course package
    public final String getTitle() { return title; }

    //@ get total price for this course package
    public final double getTotalCost() { return totalCost; }

    //@ get this cost for this course package
    public final double getThisCost() { return thisCost; }

    //@ get fore pay for this course package
    public final String getForePay() { return forePay; }

    //@ get te mode for this course package
    public final String getTeMode() { return teMode; }

    //@ get bgIndex for this course package
    public final int getBgIndex() { return bgIndex; }

    //@ get introduction for this course package
    public final String getIntroduction() { return introduction; }

    //@ describe class
    @Override
    public final String toString() {
        return toJson().toString();
    }
}

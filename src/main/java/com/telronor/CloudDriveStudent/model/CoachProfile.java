/*
 * Builds a driving coach's profile from a JSON object and serializes it back to JSON text for
 * toString. The constructor copies each known key only when present, trims the star rating string,
 * and stops at the first key whose value has the wrong type. fromJsonArray runs that constructor
 * over each element of an array. parseRating is a separate helper that turns a "total*count"
 * string into an average. The class is Serializable, so instances can go through Java
 * serialization, and setters let callers change a few fields afterwards.
 */
package com.telronor.CloudDriveStudent.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoachProfile implements Serializable {

    /**
     * Filled from either the "id" or the "t_id" key.
     */
    private int teacherId;
    private String userName;
    private int orderSum;
    private String phone;
    private int level;
    private String avatarUrl;
    private String car;
    private String plate;
    private String dsName;
    /**
     * Kept as text, possibly trimmed, and never parsed as a number here.
     */
    private String starRating;
    private int dsId;
    private double charge;
    private String drivingPermit;
    private String carType;
    private double distance;
    private String levelName;
    private String carBrand;
    private String address;
    private long coachBeginTime;
    private String coachingYears;
    private String studyingNumber;
    private String studentCount;
    private String sex;
    private String isAuth;
    private String starStat;
    private long lastLessonTime;
    private int sumHours;
    private int isComment;
    private int completedStudentNumber;
    private String areaName;

    public CoachProfile(final JSONObject respObj) {
        try {
            // Both "id" and "t_id" fill teacherId; when both are present, "t_id" wins because it
            // is read second.
            if (respObj.has("id"))
                teacherId = respObj.getInt("id");
            if (respObj.has("t_id"))
                teacherId = respObj.getInt("t_id");
            if (respObj.has("username"))
                userName = respObj.getString("username");
            if (respObj.has("avatar"))
                avatarUrl = respObj.getString("avatar");
            if (respObj.has("phone"))
                phone = respObj.getString("phone");
            if (respObj.has("ds_id"))
                dsId = respObj.getInt("ds_id");
            // The rating is cut only when more than two digits follow the dot, and then it is cut
            // to one decimal. "4.567" gives pos 1 and the digits "567", so it becomes "4.5";
            // "4.56" and "4" are kept unchanged.
            if (respObj.has("star")) {
                final String star = respObj.getString("star");
                final int pos = star.indexOf(".");
                if (pos != -1) {
                    final String number = star.substring(pos + 1, star.length());
                    if (number.length() > 2)
                        starRating = star.substring(0, pos + 2);
                    else
                        starRating = star;
                } else
                    starRating = star;
            }

            if (respObj.has("indent_sum"))
                orderSum = respObj.getInt("indent_sum");
            if (respObj.has("level"))
                level = respObj.getInt("level");
            if (respObj.has("car"))
                car = respObj.getString("car");
            if (respObj.has("plate"))
                plate = respObj.getString("plate");
            // getDouble also accepts an integer value, so "charge": 120 reads as 120.0.
            if (respObj.has("charge"))
                charge = respObj.getDouble("charge");
            if (respObj.has("driving_permit"))
                drivingPermit = respObj.getString("driving_permit");
            if (respObj.has("car_type"))
                carType = respObj.getString("car_type");
            if (respObj.has("ds_name"))
                dsName = respObj.getString("ds_name");
            if (respObj.has("distance"))
                distance = respObj.getDouble("distance");
            if (respObj.has("level_name"))
                levelName = respObj.getString("level_name");
            if (respObj.has("car_brand"))
                carBrand = respObj.getString("car_brand");
            if (respObj.has("address"))
                address = respObj.getString("address");
            // coach_begin_time and last_lesson_time are stored exactly as received. They are not
            // multiplied by 1000 as the time keys in Coupon, MoneyRecord and Notice are.
            if (respObj.has("coach_begin_time"))
                coachBeginTime = respObj.getLong("coach_begin_time");
            if (respObj.has("coaching_years"))
                coachingYears = respObj.getString("coaching_years");
            if (respObj.has("studying_number"))
                studyingNumber = respObj.getString("studying_number");
            if (respObj.has("student_count"))
                studentCount = respObj.getString("student_count");
            if (respObj.has("sex"))
                sex = respObj.getString("sex");
            if (respObj.has("is_auth"))
                isAuth = respObj.getString("is_auth");
            if (respObj.has("star_stat"))
                starStat = respObj.getString("star_stat");
            if (respObj.has("last_lesson_time"))
                lastLessonTime = respObj.getLong("last_lesson_time");
            if (respObj.has("sum_hours"))
                sumHours = respObj.getInt("sum_hours");
            if (respObj.has("is_comment"))
                isComment = respObj.getInt("is_comment");
            if (respObj.has("completed_student_number"))
                completedStudentNumber = respObj.getInt("completed_student_number");
            if (respObj.has("area_name"))
                areaName = respObj.getString("area_name");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a raw ArrayList whose items are CoachProfile objects. A non-object element ends the
     * loop, so the list holds only the profiles parsed before it. An empty array yields an empty
     * list, and a null array throws NullPointerException.
     */
    public final static ArrayList fromJsonArray(final JSONArray respArr) {
        final ArrayList items = new ArrayList();

        try {
            for (int i = 0; i < respArr.length(); i++) {
                final JSONObject obj = respArr.getJSONObject(i);
                final CoachProfile item = new CoachProfile(obj);
                items.add(item);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    // rating has the form "total*count"; returns the average cut to one decimal
    public final static float parseRating(final String rating) {
        // Null and empty strings both return 0.
        if (!TextUtils.isEmpty(rating)) {
            float score = 0.0f;

            // With no "*", or with a count of 0, the score stays 0, so no division by zero
            // happens.
            if (rating.contains("*")) {
                final int y = Integer.parseInt(rating.substring(rating.indexOf("*") + 1));

                if (y != 0) {
                    // Non-numeric text on either side of the "*" throws NumberFormatException,
                    // which is not caught here.
                    final float x = Float.parseFloat(rating.substring(0, rating.indexOf("*")));
                    final String scoreStr = "" + (x / y);
                    // The average is truncated, not rounded, by keeping one digit after the dot in
                    // its string form. "9*2" gives 4.5; "10*3" gives 3.3333333 and then 3.3; "2*3"
                    // gives 0.6666667 and then 0.6.
                    score = Float.parseFloat(scoreStr.substring(0, scoreStr.indexOf(".") + 2));
                }
            }

            return score;
        }

        return 0.0f;
    }

    /**
     * Used only by toString. JSONObject.put with a null value removes the key, so string fields
     * that were never set are left out of the output rather than written as null.
     */
    private JSONObject toJsonObject() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("id", teacherId);
            obj.put("realname", userName);
            obj.put("avatar", avatarUrl);
            obj.put("phone", phone);
            obj.put("ds_id", dsId);
            obj.put("star", starRating);
            obj.put("indent_sum", orderSum);
            obj.put("level", level);
            obj.put("car", car);
            obj.put("plate", plate);
            obj.put("charge", charge);
            obj.put("driving_permit", drivingPermit);
            obj.put("car_type", carType);
            obj.put("ds_name", dsName);
            obj.put("distance", distance);
            obj.put("level_name", levelName);
            obj.put("car_brand", carBrand);
            obj.put("address", address);
            obj.put("coach_begin_time", coachBeginTime);
            obj.put("coaching_years", coachingYears);
            obj.put("studying_number", studyingNumber);
            obj.put("student_count", studentCount);
            obj.put("sex", sex);
            obj.put("is_auth", isAuth);
            obj.put("star_stat", starStat);
            obj.put("last_lesson_time", lastLessonTime);
            obj.put("sum_hours", sumHours);
            obj.put("is_comment", isComment);
            obj.put("completed_student_number", completedStudentNumber);
            obj.put("area_name", areaName);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Leaves every field at its default, for callers that fill it through the setters.
     */
    public CoachProfile() {
    }

    public final int getTeacherId() {
        return teacherId;
    }

    public final void setTeacherId(final int teacherId) {
        this.teacherId = teacherId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(final String userName) {
        this.userName = userName;
    }

    public final int getOrderSum() {
        return orderSum;
    }

    public final void setOrderSum(final int orderSum) {
        this.orderSum = orderSum;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(final String phone) {
        this.phone = phone;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getCar() {
        return car;
    }

    public final void setCar(final String car) {
        this.car = car;
    }

    public final String getPlate() {
        return plate;
    }

    public final void setPlate(final String plate) {
        this.plate = plate;
    }

    public final String getDsName() {
        return dsName;
    }

    /**
     * Returns the rating string as trimmed by the constructor, or null when no "star" key was
     * given.
     */
    public final String getStar() {
        return starRating;
    }

    public final double getCharge() {
        return charge;
    }

    public final void setCharge(final double charge) {
        this.charge = charge;
    }

    public final String getCarType() {
        return carType;
    }

    public final double getDistance() {
        return distance;
    }

    public final String getLevelName() {
        return levelName;
    }

    public final String getCarBrand() {
        return carBrand;
    }

    public final void setCarBrand(final String carBrand) {
        this.carBrand = carBrand;
    }

    public final long getCoachBeginTime() {
        return coachBeginTime;
    }

    public final String getCoachingYears() {
        return coachingYears;
    }

    public final String getStudyingNumber() {
        return studyingNumber;
    }

    public final String getStarStat() {
        return starStat;
    }

    public final void setStarStat(final String starStat) {
        this.starStat = starStat;
    }

    public final int getSumHours() {
        return sumHours;
    }

    /**
     * Prints the profile as compact JSON text built by toJsonObject.
     */
    @Override
    public final String toString() {
        return toJsonObject().toString();
    }

    public final int getCompletedStudentNumber() {
        return completedStudentNumber;
    }

    public final String getAreaName() {
        return areaName;
    }

}

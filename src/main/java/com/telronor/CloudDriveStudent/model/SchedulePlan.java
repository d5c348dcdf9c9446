/*
 * Holds one bookable schedule slot read from a server JSON object, treating missing, null and
 * blank values with care. The JSON constructor reads each key through the same has, isNull and
 * blank-string chain, and the getters expose the result. Nothing changes a field after
 * construction. Times are kept exactly as the JSON gives them.
 */
package com.telronor.CloudDriveStudent.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class SchedulePlan {
    //?define main variable
    private String date = "", course = "";
    /**
     * When a key is absent the constructor leaves the field untouched, so the getters return these
     * initial values, or 0 for the ints, longs and doubles without one.
     */
    private int id, coachId, period, bookingNumber = 0, booked = 0, totalNumber = 0, now = 0, chose = 0;
    private long beginTime, endTime, bookableTime;
    private double price, discountPrice;
    private String remark = "";

    //?build class methods

    //@ get empty class object
    public SchedulePlan() {}

    //@ get class object from json string; missing, null or blank values become 0, "0" or ""
    public SchedulePlan(JSONObject json) {
        // One try covers all keys, so a JSONException, for example getInt on a non-numeric string,
        // stops the parse; every later field, including price, discount and remark, keeps its
        // initial value.
        try {
            // Each key passes the same chain: an absent key leaves the field alone, JSON null or a
            // getString result that trims to empty sets 0, and otherwise the typed getter reads
            // it. For example "id": " " gives 0 and "id": "12" gives 12.
            if (json.has("id")) {
                if (!json.isNull("id")) {
                    if (!json.getString("id").trim().equals("")) this.id = json.getInt("id");
                    else this.id = 0;
                } else this.id = 0;
            }
            if (json.has("coach_id")) {
                if (!json.isNull("coach_id")) {
                    if (!json.getString("coach_id").trim().equals("")) this.coachId = json.getInt("coach_id");
                    else this.coachId = 0;
                } else this.coachId = 0;
            }
            // Unlike the numeric fields and course, a null or blank date becomes the string "0",
            // while a missing date stays "" from the initializer.
            if (json.has("date")) {
                if (!json.isNull("date")) {
                    if (!json.getString("date").trim().equals("")) this.date = json.getString("date");
                    else this.date = "0";
                } else this.date = "0";
            }
            if (json.has("period")) {
                if (!json.isNull("period")) {
                    if (!json.getString("period").trim().equals("")) this.period = json.getInt("period");
                    else this.period = 0;
                } else this.period = 0;
            }
            // bookable_time, begin_time and end_time are stored as raw longs with no scaling,
            // unlike CoachLesson's seconds-to-milliseconds conversion.
            if (json.has("bookable_time")) {
                if (!json.isNull("bookable_time")) {
                    if (!json.getString("bookable_time").trim().equals("")) this.bookableTime = json.getLong("bookable_time");
                    else this.bookableTime = 0;
                } else this.bookableTime = 0;
            }
            if (json.has("booking_number")) {
                if (!json.isNull("booking_number")) {
                    if (!json.getString("booking_number").trim().equals("")) this.bookingNumber = json.getInt("booking_number");
                    else this.bookingNumber = 0;
                } else this.bookingNumber = 0;
            }
            if (json.has("booked")) {
                if (!json.isNull("booked")) {
                    if (!json.getString("booked").trim().equals("")) this.booked = json.getInt("booked");
                    else this.booked = 0;
                } else this.booked = 0;
            }
            if (json.has("begin_time")) {
                if (!json.isNull("begin_time")) {
                    if (!json.getString("begin_time").trim().equals("")) this.beginTime = json.getLong("begin_time");
                    else this.beginTime = 0;
                } else this.beginTime = 0;
            }
            if (json.has("end_time")) {
                if (!json.isNull("end_time")) {
                    if (!json.getString("end_time").trim().equals("")) this.endTime = json.getLong("end_time");
                    else this.endTime = 0;
                } else this.endTime = 0;
            }
            if (json.has("course")) {
                if (!json.isNull("course")) {
                    if (!json.getString("course").trim().equals("")) this.course = json.getString("course");
                    else this.course = "";
                } else this.course = "";
            }
            if (json.has("total_number")) {
                if (!json.isNull("total_number")) {
                    if (!json.getString("total_number").trim().equals("")) this.totalNumber = json.getInt("total_number");
                    else this.totalNumber = 0;
                } else this.totalNumber = 0;
            }
            // These three use opt getters, which return the given default instead of throwing when
            // a value cannot be read as the wanted type.
            if (json.has("price")) this.price = json.optDouble("price", 0);
            if (json.has("discount_price")) this.discountPrice = json.optDouble("discount_price", 0);
            if (json.has("remark")) this.remark = json.optString("remark", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //?get or set

    //@ get bookableTime
    public final long getBookableTime() {
        return bookableTime;
    }

    //@ describe class
    @Override
    public final String toString() {
        // week is printed as null, and now and Chose as a literal 0, which matches the fields
        // because nothing sets them; price, discountPrice and remark are left out.
        return "PlanBean [id=" + id + ", coach_id=" + coachId + ", week=" + null + ", date=" + date +
                ", period=" + period + ", bookable_time=" + bookableTime + ", begin_time=" + beginTime + ", end_time=" + endTime +
                ", course=" + course + ", total_number=" + totalNumber + ", booked=" + booked + ", booking_number=" + bookingNumber + ", now=0, Chose=0]";
    }

    //@ get booked
    public final int getBooked() {
        // booked and bookingNumber are separate counts from the booked and booking_number keys,
        // and neither is checked against totalNumber.
        return booked;
    }

    //@ get bookingNumber
    public final int getBookingNumber() {
        return bookingNumber;
    }

    //@ get id
    public final int getId() {
        return id;
    }

    //@ get coachId
    public final int getCoachId() {
        return coachId;
    }

    //@ get date
    public final String getDate() {
        return date;
    }

    //@ get period
    public final int getPeriod() {
        return period;
    }

    //@ get beginTime
    public final long getBeginTime() {
        return beginTime;
    }

    //@ get endTime
    public final long getEndTime() {
        return endTime;
    }

    //@ get course
    public final String getCourse() {
        return course;
    }

    //@ get totalNumber
    public final int getTotalNumber() {
        return totalNumber;
    }

    //@ get price
    public final double getPrice() {
        return price;
    }

    //@ get discountPrice
    public final double getDiscountPrice() {
        return discountPrice;
    }

    //@ get remark
    public final String getRemark() {
        return remark;
    }
}

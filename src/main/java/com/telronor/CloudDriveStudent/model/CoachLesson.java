/*
 * Holds one lesson booking together with its coach's details. It is built from a server JSON
 * object and turned back into JSON text by toString. The JSON constructor fills fields key by key,
 * and parseList builds many lessons while folding coach state into lesson state. Study end time,
 * pick price and pick address are never read from JSON; only their setters fill them. Times read
 * from JSON are kept in milliseconds and toJson writes them out in milliseconds, so a round trip
 * does not give back the server's seconds.
 */
package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoachLesson
{
    //? define variables
    //@ a coach describe
    private String tName, tPhone, tAvatar;
    /**
     * Filled from the t_star string through CoachProfile.parseRating, not read as a JSON number.
     */
    private float tStar;
    /**
     * lessonState may be rewritten by parseList from the raw value combined with coachState, so a
     * list item can hold a value the server never sent.
     */
    private int coachId, coachState, lessonState;
    //@ a coach lesson describe
    private double price, pickPrice;
    private int id, studentId, schoolId, trainingSpace, isNotesLesson, ticketPrice, isInstant, createPerson, hours;
    /**
     * The JSON constructor stores these in milliseconds, while the setters store whatever they are
     * given, so callers must pass milliseconds to keep them consistent.
     */
    private long onTime, offTime, studyStartTime, studyEndTime, createTime, updateTime, orderCreateTime;
    private int confirm, state;
    private String code, isTicket, ticketId, subject, subjectType, remark, updatePerson, orderCode, car, plate, pickAddress;

    //? define default constructor
    public CoachLesson() {}

    //? define method for class

    //@ get class object from json string
    public CoachLesson(JSONObject json) {
        // A single try covers every key, so the first JSONException, such as a non-numeric id,
        // stops reading: earlier fields stay set and all later ones keep their defaults.
        try {
            //@ read a coach lesson object from json; time values are converted from seconds to milliseconds
            if (json.has("id")) this.id = json.getInt("id");
            if (json.has("code")) this.code = json.getString("code");
            if (json.has("student_id")) this.studentId = json.getInt("student_id");
            if (json.has("coach_id")) this.coachId = json.getInt("coach_id");
            if (json.has("school_id")) this.schoolId = json.getInt("school_id");
            if (json.has("training_space")) this.trainingSpace = json.getInt("training_space");
            if (json.has("is_ticket")) this.isTicket = json.getString("is_ticket");
            if (json.has("ticket_id")) this.ticketId = json.getString("ticket_id");
            // The ticket and time keys are skipped when the object's text contains the key with an
            // empty string value, because getInt or getLong on "" would throw and end the parse
            // early; the search runs over the whole serialized object, not just this key's value.
            if (json.has("ticket_price") && (!json.toString().contains("\"ticket_price\":\"\""))) this.ticketPrice = json.getInt("ticket_price");
            if (json.has("is_notes_lesson")) this.isNotesLesson = json.getInt("is_notes_lesson");
            if (json.has("price")) this.price = json.getDouble("price");
            if (json.has("is_instant")) this.isInstant = json.getInt("is_instant");
            // For example, a get_on_time of 90 seconds is stored as 90000.
            if (json.has("get_on_time") && (!json.toString().contains("\"get_on_time\":\"\""))) this.onTime = json.getLong("get_on_time") * 1000;
            if (json.has("get_off_time") && (!json.toString().contains("\"get_off_time\":\"\""))) this.offTime = json.getLong("get_off_time") * 1000;
            if (json.has("subject")) this.subject = json.getString("subject");
            if (json.has("subject_type")) this.subjectType = json.getString("subject_type");
            if (json.has("study_start_time") && (!json.toString().contains("\"study_start_time\":\"\""))) this.studyStartTime = json.getLong("study_start_time") * 1000;
            if (json.has("confirm")) this.confirm = json.getInt("confirm");
            if (json.has("lesson_state")) this.lessonState = json.getInt("lesson_state");
            if (json.has("create_person")) this.createPerson = json.getInt("create_person");
            if (json.has("create_time") && (!json.toString().contains("\"create_time\":\"\""))) this.createTime = json.getLong("create_time") * 1000;
            if (json.has("update_person")) this.updatePerson = json.getString("update_person");
            if (json.has("update_time") && (!json.toString().contains("\"update_time\":\"\""))) this.updateTime = json.getLong("update_time") * 1000;
            if (json.has("state")) this.state = json.getInt("state");
            if (json.has("remark")) this.remark = json.getString("remark");
            if (json.has("order_code")) this.orderCode = json.getString("order_code");
            if (json.has("order_create_time") && (!json.toString().contains("\"order_create_time\":\"\""))) this.orderCreateTime = json.getLong("order_create_time") * 1000;
            if (json.has("hours")) this.hours = json.getInt("hours");
            if (json.has("car")) this.car = json.getString("car");
            if (json.has("plate")) this.plate = json.getString("plate");
            if (json.has("t_name")) this.tName = json.getString("t_name");
            if (json.has("t_phone")) this.tPhone = json.getString("t_phone");
            if (json.has("t_avatar")) this.tAvatar = json.getString("t_avatar");
            if (json.has("t_star")) this.tStar = CoachProfile.parseRating(json.getString("t_star"));
            if (json.has("coach_state")) this.coachState = json.getInt("coach_state");
        } catch (JSONException e) {
            // The error is only printed, so the caller still gets an object, possibly only partly
            // filled.
            e.printStackTrace();
        }
    }

    //@ transform json array to array, combining lesson state and coach state into one display state
    public static ArrayList parseList(JSONArray array) {
        // Returns a raw ArrayList whose elements are CoachLesson; callers must cast each element.
        ArrayList arrayList = new ArrayList();
        try {
            // A JSONException from getJSONObject, as when an element is not an object, ends the
            // loop and returns the lessons built before it.
            for (int i = 0; i < array.length(); i++) {
                CoachLesson lesson = new CoachLesson(array.getJSONObject(i));
                // The branches are tried in order, so the sum tests win over the coachState-3
                // tests. With coachState 3, lessonState 1 gives sum 4 and becomes 2, lessonState 0
                // gives sum 3 and becomes 999999999, lessonState 2 gives sum 5 and becomes 4105,
                // and lessonState 3 gives sum 6 and stays 3. Other pairs summing to 3 or 4, such
                // as 2 and 1, are rewritten too.
                if (lesson.lessonState + lesson.coachState == 4) lesson.lessonState = 2;
                else if (lesson.lessonState + lesson.coachState == 3) lesson.lessonState = 999999999;
                else if (lesson.coachState == 3 && lesson.lessonState != 3) lesson.lessonState = 4105;
                else if (lesson.coachState == 3 && lesson.lessonState == 3) lesson.lessonState = 3;
                // Each lesson is added even if its constructor hit an error and left fields unset.
                arrayList.add(lesson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    //@ get id for this coach lesson
    public final int getId() {
        return this.id;
    }

    //@ transform object to json string
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            //@ write a coach lesson object to json
            json.put("id", this.id);
            // With org.json, put with a null value removes the key, so unset string fields are
            // absent from the output rather than written as null.
            json.put("code", this.code);
            json.put("student_id", this.studentId);
            json.put("coach_id", this.coachId);
            json.put("school_id", this.schoolId);
            json.put("training_space", this.trainingSpace);
            json.put("is_ticket", this.isTicket);
            json.put("ticket_id", this.ticketId);
            // A ticket_price skipped as empty on input is written back as 0.
            json.put("ticket_price", this.ticketPrice);
            json.put("is_notes_lesson", this.isNotesLesson);
            json.put("price", this.price);
            json.put("is_instant", this.isInstant);
            json.put("get_on_time", this.onTime);
            json.put("get_off_time", this.offTime);
            json.put("subject", this.subject);
            json.put("subject_type", this.subjectType);
            json.put("study_start_time", this.studyStartTime);
            // Comes only from setStudyEndTime, so it is 0 unless that setter was called.
            json.put("study_end_time", this.studyEndTime);
            json.put("confirm", this.confirm);
            json.put("lesson_state", this.lessonState);
            json.put("create_person", this.createPerson);
            json.put("create_time", this.createTime);
            json.put("update_person", this.updatePerson);
            json.put("update_time", this.updateTime);
            json.put("state", this.state);
            json.put("remark", this.remark);
            json.put("order_code", this.orderCode);
            json.put("order_create_time", this.orderCreateTime);
            json.put("hours", this.hours);
            json.put("car", this.car);
            json.put("plate", this.plate);
            json.put("t_name", this.tName);
            json.put("t_phone", this.tPhone);
            json.put("t_avatar", this.tAvatar);
            // Written as the parsed float, not the original t_star string.
            json.put("t_star", this.tStar);
            json.put("coach_state", this.coachState);
            // Both come only from their setters, so pick_price is 0 and pick_address absent unless
            // set first.
            json.put("pick_price", this.pickPrice);
            json.put("pick_address", this.pickAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //@ describe class
    @Override
    public final String toString() {
        // Builds a fresh JSON object on each call, so the text shows current field values,
        // including any state rewritten by parseList.
        return toJson().toString();
    }

    //@ get cost for the coach lesson
    public final double getPrice() {
        return price;
    }

    //@ get start time for the coach lesson
    public final long getStudyStartTime() {
        return studyStartTime;
    }

    //@ get end time for the coach lesson
    public final long getEndTime() {
        // Returns studyEndTime, so lessons parsed from JSON return 0 here.
        return studyEndTime;
    }

    //@ get remark for the coach lesson
    public final String getRemark() {
        return remark;
    }

    //@ get on time for the coach lesson
    public final long getOnTime() {
        return onTime;
    }

    //@ get lesson state
    public final int getLessonState() {
        // For lessons from parseList this is the combined state, not the raw lesson_state.
        return lessonState;
    }

    //@ get lesson code
    public final String getCode() {
        return code;
    }

    //@ get hours
    public final int getHours() {
        return hours;
    }

    public final String getCar() {
        return car;
    }

    public final String getPlate() {
        return plate;
    }

    public final String getTName() {
        return tName;
    }

    public final String getTPhone() {
        return tPhone;
    }

    public final String getTAvatar() {
        return tAvatar;
    }

    public final float getTStar() {
        return tStar;
    }

    public final int getCoachState() {
        return coachState;
    }

    public final int getState() {
        return state;
    }

    public final double getPickPrice() {
        return pickPrice;
    }

    public final void setPickPrice(double pPrice) {
        pickPrice = pPrice;
    }

    public final String getOrderCode() {
        return orderCode;
    }
    public final void setOrderCode(String oCode) {
        orderCode = oCode;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setCoachId(int cId) {
        coachId = cId;
    }

    public final int getCoachId() {
        return coachId;
    }

    /**
     * Replaces any value that parseList derived.
     */
    public final void setLessonState(int lState) {
        lessonState = lState;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setCoachState(int cState) {
        coachState = cState;
    }

    /**
     * Stored as given, with none of the seconds-to-milliseconds scaling the JSON constructor
     * applies.
     */
    public final void setOnTime(long oTime) {
        onTime = oTime;
    }

    public final void setOffTime(long oTime) {
        offTime = oTime;
    }

    public final void setStudyStartTime(long sTime) { studyStartTime = sTime;
    }

    public final void setStudyEndTime(long eTime) { studyEndTime = eTime;
    }

    public final void setPickAddress(String pAddress) { pickAddress = pAddress;
    }

    public final void setHours(int hour) { hours = hour;
    }
}

/*
 * Parses user comments from an array of JSON objects; each comment has a name, text, grade and
 * creation time. The parsing constructor is private, so fromJsonArray is the way to build filled
 * instances, while the public no-arg constructor gives an empty one. toString renders the fields
 * back as JSON text.
 */
package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Comment {

    private int commentId;
    private String userName;
    private long createTime;
    private String content;
    private float grade;
    private int studentId;
    private String realName;

    /**
     * Keys are copied only when present. A JSONException stops parsing at the failing key and
     * leaves later fields at their defaults.
     */
    private Comment(final JSONObject respObj) {
        try {
            if (respObj.has("id"))
                commentId = respObj.getInt("id");
            if (respObj.has("username"))
                userName = respObj.getString("username");
            // Kept as received, without the multiplication by 1000 that Coupon applies to its
            // times.
            if (respObj.has("createtime"))
                createTime = respObj.getLong("createtime");
            // getString also returns the text of a numeric grade, so both 4 and "4.5" parse. A
            // non-numeric grade throws NumberFormatException, which is caught here so the grade
            // keeps its default and the remaining keys are still read.
            if (respObj.has("grade")) {
                try {
                    grade = Float.parseFloat(respObj.getString("grade"));
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (respObj.has("comment"))
                content = respObj.getString("comment");
            if (respObj.has("realname"))
                realName = respObj.getString("realname");
            if (respObj.has("student_id"))
                studentId = respObj.getInt("student_id");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-object element ends the loop, so only the comments before it are returned. An empty
     * array gives an empty list.
     */
    public final static ArrayList<Comment> fromJsonArray(final JSONArray respArr) {
        final ArrayList<Comment> items = new ArrayList<Comment>();

        try {
            for (int i = 0; i < respArr.length(); i++) {
                final JSONObject obj = respArr.getJSONObject(i);
                final Comment item = new Comment(obj);
                items.add(item);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Used only by toString. String fields that are null are dropped, because put with a null
     * value removes the key.
     */
    private JSONObject toJsonObject() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("id", commentId);
            obj.put("username", userName);
            obj.put("createtime", createTime);
            obj.put("grade", grade);
            obj.put("comment", content);
            obj.put("", realName);
            obj.put("student_id", studentId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public Comment() {
    }

    public final String getUserName() {
        return userName;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final float getGrade() {
        return grade;
    }

    public final String getContent() {
        return content;
    }

    @Override
    public final String toString() {
        return toJsonObject().toString();
    }

}

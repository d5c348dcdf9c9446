package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score and text of one evaluation. Only parseList builds filled objects; the public constructor
 * leaves every field 0 or null.
 */
public final class Evaluation
{
    //? define variables
    private int id, score;
    private String explain;
    private long createTime;
    private int type;

    //? define default constructor
    public Evaluation() {}

    //? define method for class

    //@ get class object from json string
    private Evaluation(JSONObject json) {
        try {
            //@ read an evaluation object from json
            if (json.has("id")) this.id = json.getInt("id");
            if (json.has("score")) this.score = json.getInt("score");
            if (json.has("explain")) this.explain = json.getString("explain");
            // Seconds times 1000 gives milliseconds, e.g. 1500000000 becomes 1500000000000.
            if (json.has("createtime")) this.createTime = json.getLong("createtime") * 1000;
            if (json.has("type")) this.type = json.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //@ transform json array to array; returns null on parse failure
    public static ArrayList<Evaluation> parseList(JSONArray array) {
        // An empty array gives an empty list. Any bad element discards everything parsed so far
        // and returns null, so callers must check for null.
        ArrayList<Evaluation> arrayList = null;
        try {
            arrayList = new ArrayList<Evaluation>();
            for (int i = 0; i < array.length(); i++) arrayList.add(new Evaluation(array.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
            arrayList = null;
        }
        return arrayList;
    }

    //@ transform object to json string
    private JSONObject toJson() {
        // createtime is written in milliseconds, not the seconds the constructor reads.
        JSONObject json = new JSONObject();
        try {
            //@ write an evaluation object to json
            json.put("id", this.id);
            json.put("score", this.score);
            json.put("explain", this.explain);
            json.put("createtime", this.createTime);
            json.put("type", this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //@ get score
    public final int getScore() {
        return this.score;
    }

    public final String getExplain() {
        return explain;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getType() {
        return type;
    }

    //@ describe class
    @Override
    public final String toString() {
        return toJson().toString();
    }
}

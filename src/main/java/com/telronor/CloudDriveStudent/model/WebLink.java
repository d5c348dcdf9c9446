/*
 * Holds a title and URL pair parsed from JSON. fromJsonArray turns an array of objects into a list
 * of these pairs, and getters read the two strings.
 */
package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebLink {

    private String title;
    private String url;

    /**
     * Both keys are optional; a missing key leaves its field null.
     */
    private WebLink(final JSONObject respObj) {
        try {
            if (respObj.has("title"))
                title = respObj.getString("title");
            if (respObj.has("url"))
                url = respObj.getString("url");
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-object element ends the loop, so only the links parsed before it are returned. An
     * empty array gives an empty list.
     */
    public final static ArrayList<WebLink> fromJsonArray(
            final JSONArray respArr) {
        final ArrayList<WebLink> items = new ArrayList<WebLink>();

        try {
            for (int i = 0; i < respArr.length(); i++) {
                final JSONObject obj = respArr.getJSONObject(i);
                final WebLink item = new WebLink(obj);
                items.add(item);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    public WebLink() {
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

}

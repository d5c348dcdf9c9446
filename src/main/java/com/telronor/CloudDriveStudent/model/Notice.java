/*
 * Parses notices from JSON, each with a title, logo, content, link, read state and unread count.
 * Keys are read only when present, and logo and link are kept only when they carry usable text.
 * The creation time is multiplied by 1000 as it is read. fromJsonArray skips elements that are not
 * objects, and setters let callers adjust the id, title, content, time and unread count
 * afterwards.
 */
package com.telronor.CloudDriveStudent.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Notice {

    private int noticeId;
    private String title;
    private String logo;
    private String content;
    private String link;
    private long createTime;
    private int readStatus;
    private int unreadCount;

    private Notice(final JSONObject respObj) {
        try {
            if (respObj.has("id"))
                noticeId = respObj.getInt("id");
            if (respObj.has("title"))
                title = respObj.getString("title");
            if (respObj.has("logo")) {
                // The key is known to exist by this point. The logo is kept only when its text is
                // neither null nor the four letters "null"; otherwise the field stays null.
                if (respObj.getString("logo") != null
                        && !"null".equals(respObj.getString("logo")))
                    logo = respObj.getString("logo");
            }
            if (respObj.has("content"))
                content = respObj.getString("content");
            // The && stops before getString when the key is absent, where getString would
            // otherwise throw. An empty link leaves the field null, not "".
            if (respObj.has("link") && !TextUtils.isEmpty(respObj.getString("link")))
                link = respObj.getString("link");
            if (respObj.has("read_status"))
                readStatus = respObj.getInt("read_status");
            if (respObj.has("unread_count"))
                unreadCount = respObj.getInt("unread_count");
            // This key is spelled "createTime", unlike the "createtime" key in Coupon. The value
            // is scaled by 1000, so 1700 becomes 1700000.
            if (respObj.has("createTime"))
                createTime = respObj.getLong("createTime") * 1000;
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element is tried on its own, so a non-object element is skipped and the rest are still
     * parsed.
     */
    public final static ArrayList<Notice> fromJsonArray(final JSONArray respArr) {
        final ArrayList<Notice> items = new ArrayList<Notice>();

        for (int i = 0; i < respArr.length(); i++) {
            try {
                final JSONObject obj = respArr.getJSONObject(i);
                final Notice item = new Notice(obj);
                items.add(item);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    /**
     * Used only by toString. A logo or link that is still null is dropped from the output, because
     * put with a null value removes the key.
     */
    private JSONObject toJsonObject() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("id", noticeId);
            obj.put("title", title);
            obj.put("logo", logo);
            obj.put("content", content);
            obj.put("link", link);
            obj.put("createTime", createTime);
            obj.put("read_status", readStatus);
            obj.put("unread_count", unreadCount);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public Notice() {
    }

    public final int getNoticeId() {
        return noticeId;
    }

    public final void setNoticeId(final int noticeId) {
        this.noticeId = noticeId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    /**
     * Stored as given, with no scaling, unlike the value read in the constructor.
     */
    public final void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getContent() {
        return content;
    }

    public final String getLink() {
        return link;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getUnreadCount() {
        return unreadCount;
    }

    public final void setUnreadCount(final int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public final String toString() {
        return toJsonObject().toString();
    }

}

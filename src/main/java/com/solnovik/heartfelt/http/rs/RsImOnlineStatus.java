/*
 * Holds one user's online flag from a status query. The user id comes from the request tag through
 * setTag. specialParse sets isOnline from the JSON "status" field, and leaves the flag unchanged
 * when that field is missing.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.NumberUtils;

/**
 * 查询用户在线状态
 */

public class RsImOnlineStatus extends BaseBean {

    //用户id
    private long userId;
    //用户在线状态(1:在线，其他:不在线)
    private boolean isOnline;

    public long getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag is turned into a string before parsing, so callers may pass the id as a number
        // or as text.
        userId = NumberUtils.parseLong(String.valueOf(tag));
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void specialParse(String data) {
        JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(data, JsonObject.class);
        if (jsonObject != null && jsonObject.has("status")) {
            // Only the value 1 gives true; for example, status 0 or 2 gives false.
            this.isOnline = (jsonObject.get("status").getAsInt() == 1);
        }
    }
}

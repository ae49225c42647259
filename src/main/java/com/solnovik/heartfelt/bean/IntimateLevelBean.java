/*
 * Holds the intimacy between two users: a level, both user ids and an intimacyVale amount.
 * specialParse takes the reply's "data" subtree and has Gson map it into a temporary
 * IntimateLevelBean by field name. The four numbers are then copied onto this instance. A missing
 * or JSON-null "data" leaves the earlier values.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class IntimateLevelBean extends BaseBean {

    private int  intimacyLevel;
    private long userId;
    private long toUserId;
    private long intimacyVale;

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public long getIntimacyVale() {
        return intimacyVale;
    }

    public long getToUserId() {
        return toUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    public void setIntimacyVale(long intimacyVale) {
        this.intimacyVale = intimacyVale;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void specialParse(String jsonStr) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        // jsonStr has to be a JSON object, because the next line reads the "data" key from it.
        JsonObject root = gson.fromJson(jsonStr, JsonObject.class);
        JsonElement data = root.get("data");
        if (data == null || data.isJsonNull()) {
            return;
        }
        // The mapping goes by field name, so the JSON keys must be intimacyLevel, userId, toUserId
        // and intimacyVale, with that spelling. A key that is not there yields 0.
        IntimateLevelBean bean = gson.fromJson(data, IntimateLevelBean.class);

        intimacyLevel = bean.getIntimacyLevel();
        userId = bean.getUserId();
        toUserId = bean.getToUserId();
        intimacyVale = bean.getIntimacyVale();

    }

}

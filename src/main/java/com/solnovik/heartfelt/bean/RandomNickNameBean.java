/*
 * Extracts a generated nickname and user id from the "data" object of a response. It uses Gson
 * twice: once to reach "data", then to decode it into a temporary bean whose values are copied
 * here.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class RandomNickNameBean extends BaseBean {

    private String randNickName;
    private long userId;

    public String getRandomName() {
        return randNickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setRandomName(String randNickName) {
        this.randNickName = randNickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void specialParse(String json) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonElement result = gson.fromJson(json, JsonObject.class).get("data");

        // A missing or JSON-null "data" returns early and keeps the previous values.
        if (result == null || result.isJsonNull())
            return;

        RandomNickNameBean bean = gson.fromJson(result, RandomNickNameBean.class);
        this.randNickName = bean.getRandomName();
        this.userId = bean.getUserId();
    }
}

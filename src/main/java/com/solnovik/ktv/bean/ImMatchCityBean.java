/*
 * Parses the response with Gson and returns early when data is missing or null; it sets no fields.
 */
package com.solnovik.ktv.bean;

import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;

public class ImMatchCityBean extends BaseBean {
    @Override
    public void specialParse(String contentJson) {

        JsonObject json = GsonInstance.INSTANCE.getInstance().fromJson(contentJson, JsonObject.class);

        if (json.get("data") == null || json.get("data").isJsonNull()) return;

        json.getAsJsonObject("data");

    }
}

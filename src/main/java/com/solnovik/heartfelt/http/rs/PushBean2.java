/*
 * Follows the same flow as PushBean: logs the content, parses it into a Gson tree and, when a data
 * object exists, reads its message string and state number.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

public class PushBean2 extends BaseBean {
    private static final String TAG = "ChatRoomStatus";

    public String message;
    public int state;

    @Override
    public void specialParse(String content) {
        Logger.log(TAG, "####specialParse content is " + content);
        Gson gson = GsonInstance.INSTANCE.getInstance();

        JsonObject jsonRoot = gson.fromJson(content, JsonObject.class);
        JsonElement data = jsonRoot.get("data");
        if (data == null) return;

        JsonObject jsonObject = jsonRoot.getAsJsonObject("data");

        // message and state are both required inside data; a missing key gives null from get and
        // the getAs call then throws.
        JsonElement message = jsonObject.get("message");
        this.message = message.getAsString();

        JsonElement state = jsonObject.get("state");
        this.state = state.getAsInt();
    }
}

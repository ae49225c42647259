/*
 * Result bean for a chat room status reply, holding a total string and an optional Data object
 * with chatroom_enabled and last_message. specialParse fills both from a Gson tree, and hasData
 * lets callers tell whether data came back.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

import java.io.Serializable;

public class ChatRoomStatus extends BaseBean {

    private static final String TAG = "ChatRoomStatus";

    private String total;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean hasData() {
        return data != null;
    }

    @Override
    public void specialParse(String content) {
        Logger.debug(TAG, "####specialParse content is " + content);
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject root = gson.fromJson(content, JsonObject.class);
        // total is read without a presence check, so the reply must carry it; data is optional.
        total = root.get("total").getAsString();
        // When data is absent the field keeps its previous value, which is null on a fresh bean.
        if (root.has("data")) {
            data = gson.fromJson(root.get("data"), Data.class);
        }
    }

    /**
     * Field names match the reply keys, so Gson maps them directly.
     */
    public static class Data implements Serializable {
        private boolean chatroom_enabled;
        private String last_message;

        public String getLast_message() {
            return last_message;
        }

        public void setLast_message(String last_message) {
            this.last_message = last_message;
        }


        public boolean isChatroom_enabled() {
            return chatroom_enabled;
        }

        public void setChatroom_enabled(boolean chatroom_enabled) {
            this.chatroom_enabled = chatroom_enabled;
        }
    }
}

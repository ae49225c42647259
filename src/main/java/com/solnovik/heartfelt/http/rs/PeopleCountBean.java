/*
 * Holds two counts from a server response; specialParse logs the raw content, parses it with Gson
 * into a tree and copies only singleHoodNum out of the data object into its field.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

public class PeopleCountBean extends BaseBean {
    private static final String TAG = "ChatRoomStatus";

    private int friendNum;
    private int singleHoodNum;

    public int getFriendNum() {
        return friendNum;
    }

    public int getSingleHoodNum() {
        return singleHoodNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setSingleHoodNum(int singleHoodNum) {
        this.singleHoodNum = singleHoodNum;
    }

    @Override
    public void specialParse(String content) {
        Logger.log(TAG, "####specialParse content is " + content);
        Gson gson = GsonInstance.INSTANCE.getInstance();

        JsonObject jsonRoot = gson.fromJson(content, JsonObject.class);
        JsonElement data = jsonRoot.get("data");
        // A body without a data key returns here and leaves both counts at their previous values.
        if (data == null) return;

        JsonObject jsonObject = jsonRoot.getAsJsonObject("data");

        JsonElement singleHoodNum = jsonObject.get("singleHoodNum");
        // The data object must carry singleHoodNum as a number: get returns null for a missing
        // key, and getAsInt on that null would throw.
        this.singleHoodNum = singleHoodNum.getAsInt();
    }
}

/*
 * Result bean whose reply holds a data object with firstTime, guestId, totalNum and userId, parsed
 * the same way as AddSingleHood. specialParse turns the content into a Gson tree and maps only its
 * data member onto DataBean. dict, rows and total change only through their setters.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

public class LogoutSingleHood extends BaseBean {
    private static final String TAG = "ChatRoomStatus";
    /**
     * Left as it was, which is null on a fresh bean, when the reply lacks a data member.
     */
    public DataBean data;
    private String dict;
    private String rows;
    private String total;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDict() {
        return dict;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    @Override
    public void specialParse(String content) {
        Logger.debug(TAG, "####specialParse content is " + content);
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject root = gson.fromJson(content, JsonObject.class);
        // root.get returns null only when the key is missing, and in that case the method returns
        // early without clearing data.
        JsonElement data = root.get("data");
        if (data == null) {
            return;
        }
        this.data = gson.fromJson(data, DataBean.class);
    }

    /**
     * Static nested class, so Gson needs no outer instance; keys missing from the reply leave
     * their int at 0.
     */
    public static class DataBean {
        private int firstTime;
        private int guestId;
        private int totalNum;
        private int userId;

        public int getFirstTime() {
            return firstTime;
        }

        public int getGuestId() {
            return guestId;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setFirstTime(int firstTime) {
            this.firstTime = firstTime;
        }

        public void setGuestId(int guestId) {
            this.guestId = guestId;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}

/*
 * Parses a reply with a top-level total and a "data" array of room entries. specialParse reads
 * total. If the array exists, it clears the list and builds one DataBean per element through the
 * JSONObject constructor. That constructor reads each key with the getLong, getString, getInt and
 * getDouble helpers, which come from the enclosing bean's BaseBean type.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 交友bean
 */
public class MakeFriendsBean extends BaseBean {

    private int total;

    private List<DataBean> data;

    /**
     * The list starts empty, so getData returns a list rather than null unless setData(null) is
     * called.
     */
    public MakeFriendsBean() {
        data = new ArrayList<>();
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returns a new empty DataBean on every call, not an element of the list. The inner class
     * needs this outer instance to be created.
     */
    public DataBean getDataBean() {
        return new DataBean();
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void specialParse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject root = JSON.parseObject(jsonStr);
        // total becomes 0 when the key is absent.
        total = root.getIntValue("total");
        JSONArray array = root.getJSONArray("data");
        // Without a "data" array the old list stays. With one, it is replaced. For example, a
        // parse of 3 elements followed by a parse of 2 leaves 2 entries.
        if (array != null) {
            data.clear();
            DataBean bean = null;
            for (int index = 0; index < array.size(); index++) {
                bean = new DataBean(array.getJSONObject(index));
                data.add(bean);
            }
        }
    }

    /**
     * A non-static inner class, so every DataBean is tied to a MakeFriendsBean instance.
     */
    public class DataBean {





        /**
         * The JSONObject constructor never sets this, so every parsed entry keeps 1002.
         */
        public int    itemType   = 1002;           //本地全局用 无用

        @SerializedName("masterId")
        public long   masterIdX; //主播的用户ID

        @SerializedName("nickname")
        public String nicknameX; //主播的用户昵称

        @SerializedName("gender")
        public String genderX;     //性别  ：  F-女  M-男

        @SerializedName("location")
        public String locationX;//主播所在城市

        @SerializedName("roomId")
        public String roomIdX; //房间号

        @SerializedName("avatar")
        public String avatarX; //房间主播的用户头像
        public int    onlineNum;     //麦个数
        public double distance;

        public String singOnMic;

        public DataBean() {
        }

        /**
         * Each element is read key by key into the X-suffixed fields, with BaseBean's helpers
         * handling the conversion of each value.
         */
        public DataBean(JSONObject object) {
            masterIdX = getLong(object, "masterId");
            nicknameX = getString(object, "nickname");
            genderX = getString(object, "gender");
            locationX = getString(object, "location");
            roomIdX = getString(object, "roomId");
            avatarX = getString(object, "avatar");
            onlineNum = getInt(object, "onlineNum");
            distance = getDouble(object, "distance");
            singOnMic = getString(object, "singOnMic");
        }

    }

}

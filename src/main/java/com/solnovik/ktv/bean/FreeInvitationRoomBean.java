/*
 * Pulls the data object out of a fastjson-parsed response and, when it has any keys, copies nine
 * of them into a new UserBean. The copy also renames keys, for example headImg becomes
 * guestPortrait and userId becomes guestId.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 查询免费邀请房间状态
 */
public class FreeInvitationRoomBean extends BaseBean {
    public UserBean model;

    @Override
    public void specialParse(String contentJson) {
        // data must be a JSON object; when it is missing, json is null and the isEmpty call
        // throws.
        JSONObject json = (JSONObject) JSON.parseObject(contentJson).get("data");
        // An empty data object leaves model null, so callers must check model before use.
        if (!json.isEmpty()) {
            model = new UserBean();
            model.userSex = getInt(json, "sex");
            model.guestNickName = getString(json, "nickName");
            model.guestPortrait = getString(json, "headImg");
            model.coverImage = getString(json, "coverImage");
            model.guestId = getLong(json, "userId");
            model.guestAge = getInt(json, "age");
            model.roomId = getLong(json, "roomId");
            model.city = getString(json, "city");
            model.state = getInt(json, "state");
        }
    }

    /**
     * A non-static inner class, so every instance holds a reference to its enclosing bean.
     */
    public class UserBean {

        public long guestId;
        public long roomId;
        public String city;
        public String guestNickName;
        public int guestAge;
        public String guestPortrait;
        public int userSex;
        public int state;
        public String coverImage;
    }
}

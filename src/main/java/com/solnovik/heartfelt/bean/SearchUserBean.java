/*
 * Parses a user search result into a list of UserInfoBean entries. specialParse rebuilds list from
 * the response's "data" array and copies six fields per element through the BaseBean getters, and
 * callers read list afterwards. Because the list is cleared first, a response with no data leaves
 * it empty rather than holding a previous search.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 搜索名单用户
 */
public class SearchUserBean extends BaseBean {
    /**
     * Filled only by specialParse and cleared at the start of every parse, so it holds only the
     * latest response's entries.
     */
    public List<UserInfoBean> list = new ArrayList<UserInfoBean>();

    @Override
    public void specialParse(String json) {
        list.clear();

        Logger.log("BXCP","json = "+json);

        // The cast requires the top-level JSON to be an object; a JSON array at the root fails the
        // cast with ClassCastException.
        JSONObject object = (JSONObject) JSON.parse(json);
        if (object == null) return;
        if (!object.containsKey("data")) return;
        JSONArray array = object.getJSONArray("data");
        // An empty array returns early, which leaves list empty after the clear above.
        if (array.size() <= 0) return;

        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            UserInfoBean bean = new UserInfoBean();
            bean.setAvatar(getString(item, "avatar"));
            bean.setGender(getInt(item, "gender"));
            bean.setIs_online(getInt(item, "is_online"));
            bean.setNickname(getString(item, "nickname"));
            bean.setUser_id(getLong(item, "user_id"));
            bean.setRoom_id(getLong(item, "room_id"));
            list.add(bean);
        }
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing SearchUserBean and can
     * only be created from inside one, as specialParse does.
     */
    public class UserInfoBean {
        private String avatar;//头像
        private int gender;//性别
        private int is_online;//是否在线
        private String nickname;//昵称
        private long room_id;//用户的房间id
        private long user_id;//用户id

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getIs_online() {
            return is_online;
        }

        public String getNickname() {
            return nickname;
        }

        public long getRoom_id() {
            return room_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRoom_id(long room_id) {
            this.room_id = room_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }
    }

}

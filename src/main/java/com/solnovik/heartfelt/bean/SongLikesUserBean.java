/*
 * Parses the list of users who liked a work. specialParse reads total and opusId from the top
 * level. When a data array is present, it appends one LikeUserBean per element, copying eight
 * fields through the BaseBean getters. dict and rows are set only through their setters, never by
 * parsing.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SongLikesUserBean extends BaseBean {
    private String dict;
    private String rows;
    private int total;
    private int opusId;
    /**
     * Never cleared, so parsing into the same instance twice appends the second response after the
     * first.
     */
    private List<LikeUserBean> data = new ArrayList<>();

    /**
     * Returns the live list, so a caller's changes to it show up in this bean.
     */
    public List<LikeUserBean> getData() {
        return data;
    }

    public String getDict() {
        return dict;
    }

    public int getOpusId() {
        return opusId;
    }

    public String getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public void setOpusId(int opusId) {
        this.opusId = opusId;
    }


    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    @Override
    public void specialParse(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        // total and opusId are read unconditionally, whereas data is guarded by containsKey.
        total = getInt(jsonObject, "total");
        opusId = getInt(jsonObject, "opusId");
        if (jsonObject.containsKey("data")) {
            JSONArray data = jsonObject.getJSONArray("data");
            // Appends one entry per array element, in array order; an empty array adds nothing.
            for (int i = 0; i < data.size(); i++) {
                JSONObject bean = data.getJSONObject(i);
                LikeUserBean likeUserBean = new LikeUserBean();
                likeUserBean.id = getString(bean, "id");
                // guestId and opusId are read as ints; the other identifiers and createTime are
                // kept as strings.
                likeUserBean.guestId = getInt(bean, "guestId");
                likeUserBean.hostId = getString(bean, "hostId");
                likeUserBean.opusId = getInt(bean, "opusId");
                likeUserBean.songId = getString(bean, "songId");
                likeUserBean.createTime = getString(bean, "createTime");
                likeUserBean.avatar = getString(bean, "avatar");
                likeUserBean.userNickname = getString(bean, "userNickname");
                this.data.add(likeUserBean);
            }
        }

    }

    /**
     * Static nested class, so it can be created without an enclosing instance; specialParse fills
     * its private fields directly, which Java allows from the outer class.
     */
    public static class LikeUserBean {

        private String id;
        private int guestId;
        private String hostId;
        private int opusId;
        private String songId;
        private String createTime;

        private String avatar;
        private String userNickname;

        public LikeUserBean() {
        }


        public String getAvatar() {
            return avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGuestId() {
            return guestId;
        }

        public String getHostId() {
            return hostId;
        }

        public String getId() {
            return id;
        }

        public int getOpusId() {
            return opusId;
        }

        public String getSongId() {
            return songId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGuestId(int guestId) {
            this.guestId = guestId;
        }

        public void setHostId(String hostId) {
            this.hostId = hostId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOpusId(int opusId) {
            this.opusId = opusId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }
    }

}

/*
 * Holds a chat-room listing response. specialParse only parses the content with fastjson and
 * stores the whole tree in my_contentJson. The typed result, a list of ResultBean groups each
 * pairing a SubTagBean with its DataBean rooms, is filled only through setResult.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.List;

public class RsChatRoomList extends BaseBean {

    private List<ResultBean> result;
    /**
     * Package-private, so classes in this package can read it directly as well as through
     * getMy_contentJson; null until specialParse runs.
     */
    JSONObject my_contentJson;

    public JSONObject getMy_contentJson() {
        return my_contentJson;
    }

    /**
     * Returns the list held by this bean itself, so changes the caller makes show up in later
     * calls.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
    @Override
    public void specialParse(String content) {
        // Replaces any earlier tree on each call; result is left untouched.
        my_contentJson = JSON.parseObject(content);
    }

    /**
     * One group of rooms: subTag heads the group and data lists its rooms.
     */
    public static class ResultBean {

        private SubTagBean subTag;
        private List<DataBean> data;

        public SubTagBean getSubTag() {
            return subTag;
        }

        public void setSubTag(SubTagBean subTag) {
            this.subTag = subTag;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Group header with a numeric label_id, a label_name and a recommend_room kept as a
         * string.
         */
        public static class SubTagBean {

            private int label_id;
            private String label_name;
            private String recommend_room;

            public int getLabel_id() {
                return label_id;
            }

            public void setLabel_id(int label_id) {
                this.label_id = label_id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }

            public String getRecommend_room() {
                return recommend_room;
            }

            public void setRecommend_room(String recommend_room) {
                this.recommend_room = recommend_room;
            }
        }

        /**
         * One room entry; roomid and score are strings while micnum and online are ints; absent
         * ints stay 0 and absent strings stay null.
         */
        public static class DataBean {

            private String imgurl;
            private int micnum;
            private int online;
            private String roomid;
            private String roomname;
            private String score;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public int getMicnum() {
                return micnum;
            }

            public void setMicnum(int micnum) {
                this.micnum = micnum;
            }

            public int getOnline() {
                return online;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public String getRoomname() {
                return roomname;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}

/*
 * Parses a user search response into a list of UserInfoBean entries. specialParse empties the
 * list, parses the content with Gson and converts each element of the data array into one entry,
 * in array order. isInRoom on an entry derives whether that user has a positive room_id and port
 * and a non-empty netcom_ip.
 */
package com.solnovik.heartfelt.http.rs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.ArrayList;
import java.util.List;

public class RsDatingSearchUser extends BaseBean {

    /**
     * Public and reused across parses; the same list object is cleared and refilled, so references
     * held by callers see the new contents.
     */
    public List<UserInfoBean> list = new ArrayList<>();

    @Override
    public void specialParse(String content) {

        Gson gson = GsonInstance.INSTANCE.getInstance();

        // Cleared first so a second parse replaces rather than appends; a body without data
        // therefore ends with an empty list.
        list.clear();

        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);

        if (jsonObject.has("data")) {
            // data must be a JSON array when present, since getAsJsonArray throws otherwise.
            JsonArray jsonArray = jsonObject.getAsJsonArray("data");
            for (int i = 0; i < jsonArray.size(); i++) {
                UserInfoBean userInfoBean = gson.fromJson(jsonArray.get(i),
                        UserInfoBean.class);
                list.add(userInfoBean);
            }
        }
    }


    public class UserInfoBean {

        private long userId;
        private String nickName, imgUrl;
        private int room_id, room_type, port, ide;
        private String netcom_ip;


        public boolean isInRoom() {
            // All three must hold: room_id 12, port 0 and a non-empty netcom_ip give false because
            // port is not above 0; TextUtils.isEmpty also treats a null netcom_ip as empty.
            return room_id > 0 && !TextUtils.isEmpty(netcom_ip) && port > 0;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getIde() {
            return ide;
        }

        public void setIde(int ide) {
            this.ide = ide;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }


        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getNetcom_ip() {
            return netcom_ip;
        }

        public void setNetcom_ip(String netcom_ip) {
            this.netcom_ip = netcom_ip;
        }
    }
}

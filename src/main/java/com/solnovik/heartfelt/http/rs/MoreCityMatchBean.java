/*
 * Result bean for a more-city match reply. specialParse maps the whole reply object onto Data,
 * whose data member is a list of DataBean matches. Each match pairs a userId and a toUserId with a
 * city, a city image and what each side is doing.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

public class MoreCityMatchBean extends BaseBean {
    public Data data;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // A null tree from Gson leaves data unchanged, which is null on a fresh bean.
        if (jsonObject == null) {
            return;
        }
        data = gson.fromJson(jsonObject, Data.class);
    }

    /**
     * Only the reply's data list is modelled here; Gson ignores any other top-level keys.
     */
    public class Data {
        private List<DataBean> data;

        /**
         * May be null when the reply has no data list, so callers should check it before
         * iterating.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Field names match the reply keys; a missing int key gives 0 and a missing string key
         * gives null.
         */
        public class DataBean {
            private String city;
            private String cityImg;
            private int toUserId;
            private String toUserIdDoing;
            private int userId;
            private String userIdDoing;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityImg() {
                return cityImg;
            }

            public void setCityImg(String cityImg) {
                this.cityImg = cityImg;
            }

            public int getToUserId() {
                return toUserId;
            }

            public void setToUserId(int toUserId) {
                this.toUserId = toUserId;
            }

            public String getToUserIdDoing() {
                return toUserIdDoing;
            }

            public void setToUserIdDoing(String toUserIdDoing) {
                this.toUserIdDoing = toUserIdDoing;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserIdDoing() {
                return userIdDoing;
            }

            public void setUserIdDoing(String userIdDoing) {
                this.userIdDoing = userIdDoing;
            }
        }
    }
}

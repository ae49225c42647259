/*
 * Parses the recommended female guest list with Gson. specialParse maps the whole content object
 * onto Data, whose data field is the list of users with id, nickname and avatar. Keys that are
 * absent from the JSON leave the matching fields null, so callers check both data and
 * Data.getData() before use.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

/**
 * 相亲房推荐的女嘉宾列表; 整个返回映射到 Data, Data.data 是推荐的用户.
 */
public class FemaleGusterListBean extends BaseBean {

    /**
     * Null until specialParse has mapped a content object.
     */
    public Data data;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // fromJson yields null for empty content, which leaves data unchanged instead of throwing.
        if (jsonObject == null) return;
        // The whole object is mapped, not just one key, so Data's own "data" field must sit at the
        // top level of content.
        this.data = gson.fromJson(jsonObject, Data.class);
    }

    public static class Data {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String userId;
            private String nickName;
            private String headImg;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }
        }
    }
}

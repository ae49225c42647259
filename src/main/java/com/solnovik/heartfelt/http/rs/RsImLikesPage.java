/*
 * Shared parser for the two like-list results. specialParse reads the content text, takes its
 * "data" object and lets Gson fill Data with the paging values and the user list. The subclasses
 * add nothing, so parsing is identical for both; only the class of the posted bean differs.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

/**
 * 喜欢关系的一页用户 (我喜欢的人 RsImLikes / 喜欢我的人 RsImBeLikes 共用): content 的 "data" 是一页, list 是这一页的用户.
 * 两个结果各自是一个类, 订阅者按类收到自己的那一个.
 */
public abstract class RsImLikesPage extends BaseBean {

    /**
     * Null until a content with an object-valued "data" has been parsed.
     */
    public Data data;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        // Empty content gives a null object and ends parsing, with data unchanged.
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        if (jsonObject == null) return;
        JsonElement element = jsonObject.get("data");
        // 没有 "data" 时 data 保持原值
        if (element == null || !element.isJsonObject()) return;
        this.data = gson.fromJson(element, Data.class);
    }

    public static class Data {
        /**
         * Keys missing from the page stay 0 or false, so a page without hasNextPage reads as the
         * last one.
         */
        private int pageNum;
        private int pageSize;
        private boolean hasNextPage;
        /**
         * Null, not empty, when the page has no "list" key.
         */
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Held as a long, so ids are compared by value rather than as text.
             */
            private long userId;
            private String nickname;
            private String imgUrl;
            /**
             * 1 男, 2 女
             */
            private int sex;
            private int age;
            private String location;
            /**
             * 交友宣言
             */
            private String declar;
            /**
             * 时间 (毫秒), 0 表示没有
             */
            private long ctime;
            /**
             * 在线状态, 2 / 5 表示在房间里
             */
            private int onlineState;
            /**
             * Missing auth flags read as false, the same as not verified.
             */
            private boolean realNameAuthStatus;
            private boolean videoAuthStatus;

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getLocation() {
                return location;
            }

            public String getDeclar() {
                return declar;
            }

            public long getCtime() {
                return ctime;
            }

            public int getOnlineState() {
                return onlineState;
            }

            public boolean isRealNameAuthStatus() {
                return realNameAuthStatus;
            }

            public boolean isVideoAuthStatus() {
                return videoAuthStatus;
            }
        }
    }
}

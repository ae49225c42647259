/*
 * Maps a paged user-list reply into plain objects. specialParse reads the body with Gson, takes
 * its data object and binds it to DataBean, whose list holds one ListBean per entry. The dict,
 * rows and total strings are filled only through their setters, never by specialParse, so parsing
 * leaves them as they were.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import app.util.Logger;

import java.util.List;

/**
 * Callers read getData() after specialParse has run and must allow for null when the reply had no
 * data key and nothing set it earlier.
 */
public class SingleHoodListBean extends BaseBean {
    private static final String TAG = "ChatRoomStatus";
    /**
     * specialParse replaces this object as a whole rather than merging into an existing instance.
     */
    public  DataBean data;
    private String      dict;
    private String      rows;
    private String      total;

    public DataBean getData() {
        return data;
    }

    public String getDict() {
        return dict;
    }

    public String getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Parses in two steps. The whole body first becomes a generic JsonObject so the data member
     * can be checked for presence, then only that element is mapped to DataBean. Gson matches JSON
     * keys to field names exactly, so keys such as list, page or totalPage must match the Java
     * fields, and absent keys leave numbers at 0 and references at null.
     */
    @Override
    public void specialParse(String content) {
        Logger.debug(TAG, "####specialParse content is " + content);
        // Uses the shared Gson held by GsonInstance instead of building one for each parse.
        Gson   mInstance   = GsonInstance.INSTANCE.getInstance();
        JsonObject o          = mInstance.fromJson(content, JsonObject.class);
        JsonElement dataElement = o.get("data");
        // A missing data key returns early, so a body carrying only other keys leaves any previous
        // data value in place.
        if (dataElement == null) {
            return;
        }
        data = mInstance.fromJson(dataElement, DataBean.class);
    }

    /**
     * Filled only by Gson from the data object; each field takes the JSON key of the same name,
     * and list stays null when that key is absent.
     */
    public static class DataBean{
        private List<ListBean> list;
        private int page;
        private int status;
        private int totalPage;
        private int totality;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotality() {
            return totality;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotality(int totality) {
            this.totality = totality;
        }

        /**
         * One element of list. userId is a long, so ids beyond the int range bind without loss,
         * while age, sex and onlineState are ints and Gson rejects values too large for them.
         */
        public static class ListBean{
            private int age;
            private String imgUrl;
            private String nickName;
            private int onlineState;
            private String provinceDesc;
            private int sex;
            private long userId;

            public int getAge() {
                return age;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public int getOnlineState() {
                return onlineState;
            }

            public String getProvinceDesc() {
                return provinceDesc;
            }

            public int getSex() {
                return sex;
            }

            public long getUserId() {
                return userId;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setOnlineState(int onlineState) {
                this.onlineState = onlineState;
            }

            public void setProvinceDesc(String provinceDesc) {
                this.provinceDesc = provinceDesc;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }
    }
}

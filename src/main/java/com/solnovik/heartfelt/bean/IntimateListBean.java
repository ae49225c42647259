/*
 * A paged list of intimacy entries. specialParse maps the reply's "data" object into a second
 * IntimateListBean and stores it in beanList. So page, totalPage and the entry list live on that
 * nested instance and are read through getData(), not on the outer bean. Gson fills the nested
 * instance by field name from the keys totalPage, page and list. Each element becomes an
 * IntimateBean row.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

public class IntimateListBean extends BaseBean {



    /**
     * On the outer bean these three stay at their defaults after specialParse. Only the instance
     * returned by getData has them filled.
     */
    private int               totalPage;
    private int               page;
    /**
     * beanList is set by specialParse or setData. On the nested instance it is null unless the
     * JSON carried a "beanList" key.
     */
    private IntimateListBean  beanList;
    /**
     * The JSON key for this field is "list", matching the field name, even though the accessors
     * are named getIntimateList/setIntimateList.
     */
    private List<IntimateBean> list;

    /**
     * Returns the nested parsed page. It is null before the first parse or when replies never
     * carried "data".
     */
    public IntimateListBean getData() {
        return beanList;
    }

    public List<IntimateBean> getIntimateList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(IntimateListBean intimateListBean) {
        this.beanList = intimateListBean;
    }

    public void setIntimateList(List<IntimateBean> intimateList) {
        this.list = intimateList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public void specialParse(String jsonStr) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject root = gson.fromJson(jsonStr, JsonObject.class);
        JsonElement data = root.get("data");
        // Only an absent "data" key stops here. The earlier beanList is then kept.
        if (data == null) {
            return;
        }
        // Each parse replaces beanList. For example,
        // {"data":{"page":1,"totalPage":3,"list":[...]}} gives getData().getPage() == 1 and
        // getData().getTotalPage() == 3.
        beanList = gson.fromJson(data, IntimateListBean.class);
    }



    /**
     * One row of the list. Its fields are public and named after the JSON keys, so Gson fills them
     * directly, and the getters and setters give the same access.
     */
    public static class IntimateBean {
        public long    beginDate;
        public String  imgUrl;
        public int     intimacyLevel;
        public long    intimacyUid;
        public long    intimacyVale;
        public int     isBlack;
        public long    lastDate;
        public int     micState;
        public String  nickName;
        public int     sex;
        public long    showDate;

        public long getBeginDate() {
            return beginDate;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIntimacyLevel() {
            return intimacyLevel;
        }

        public long getIntimacyUid() {
            return intimacyUid;
        }

        public long getIntimacyVale() {
            return intimacyVale;
        }

        public int getIsBlack() {
            return isBlack;
        }

        public long getLastDate() {
            return lastDate;
        }

        public int getMicState() {
            return micState;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public long getShowDate() {
            return showDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntimacyLevel(int intimacyLevel) {
            this.intimacyLevel = intimacyLevel;
        }

        public void setIntimacyUid(long intimacyUid) {
            this.intimacyUid = intimacyUid;
        }

        public void setIntimacyVale(long intimacyVale) {
            this.intimacyVale = intimacyVale;
        }

        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        public void setLastDate(long lastDate) {
            this.lastDate = lastDate;
        }

        public void setMicState(int micState) {
            this.micState = micState;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setShowDate(long showDate) {
            this.showDate = showDate;
        }


    }
}

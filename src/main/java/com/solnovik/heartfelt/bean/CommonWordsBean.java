/*
 * Deserializes the response with Gson into the private DataBeanList wrapper, and its data array
 * becomes dataBeanList. Each DataBean entry carries id, message, type, userId, a deleted flag and
 * timestamps.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

public class CommonWordsBean extends BaseBean {

    public List<DataBean> dataBeanList;

    @Override
    public void specialParse(String content) {
        DataBeanList dataBeanList = GsonInstance.INSTANCE.getInstance().fromJson(content, DataBeanList.class);
        this.dataBeanList = dataBeanList.data;
    }

    /**
     * Exists only to give Gson a shape matching the response's top-level data array. It is static,
     * so it needs no enclosing instance.
     */
    private static class DataBeanList{
        public List<DataBean> data;
    }

    public static class DataBean {
        public String deleted;
        public String id;
        public String insertDatetime;
        public String message;
        public int type;
        public String updateDatetime;
        public String userId;
    }
}

/*
 * Reads the response's boolean data field through the static DataBean wrapper with Gson; data is
 * false when the key is missing.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class CommonWordsHandleBean extends BaseBean {

    public boolean data;

    @Override
    public void specialParse(String content) {
        DataBean dataBean = GsonInstance.INSTANCE.getInstance().fromJson(content,DataBean.class);
        this.data = dataBean.data;
    }

    public static class DataBean {
        public boolean data;
    }
}

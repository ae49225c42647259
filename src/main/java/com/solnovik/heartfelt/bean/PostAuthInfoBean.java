/*
 * Decodes the reply to an authorization submission. Gson builds a whole temporary PostAuthInfoBean
 * from the text, and its four top-level fields are then copied onto this instance.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class PostAuthInfoBean extends BaseBean {
    /**
     * total :
     * data : {"status":3,"message":"系统已接收到您的状态，请耐心等待"}
     * dict :
     * rows :
     */

    public String total;
    public DataBean data;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String json) {
        Gson gson = GsonInstance.INSTANCE.getInstance();

        // Gson cannot fill an existing object, so it decodes into a fresh one that is then copied
        // field by field.
        PostAuthInfoBean bean = gson.fromJson(json, PostAuthInfoBean.class);
        this.total = bean.total;
        this.data = bean.data;
        this.dict = bean.dict;
        this.rows = bean.rows;
    }

    public class DataBean {
        /**
         * status : 3
         * message : 系统已接收到您的状态，请耐心等待
         */

        public int status;
        public String message;
    }
}

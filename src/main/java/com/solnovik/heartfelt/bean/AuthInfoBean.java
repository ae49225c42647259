/*
 * Maps the response through Gson into a temporary instance and copies total, data, dict and rows
 * here. DataBean carries the identity record: name, ID card number, front and back image URLs,
 * status and reason.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class AuthInfoBean extends BaseBean {

    public DataBean data;
    public String dict;
    public String rows;
    public String total;

    @Override
    public void specialParse(String content) {
        AuthInfoBean bean = GsonInstance.INSTANCE.getInstance().fromJson(content,AuthInfoBean.class);
        this.total = bean.total;
        this.data = bean.data;
        this.dict = bean.dict;
        this.rows = bean.rows;
    }

    /**
     * Gson matches fields by exact key name, including guagua_id, so renaming a field silently
     * drops its value.
     */
    public class DataBean {
        public String reason;
        public String frontImgurl;
        public String identityCard;
        public String name;
        public String guagua_id;
        public String backImgurl;
        public String status;
    }
}

/*
 * Deserializes the response with Gson into a temporary instance and copies total, data, dict and
 * rows onto this one. Here data arrives as a plain string, not a nested object.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class AccountOrBeansPayBean extends BaseBean{

    public String total;
    public String data;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String content) {
        AccountOrBeansPayBean bean = GsonInstance.INSTANCE.getInstance().fromJson(content,AccountOrBeansPayBean.class);
        // Keys missing from the response become null on this instance.
        this.total = bean.total;
        this.data = bean.data;
        this.dict = bean.dict;
        this.rows = bean.rows;
    }
}

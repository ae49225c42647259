/*
 * Uses Gson to map the response into a temporary AliOrderInfoBean and copies its four top-level
 * fields here. The order payload, aliorderInfo and orderNo, lands in the nested DataBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class AliOrderInfoBean extends BaseBean {

    public DataBean data;
    public String dict;
    public String rows;
    public String total;

    @Override
    public void specialParse(String content) {
        AliOrderInfoBean bean = GsonInstance.INSTANCE.getInstance().fromJson(content, AliOrderInfoBean.class);
        this.total = bean.total;
        this.data = bean.data;
        this.dict = bean.dict;
        this.rows = bean.rows;
    }


    /**
     * Gson fills these fields by key name, so aliorderInfo and orderNo must match the response
     * keys exactly.
     */
    public class DataBean {
        public String aliorderInfo;
        public String orderNo;

        public DataBean() {
        }
    }
}

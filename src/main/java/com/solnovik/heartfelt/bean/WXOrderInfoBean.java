/*
 * Turns an order response into total, data, dict and rows with Gson. data carries the order number
 * and a WXOrderInfo with the seven payment fields.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class WXOrderInfoBean extends BaseBean{

    public String total;
    public DataBean data;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        WXOrderInfoBean bean = gson.fromJson(content,WXOrderInfoBean.class);
        total = bean.total;
        data = bean.data;
        dict  = bean.dict;
        rows = bean.rows;
    }

    @Override
    public String toString() {
        return "WXOrderInfoBean{" +
                "total='" + total + '\'' +
                ", data=" + data +
                ", dict='" + dict + '\'' +
                ", rows='" + rows + '\'' +
                '}';
    }

    /**
     * DataBean and WXOrderInfo are inner, non-static classes, so building one by hand needs an
     * enclosing instance, as in outer.new DataBean().
     */
    public class DataBean {
        public String orderNo;
        public WXOrderInfo wxOrderInfo;
        public class WXOrderInfo{

            public String appid;
            public String noncestr;
            public String partnerid;
            public String prepayid;
            public String sign;
            public String timestamp;
            public String packagevalue;
            /**
             * Prints all seven payment fields, sign included, so anything that logs this object
             * writes them out in full.
             */
            @Override
            public String toString() {
                return "WXOrderInfo{" +
                        "appid='" + appid + '\'' +
                        ", noncestr='" + noncestr + '\'' +
                        ", partnerid='" + partnerid + '\'' +
                        ", prepayid='" + prepayid + '\'' +
                        ", sign='" + sign + '\'' +
                        ", timestamp='" + timestamp + '\'' +
                        ", packagevalue='" + packagevalue + '\'' +
                        '}';
            }
        }
    }
}

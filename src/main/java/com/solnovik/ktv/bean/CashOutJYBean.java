/*
 * Parses the whole response with Gson into a temporary CashOutJYBean, then copies its total, dict,
 * rows and data onto this instance.
 */
package com.solnovik.ktv.bean;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;

public class CashOutJYBean extends BaseBean {

    public String total;
    public String dict;
    public String rows;
    public DataBean data;

    @Override
    public void specialParse(String contentJson) {

        Gson gson = GsonInstance.INSTANCE.getInstance();
        // contentJson must be non-empty JSON, because Gson returns null for empty input and the
        // copies below would then throw.
        CashOutJYBean cashOutJYBean = gson.fromJson(contentJson, CashOutJYBean.class);
        total = cashOutJYBean.total;
        dict = cashOutJYBean.dict;
        rows = cashOutJYBean.rows;
        data = cashOutJYBean.data;
    }

    public class DataBean {
        public String result;
        public String message;
    }
}

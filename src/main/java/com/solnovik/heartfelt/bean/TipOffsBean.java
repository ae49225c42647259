/*
 * Parses a report response: specialParse deserializes the content with the shared Gson instance
 * into a temporary bean, then copies its four fields onto this object.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class TipOffsBean extends BaseBean{
    public String total;
    public Data data;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String content) {
        TipOffsBean bean = GsonInstance.INSTANCE.getInstance().fromJson(content, TipOffsBean.class);
        total = bean.total;
        data = bean.data;
        dict = bean.dict;
        rows = bean.rows;
    }

    public  class Data{
        public int status;

    }
}

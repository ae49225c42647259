/*
 * Parses the whole response with Gson into a throwaway AccountIsFreezeBean and copies its total,
 * data, dict and rows onto this instance. Callers read the freeze flag from data.IsFreeze.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class AccountIsFreezeBean extends BaseBean{

    public String total;
    public Data data;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String content) {
        AccountIsFreezeBean bean = GsonInstance.INSTANCE.getInstance().fromJson(content,AccountIsFreezeBean.class);
        // All four fields are overwritten, so a key absent from the response leaves null here.
        this.total = bean.total;
        this.data = bean.data;
        this.dict = bean.dict;
        this.rows = bean.rows;
    }

    public class Data {
        public boolean IsFreeze;
    }
}

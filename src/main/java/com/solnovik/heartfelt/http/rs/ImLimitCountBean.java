/*
 * Result bean holding a count read from the data object of the reply; count stays 0 when data is
 * missing.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class ImLimitCountBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public int count;

    @Override
    public void specialParse(String content) {
        JSONObject object = (JSONObject) JSON.parseObject(content).get("data");
        if (object != null) {
            count = getInt(object, "count");
        }
    }
}

/*
 * Sets isClick to whether the response's total exceeds zero, but only when a data key is present;
 * otherwise isClick keeps its value.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class SongIsClickBean extends BaseBean {
    public boolean isClick = false;

    @Override
    public void specialParse(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object.containsKey("data")) {
            isClick = object.getInteger("total") > 0;
        }
    }
}

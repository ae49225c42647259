/*
 * Reads the top-level data value as an integer and sets isLocation only when it equals 1.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class CheckIsLocationBean extends BaseBean {
    public boolean isLocation;

    @Override
    public void specialParse(String contentJson) {
        JSONObject json = (JSONObject) JSON.parse(contentJson);
        if (json != null && json.containsKey("data")) {
            // getIntValue yields 0 for a null data, so isLocation becomes false; a missing key
            // leaves the earlier value.
            int anInt = json.getIntValue("data");
            isLocation = anInt == 1;
        }
    }

}

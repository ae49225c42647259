/*
 * Parses the response with fastjson and keeps only the integer remaining_times found inside its
 * data object; total, dict and rows are never filled here.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 鉴定剩余免费次数
 */
public class AuthTimesBean extends BaseBean {
    public int times;

    public String total;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String contentJson) {
        JSONObject json = (JSONObject) JSON.parse(contentJson);
        if (json != null && json.containsKey("data")) {
            JSONObject data = (JSONObject) json.get("data");
            if (data != null) {
                // When data is missing or null, times keeps its previous value, which starts at 0.
                times = getInt(data, "remaining_times");
            }
        }
    }
}

/*
 * Reads code and message from the response's data object. Both are taken only when data contains
 * code, so a payload without code leaves code at 0 and message null.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class CashoutResultBean extends BaseBean {
    public int code;
    public String message;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = (JSONObject) JSON.parse(content);
        if (jsonObject != null && jsonObject.containsKey("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null && dataObject.containsKey("code")){
                code = dataObject.getIntValue("code");
                // message may be null even when code is present.
                message = dataObject.getString("message");
            }
        }
    }
}

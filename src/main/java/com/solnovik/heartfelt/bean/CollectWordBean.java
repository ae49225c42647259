/*
 * Runs BaseBean's own parsing first, then reads isLimitTimes from the data object as a string. It
 * stays null when data or the key is missing.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class CollectWordBean extends BaseBean {
    public String isLimitTimes;

    @Override
    public void specialParse(String content) {
        // Keeps BaseBean's parsing of the same content, which several beans in this package skip
        // by not calling super.
        super.specialParse(content);
        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject != null && jsonObject.containsKey("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null && dataObject.containsKey("isLimitTimes")){
                isLimitTimes = dataObject.getString("isLimitTimes");
            }
        }
    }
}

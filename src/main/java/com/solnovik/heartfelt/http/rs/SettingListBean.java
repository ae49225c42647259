/*
 * Reads the isAuthAddress flag from the data object of a settings response with fastjson.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class SettingListBean extends BaseBean {
    public int isAuthAddress;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        // The cast requires data to be a JSON object, or ClassCastException is thrown.
        JSONObject data = (JSONObject) jsonObject.get("data");
        isAuthAddress = getInt(data, "isAuthAddress");
    }
}

/*
 * Reads the SIGN_SWITCH value from a JSON response into singSwitch as a string; if the key is
 * absent, the field keeps its earlier value.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 描述: 签到开关
 */
public class SignInConfigBean extends BaseBean {

    public String singSwitch;
    @Override
    public void specialParse(String response) {
        JSONObject obj = JSON.parseObject(response);
        if (obj.containsKey("SIGN_SWITCH")) {
            singSwitch = obj.getString("SIGN_SWITCH");
        }
    }
}

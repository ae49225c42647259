/*
 * Reads today's sign-in state, reward type and reward amount from a flat JSON object. Each field
 * changes only when its key is present, and a null parse leaves all three untouched.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 描述: 签到状态 今天有无签到
 */
public class SignInStateBean extends BaseBean {

    public int sign;
    public int rewardType;
    public double rewardNum;



    @Override
    public void specialParse(String json) {
        JSONObject object = (JSONObject)JSON.parse(json);
        if(object == null) return;
        if(object.containsKey("sign")) {
            sign = object.getIntValue("sign");
        }

        if(object.containsKey("rewardType")) {
            rewardType = object.getIntValue("rewardType");
        }

        if(object.containsKey("rewardNum")) {
            rewardNum = object.getDoubleValue("rewardNum");
        }
    }

}

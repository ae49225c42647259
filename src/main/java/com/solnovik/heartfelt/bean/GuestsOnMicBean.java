/*
 * Reads one user's mic time from the data object of a JSON response; the two durations stay
 * strings exactly as sent.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class GuestsOnMicBean extends BaseBean {


    /**
     * userId
     */
    public long userId;
    /**
     * 总时长
     */
    public String micDuration;
    /**
     * 7天时长
     */
    public String micDuration7day;

    public GuestsOnMicBean(){

    }

    @Override
    public void specialParse(String str) {
        JSONObject resultJson = JSON.parseObject(str);
        if (resultJson == null) {
            return;
        }

        // Without a data object every field keeps its previous value, and an absent userId reads
        // as 0.
        JSONObject json = resultJson.getJSONObject("data");
        if (json != null) {
            userId = json.getLongValue("userId");
            micDuration = json.getString("micDuration");
            micDuration7day = json.getString("micDuration7day");
        }
    }
}

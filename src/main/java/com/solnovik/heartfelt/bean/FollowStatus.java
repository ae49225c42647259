/*
 * Reads the follow state of one user from the data object of a JSON response, after BaseBean's own
 * parsing.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class FollowStatus extends BaseBean {

    public long guagua_id;
    public int followStatus;

    @Override
    public void specialParse(String s) {
        super.specialParse(s);
        JSONObject json = JSON.parseObject(s);
        if (json == null) {
            return;
        }
        JSONObject dataJson = json.getJSONObject("data");
        if (dataJson != null) {
            // Both keys must be present, because the boxed results are unboxed into primitives.
            guagua_id = dataJson.getLong("guagua_id");
            followStatus = dataJson.getInteger("followStatus");
        }
    }
}

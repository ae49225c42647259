/*
 * Pulls five profile strings out of the response's data object through BaseBean's getString
 * helper. When data is absent, every field stays null.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class AliUserInfoBean extends BaseBean {

    public String nickname;
    public String headImageUrl;
    public String realName;
    public String openId;
    public String id;

    @Override
    public void specialParse(String content) {
        // get returns the raw data value. The cast requires it to be an object, and a missing key
        // yields null.
        JSONObject json = (JSONObject) JSON.parseObject(content).get("data");
        if (json != null) {
            this.nickname = getString(json,"nickname");
            this.headImageUrl = getString(json,"headImageUrl");
            this.realName = getString(json,"realName");
            this.openId = getString(json,"openId");
            this.id = getString(json,"id");
        }
    }
}

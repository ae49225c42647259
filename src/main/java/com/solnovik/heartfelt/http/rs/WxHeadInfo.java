/*
 * Copies WeChat profile values and an account id from the data object of a fastjson-parsed reply;
 * when data is absent nothing changes.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class WxHeadInfo extends BaseBean {
    public String nickname;//微信昵称
    public String avatar;//微信头像
    public String realname;//微信真实姓名
    public int code;
    public String accountId;
    @Override
    public void specialParse(String content) {
        JSONObject json = JSON.parseObject(content);
        JSONObject data = (JSONObject) json.get("data");
        if (data != null){
            nickname = getString(data, "nickname");
            avatar = getString(data, "avatar");
            realname = getString(data, "realname");
            // code is read from inside data, not from the top level of the reply.
            code = getInt(data, "code");
            accountId = getString(data,"accountId");
        }
    }

}

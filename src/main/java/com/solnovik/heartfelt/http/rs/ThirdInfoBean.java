/*
 * Extracts account and binding details from the data object of a fastjson-parsed reply; when data
 * is absent every field keeps its previous value.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class ThirdInfoBean extends BaseBean {
    public long uid;//交心id
    public String phone;//手机号
    public String bindWchat;//是否绑定微信
    public String bindQQ;

    @Override
    public void specialParse(String content) {
        JSONObject json = JSON.parseObject(content);
        JSONObject data = (JSONObject) json.get("data");
        if (data == null) {
            return;
        }
        // The id comes from the guagua_id key, and getLongValue yields 0 when that key is missing.
        uid = data.getLongValue("guagua_id");
        phone = data.getString("phone");
        bindWchat = data.getString("bindWchat");
        bindQQ = data.getString("bindQQ");
    }
}

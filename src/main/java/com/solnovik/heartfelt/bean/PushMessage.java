/*
 * Reads a push notification payload in the constructor rather than in specialParse; empty text or
 * a null parse leaves all fields at their defaults.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class PushMessage extends BaseBean {

    public int type;
    public String title;
    public String senderId;
    public String url;
    public String senderName;
    public long roomId;

    public PushMessage(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                try {
                    // Fields are read in this order, and any exception ends the rest silently. For
                    // example, if "type" is absent, getInteger yields null, unboxing throws, and
                    // title through roomId stay unset.
                    type = jsonObject.getInteger("type");
                    title = jsonObject.getString("title");
                    url = jsonObject.getString("url");
                    senderId = jsonObject.getString("senderId");
                    senderName = jsonObject.getString("senderName");
                    roomId = jsonObject.getLong("roomId");
                } catch (Exception e) {
                }


            }
        }

    }
}

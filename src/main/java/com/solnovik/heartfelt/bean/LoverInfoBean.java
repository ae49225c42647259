/*
 * Pairing information for the user and a partner. fastjson parses the reply, and each key of its
 * "data" object is copied straight into a public field. Nothing changes when the reply or "data"
 * is missing.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * @Description 配对信息
 */

public class LoverInfoBean extends BaseBean {

    public long   userId;
    public String faceUrl;
    public String nickName;
    public int    sex;

    public long   loverUserId;
    public String loverFaceUrl;
    public String loverNickName;

    public int loverType;     //与当前用户配对状态(1:等待对方确认;2:待初始确认,已配对;3:配对完成)
    public int isInitiative;  //0：配对初始方 1：受配方
    public int loginUserloverType;// 0)拆散 1)配对

    @Override
    public void specialParse(String jsonStr) {
        JSONObject root = JSON.parseObject(jsonStr);
        if (root == null) {
            return;
        }
        JSONObject data = root.getJSONObject("data");
        if (data != null) {
            // getLongValue and getIntValue give 0, and getString gives null, for absent keys. A
            // partial "data" object therefore overwrites earlier values with zeros and nulls.
            userId = data.getLongValue("userId");
            faceUrl = data.getString("faceUrl");
            nickName = data.getString("nickName");
            // The sex field is read from the key "gender", not "sex".
            sex = data.getIntValue("gender");

            loverUserId = data.getLongValue("loverUserId");
            loverFaceUrl = data.getString("loverFaceUrl");
            loverNickName = data.getString("loverNickName");

            // A missing loverType reads as 0, which is none of the states 1 to 3.
            loverType = data.getIntValue("loverType");
            isInitiative = data.getIntValue("isInitiative");
            loginUserloverType = data.getIntValue("loginUserloverType");
        }
    }
}

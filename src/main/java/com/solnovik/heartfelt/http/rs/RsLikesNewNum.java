/*
 * Reads the like-summary counts from the response's "data" object into three public fields. If
 * data is absent, the fields keep their previous values.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 最近喜欢我的用户的信息
 */

public class RsLikesNewNum extends BaseBean {

    /*likeMeNotReadNum	int	喜欢我的未读数
    	lastLikeMeNickName	String	最近关注我的人的昵称
    	myLikeOnlineNum	int	我喜欢的人在线的数量*/

    public int likeMeNotReadNum;
    public String lastLikeMeNickName;
    public int myLikeOnlineNum;

    @Override
    public void specialParse(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        JSONObject object = jsonObject.getJSONObject("data");
        if (object == null) {
            return;
        }

        // Both count keys must be present. getInteger yields null for a missing key, and unboxing
        // that null into an int throws NullPointerException.
        likeMeNotReadNum = object.getInteger("likeMeNotReadNum");
        // A missing nickname simply stays null.
        lastLikeMeNickName = object.getString("lastLikeMeNickName");
        myLikeOnlineNum = object.getInteger("myLikeOnlineNum");
    }

    @Override
    public String toString() {
        return "RsLikesNewNum{" +
            "likeMeNotReadNum=" + likeMeNotReadNum +
            ", lastLikeMeNickName='" + lastLikeMeNickName + '\'' +
            ", myLikeOnlineNum=" + myLikeOnlineNum +
            '}';
    }
}

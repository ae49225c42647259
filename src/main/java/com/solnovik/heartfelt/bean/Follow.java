/*
 * Reads the follow state from follow_status inside the data object, after BaseBean's parsing and a
 * log of the raw content. Parsing stops early when the root or data object is null, leaving
 * followState at its previous value.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import app.util.Logger;

public class Follow extends BaseBean {

    private final static String TAG = "Follow ";
    /**
     * Named values for followState. Other numbers can still appear, since followState is copied
     * straight from the response.
     */
    public static final int STATUS_FOLLOW_SUCCESS = 0;
    public static final int STATUS_FOLLOWED = 2;
    public static final int STATUS_FOLLOW_EACH_OUTHER = 3;
    public int followState;

    public Follow(){
    }

    @Override
    public void specialParse(String content) {
        super.specialParse(content);
        Logger.log(TAG, "specialParse(),content:" + content);
        JSONObject jsonObject = JSON.parseObject(content);
        if(jsonObject == null){
            return;
        }
        JSONObject jData = jsonObject.getJSONObject("data");
        if(jData == null){
            return;
        }
        this.followState = jData.getInteger("follow_status");
    }
}

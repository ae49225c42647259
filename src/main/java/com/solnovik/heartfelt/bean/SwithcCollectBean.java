/*
 * Reads isShowAct from the object under data. A null parse, a missing or null data object, or a
 * missing key leaves isShowAct unchanged.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class SwithcCollectBean  extends BaseBean {

    public int isShowAct;

    @Override
    public void specialParse(String json) {
        JSONObject obj = (JSONObject)JSON.parse(json);
        if(obj == null) return;
        if(obj.containsKey("data")) {
            JSONObject objRes = obj.getJSONObject("data");
            if(objRes != null && objRes.containsKey("isShowAct")) {
                isShowAct = objRes.getIntValue("isShowAct");
            }
        }
    }
}

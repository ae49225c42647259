/*
 * Sets cashoutTabVisivle from the withdraw_tab_visible key inside data. The flag stays false when
 * data or the key is absent.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class CashoutTabVisibleBean extends BaseBean {
    public boolean cashoutTabVisivle;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = (JSONObject) JSON.parse(content);
        if (jsonObject != null && jsonObject.containsKey("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null && dataObject.containsKey("withdraw_tab_visible")){
                // The field name and the response key differ: withdraw_tab_visible maps to
                // cashoutTabVisivle.
                cashoutTabVisivle = dataObject.getBoolean("withdraw_tab_visible");
            }
        }
    }
}

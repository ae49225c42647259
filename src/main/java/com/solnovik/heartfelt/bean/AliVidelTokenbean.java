/*
 * Reads bizId and token from the response's data object. Each is set only when its key is present,
 * so a partial payload fills just the fields it carries.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class AliVidelTokenbean extends BaseBean {
    public String bizId;
    public String token;
    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = (JSONObject) JSON.parse(content);
        if (jsonObject != null && jsonObject.containsKey("data")){
            // getJSONObject returns null when data holds JSON null, hence the second check.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null){
                if (dataObject.containsKey("bizId")){
                    bizId = dataObject.getString("bizId");
                }
                if (dataObject.containsKey("token")){
                    token = dataObject.getString("token");
                }
            }
        }
    }
}

/*
 * Takes the data field as authInfo only when it is a JSON string. Any other shape, such as an
 * object, leaves authInfo null.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class AliAuthInfoBean extends BaseBean {
    public String authInfo;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject =(JSONObject) JSON.parse(content);
        if (jsonObject != null && jsonObject.containsKey("data") && jsonObject.get("data") instanceof String){
            authInfo = jsonObject.getString("data");
        }
    }
}

/*
 * Reads the integer status nested under the response's data object; status keeps its previous
 * value, 0 on a new bean, when data or its status key is missing.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class ALiVideoResultBean extends BaseBean {
    public int status;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = (JSONObject) JSON.parse(content);
        if (jsonObject != null && jsonObject.containsKey("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null && dataObject.containsKey("status")){
                // getIntValue turns a JSON null into 0.
                status = dataObject.getIntValue("status");
            }
        }
    }
}

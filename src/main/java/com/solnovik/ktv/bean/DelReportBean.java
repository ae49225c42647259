/*
 * Keeps the raw response text and reads the integer id from its data object.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class DelReportBean extends BaseBean {
    private String  content;
public int id;
    public String getContentJson() {
        return content;
    }
    @Override
    public void specialParse(String contentJson) {
        content = contentJson;
        // data must be present and be a JSON object, or the cast fails or getInt receives null;
        // content is set first, so it still holds the text if this step throws.
        JSONObject  json=  (JSONObject) JSON.parseObject(contentJson).get("data");
        id = getInt(json,"id");
    }
}

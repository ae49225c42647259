/*
 * specialParse parses the text as a fastjson object and stores none of it.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class ReportLocationBean extends BaseBean {
    @Override
    public void specialParse(String dataJson) {
        JSONObject object = (JSONObject) JSONObject.parse(dataJson);
    }
}

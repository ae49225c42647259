/*
 * Parses content with fastjson and takes its data entry as a JSONObject, keeping nothing in
 * fields.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class ReportHotMusicBean extends BaseBean {
    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        JSONObject data = (JSONObject) jsonObject.get("data");
    }
}

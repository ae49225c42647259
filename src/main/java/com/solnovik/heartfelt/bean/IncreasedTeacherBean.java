/*
 * The reply is parsed with fastjson and isIncreased is set from the integer under
 * data.isIncreased. BaseBean's own parsing runs first.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * @description 提升老师是否开启视频服务
 */

public class IncreasedTeacherBean extends BaseBean {
    /**
     * 0-开启    1-未开启
     */
    public int isIncreased;

    @Override
    public void specialParse(String jsonStr) {
        // The inherited parsing runs before the field is read.
        super.specialParse(jsonStr);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if (jsonObject == null) {
            return;
        }
        JSONObject datas = jsonObject.getJSONObject("data");
        if (datas != null) {
            // getIntValue gives 0 for a missing key, and 0 is the value meaning enabled. So a
            // "data" object without isIncreased reads as enabled.
            isIncreased = datas.getIntValue("isIncreased");
        }
    }
}

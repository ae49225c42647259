/*
 * Reads four balance amounts from the data object of a fastjson-parsed reply into doubles; without
 * data all four keep their previous values.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class UserRichsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public double earnedRealMoney;//累计赢得魅力钻
    public double realMoney;//现有魅力钻
    public double singBean;//演唱豆
    public double diamond; // 钻石

    @Override
    public void specialParse(String content) {
        JSONObject json = JSON.parseObject(content);
        JSONObject data = (JSONObject) json.get("data");
        if (data != null){
            earnedRealMoney = getDouble(data,"earnedRealMoney");
            realMoney = getDouble(data,"realMoney");
            // Two fields differ from their JSON keys: singBean is read from beanMoney and diamond
            // from diamondMoney.
            singBean = getDouble(data, "beanMoney");
            diamond = getDouble(data, "diamondMoney");
        }
    }
}

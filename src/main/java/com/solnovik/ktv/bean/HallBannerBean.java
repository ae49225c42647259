/*
 * Turns the response's data array into a new list of BannerBean objects, copying eight keys from
 * each element by name.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner
 */
public class HallBannerBean extends BaseBean{
    public List<KtvPageBean.DataBean.BannerBean> list;
    @Override
    public void specialParse(String contentJson) {
        // A new list is made on every parse, so banners from an earlier parse are dropped.
        list = new ArrayList<>();

        // data must be present: a missing array makes the for-each throw, and each element must be
        // a JSON object for the cast below.
        JSONArray  arrayList = JSON.parseObject(contentJson).getJSONArray("data");
            for(Object  obj:arrayList){
                KtvPageBean.DataBean.BannerBean bannerBean = new KtvPageBean.DataBean.BannerBean();
                JSONObject object = (JSONObject) obj;
                bannerBean.setImgUlr(getString(object, "imgUlr"));
                bannerBean.setCreateTime(getLong(object, "createTime"));
                bannerBean.setStartTime(getLong(object, "startTime"));
                bannerBean.setId(getInt(object, "id"));
                bannerBean.setEndTime(getLong(object, "endTime"));
                bannerBean.setTitle(getString(object, "title"));
                bannerBean.setSkipUrl(getString(object, "skipUrl"));
                bannerBean.setJumpType(getInt(object, "jumpType"));
            list.add(bannerBean);
        }

    }


}

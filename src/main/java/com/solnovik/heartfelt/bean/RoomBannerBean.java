/*
 * Builds a room's banner list from the "data" array of a response. Each element's snake_case keys
 * are mapped onto KtvPageBean banner objects. Parsing returns early, leaving the earlier list
 * untouched, when the text is empty or yields no object or no data array. Otherwise the list is
 * cleared and rebuilt in array order.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.KtvPageBean;

import java.util.ArrayList;
import java.util.List;

public class RoomBannerBean extends BaseBean {

    public List<KtvPageBean.DataBean.BannerBean> banners = new ArrayList<>();

    @Override
    public void specialParse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = (JSONObject) JSON.parse(json);
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.containsKey("data")) {
            return;
        }
        JSONArray array = jsonObject.getJSONArray("data");
        if (array == null) {
            return;
        }

        banners.clear();
        // The raw cast lets the array be walked as JSONObject items; a non-object element makes
        // the loop throw ClassCastException.
        for (JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
            KtvPageBean.DataBean.BannerBean bannerBean = new KtvPageBean.DataBean.BannerBean();
            bannerBean.setId(item.getLongValue("id"));
            bannerBean.setImgUlr(item.getString("img_url"));
            bannerBean.setSkipUrl(item.getString("activity_url"));
            bannerBean.setJumpType(item.getIntValue("jump_type"));
            bannerBean.setTitle(item.getString("title"));
            banners.add(bannerBean);
        }
    }

    public class BannerBean {
        public long id;
        public int jump_type;
        public String img_url;
        public String activity_url;
        public String title;
    }
}

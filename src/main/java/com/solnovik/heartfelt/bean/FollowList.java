/*
 * Holds a paged list of user entries, each with location, nickname, head image links and a follow
 * status, parsed from a JSON response. specialParse lets BaseBean see the raw text first, then
 * copies data.page into the shared Page and rebuilds list from data.list, one Bean per element.
 * Each element is turned back into a string and parsed again by the Bean constructor.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class FollowList extends BaseBean {

    public List<Bean> list = new ArrayList<>();
    public Page page = new Page();
    /**
     * Set only by the one-argument constructor; parsing leaves it as it is.
     */
    public long uid ;

    public FollowList(long uid) {
        this.uid = uid;
    }

    public FollowList() {

    }

    public class Bean extends BaseBean{
        public String province;
        public int followStatus;
        public String city;
        public String headImgBig;
        public String nickName;
        public long guagua_id;
        public String headImgMid;
        public String headImgSmall;

        /**
         * Text that parses to null leaves every field at its default, and numeric keys that are
         * absent read as 0.
         */
        public Bean(String str) {
            JSONObject json = JSON.parseObject(str);
            if (json == null) {
                return;
            }

            province = json.getString("province");
            followStatus = json.getIntValue("followStatus");
            city = json.getString("city");
            headImgBig = json.getString("headImgBig");
            nickName = json.getString("nickName");
            guagua_id = json.getLongValue("guagua_id");
            headImgMid = json.getString("headImgMid");
            headImgSmall = json.getString("headImgSmall");
        }
    }


    @Override
    public void specialParse(String s) {
        super.specialParse(s);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        JSONObject json = JSON.parseObject(s);
        JSONObject dataJson = (JSONObject) json.get("data");
        if (dataJson == null) {
            return;
        }

        JSONObject pageJson = (JSONObject) dataJson.get("page");
        if (pageJson != null) {
            page.curPage = pageJson.getIntValue("curPage");
            page.totalPage = pageJson.getIntValue("totalPage");
            page.totalRecord = pageJson.getIntValue("totalRecord");
        }

        // The list is cleared only when a list array is present, so a response without one keeps
        // the earlier entries.
        JSONArray jsonArray = dataJson.getJSONArray("list");
        if (jsonArray != null) {
            list.clear();
            for (int i=0 ; i<jsonArray.size() ; i++) {
                list.add(new Bean(jsonArray.getString(i)));
            }
        }
    }
}

/*
 * Parses a blacklist response with fastjson; each element of data.blacklist becomes a BlackBean in
 * list, and its guestId string goes into the blacklist set.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RsGetBlackList extends BaseBean {

    private static String TAG = "RsGetBlackList";

    private boolean exist;
    private List<BlackBean> list = new ArrayList<>();
    private HashSet<String> blacklist = new HashSet<>();

    /**
     * Returns the field itself, not a copy.
     */
    public HashSet<String> getBlackList() {
        return blacklist;
    }

    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public List<BlackBean> getList() {
        return list;
    }

    public class BlackBean {
        public String guestId;
        public String nickname;
        public String avatar;
    }

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("blacklist");
        Iterator<Object> it = jsonArray.iterator();
        // Clearing happens after the data and blacklist lookups, so a body lacking either throws
        // first and the previous entries survive.
        list.clear();
        blacklist.clear();
        while (it.hasNext()) {
            JSONObject object = (JSONObject) it.next();
            BlackBean blackBean = new BlackBean();
            // guestId is turned into decimal text, so 1024 becomes "1024" and the set holds
            // strings; repeated IDs collapse in the set but appear twice in list.
            blackBean.guestId = Long.toString(getLong(object, "guestId"));
            blacklist.add(blackBean.guestId);
            blackBean.nickname = getString(object, "nickname");
            blackBean.avatar = getString(object, "avatar");
            list.add(blackBean);
        }
    }
}

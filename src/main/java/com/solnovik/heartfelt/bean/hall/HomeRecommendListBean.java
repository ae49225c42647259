/*
 * Turns a recommendation response, whose top-level data is an array of users, into
 * recommendBeanList with one HomeRecommendBean per element. Each field is read by key through
 * BaseBean's typed helpers getString, getInt, getBoolean and getDouble. backgroundFace becomes a
 * string list only when its key exists and getArray returns an array. The list is cleared before
 * filling, so each parse replaces the earlier result.
 */
package com.solnovik.heartfelt.bean.hall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeRecommendListBean extends BaseBean {
    public List<HomeRecommendBean> recommendBeanList = new ArrayList<>();

    @Override
    public void specialParse(String content) {
        // data must be a top-level array. When it is absent, sourceArray is null and iterator()
        // throws NullPointerException; when it is an object, the cast throws ClassCastException.
        JSONObject contentObj = JSON.parseObject(content);
        com.alibaba.fastjson.JSONArray sourceArray = (JSONArray) contentObj.get("data");
        Iterator<Object> iterator = sourceArray.iterator();
        JSONObject object;

        recommendBeanList.clear();
        while (iterator.hasNext()) {
            // Every element must be a JSON object; any other value throws mid-loop and leaves the
            // list holding only the entries read so far.
            object = (JSONObject) iterator.next();
            HomeRecommendBean homeRecommendBean = new HomeRecommendBean();
            homeRecommendBean.userId = getString(object, "userId");
            homeRecommendBean.nickname = getString(object, "nickname");
            homeRecommendBean.gender = getInt(object, "gender");
            homeRecommendBean.avatar = getString(object, "avatar");
            homeRecommendBean.age = getString(object, "age");
            homeRecommendBean.locale = getString(object, "locale");
            homeRecommendBean.onlineStatus = getInt(object, "onlineStatus");
            homeRecommendBean.sentences = getString(object, "sentences");
            homeRecommendBean.type = getInt(object, "type");
            homeRecommendBean.text = getString(object, "text");
            homeRecommendBean.authStatus = getBoolean(object, "authStatus");
            homeRecommendBean.realPerson = getBoolean(object, "realPerson");
            homeRecommendBean.distance = getDouble(object, "distance");
            homeRecommendBean.cityStatus = getInt(object, "cityStatus");
            homeRecommendBean.cityName = getString(object, "cityName");

            // The key check skips entries without backgroundFace, and the inner null check keeps
            // toJavaList from being called on a null result of getArray.
            if (object.containsKey("backgroundFace")) {
                JSONArray backgroundArray = getArray(object, "backgroundFace");
                if (backgroundArray != null) {
                    // toJavaList converts each element to a String. When the key is missing,
                    // backgroundFace stays null rather than an empty list, so readers must test
                    // for null.
                    homeRecommendBean.backgroundFace = backgroundArray.toJavaList(String.class);
                }

            }
            recommendBeanList.add(homeRecommendBean);
        }
    }

    public static class HomeRecommendBean {
        public String userId;
        public String nickname;
        public int gender;
        public String avatar;
        public String age;
        public String locale;
        public int onlineStatus;
        public String sentences;
        public int type;
        public String text;
        public boolean authStatus;
        public boolean realPerson;
        public int cityStatus;
        public String cityName;
        public double distance;
        /**
         * specialParse never sets isLiked, so it is false after every parse and changes only when
         * code assigns the public field.
         */
        public boolean isLiked;

        /**
         * Filled only by the backgroundFace branch above; entries without that key keep null here.
         */
        public List<String> backgroundFace;
    }
}

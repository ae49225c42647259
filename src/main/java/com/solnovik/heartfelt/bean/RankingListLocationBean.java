/*
 * Turns the "data" array of a response into LocationData entries. Only elements carrying an
 * "isLocation" key are kept, so the list can be shorter than the array.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankingListLocationBean extends BaseBean {

    public List<LocationData> location = new ArrayList<>();

    @Override
    public void specialParse(String json) {
        JSONObject jobj = JSON.parseObject(json);
        JSONArray jArr = (JSONArray) jobj.get("data");
        Iterator<Object> iterator = jArr.iterator();
        // Cleared before filling, so each parse replaces earlier results.
        location.clear();
        while (iterator.hasNext()) {
            JSONObject jObj = (JSONObject) iterator.next();
            LocationData data = new LocationData();
            // Elements without the key are skipped entirely, not added with a default of 0.
            if (jObj.containsKey("isLocation")) {
                data.isLocation = getInt(jObj, "isLocation");
                location.add(data);
            }
        }
    }

    public class LocationData {
        public int isLocation;
    }
}

/*
 * Reads the data.list array of a response into sides, making one SideBean per element with six
 * string fields taken through BaseBean's getString. SideBean equality and hashing use guestId
 * alone, so two entries for the same guest count as equal in sets and list lookups.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XQRoomSideBean extends BaseBean {
    public List<SideBean> sides = new ArrayList<>();

    @Override
    public void specialParse(String content) {
        // Expects content to hold a data object with a list array. If either is missing, the
        // result is null and the iterator call throws NullPointerException; a value of the wrong
        // type makes the cast throw ClassCastException.
        JSONObject contentObj = (JSONObject) JSON.parseObject(content).get("data");
        JSONArray sourceArray = (JSONArray) contentObj.get("list");
        Iterator<Object> iterator = sourceArray.iterator();
        JSONObject object;

        // Clearing happens only once the array is found, so a failure above keeps the previous
        // list; each successful call replaces the list rather than adding to it.
        sides.clear();
        while (iterator.hasNext()) {
            // Each element must be a JSON object; any other element throws partway through the
            // loop and leaves sides partly filled.
            object = (JSONObject) iterator.next();
            SideBean sideBean = new SideBean();
            sideBean.guestNickName = getString(object,"guestNickName");
            sideBean.guestPortrait = getString(object,"guestPortrait");
            sideBean.guestAge = getString(object,"guestAge");
            sideBean.guestPosition = getString(object,"guestPosition");
            sideBean.roomId = getString(object,"roomId");
            sideBean.guestId = getString(object,"guestId");
            sides.add(sideBean);
        }
    }

    public static class SideBean {
        public String guestNickName;
        public String guestPortrait;
        public String guestAge;
        public String guestPosition;
        public String roomId;
        public String guestId;

        @Override
        public boolean equals(Object o) {
            // Compares by guestId only; o must be a SideBean and guestId must be set, because
            // neither the cast nor the equals call is guarded.
            SideBean obj = (SideBean) o;
            return guestId.equals(obj.guestId);
        }

        @Override
        public int hashCode() {
            return guestId.hashCode();
        }
    }
}

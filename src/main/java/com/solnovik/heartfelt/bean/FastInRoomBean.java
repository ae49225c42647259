/*
 * Turns the response's data array into FastRoomBean entries after BaseBean's own parsing. Earlier
 * entries are replaced only when the array is present. Each room's fields are read through
 * BaseBean's getString into String fields, so values such as ports and ids are kept as strings.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FastInRoomBean extends BaseBean {
    public List<FastRoomBean> fastRoomBeans = new ArrayList<>();

    public static class FastRoomBean{
        public String nickName;
        public String guagua_id;
        public String type;
        public String onlineNum;
        public String casIp;
        public String headImgMid;
        public String roomName;
        public String roomId;
        public String casPort;
        public String roomType;
        /**
         * Never set by parsing, so every parsed room keeps 0.
         */
        public int itemType = 0;
    }
    @Override
    public void specialParse(String content) {
        super.specialParse(content);
        JSONObject jsonObject = JSON.parseObject(content);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        if (jsonArray != null){
            Iterator<Object> iterator = jsonArray.iterator();
            // Cleared only after the array is confirmed, so an absent data key keeps the previous
            // rooms.
            fastRoomBeans.clear();
            while (iterator.hasNext()){
                // Each element is cast to JSONObject. A non-object element throws
                // ClassCastException and stops the loop, leaving the rooms added before it in the
                // list.
                JSONObject jsonObject1 = (JSONObject) iterator.next();
                FastRoomBean bean = new FastRoomBean();
                bean.nickName = getString(jsonObject1, "nickName");
                bean.guagua_id = getString(jsonObject1, "guagua_id");
                bean.onlineNum = getString(jsonObject1, "onlineNum");
                bean.casIp = getString(jsonObject1, "casIp");
                bean.headImgMid = getString(jsonObject1, "headImgMid");
                bean.roomId = getString(jsonObject1, "roomId");
                bean.roomName = getString(jsonObject1, "roomName");
                bean.roomType = getString(jsonObject1, "roomType");
                bean.casPort = getString(jsonObject1, "casPort");
                bean.type = getString(jsonObject1, "type");
                fastRoomBeans.add(bean);
            }
        }
    }
}

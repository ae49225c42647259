/*
 * Parses a page of room listings. specialParse turns the data array into ExclusiveRoom objects via
 * Gson and reads paging info from total. getPage and getTotalPage then derive page numbers from
 * that PageInfo, with getTotalPage returning 0 when total is null or when its total or size is 0.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.bean.hall.PageInfo;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveRoomBean extends BaseBean {

    public PageInfo total;
    /**
     * Initialized eagerly so getData never returns null, even before any parse.
     */
    public List<ExclusiveRoom> data = new ArrayList<>();

    public List<ExclusiveRoom> getData(){
        return data;
    }

    public int getPage() {
        if (total != null){
            return total.getPage();
        }
        return 0;
    }

    public int getTotalPage() {
        int totalPage = 0;
        if (total == null){
            return totalPage;
        }
        if(total.getTotal() == 0 ||total.getSize() == 0){
            totalPage = 0;
        }else{
            // Rounds up so a partial last page counts; for example, total 25 with size 10 gives
            // ceil(2.5) = 3.
            totalPage = (int)Math.ceil((double)total.getTotal()/total.getSize());
        }
        return totalPage;
    }

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject rootJson = gson.fromJson(content,JsonObject.class);
        // data is cleared only when the key exists, so a response without data keeps the rooms
        // from the previous parse.
        if (rootJson.has("data")){
            JsonArray dataArray = gson.fromJson(rootJson.get("data"),JsonArray.class);
            data.clear();
            for (int i = 0, len = dataArray.size(); i < len;i++){
                // Each element is mapped by field name, so ExclusiveRoom fields must match the
                // response keys.
                data.add(gson.fromJson(dataArray.get(i),ExclusiveRoom.class));
            }
        }
        if (rootJson.has("total")){
            total = gson.fromJson(rootJson.get("total"),PageInfo.class);
        }else {
            // A fresh PageInfo replaces the old one when total is absent, so stale paging is never
            // kept.
            total = new PageInfo();
        }
    }


    public static class ExclusiveRoom{

        public String guestCity;
        public long roomId;
        public int masterAge;
        public int optUserLevel;
        public int port;
        public int masterSex;
        public int trueExclusive;
        public int guestAge;
        public String masterNickname;
        public String masterCity;
        public String guestNickname;
        public String netcomIp;
        public long guestUserId;
        public int roomType;
        public String masterHeadImgSmall;
        public String guestHeadImgBig;
        public int datingStatus;
        public int guestOnlineState;
        public int weight;
        public long createTime;

    }


}

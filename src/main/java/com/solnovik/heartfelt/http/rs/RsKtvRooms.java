/*
 * Parses a paged list of KTV rooms and exposes paging figures. specialParse builds the room list
 * from the "data" array, filtering each room's on-mic list as it goes. It stores "total" as a
 * PageInfo and falls back to an empty PageInfo when the key is absent. getPage and getTotalPage
 * read that PageInfo and return 0 before any parse.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.bean.hall.KtvRoom;
import com.solnovik.heartfelt.bean.hall.PageInfo;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.ArrayList;
import java.util.List;

public class RsKtvRooms extends BaseBean {
    private List<KtvRoom> data;

    private PageInfo total;

    public int getPage() {
        return total != null ? total.getPage() : 0;
    }

    public int getTotalPage() {
        if (total == null)
            return 0;
        // A zero size would divide by zero, so both zero cases return 0 early.
        if (total.getTotal() == 0 || total.getSize() == 0)
            return 0;
        // Rounds up so a partial last page counts: total 21 with size 10 gives ceil(2.1) = 3
        // pages.
        return (int) Math.ceil(total.getTotal() / (double) total.getSize());
    }

    public List<KtvRoom> getData() {
        return data;
    }

    public void setData(List<KtvRoom> data) {
        this.data = data;
    }

    @Override
    public void specialParse(String data) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
        // Without a "data" key, the room list keeps its previous value, which is null on a fresh
        // instance.
        if (jsonObject.has("data")) {
            JsonArray jsonArray = gson.fromJson(jsonObject.get("data"), JsonArray.class);
            this.data = new ArrayList<>(jsonArray.size());
            for (int index = 0; index < jsonArray.size(); index++) {
                KtvRoom userInfo = gson.fromJson(jsonArray.get(index), KtvRoom.class);
                // The filter runs during parsing, so every room in the list already has its on-mic
                // list filtered.
                userInfo.filterOnmicList();
                this.data.add(userInfo);
            }
        }
        if (jsonObject.has("total")) {
            this.total = gson.fromJson(jsonObject.get("total"), PageInfo.class);
        } else {
            this.total = new PageInfo();
        }

    }

}

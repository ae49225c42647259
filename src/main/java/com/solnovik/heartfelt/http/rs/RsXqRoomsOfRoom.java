/*
 * Parses a paged room list with Gson into data and a PageInfo paging block. It is the same as
 * RsXqRooms but keeps no roomType-filtered list. getPage and getTotalPage read the page numbers
 * from that block.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.bean.hall.PageInfo;
import com.solnovik.heartfelt.bean.hall.XqRoom;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.ArrayList;
import java.util.List;

public class RsXqRoomsOfRoom extends BaseBean {


    private   PageInfo total;
    private List<XqRoom> data;

    public List<XqRoom> getData() {
        return data;
    }

    public int getPage() {
        return total != null ? total.getPage() : 0;
    }

    public int getTotalPage() {
        if (total == null)
            return 0;

        // Rounds up: a total of 20 with size 10 gives exactly 2, and 21 gives 3. A zero in either
        // value gives 0 instead of dividing by zero.
        return total.getTotal() == 0 || total.getSize() == 0 ? 0 : (int) Math.ceil((double) total.getTotal() / (double) total.getSize());
    }


    public void setData(List<XqRoom> data) {
        this.data = data;
    }

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // A missing data key leaves data null, so callers must check getData.
        if (jsonObject.has("data")) {
            JsonArray array = gson.fromJson(jsonObject.get("data"), JsonArray.class);
            data = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                XqRoom room = gson.fromJson(array.get(i), XqRoom.class);
                data.add(room);
            }
        }

        if (jsonObject.has("total")) {
            total = gson.fromJson(jsonObject.get("total"), PageInfo.class);
        } else {
            // Ensures total is non-null after any parse, so getTotalPage returns 0 instead of
            // failing.
            total = new PageInfo();
        }
    }
}

/*
 * Parses a paged room list with Gson. It fills data with every room, copies rooms whose roomType
 * is 1 or 2 into onlyRoomsList, and stores the paging block as a PageInfo. getPage and
 * getTotalPage derive the page numbers from that block.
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

public class RsXqRooms extends BaseBean {


    private   PageInfo total;
    private List<XqRoom> data;

    public List<XqRoom> getData() {
        return data;
    }

    /**
     * Returns 0 both before parsing and when the paging block had no page.
     */
    public int getPage() {
        return total != null ? total.getPage() : 0;
    }

    public int getTotalPage() {
        if (total == null)
            return 0;

        // Rounds up so a partial last page still counts: a total of 25 with size 10 gives
        // ceil(2.5) = 3, and a zero total or size gives 0.
        return total.getTotal() == 0 || total.getSize() == 0 ? 0 : (int) Math.ceil((double) total.getTotal() / (double) total.getSize());
    }

    // roomType 为 1 或 2 的房间列表
    public List<XqRoom> onlyRoomsList = new ArrayList<>();

    /**
     * Replaces data only; onlyRoomsList is left as it was.
     */
    public void setData(List<XqRoom> data) {
        this.data = data;
    }

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // Without a data key, data keeps its previous value, which is null on a new instance.
        if (jsonObject.has("data")) {
            JsonArray array = gson.fromJson(jsonObject.get("data"), JsonArray.class);
            data = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                XqRoom room = gson.fromJson(array.get(i), XqRoom.class);
                data.add(room);
                // onlyRoomsList is never cleared, so calling specialParse twice on one instance
                // adds the matching rooms again.
                if (room.getRoomType()==1||room.getRoomType()==2){
                    onlyRoomsList.add(room);
                }
            }
        }

        if (jsonObject.has("total")) {
            total = gson.fromJson(jsonObject.get("total"), PageInfo.class);
        } else {
            // A missing total block falls back to a fresh PageInfo, so the page getters never see
            // null after a parse.
            total = new PageInfo();
        }
    }
}

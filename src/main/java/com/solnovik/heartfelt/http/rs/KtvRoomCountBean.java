/*
 * Result bean for a room count reply whose data member is a list of count entries.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

public class KtvRoomCountBean extends BaseBean {
    private List<DataBean> data;
    private String dict;
    private String rows;
    private String total;

    /**
     * Returns the first entry's count, or 0 for a null or empty list; with counts 5 and 2 it gives
     * 5.
     */
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.get(0).count;
        }
        return 0;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getDict() {
        return dict;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public void specialParse(String content) {
        // Parses the content into a throwaway bean and copies only data, so dict, rows and total
        // stay unset here.
        KtvRoomCountBean bean = GsonInstance.INSTANCE.getInstance().fromJson(content, KtvRoomCountBean.class);
        this.data = bean.data;
    }

    /**
     * Static nested class so Gson can build it; a missing count key gives 0.
     */
    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

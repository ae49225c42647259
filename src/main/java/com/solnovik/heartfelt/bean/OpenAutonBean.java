/*
 * Models a response whose payload is a status number under "data". specialParse only keeps the raw
 * response text. The typed total, data, dict and rows fields stay null unless a caller sets them
 * through their setters.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class OpenAutonBean extends BaseBean {


    /**
     * total : 0
     * data : {"autonymStatus":0}
     * dict : null
     * rows : null
     */

    private String total;
    private DataBean data;
    private String dict;
    private String rows;
    private String content;

    /**
     * Returns the raw text stored by specialParse, or null if it has not run yet.
     */
    public String getContentJson() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public String getDict() {
        return dict;
    }

    public String getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public void specialParse(String json) {
        content = json;
    }

    /**
     * Holds the single status value; it stays 0 until setAutonymStatus is called.
     */
    public static class DataBean {
        /**
         * autonymStatus : 0
         */

        private int autonymStatus;

        public int getAutonymStatus() {
            return autonymStatus;
        }

        public void setAutonymStatus(int autonymStatus) {
            this.autonymStatus = autonymStatus;
        }
    }
}

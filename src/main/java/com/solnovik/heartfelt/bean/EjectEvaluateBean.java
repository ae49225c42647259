/*
 * Stores the raw response text and exposes it through getContentJson. specialParse does not fill
 * total, dict, rows or data, so they stay null until their setters are called.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class EjectEvaluateBean extends BaseBean {
    private String total;
    private String dict;
    private String rows;
    private DataBean data;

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
    /**
     * Kept verbatim. Note that getContentJson, not getContent, is the accessor.
     */
    private String content;
    @Override
    public void specialParse(String content) {
        this.content = content;

    }

    /**
     * Plain holder for the isEject int, reached through getData after setData; isEject starts at
     * 0.
     */
    public static class DataBean {
        private int isEject;

        public int getIsEject() {
            return isEject;
        }

        public void setIsEject(int isEject) {
            this.isEject = isEject;
        }
    }


}

/*
 * Keeps the raw response text for an anchor evaluation. specialParse stores the whole JSON string
 * in content, which getContentJson returns. It does not fill data, dict, total or rows; those
 * change only through their setters.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 描述: 评价主播的部分
 */
public class SubEvaluateBean extends BaseBean {

    private String content;
    private DataBean data;
    private String dict;
    private String total;
    private String rows;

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
        this.content = json;
    }

    /**
     * Static nested holder for a status value; this class never creates one, so getData returns
     * null until setData is called.
     */
    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


}

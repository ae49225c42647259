/*
 * Parses a response about how many withdrawal attempts remain. specialParse decodes the whole
 * content into a temporary instance of this same class with the shared Gson, then copies its four
 * fields into this object. DataBean carries a single int status.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

/**
 * 提现申请还有多少次机会
 */
public class RsWalletWithdrawalsLaveTimes extends BaseBean {

    private String total;
    private DataBean data;
    private String dict;
    private String rows;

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
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        // Gson builds a separate object by reflection, so only the four fields copied below reach
        // this; anything else Gson filled on result is thrown away.
        RsWalletWithdrawalsLaveTimes result = gson.fromJson(content,RsWalletWithdrawalsLaveTimes.class);
        // A key that is absent from the content leaves the temporary field null, and that null
        // overwrites whatever this object held before.
        this.total = result.total;
        this.data = result.data;
        this.dict = result.dict;
        this.rows = result.rows;
    }

    public static class DataBean {
        /**
         * The capitalised field name is the JSON key Gson reads unless the shared instance renames
         * fields; the value is 0 when the key is absent.
         */
        private int WithdrawStatus;

        public int getWithdrawStatus() {
            return WithdrawStatus;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            WithdrawStatus = withdrawStatus;
        }
    }
}

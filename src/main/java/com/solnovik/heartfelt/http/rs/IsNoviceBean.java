/*
 * Result bean for a novice check. specialParse maps the whole reply object onto Data, so Data
 * mirrors the top level: total, rows, dict and a nested data object whose is_novice flag holds the
 * answer.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class IsNoviceBean extends BaseBean {

    public Data data;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // When Gson yields no object, data stays as it was, which is null on a fresh bean.
        if (jsonObject == null) {
            return;
        }
        data = gson.fromJson(jsonObject, Data.class);
    }

    public class Data {
        private String total;
        private String rows;
        private String dict;
        private DataBean data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public String getDict() {
            return dict;
        }

        public void setDict(String dict) {
            this.dict = dict;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Callers reach the flag through data.getData().isIs_novice(), and either level can be
         * null if the reply lacks it.
         */
        public class DataBean {
            private boolean is_novice;

            public boolean isIs_novice() {
                return is_novice;
            }

            public void setIs_novice(boolean is_novice) {
                this.is_novice = is_novice;
            }
        }
    }
}

/*
 * Parses a response whose root object carries data, dict, rows and total into a Data instance. It
 * uses Gson twice: first to turn the content string into a JsonObject tree, then to map that tree
 * onto the nested Data, DataBean and GiftArrBean classes by matching JSON keys to field names.
 * Callers read the result through the public data field.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

public class PromptBean extends BaseBean {

    public Data data;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();

        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // Gson gives null for null or empty content, and returning here leaves data at its
        // previous value.
        if (jsonObject == null) return;

        // The whole root object is mapped onto Data, so the root's data key lands in Data.data as
        // a DataBean, not in this field directly.
        this.data = gson.fromJson(jsonObject, Data.class);
    }

    /**
     * Mirrors the root object; rows and total are kept as strings, and any key missing from the
     * JSON leaves its field null.
     */
    public class Data {

        private DataBean data;
        private String dict;
        private String rows;
        private String total;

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

        public class DataBean {

            /**
             * One entry per element of the gift_arr array; null when that key is absent.
             */
            private List<GiftArrBean> gift_arr;
            private int new_price;
            private int old_price;

            public List<GiftArrBean> getGift_arr() {
                return gift_arr;
            }

            public int getNew_price() {
                return new_price;
            }

            public int getOld_price() {
                return old_price;
            }

            public void setGift_arr(List<GiftArrBean> gift_arr) {
                this.gift_arr = gift_arr;
            }

            public void setNew_price(int new_price) {
                this.new_price = new_price;
            }

            public void setOld_price(int old_price) {
                this.old_price = old_price;
            }

            /**
             * One gift with its image URL, name and num; an absent num stays 0.
             */
            public class GiftArrBean {

                private String img_url;
                private String name;
                private int num;

                public String getImg_url() {
                    return img_url;
                }

                public String getName() {
                    return name;
                }

                public int getNum() {
                    return num;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }
    }
}

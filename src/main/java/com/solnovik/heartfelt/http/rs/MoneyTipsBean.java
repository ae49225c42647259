/*
 * Parses the recharge tier badge texts with Gson by mapping the whole content object onto Data.
 * The list keeps the order of the JSON array.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.List;

/**
 * 充值档位的角标文字; 整个返回映射到 Data, Data.data 是按档位排列的列表.
 */
public class MoneyTipsBean extends BaseBean {

    public Data data;

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
        // Empty content yields a null object, and data stays as it was.
        if (jsonObject == null) return;
        // Keys other than "data" are ignored. A missing "data" key leaves Data.getData() null
        // rather than an empty list.
        this.data = gson.fromJson(jsonObject, Data.class);
    }

    public static class Data {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * 档位的角标文字, 为空时不显示
             */
            private String detail;

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }
        }
    }
}

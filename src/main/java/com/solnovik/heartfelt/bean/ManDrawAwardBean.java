/*
 * specialParse reads the "data" object of a JSON reply and copies the goods URL, name and count
 * into this instance. The three getters return null until a parse succeeds.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

/**
 * 男嘉宾领取补贴的结果: 领到的礼物图片、名称、数量.
 */
public class ManDrawAwardBean extends BaseBean {

    private String goodsUrl;
    private String goodsName;
    private String goodsNum;

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    @Override
    public void specialParse(String jsonStr) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        // Gson returns null for null or empty input, and that leaves the fields unchanged.
        // Malformed JSON throws JsonSyntaxException out of this method.
        JsonObject root = gson.fromJson(jsonStr, JsonObject.class);
        if (root == null) {
            return;
        }
        JsonElement data = root.get("data");
        // A missing data field, a JSON null or a non-object value all leave the earlier values in
        // place.
        if (data == null || !data.isJsonObject()) {
            return;
        }
        // Parsed into a temporary bean, then copied, because callers hold this instance.
        ManDrawAwardBean bean = gson.fromJson(data, ManDrawAwardBean.class);
        goodsUrl = bean.goodsUrl;
        goodsName = bean.goodsName;
        goodsNum = bean.goodsNum;
    }
}

/*
 * Reads the drawAward flag from the reply's "data" object. Gson maps that subtree into a temporary
 * ManIsDrawBean, and the field is copied onto this instance. A missing or JSON-null "data" leaves
 * the earlier value.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class ManIsDrawBean extends BaseBean {

    /**
     * 为1时，表示男性用户可以领取音众币补贴
     */
    private int    drawAward;

    public int getDrawAward() {
        return drawAward;
    }
    public void setDrawAward(int drawAward) {
        this.drawAward = drawAward;
    }

    @Override
    public void specialParse(String jsonStr) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject root = gson.fromJson(jsonStr, JsonObject.class);
        JsonElement data = root.get("data");
        if (data == null || data.isJsonNull()) {
            return;
        }
        // The key must be named drawAward. If it is absent, the value is 0, which is not the 1
        // that marks the subsidy as available.
        ManIsDrawBean bean = gson.fromJson(data, ManIsDrawBean.class);

        drawAward = bean.getDrawAward();
    }
}

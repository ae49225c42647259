/*
 * Reads the current user's work count from the content's "data" key. That key may hold a bare
 * number or an object with a count key. Any other shape leaves count unchanged, which is 0 on a
 * fresh bean.
 */
package com.solnovik.heartfelt.http.rs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

/**
 * 当前用户的作品 (已唱歌曲) 数量, 来自 "data" 里的 count.
 */
public class UserOpusCountBean extends BaseBean {

    private int count;

    public int getCount() {
        return count;
    }

    @Override
    public void specialParse(String content) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject root = gson.fromJson(content, JsonObject.class);
        if (root == null) return;
        JsonElement data = root.get("data");
        if (data == null || data.isJsonNull()) return;
        // Both {"data": 7} and {"data": {"count": 7}} give 7. An object without count, an array,
        // or JSON null leaves count untouched.
        if (data.isJsonPrimitive()) {
            count = data.getAsInt();
        } else if (data.isJsonObject() && data.getAsJsonObject().has("count")) {
            count = data.getAsJsonObject().get("count").getAsInt();
        }
    }
}

/*
 * Reads a single teacher and a status from the data object, mapping its teacherUser onto
 * TeacherInfoBean.TeacherBean with the shared Gson. An absent or JSON-null data leaves both fields
 * unchanged.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class TeacherSearchInfoBean extends BaseBean {
    public TeacherInfoBean.TeacherBean teacherUserBean;
    public int status;

    @Override
    public void specialParse(String json) {
        super.specialParse(json);
        Gson gson = GsonInstance.INSTANCE.getInstance();
        JsonObject data = gson.fromJson(json, JsonObject.class);
        if (data.has("data") && !data.get("data").isJsonNull()) {
            JsonObject dataBean = data.getAsJsonObject("data");
            teacherUserBean = gson.fromJson(dataBean.get("teacherUser"), TeacherInfoBean.TeacherBean.class);
            // status is read without a presence check, so data must carry it.
            status = dataBean.get("status").getAsInt();
        }
    }
}

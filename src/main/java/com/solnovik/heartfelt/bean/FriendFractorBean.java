/*
 * Maps the data object of a JSON response onto this bean with Gson. The object is decoded into a
 * new FriendFractorBean and its fields are copied here, because fromJson cannot fill an existing
 * instance.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class FriendFractorBean extends BaseBean {

    public String userId;
    public String age;
    public String province;
    public String city;
    public String education;
    //身高
    public String stature;
    //收入
    public String income;
    public int accountStatus;


    public FriendFractorBean() {

    }

    /**
     * Copies all eight fields from source to target. A field added to the class must also be added
     * here, or it is lost after parsing.
     */
    private void copyData(FriendFractorBean soruce, FriendFractorBean target) {
        target.userId = soruce.userId;
        target.age = soruce.age;
        target.province = soruce.province;
        target.city = soruce.city;
        target.education = soruce.education;
        target.stature = soruce.stature;
        target.income = soruce.income;
        target.accountStatus = soruce.accountStatus;
    }

    @Override
    public void specialParse(String s) {
        JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(s, JsonObject.class);
        // A missing or JSON-null data leaves all fields unchanged.
        if (jsonObject != null && jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
            JsonObject dataJsonObject = jsonObject.getAsJsonObject("data");
            FriendFractorBean object = GsonInstance.INSTANCE.getInstance().fromJson(dataJsonObject, FriendFractorBean.class);
            if (object == null) {
                return;
            }
            copyData(object, this);
        }
    }
}

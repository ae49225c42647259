/*
 * Parses a list of teachers. After the base parse, specialParse uses the shared Gson from
 * GsonInstance to read the response as a JsonObject. It then maps each element of the data array
 * onto a TeacherBean by field name. The list is cleared first, so it holds only the latest
 * response and stays empty when data is absent.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoBean extends BaseBean {
    public List<TeacherBean> list = new ArrayList<>();

    @Override
    public void specialParse(String json) {
        super.specialParse(json);
        Gson gson = GsonInstance.INSTANCE.getInstance();
        list.clear();
        JsonObject object = gson.fromJson(json, JsonObject.class);
        if (object.has("data")) {
            JsonArray data = object.getAsJsonArray("data");
            for (int i = 0; i < data.size(); i++) {
                // Gson binds by field name, so JSON keys must match names such as nickName and
                // provinceDesc; keys with no matching field are ignored, and fields with no
                // matching key keep their defaults.
                TeacherBean teacherBean = gson.fromJson(data.get(i), TeacherBean.class);
                list.add(teacherBean);
            }
        }
    }

    /**
     * 老师维度的实体类
     */
    public static class TeacherBean {
        private String nickName;
        private int isOffical;//是否官方
        private long userId;
        private int age;
        private String imgUrl;
        private String provinceDesc;
        /**
         * Defaults to 1; a Gson-built bean keeps this value when the JSON has no sex key, because
         * the no-argument constructor runs the initializer.
         */
        private int sex = 1;

        public String getAddress() {//返回老师所在省份
            return provinceDesc;
        }

        public int getAge() {
            return age;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsOffical() {
            return isOffical;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public long getUserId() {
            return userId;
        }

        public void setAddress(String provinceDesc) {
            this.provinceDesc = provinceDesc;
        }

        public void setAge(int age) {
            this.age = age;
        }


        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsOffical(int isOffical) {
            this.isOffical = isOffical;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

/*
 * Builds the JSON for a profile update. Each setter fills one field, and toGson serializes the
 * object with the shared Gson instance.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.ktv.bean.GsonInstance;

/**
 * 修改用户资料的请求内容, 以 JSON 放在 user/modifyUserInfo 的 params 参数里; 没设置的字段不发送.
 */
public class RequestModifyUserInfo {

    private String nickname;
    private String sex;
    private String age;
    private String birthday;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String toGson() {
        // Every field is a String, so age is sent as text such as "25" rather than as a JSON
        // number.
        return GsonInstance.INSTANCE.getInstance().toJson(this);
    }
}

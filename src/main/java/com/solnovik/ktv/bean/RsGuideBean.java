/*
 * Parses a JSON reply whose "data" array lists guide entries into datas, one UserBean per element.
 * Each entry holds a guest's sex, nickname, portrait, cover image, id, age and room id.
 * specialParse replaces the list contents on each call.
 */
package com.solnovik.ktv.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RsGuideBean extends BaseBean {

    public List<UserBean> datas = new ArrayList<>();

    @Override
    public void specialParse(String str) {
        // The list is cleared only after the array is fetched, so a parse error keeps the old
        // entries. A missing "data" key makes dataArr null and iterator() throws
        // NullPointerException; a failure mid-loop leaves a partial list.
        JSONArray dataArr = (JSONArray) JSON.parseObject(str).get("data");
        Iterator<Object> iteratorObj = dataArr.iterator();
        this.datas.clear();
        while (iteratorObj.hasNext()) {
            JSONObject result = (JSONObject) iteratorObj.next();
            UserBean userBean = new RsGuideBean.UserBean();
            userBean.userSex = this.getInt(result, "sex");
            userBean.guestNickName = this.getString(result, "nickName");
            userBean.guestPortrait = this.getString(result, "headImg");
            userBean.coverImage = this.getString(result, "coverImage");//引导封面图
            userBean.guestId = this.getLong(result, "userId");
            userBean.guestAge = this.getInt(result, "age");
            userBean.roomId = this.getLong(result, "roomId");
            this.datas.add(userBean);

        }
    }

    /**
     * Serializable, so an entry can be passed where Java serialization is required; fields come
     * from differently named JSON keys, e.g. guestPortrait from headImg.
     */
    public static class UserBean implements Serializable {
        public int userSex;
        public long guestId;
        public String guestNickName;
        public String guestPortrait;
        public String coverImage;
        public int guestAge;
        public long roomId;

    }
}

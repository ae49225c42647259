/*
 * Turns a response body into a list of IM friend entries sorted for display. specialParse reads
 * the "data" array with fastjson and converts each element to IMFriendInfo. It then sorts the list
 * in place: entries whose pinyin starts with a letter come before all others, and each group is
 * ordered by case-insensitive pinyin. If the array is absent, data keeps whatever it held before.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.bean.IMFriendInfo;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RsImFriends extends BaseBean {

    private String total;
    private List<IMFriendInfo> data;

    public List<IMFriendInfo> getData() {
        return data;
    }

    public void setData(List<IMFriendInfo> data) {
        this.data = data;
    }

    @Override
    public void specialParse(String data) {
        JSONObject object = JSON.parseObject(data);
        JSONArray array = object.getJSONArray("data");
        if (array != null) {
            this.data = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                IMFriendInfo imFriendInfo = JSON.toJavaObject(array.getJSONObject(i), IMFriendInfo.class);
                this.data.add(imFriendInfo);
            }
            //拼音首字符为字母的排在前面，其余按拼音忽略大小写排序
            Collections.sort(this.data, new Comparator<IMFriendInfo>() {
                @Override
                public int compare(IMFriendInfo o1, IMFriendInfo o2) {
                    // Every entry needs a non-null, non-empty pinyin, because charAt(0) throws
                    // otherwise and the whole sort fails.
                    char p1 = o1.getPinyin().charAt(0);
                    char p2 = o2.getPinyin().charAt(0);
                    if (Character.isLetter(p1) && !Character.isLetter(p2)) {
                        return -1;
                    } else if (!Character.isLetter(p1) && Character.isLetter(p2)) {
                        return 1;
                    } else {
                        // Letters tie with letters, and non-letters with non-letters. For pinyin
                        // "zhang", "Li" and "#x", the order is "Li", "zhang", "#x".
                        return o1.getPinyin().compareToIgnoreCase(o2.getPinyin());
                    }
                }
            });
        }

    }
}

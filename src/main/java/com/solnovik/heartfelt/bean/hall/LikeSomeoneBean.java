/*
 * Reads friendId from the data object of a response, leaving it at 0 when data or the key is
 * absent.
 */
package com.solnovik.heartfelt.bean.hall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

/**
 * 喜欢一个人
 */
public class LikeSomeoneBean extends BaseBean {
    public long friendId;
    @Override
    public void specialParse(String content) {
        // A data value that is not a JSON object makes this cast throw ClassCastException.
        JSONObject object = (JSONObject) JSON.parseObject(content).get("data");
        if (object != null){
            if (object.containsKey("friendId")){
                this.friendId = object.getLongValue("friendId");
            }

        }
    }
}

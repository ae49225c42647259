/*
 * Reads a boolean exist flag from the data object of a fastjson-parsed response, then logs the
 * content together with the resulting flag.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import app.util.Logger;

public class RsBlackStatus extends BaseBean {

    private static String TAG = "RsBlackStatus";

    private boolean exist;

    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }


    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null) {
            // getBoolean yields a Boolean that is unboxed here, so data needs an exist key;
            // without data the flag keeps its previous value.
            exist = data.getBoolean("exist");
        }

        Logger.log(TAG, "content is " + content + " exist is " + exist);
    }
}

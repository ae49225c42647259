/*
 * Reads the image string from the data object of a reply parsed with fastjson into the public
 * image field.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

public class SlipeImgBean extends BaseBean {

    public String image;

    @Override
    public void specialParse(String content) {
        JSONObject json = JSON.parseObject(content);
        image = getString((JSONObject) json.get("data"), "image");
    }
}

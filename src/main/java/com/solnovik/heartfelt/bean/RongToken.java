/*
 * Stores the whole response text as the token, after the base parse has run on it.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class RongToken extends BaseBean {

    @Override
    public void specialParse(String json) {
        super.specialParse(json);
        token = json;
    }

    public String token;
}

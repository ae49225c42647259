/*
 * Parses a like response by deferring entirely to BaseBean.specialParse, adding no fields.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class SongClickLikeBean extends BaseBean {

    @Override
    public void specialParse(String response) {
        super.specialParse(response);
    }
}

/*
 * Reads total from the response by letting Gson map the whole JSON onto a fresh SuspendUser and
 * then copying its total; empty input stops after the base parse.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;

public class SuspendUser extends BaseBean {
    public String total;

    public SuspendUser() {

    }

    @Override
    public void specialParse(String json) {
        super.specialParse(json);
        if (TextUtils.isEmpty(json)) return;

        SuspendUser suspendUser = new Gson().fromJson(json, SuspendUser.class);
        total = suspendUser.total;
    }
}

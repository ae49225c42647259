/*
 * Stores the raw response text as hasShow. An empty or null response keeps the previous value,
 * which starts as "1".
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;
import android.util.Log;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 是否显示签到
 */

public class HasShowSignInDialogBean extends BaseBean {

    public String hasShow = "1";

    @Override
    public void specialParse(String s) {
        Log.e("ddddd",s);
        if (!TextUtils.isEmpty(s)) {
            hasShow = s;
        }
    }
}

/*
 * Reads the reply's top-level "data" as a long count, using Gson to map the whole string into a
 * temporary instance.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class ImSentMessageCountBean extends BaseBean {

    public boolean isSentVoice;
    public long data;

    @Override
    public void specialParse(String jsonStr) {
        Gson gson = GsonInstance.INSTANCE.getInstance();
        ImSentMessageCountBean bean = gson.fromJson(jsonStr, ImSentMessageCountBean.class);
        // Only data is copied. isSentVoice keeps whatever value this instance already had.
        data = bean.data;
    }
}

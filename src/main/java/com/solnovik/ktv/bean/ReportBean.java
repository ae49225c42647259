/*
 * Keeps the text given to specialParse unchanged for getContentJson, without parsing it.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class ReportBean extends BaseBean {

    private String contentJson;

    public String getContentJson() {
        return contentJson;
    }

    @Override
    public void specialParse(String dataJson) {
        contentJson=dataJson;
    }
}

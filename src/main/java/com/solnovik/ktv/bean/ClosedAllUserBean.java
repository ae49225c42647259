/*
 * Stores the response text unparsed, so callers read it as a plain string through getContentJson.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

//查询全部关闭用户
public class ClosedAllUserBean extends BaseBean {
    private String contentJson;

    public String getContentJson() {
        return contentJson;
    }

    @Override
    public void specialParse(String contentJson) {
        this.contentJson = contentJson;
    }

}

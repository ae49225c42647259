/*
 * Carries the outcome of a share action as a status code and an error message, both set at
 * construction.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class ShareRespState extends BaseBean {

    public int shareState;
    public String errorString;

    public ShareRespState(int shareState, String errorString) {
        super();
        this.shareState = shareState;
        this.errorString = errorString;
    }


}

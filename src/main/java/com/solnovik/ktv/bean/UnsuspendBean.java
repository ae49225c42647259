/*
 * Carries only the id of a user, fixed when the object is constructed.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class UnsuspendBean extends BaseBean {
    public long userid;

    public UnsuspendBean(long userid) {
        this.userid = userid;
    }
}

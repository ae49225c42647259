/*
 * Holds a uid set through the constructor; the no-argument form leaves it 0.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class CancelFollow extends BaseBean {

    public long uid;

    public CancelFollow(long uid) {
        this.uid = uid;
    }

    public CancelFollow(){}
}

/*
 * Holds one PostAuthInfoBean in a public field. It is a separate type from AuthInfoEvent even
 * though the fields are the same.
 */
package com.solnovik.ktv.event;

import com.solnovik.heartfelt.bean.PostAuthInfoBean;

public class EventAuthForCashout {
    public PostAuthInfoBean postAuthInfoBean;

    public EventAuthForCashout(PostAuthInfoBean postAuthInfoBean) {
        this.postAuthInfoBean = postAuthInfoBean;
    }
}

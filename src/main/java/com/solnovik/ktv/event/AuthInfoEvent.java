/*
 * Wraps one PostAuthInfoBean in a public field; the constructor stores whatever it is given, null
 * included.
 */
package com.solnovik.ktv.event;

import com.solnovik.heartfelt.bean.PostAuthInfoBean;

public class AuthInfoEvent {
    public PostAuthInfoBean postAuthInfoBean;

    public AuthInfoEvent(PostAuthInfoBean postAuthInfoBean) {
        this.postAuthInfoBean = postAuthInfoBean;
    }
}

/*
 * Wraps one LikeSomeoneBean in a public field set by the constructor. It has no other state or
 * behaviour.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;

public class LikeEventBean {
    public LikeSomeoneBean bean;

    public LikeEventBean(LikeSomeoneBean bean) {
        this.bean = bean;
    }

}

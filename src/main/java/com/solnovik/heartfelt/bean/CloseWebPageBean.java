/*
 * Holds a single backFinish flag fixed at construction; the class has no no-argument constructor.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class CloseWebPageBean extends BaseBean {
    public boolean backFinish;

    public CloseWebPageBean(boolean backFinish) {
        this.backFinish = backFinish;
    }
}

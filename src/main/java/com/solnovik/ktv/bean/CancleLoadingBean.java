/*
 * Empty subclass of BaseBean that adds no fields and overrides nothing.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class CancleLoadingBean extends BaseBean {
}

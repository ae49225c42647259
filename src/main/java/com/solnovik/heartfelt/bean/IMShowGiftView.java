/*
 * Subclass of BaseBean that adds no fields or overrides.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class IMShowGiftView extends BaseBean {
}

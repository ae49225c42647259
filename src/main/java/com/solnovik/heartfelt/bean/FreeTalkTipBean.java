/*
 * Marker subclass of BaseBean with no fields or overrides of its own.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class FreeTalkTipBean extends BaseBean {
}

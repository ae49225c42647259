/*
 * Adds no fields or overrides, so it inherits all of BaseBean's behavior.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class NothingBean extends BaseBean {
}

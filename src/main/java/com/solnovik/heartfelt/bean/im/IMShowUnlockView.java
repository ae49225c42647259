/*
 * Empty subclass of BaseBean that adds no fields or methods of its own.
 */
package com.solnovik.heartfelt.bean.im;

import com.solnovik.heartfelt.http.BaseBean;

public class IMShowUnlockView extends BaseBean {
}

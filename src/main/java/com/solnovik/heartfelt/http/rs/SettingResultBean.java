/*
 * An empty BaseBean subclass that adds no fields or behaviour.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class SettingResultBean extends BaseBean {

}

/*
 * A response type with no parsing or fields beyond what BaseBean provides.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class ReceiveLocationBean extends BaseBean {

}

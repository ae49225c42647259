/*
 * A result type with no fields of its own; everything it holds comes from BaseBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class UpdateFriendFarctorResultBean extends BaseBean {
}

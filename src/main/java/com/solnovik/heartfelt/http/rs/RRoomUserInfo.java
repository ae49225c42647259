/*
 * A UserInfoBean subclass with no members; everything comes from UserInfoBean.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.bean.UserInfoBean;

public class RRoomUserInfo extends UserInfoBean {

}

/*
 * A separate type that inherits everything from UserInfoBean and adds nothing.
 */
package com.solnovik.heartfelt.bean;

public class MineUserInfoBean extends UserInfoBean {
}

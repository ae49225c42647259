/*
 * Subclass of UserInfoBean that adds no members of its own.
 */
package com.solnovik.heartfelt.bean;

public class HomeUserInfo extends UserInfoBean {
}

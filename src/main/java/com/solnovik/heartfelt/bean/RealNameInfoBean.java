/*
 * A distinct type over UserInfoBean that adds no members of its own.
 */
package com.solnovik.heartfelt.bean;

public class RealNameInfoBean extends UserInfoBean {
}

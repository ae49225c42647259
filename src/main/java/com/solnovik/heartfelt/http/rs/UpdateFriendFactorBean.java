/*
 * Plain holder of friend-matching criteria, all kept as strings with no parsing or checks.
 */
package com.solnovik.heartfelt.http.rs;

/**
 * 交友因素 bean
 *
 * */
public class UpdateFriendFactorBean {

    public String userId;
    public String age;
    public String province;
    public String city;
    public String stature;
    public String education;
    public String income;
}

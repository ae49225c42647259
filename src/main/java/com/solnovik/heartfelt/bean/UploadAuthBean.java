/*
 * A plain holder for identity-verification upload data: the fields described above plus mobile,
 * all strings, with no parsing logic.
 */
package com.solnovik.heartfelt.bean;

/**
 *
 * -----------    返回实体类说明 ------------
 *
 *  name:真实姓名
 *  identityCard ： 身份证号码
 *  frontImgurl : 身份证正面照片
 *  backImgurl：身份证反面照片
 *  challenge：活体验证传的挑战码
 *
 *  ------------------------------------
 */

public class UploadAuthBean {
    public String name;
    public String identityCard;
    public String frontImgurl;
    public String backImgurl;
    public String challenge;
    public String mobile;

}

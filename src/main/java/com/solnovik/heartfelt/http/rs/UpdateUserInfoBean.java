/*
 * Serializable holder for profile fields to be uploaded; every scalar is a string, and photos go
 * into imgUrls as ImageBean entries.
 */
package com.solnovik.heartfelt.http.rs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传信息 bean
 */
public class UpdateUserInfoBean implements Serializable {
    public String nickName;
    public String sex;
    public String birthday;
    public String homeProvince;
    public String homeCity;
    public String province;
    public String favoritCitisCode;
    public String visitedCitiesCode;
    public String houseCar;
    public String isFace;
    public String residenceCitisCode;
    public String touristCitisCode;
    public String userId;
    /**
     * Starts as an empty list, so callers can add photos without a null check.
     */
    public List<ImageBean> imgUrls = new ArrayList<>();
    public String faceUrl;
    public String marriage;
    public String emotion;
    public String career;
    public String income;//收入水平
    public String education;//教育水平
    public String stature;//身高
    public String cohabit;
    public String car;
    public String house;
    public String live;
    public String homeArea;
    public String declar;
    /**
     * Inner rather than static, so each ImageBean is created through an enclosing bean, for
     * example bean.new ImageBean().
     */
    public class ImageBean{
        public String isFace;
        public String faceUrl;
        public String delTag;
        public int pos;
    }
}

package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 提交车牌
 */
public class PlateVerifyBean extends BaseBean {
}

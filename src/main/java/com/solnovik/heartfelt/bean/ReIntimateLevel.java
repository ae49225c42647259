package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 明星们的亲密关系
 */
public class ReIntimateLevel extends BaseBean {


}

package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 更新用户信息接口  返回参数基类
 */

public class UpdateUserInfoResultBean extends BaseBean {

}

package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 修改用户信息
 */

public class RsModifyUserInfo extends BaseBean {
}

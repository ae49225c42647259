package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

/**
 * 发送验证码应答
 */

public class RsVerifyCode extends BaseBean {
}

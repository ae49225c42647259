package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

//关闭用户
public class CloseUserBean extends BaseBean {
}

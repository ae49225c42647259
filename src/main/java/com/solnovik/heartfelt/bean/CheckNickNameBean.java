/*
 * Response type with no fields or parsing beyond BaseBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class CheckNickNameBean extends BaseBean {
}

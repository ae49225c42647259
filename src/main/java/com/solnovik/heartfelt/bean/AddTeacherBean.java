/*
 * Response type that adds no fields or parsing of its own beyond BaseBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class AddTeacherBean extends BaseBean {
}

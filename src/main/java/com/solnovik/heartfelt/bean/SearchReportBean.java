/*
 * Declares no members of its own, so it behaves exactly as BaseBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class SearchReportBean extends BaseBean {
}

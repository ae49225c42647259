/*
 * A response type adding nothing to BaseBean, used as its own distinct type.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class ReportOpusBean extends BaseBean {
}

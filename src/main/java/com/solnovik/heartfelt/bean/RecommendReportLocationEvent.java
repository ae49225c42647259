/*
 * Gives report-location data a separate type while adding nothing to ReportLocationBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.ktv.bean.ReportLocationBean;

public class RecommendReportLocationEvent extends ReportLocationBean {

}

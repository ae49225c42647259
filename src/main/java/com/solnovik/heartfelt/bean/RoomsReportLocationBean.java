/*
 * Gives report-location data a separate type for rooms, adding nothing to ReportLocationBean.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.ktv.bean.ReportLocationBean;

public class RoomsReportLocationBean extends ReportLocationBean {

}

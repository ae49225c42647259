/*
 * Adds nothing to UserRichsBean; it inherits all of its fields and parsing under its own type
 * name.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.rs.UserRichsBean;

public class LoverDiamondBean extends UserRichsBean {
}

/*
 * Adds nothing to BaseBean, so a reply of this type is handled entirely by the inherited fields
 * and parsing.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class IntimateRemoveBean extends BaseBean {
}

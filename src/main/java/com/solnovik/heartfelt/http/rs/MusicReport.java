/*
 * Result bean with no fields beyond those inherited from BaseBean.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class MusicReport extends BaseBean {
}

/*
 * Declares a BaseBean subclass with no members; all behaviour comes from BaseBean.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class RsAddToBlackList extends BaseBean {
}

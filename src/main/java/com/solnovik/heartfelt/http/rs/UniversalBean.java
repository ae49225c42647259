/*
 * Adds no fields or overrides, so it carries only what BaseBean defines.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class  UniversalBean extends BaseBean{
}

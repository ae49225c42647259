/*
 * Response type with no fields or parsing beyond what BaseBean provides.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class RsRemoveFromBlackList extends BaseBean {
}

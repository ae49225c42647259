/*
 * A BaseBean subclass whose only member is a specialParse that does nothing.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class ShareInfoBean extends BaseBean {

    /**
     * The empty body replaces the inherited specialParse, so nothing from content is stored here.
     */
    @Override
    public void specialParse(String content) {
    }
}

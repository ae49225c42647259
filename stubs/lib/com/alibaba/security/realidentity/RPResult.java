/*
 * Stand-in for the Alibaba real-person verification SDK
 * (com.alibaba.security.realidentity.RPResult); not the real library. Written from the app's
 * calls only.
 */
package com.alibaba.security.realidentity;

public enum RPResult {
    /** Passed. */
    AUDIT_PASS,
    /** Checked and not passed. */
    AUDIT_FAIL,
    /** Not checked (e.g. the user left the check). */
    AUDIT_NOT
}

/*
 * Stand-in for the Alibaba real-person verification SDK
 * (com.alibaba.security.realidentity.RPEventListener); not the real library. Written from the
 * app's calls only.
 */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}

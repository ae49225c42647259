/*
 * Receives the outcome of a real-identity video check and, when the audit passed or failed, asks
 * the fragment's request object for the verification result, using the token and business id
 * captured at construction.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.solnovik.heartfelt.bean.AliVidelTokenbean;
import com.solnovik.heartfelt.http.SingRequest;

public class AliVideoAuthListener extends RPEventListener {
    final MineFragment mineFragment;
    final AliVidelTokenbean tokenBean;

    AliVideoAuthListener(MineFragment mineFragment , AliVidelTokenbean bean) {
        this.mineFragment = mineFragment;
        this.tokenBean = bean;
    }

    @Override
    public void onFinish(RPResult result , String code , String message) {
        if (result == RPResult.AUDIT_PASS) {
            SingRequest request = mineFragment.singRequest;
            request.reqAliVideoAuthResult(tokenBean.token , tokenBean.bizId);
        } else if (result == RPResult.AUDIT_FAIL) {
            SingRequest request = mineFragment.singRequest;
            request.reqAliVideoAuthResult(tokenBean.token, tokenBean.bizId);
        } else if (result == RPResult.AUDIT_NOT) {
            // nothing to report when no audit took place
        }
    }
}

/*
 * Groups two empty BaseBean subclasses, RsWithdrawalsAliPay and RsWithdrawalsWx, which add no
 * fields.
 */
package com.solnovik.heartfelt.http.rs;

import com.solnovik.heartfelt.http.BaseBean;

public class RsWithdrawals {

    public static class RsWithdrawalsAliPay extends BaseBean {
    }

    public static class RsWithdrawalsWx extends BaseBean {
    }
}

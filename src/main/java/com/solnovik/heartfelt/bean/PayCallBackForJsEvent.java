package com.solnovik.heartfelt.bean;

/**
 * Carries an order number, amount and payment type from a web page, all set once through the
 * constructor.
 */
public class PayCallBackForJsEvent {

    //H5 传过来的 ordeNo,TV等会原样返
    public String orderNo = "";

    public int payType = -1; //1微信，2支付宝

    public String investSize = "";

    public PayCallBackForJsEvent(String orderNo,String investSize, int payType) {
        this.orderNo = orderNo;
        this.investSize = investSize;
        this.payType = payType;
    }


}

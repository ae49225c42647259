/*
 * Receives the outcome of the pay dialog opened by WebJsInterface.openPayDialog. A result is
 * reposted on the event bus as PayCallBackForJsEvent with order id, bonus and total amount. A
 * failure posts nothing.
 */
package com.solnovik.heartfelt.jsbridge;

import com.solnovik.heartfelt.bean.PayCallBackForJsEvent;
import com.solnovik.heartfelt.ui.fragment.PayDialogFragment;

import app.event.EventBusHelper;

class PayResultForwarder implements PayDialogFragment.InvestResultCallback {

    final WebJsInterface owner;

    PayResultForwarder(WebJsInterface own) {
        this.owner = own;
    }

    @Override
    public void onResult(String orderId, String bonus, int total_amount) {

        PayCallBackForJsEvent payEvent = new PayCallBackForJsEvent(orderId, bonus, total_amount);
        EventBusHelper.getInstance().post(payEvent);
    }

    @Override
    public void onFailure() {
        // do nothing

    }
}

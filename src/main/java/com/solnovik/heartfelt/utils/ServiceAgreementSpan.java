/*
 * Clickable span that opens the service agreement page in a web view via CommonUtils, throttled by
 * ClickThrottle, and styled with a resource color and no underline.
 */
package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ServiceAgreementSpan extends ClickableSpan {

    final Context context;

    ServiceAgreementSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        if (ClickThrottle.isRapidClick())
            return;
        CommonUtils.startPrivacyWebView(context, "https://app.example/item/service.html", true);

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // updateDrawState runs each time the span is drawn, replacing the default link color and
        // underline.
        ds.setColor(context.getResources().getColor(2131099865));
        ds.setUnderlineText(false);
    }
}

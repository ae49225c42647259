/*
 * WebView whose loadUrl first maps the URL through ApiHost.resolve, then sets device, version,
 * channel, user, token and room cookies for that URL, and only then starts the load. Each cookie
 * goes through its own setCookie call with a reused builder, and the cookie store is synced after
 * all of them are set.
 */
package com.solnovik.heartfelt.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    private void syncCookies(Context context, String url) {

        // createInstance must run before CookieSyncManager.getInstance().sync() at the end of this
        // method.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        StringBuilder sbCookie = new StringBuilder();
        appendCookie(sbCookie, cookieManager, url, "did", BaseApplication.deviceId);
        appendCookie(sbCookie, cookieManager, url, "oemid", String.valueOf(80));
        appendCookie(sbCookie, cookieManager, url, "version", BaseApplication.versionName);
        appendCookie(sbCookie, cookieManager, url, "channel", BaseApplication.channel);
        appendCookie(sbCookie, cookieManager, url, "userid", String.valueOf(UserManager.getUid2()));
        appendCookie(sbCookie, cookieManager, url, "meck", UserManager.getMeck2());
        appendCookie(sbCookie, cookieManager, url, "webToken", UserManager.getLoginInfo().getWebToken());
        appendCookie(sbCookie, cookieManager, url, "roomId", XiangQinRoomManager.getInstance().getRoomId()+"");
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void loadUrl(String url) {
        url = ApiHost.resolve(url);
        // Cookies are set for the resolved URL, so they match the host that is actually loaded.
        syncCookies(getContext(), url);

        super.loadUrl(url);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parameter did holds the cookie name and s its value; the builder is cleared first, so
     * each call sets exactly one pair such as "did=abc;".
     */
    private void appendCookie(StringBuilder sbCookie, CookieManager cookieManager, String url, String did, String s) {
        sbCookie.delete(0, sbCookie.length());
        sbCookie.append(did);
        sbCookie.append("=");
        sbCookie.append(s);
        sbCookie.append(";");
        cookieManager.setCookie(url, sbCookie.toString());
    }
}

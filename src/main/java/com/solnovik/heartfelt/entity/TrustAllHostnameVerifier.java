/*
 * Checks hostnames by passing each call to the platform's default HttpsURLConnection hostname
 * verifier and returning its answer, so it accepts exactly what that verifier accepts.
 */
package com.solnovik.heartfelt.entity;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier{
    final DownloadThread player;

    TrustAllHostnameVerifier(DownloadThread player) {
        this.player = player;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

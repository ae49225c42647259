/*
 * Hostname verifier that hands every check to the platform's default HttpsURLConnection verifier
 * and returns its answer. The HttpClient passed to the constructor is kept but plays no part in
 * verify.
 */
package com.solnovik.heartfelt.entity.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier2 implements HostnameVerifier {
	
	final HttpClient client;
	AllowAllHostnameVerifier2(HttpClient client) {
		this.client = client;
	}

    @Override
    public boolean verify(String arg0, SSLSession arg1) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
    }

};

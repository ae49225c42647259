/*
 * Performs a GET on the calling thread and returns the response body as a string. fetchUrl
 * resolves the URL through ApiHost and applies the headers from HttpConfig's HeaderProvider when
 * one is set. It then reads the reply with readResponse. Unlike BaseHttpClient it uses neither
 * RequestManager nor callbacks, and failures surface as exceptions from fetchUrl.
 */
package com.eldanex.live.lib.net.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class UrlHttpFetcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when no HeaderProvider is configured, which fetchUrl treats as no extra
     * headers.
     */
    private static Map<String, String> getHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        HeaderProvider httpClient = HttpConfig.getInstance().getHeaderProvider();
        if (httpClient != null) {
            return httpClient.getHeader();
        }
        return null;
    }

    public static String fetchUrl(String url) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 60, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Map<String, String> headers = getHeaders();
        URL serverUrl = new URL(ApiHost.resolve(url));
        HttpURLConnection httpConnection = (HttpURLConnection) serverUrl.openConnection();
        // Connecting and reading each time out after 10 seconds, and a timeout propagates out of
        // fetchUrl as an exception.
        httpConnection.setConnectTimeout(10000);
        httpConnection.setReadTimeout(10000);
        httpConnection.setRequestMethod("GET");
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        String result = readResponse(httpConnection);
        httpConnection.disconnect();
        return result;
    }

    private static String readResponse(HttpURLConnection httpConnection) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpConnection}, null, changeQuickRedirect, true, 62, new Class[]{HttpURLConnection.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int responseCode = httpConnection.getResponseCode();
        StringBuilder sb = new StringBuilder();
        // Any status other than 200, including other 2xx codes, returns "" without reading the
        // stream, the same as an empty 200 body.
        if (responseCode == 200) {
            InputStream inputStream = httpConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line terminators and none are added back, so a body "a\nb" comes
                // back as "ab".
                sb.append(line);
            }
            br.close();
        }
        return sb.toString();
    }
}

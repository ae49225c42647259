/*
 * Downloads a lyric file over HTTP and returns it as Base64 text inside an HttpReturnResult. Both
 * methods first take any early result from checkNetwork, then send a plain GET with an empty
 * header map and copy the status code across. Only a successful body longer than 100 bytes becomes
 * a result: fetchCached wraps it as LrcInfo with format "jhc", fetch as MALInfo with format "rt",
 * both marked utf8.
 */
package com.solnovik.heartfelt.entity.http.lyric;

import android.content.Context;
import android.util.Base64;

import com.solnovik.heartfelt.entity.LrcInfo;
import com.solnovik.heartfelt.entity.MALInfo;
import com.solnovik.heartfelt.entity.http.AbstractHttpClient;
import com.solnovik.heartfelt.entity.http.HttpClient;
import com.solnovik.heartfelt.entity.http.HttpReturnResult;

import java.util.HashMap;

public class LyricFetcher extends AbstractHttpClient {

    @Override
    public HttpReturnResult fetchCached(Context context, String url, String extra, boolean showEmptyPage) {
        // A non-null result from checkNetwork is returned as is and no request is sent;
        // showEmptyPage is passed straight through to it.
        HttpReturnResult returnResult = checkNetwork(context, showEmptyPage);
        if (returnResult != null) {
            return returnResult;
        }

        returnResult = new HttpReturnResult();
        HashMap<String, String> headers = new HashMap<>();
        HttpClient client = new HttpClient();
        HttpClient.Result result = client.get(url, null, headers);

        returnResult.setStatusCode(result.getStatusCode());

        // A body of 100 bytes or fewer, such as an 80-byte reply, leaves the result unset while
        // the status code is still reported.
        if (result.isSuccess() && result.getBytes() != null && result.getBytes().length > 100) {
            LrcInfo lrcInfo = new LrcInfo();
            lrcInfo.setCharset("utf8");
            lrcInfo.setContent(Base64.encodeToString(result.getBytes(), Base64.NO_WRAP));
            lrcInfo.setFmt("jhc");
            returnResult.setResult(lrcInfo);
        }

        return returnResult;
    }

    @Override
    public HttpReturnResult fetch(Context context, String url, String extra) {
        HttpReturnResult returnResult;
        // Unlike fetchCached, this path always passes false for showEmptyPage.
        returnResult = checkNetwork(context, false);
        if (returnResult != null) {
            return returnResult;
        }

        returnResult = new HttpReturnResult();
        HashMap<String, String> headers = new HashMap<>();
        HttpClient client = new HttpClient();
        HttpClient.Result result = client.get(url, null, headers);

        returnResult.setStatusCode(result.getStatusCode());

        if (result.isSuccess() && result.getBytes() != null && result.getBytes().length > 100) {
            MALInfo malInfo = new MALInfo();
            malInfo.setCharset("utf8");
            malInfo.setContent(Base64.encodeToString(result.getBytes(), Base64.NO_WRAP));
            malInfo.setFmt("rt");
            returnResult.setResult(malInfo);
        }

        return returnResult;
    }
}

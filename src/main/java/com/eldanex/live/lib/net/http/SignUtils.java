/*
 * Computes a request signature and stores it in the map under "sign". signParams keeps only
 * entries with a non-empty value that are not signature keys, joins them sorted by key as
 * key=value pairs, appends a fixed suffix and hashes the text with SHA-1 into uppercase hex. Old
 * sign entries are filtered out before hashing, so signing the same map twice gives the same
 * value.
 */
package com.eldanex.live.lib.net.http;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void signParams(Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{paramsMap}, null, changeQuickRedirect, true, 79, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // Example: {b=2, a=1, c="", sign=X} filters to {a=1, b=2}, builds "a=1&b=2", appends the
        // suffix and hashes it, and the result replaces X. An empty map still hashes the suffix
        // alone.
        paramsMap.put("sign", sha1Hex(buildQueryString(filterParams(paramsMap)) + "&YOUR_SIGN_SALT"));
    }

    private static String buildQueryString(Map<String, String> parameters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 84, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (parameters == null) {
            return null;
        }
        List<String> keys = new ArrayList<>(parameters.keySet());
        // Keys sort in case-sensitive String order, so "B" comes before "a"; values are joined
        // as-is, without URL encoding.
        Collections.sort(keys);
        String queryString = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = parameters.get(key);
            // The last pair gets no trailing '&', so {a=1, b=2} gives "a=1&b=2".
            if (i == keys.size() - 1) {
                queryString = queryString + key + "=" + value;
            } else {
                queryString = queryString + key + "=" + value + "&";
            }
        }
        return queryString;
    }

    private static Map<String, String> filterParams(Map<String, String> orgParamsMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orgParamsMap}, null, changeQuickRedirect, true, 82, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> currentParamsMap = new HashMap<>();
        if (orgParamsMap != null && orgParamsMap.size() > 0) {
            for (String key : orgParamsMap.keySet()) {
                String temp = orgParamsMap.get(key);
                // Drops null or empty values and any key equal, ignoring case, to sign, sign_type
                // or signtype, so "signType" is excluded too.
                if (!(temp == null || temp.equals("") || key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("sign_type") || key.equalsIgnoreCase("signtype"))) {
                    currentParamsMap.put(key, temp);
                }
            }
        }
        return currentParamsMap;
    }

    private static String sha1Hex(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 83, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String ret = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(data.getBytes("UTF-8"));
            byte[] result = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                // Masks the signed byte to 0..255 and pads single-digit values, so byte -1 gives
                // "ff" and byte 10 gives "0a"; the 20-byte digest becomes 40 characters,
                // uppercased afterwards.
                int n = b & 255;
                if (n < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(n));
            }
            ret = sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

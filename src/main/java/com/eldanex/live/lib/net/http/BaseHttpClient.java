/*
 * Builds HTTP requests for DELETE, GET, POST and PUT and sends them without waiting, returning a
 * numeric request id while the outcome arrives later through a ResponseCallback. Each public
 * method first asks PatchProxy whether a patch handles the call. If not, it gets a fresh
 * HttpRequester from createRequester, sets the URL and body, and passes it to request, which hands
 * it to the RequestManager singleton. Only get and the map-taking post call the subclass hook
 * addSign before sending.
 */
package com.eldanex.live.lib.net.http;

import com.alibaba.fastjson.JSON;
import com.eldanex.live.lib.net.http.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class BaseHttpClient {

    /**
     * SignUtils writes the signature under this same literal and filters it out before hashing.
     */
    static final String PARAM_SIGN = "sign";

    static final String PARAM_SIGN_TYPE = "signType";

    /**
     * Every PatchProxy.proxy call in this class reads this field; when the proxy reports
     * isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The header map comes from HttpConfig's HeaderProvider, or is an empty map if none is set,
     * and the caller's header is merged in, winning on equal keys. setParams(null) first makes
     * addParams create a new HashMap, so the requester's params end up holding exactly these
     * headers. get and post later pass that same map to addSign as requestParams.
     */
    private HttpRequester createRequester(INetwork.Method method, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method, header, callback}, this, changeQuickRedirect, false, 45, new Class[]{INetwork.Method.class, Map.class, ResponseCallback.class}, HttpRequester.class);
        if (result.isSupported) {
            return (HttpRequester) result.result;
        }
        HttpRequester requester = HttpRequester.obtain();
        requester.setMethod(method);
        requester.setParams(null);
        HeaderProvider gHttpHeader = HttpConfig.getInstance().getHeaderProvider();
        Map<String, String> headMap = null;
        if (gHttpHeader != null) {
            headMap = gHttpHeader.getHeader();
        } else {
            headMap = new HashMap<>();
        }
        if (null != header) {
            headMap.putAll(header);
        }
        requester.addParams(headMap);
        requester.setCallback(callback);
        return requester;
    }

    /**
     * Yields 4 to 9 lowercase letters: nextInt(10) gives 0 to 9 and anything below 4 is raised to
     * 4, so a draw of 2 gives length 4 and a draw of 7 gives 7. Each char is 97 ('a') plus 0 to
     * 25, so the letters span 'a' to 'z'.
     */
    public static String genRandomString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 53, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Random random = new SecureRandom();
        int length = random.nextInt(10);
        if (length < 4) {
            length = 4;
        }
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < length; i++) {
            ret.append((char) (97 + random.nextInt(26)));
        }
        return ret.toString();
    }

    /**
     * A null or empty map gives an empty body rather than "{}"; {id=5} becomes {"id":"5"}.
     */
    private String getJsonBody(Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 52, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null != params && params.size() > 0) {
            return JSON.toJSONString(params);
        }
        return "";
    }

    /**
     * The id was fixed when the requester was built, so it is returned at once; the response
     * reaches the requester's callback later through RequestManager.handleResponse.
     */
    private int request(HttpRequester requester) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requester}, this, changeQuickRedirect, false, 44, new Class[]{HttpRequester.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RequestManager.getInstance().send(requester);
        return requester.getRequestId();
    }

    /**
     * params are the caller's parameters and requestParams the requester's header map. Anything
     * added to params here is sent, because get appends params to the URL and post serializes them
     * after this call.
     */
    public abstract void addSign(Map<String, String> params, Map<String, String> requestParams);

    /**
     * The params go out as a JSON body without addSign.
     */
    public int delete(String url, Map<String, String> params, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, header, callback}, this, changeQuickRedirect, false, 51, new Class[]{String.class, Map.class, Map.class, ResponseCallback.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HttpRequester requester = createRequester(INetwork.Method.DELETE, header, callback);
        requester.setUrl(url);
        requester.setBody(getJsonBody(params));
        return request(requester);
    }

    /**
     * addSign runs before the params are appended, so a signature it adds lands in the query
     * string; if params are still null or empty, the URL is left unchanged.
     */
    public int get(String url, Map<String, String> params, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, header, callback}, this, changeQuickRedirect, false, 46, new Class[]{String.class, Map.class, Map.class, ResponseCallback.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HttpRequester requester = createRequester(INetwork.Method.GET, header, callback);
        addSign(params, requester.getParams());
        if (params != null && params.size() != 0) {
            url = UrlUtils.appendParams(url, params);
        }
        requester.setUrl(url);
        return request(requester);
    }

    /**
     * Signs first, so the JSON body includes whatever addSign added.
     */
    public int post(String url, Map<String, String> params, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, header, callback}, this, changeQuickRedirect, false, 47, new Class[]{String.class, Map.class, Map.class, ResponseCallback.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HttpRequester requester = createRequester(INetwork.Method.POST, header, callback);
        addSign(params, requester.getParams());
        requester.setUrl(url);
        requester.setBody(getJsonBody(params));
        return request(requester);
    }

    /**
     * Like delete, the JSON body is sent without addSign.
     */
    public int put(String url, Map<String, String> params, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, header, callback}, this, changeQuickRedirect, false, 49, new Class[]{String.class, Map.class, Map.class, ResponseCallback.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HttpRequester requester = createRequester(INetwork.Method.PUT, header, callback);
        requester.setUrl(url);
        requester.setBody(getJsonBody(params));
        return request(requester);
    }

    /**
     * content is sent unchanged as the body, with no JSON conversion or signing.
     */
    public int put(String url, String content, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, content, header, callback}, this, changeQuickRedirect, false, 50, new Class[]{String.class, String.class, Map.class, ResponseCallback.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HttpRequester requester = createRequester(INetwork.Method.PUT, header, callback);
        requester.setUrl(url);
        requester.setBody(content);
        return request(requester);
    }

    /**
     * Unlike the map overload, this posts the raw string and skips addSign.
     */
    public int post(String url, String params, Map<String, String> header, ResponseCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, header, callback}, this, changeQuickRedirect, false, 48, new Class[]{String.class, String.class, Map.class, ResponseCallback.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HttpRequester requester = createRequester(INetwork.Method.POST, header, callback);
        requester.setUrl(url);
        requester.setBody(params);
        return request(requester);
    }
}

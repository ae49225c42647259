/*
 * One process-wide dispatcher. send logs a requester and hands it to a DefaultNetwork with a
 * ResponseDispatcher as listener, and that dispatcher routes both success and error into
 * handleResponse. handleResponse turns the response status into a call on the requester's
 * ResponseCallback and converts exceptions thrown by the callback into error codes. getInstance
 * creates the instance lazily under a class lock.
 */
package com.eldanex.live.lib.net.http;

import com.eldanex.live.lib.net.http.impl.DefaultNetwork;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

import app.util.Logger;

public class RequestManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static RequestManager instance;
    /**
     * Built with this manager, so network callbacks come back to handleResponse.
     */
    private INetwork.OnResponseListener listener = new ResponseDispatcher(this);
    private INetwork network = new DefaultNetwork();

    public static RequestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 71, new Class[0], RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        if (instance == null) {
            synchronized (RequestManager.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private RequestManager() {
    }

    public void send(HttpRequester requester) {
        if (PatchProxy.proxy(new Object[]{requester}, this, changeQuickRedirect, false, 72, new Class[]{HttpRequester.class}, void.class).isSupported) {
            return;
        }
        logDebug(requester.toString());
        this.network.execute(requester, this.listener);
    }

    public void handleResponse(HttpResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 73, new Class[]{HttpResponse.class}, void.class).isSupported) {
            return;
        }
        if (response != null) {
            logDebug(response.toString());
        }
        HttpRequester request = response.request;
        // Each response reaches the callback given to the BaseHttpClient call that started it.
        ResponseCallback callback = request.callback;
        try {
            // Status 0 resolves with the body when resultType is 1, the value init sets, and with
            // "" otherwise. Status 1 reports code 2 and status 2 reports code 6; any other status
            // calls nothing on the callback.
            switch (response.status) {
                case 0:
                    if (request.resultType == 1) {
                        callback.resolve((String) response.result);
                        break;
                    } else {
                        callback.resolve("");
                        break;
                    }
                case 1:
                    callback.resolveError(2, "网络错误", null);
                    break;
                case 2:
                    callback.resolveError(6, "服务器错误", null);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            logError("数据解析错误", e);
            callback.resolveError(3, "数据解析错误", null);
        } catch (Exception e2) {
            logError("数据获取异常", e2);
            callback.resolveError(4, "数据处理错误", null);
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void logDebug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 74, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Logger.debug("RequestManager", message);
    }

    public static void logError(String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{message, e}, null, changeQuickRedirect, true, 76, new Class[]{String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        Logger.error("RequestManager", message, e);
    }
}

/*
 * Base for HTTP clients, with a plain fetch and a cache-aware fetch, both returning
 * HttpReturnResult. checkNetwork returns null when the network is available; otherwise it returns
 * a result with status -1, whose isSuccess() is false.
 */
package com.solnovik.heartfelt.entity.http;

import android.content.Context;

import com.solnovik.heartfelt.utils.NetworkUtils;

public abstract class AbstractHttpClient {
	
	public abstract HttpReturnResult fetch(Context ctx, String url, String param);
	public abstract HttpReturnResult fetchCached(Context ctx, String url, String param, boolean forceRefresh);
	
	//return null if the network is ok
	public HttpReturnResult checkNetwork(Context context, boolean bWaitNetwork) {
		if(NetworkUtils.isNetworkAvailable(context))
			return null;
		
		HttpReturnResult result = new HttpReturnResult();
		result.setStatusCode(-1);
		return result;
	}
}

package com.solnovik.heartfelt.entity.http;

import android.text.TextUtils;

import com.eldanex.live.lib.net.http.ApiHost;

import app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
		
	/**
	 * Response holder filled only by the request methods of this class, which write its private
	 * fields directly. A statusCode of 0 means no response code was read.
	 */
	public class Result {
		
	    private int statusCode = 0;
	    private int retryCount = 0;
	    private byte[] body;
	    
	    public int getStatusCode() {
	    	return this.statusCode;
	    }
	    
	    /**
	     * True when no status was received (0) or the status lies outside 200-299, so unfollowed
	     * redirects and 4xx or 5xx responses all count as errors.
	     */
	    public boolean isError() {
	    	return (this.statusCode == 0 || !this.isSuccess());
	    }

	    /**
	     * Only these six codes trigger a manual redirect. A 304 or any other 3xx code falls
	     * through and is read as an ordinary non-success response.
	     */
	    public boolean isRedirect() {
	        return this.statusCode == HttpURLConnection.HTTP_MULT_CHOICE ||
	               this.statusCode == HttpURLConnection.HTTP_MOVED_PERM ||
	               this.statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
	               this.statusCode == HttpURLConnection.HTTP_SEE_OTHER ||
	               this.statusCode == 307 || // HTTP/1.1
	               this.statusCode == 308;   // HttpStatus.PERMANENT_REDIRECT_STATUS follow POST
	    }

	    public boolean isSuccess() {
	    	return (this.statusCode >= HttpURLConnection.HTTP_OK)
	    			&& (this.statusCode < HttpURLConnection.HTTP_MULT_CHOICE);
	    }

	    /**
	     * Decodes the body as UTF-8. A missing or empty body gives an empty string rather than
	     * null.
	     */
	    public String getText() {
	    	if (this.body != null && this.body.length > 0) {
	    		try {
					return new String(this.body,"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
	    	
	    	return new String();
	    }	    
	    
	    /**
	     * Never returns null: an absent body becomes a zero-length array.
	     */
	    public byte[] getBytes() {
	    	if (this.body != null && this.body.length > 0) {
	    		return this.body;
			}
	    	else {
	    		return new byte[0];
	    	}
	    }
	}
	
	private final int redirectMultipleChoices = 300; // HttpURLConnection.HTTP_MULT_CHOICE
	private final int redirectMovedPermanently = 301; // HttpURLConnection.HTTP_MOVED_PERM
	private final int redirectFound = 302; // HttpURLConnection.HTTP_MOVED_TEMP;
	private final int redirectSeeOther = 303; // HttpURLConnection.HTTP_SEE_OTHER;
	private final int redirectTemporary = 307; // HTTP/1.1
	private final int redirectPermanentRedirect = 308; // HttpStatus.PERMANENT_REDIRECT_STATUS follow POST
	
	/**
	 * Both timeouts are in milliseconds and apply to each connection, so a chain of redirects can
	 * take well over 30 s in total.
	 */
	private final int connectTimeout = 30000;
	private final int readTimeout = 30000;
	
	/**
	 * Allows at most 20 requests. If all of them redirect, the last redirect response is returned.
	 */
	public Result get(String url, Map<String, String> headers, Map<String, String> parameters) {
		return getWithRetries(url, headers, parameters, 20);
	}
	
	/**
	 * Builds key=value pairs joined by &, encoding only the values as UTF-8, in the map's
	 * iteration order. A null value is sent as the text null. For example, url u with {q=a b}
	 * becomes u?q=a+b. With no parameters the URL still ends in ?.
	 */
	public Result getWithRetries(String url, Map<String, String> headers, Map<String, String> parameters, int maxRetries) {
		final StringBuilder content = new StringBuilder();
		if (parameters != null && !parameters.isEmpty()) {
			Iterator<String> it = parameters.keySet().iterator();
			while(it.hasNext()) {
				String key = it.next();
				if(content.length() != 0) {
					content.append("&");
				}
				try {
					content.append(key + "=" + URLEncoder.encode("" + parameters.get(key), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				};
			}
		}
		// Passing null data makes the request a GET.
		return request(String.format("%s?%s", url, content.toString()), headers, (byte[])null, maxRetries);
	}
	
	/**
	 * ApiHost.resolve is applied once, here. Redirect targets found later in the loop are used
	 * exactly as resolved from Location.
	 */
	private Result request(String url, Map<String, String> headers, byte[] data, int maxRetries) {
		url = ApiHost.resolve(url);
		if(url.startsWith("https://")){
			return doHttpsRequest(url, headers, data, maxRetries);
		}else{
			return doHttpRequest(url, headers, data, maxRetries);
		}
	}

	/**
	 * Each pass opens a fresh connection for the current url. A redirect replaces url and loops,
	 * while any other response or exception breaks out of the loop.
	 */
	private Result doHttpRequest(String url, Map<String, String> headers, byte[] data, int maxRetries) {
		HttpURLConnection connection = null;
		Result result = null;
		int nRetryCount = 0;
		// at least one attempt
		if (maxRetries <= 0) {
			maxRetries = 1;
		}
		
		for (int i = 0; i < maxRetries;  ++i, ++nRetryCount) {
			try {
				// A redirect without Location sets url to null. This check then ends the loop on
				// the next pass and returns that redirect response.
				if (TextUtils.isEmpty(url)) {
					connection = null;
					break;
				}

				result = new Result();
				connection = (HttpURLConnection) new URL(url).openConnection();
				Logger.log("http","HttpClient REQ => " + url);
				// do keepalive and timeout
				connection.setConnectTimeout(this.connectTimeout);
				connection.setReadTimeout(this.readTimeout);
				// Automatic following is off so that the loop below handles each 3xx itself and
				// counts it against maxRetries.
				connection.setInstanceFollowRedirects(false);
				connection.setUseCaches(false);
				connection.setAllowUserInteraction(false);
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("accept", "*/*");				

				// setup request header
				if (headers != null && !headers.isEmpty()) {
					for(String key : headers.keySet()) {
						connection.setRequestProperty(key, headers.get(key));
					}
				}

				// setup request body
				if (data != null) {
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Length", String.valueOf(data.length));
					Logger.log("http","Content-Length: " + String.valueOf(data.length));
						
					OutputStream os = null;
					os = connection.getOutputStream();
					os.write(data);
					os.flush();
					os.close();
				} else {
					connection.setRequestMethod("GET");
				}

				// If getResponseCode throws, the catch ends the loop with statusCode still 0.
				result.statusCode = connection.getResponseCode();
				Logger.log("http","ResponseCode: " + String.valueOf(result.statusCode));
				
				if (result.isRedirect()) {
					String location = this.getHeaderOrDefault(connection, "Location", null);
					// Location may be relative, so new URL(base, location) resolves it. For
					// example, base path /a/b with location c gives /a/c.
					url = (location == null) ? null : new URL(new URL(url), location).toString();
					// Disconnected here because connection is reassigned on the next pass.
					connection.disconnect();
					continue;
				}
				else {				
					// Non-2xx responses are read from the error stream. That stream can be null,
					// and then body stays unset.
					InputStream is = result.isSuccess() ? connection.getInputStream() : connection.getErrorStream();
					if(is != null) {
						ByteArrayOutputStream buffer = new ByteArrayOutputStream();

						int nRead;
						byte[] byteData = new byte[1024];

						// Reads to end of stream in 1 KB steps, so the whole body is held in
						// memory.
						while ((nRead = is.read(byteData, 0, byteData.length)) != -1) {
							buffer.write(byteData, 0, nRead);
						}

						buffer.close();
						is.close();
						
						result.body = buffer.toByteArray();
					}	
			
					if (result.isError()) {
						Logger.log("http","HttpClient httpcode = " + result.isError() + " error msg = " + result.getText());
					}

					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("http","HttpClient Exception: " + e.getMessage());
				break;
			}
		}

		// Only the connection from the last pass can still be open here.
		if (connection != null) {
			connection.disconnect();
		}
		
		// nRetryCount advances only when a pass ends with continue, so it equals the number of
		// redirects followed.
		result.retryCount = nRetryCount;
		return result;
	}
	
	/**
	 * Mirrors doHttpRequest step for step using HttpsURLConnection, so any change to redirect,
	 * body or retry handling must be made in both methods.
	 */
	private Result doHttpsRequest(String url, Map<String, String> headers, byte[] data, int maxRetries) {
		HttpsURLConnection httpsConn = null;
		Result result = null;
		int nRetryCount = 0;
		// at least one attempt
		if (maxRetries <= 0) {
			maxRetries = 1;
		}

		for (int i = 0; i < maxRetries;  ++i, ++nRetryCount) {
			try {
				if (TextUtils.isEmpty(url)) {
					httpsConn = null;
					break;
				}

				result = new Result();
				
		        httpsConn = (HttpsURLConnection) new URL(url).openConnection();
		        Logger.log("http","HttpsClient REQ => " + url);
		        // do keepalive and timeout
				httpsConn.setConnectTimeout(this.connectTimeout);
		        httpsConn.setReadTimeout(this.readTimeout);
		        httpsConn.setInstanceFollowRedirects(false);
		        httpsConn.setUseCaches(false);
		        httpsConn.setRequestProperty("Connection", "Keep-Alive");
		        httpsConn.setRequestProperty("Charset", "UTF-8");
				httpsConn.setRequestProperty("accept", "*/*");
		        
		        if (headers != null && !headers.isEmpty()) {
					for(String key : headers.keySet()) {
						httpsConn.setRequestProperty(key, headers.get(key));
					}
				}
		         
		    	// setup request body
		    	if (data != null) {
		    		httpsConn.setRequestMethod("POST");
		    		httpsConn.setDoOutput(true);
		    		
					httpsConn.setRequestProperty("Content-Length", String.valueOf(data.length));
					Logger.log("http","Content-Length: " + String.valueOf(data.length));
					
		    		OutputStream os = null;
		    		os = httpsConn.getOutputStream();
		    		os.write(data);
		    		os.flush();
		    		os.close();
		    	} else {
		    		httpsConn.setRequestMethod("GET");
		    	}

		    	result.statusCode = httpsConn.getResponseCode();
		    	Logger.log("http","ResponseCode: " + String.valueOf(result.statusCode));

		    	// Redirects are handled exactly as in doHttpRequest: a relative Location is
		    	// resolved against the current url, and the hop counts toward maxRetries.
		    	if (result.isRedirect()) {
		    		String location = this.getHeaderOrDefault(httpsConn, "Location", null);
		    		url = (location == null) ? null : new URL(new URL(url), location).toString();
		    		httpsConn.disconnect();
		    		continue;
		    	}
		    	else {				
		    		InputStream is = result.isSuccess() ? httpsConn.getInputStream() : httpsConn.getErrorStream();
		    		if(is != null) {
		    			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		    			int nRead;
		    			byte[] byteData = new byte[1024];

		    			while ((nRead = is.read(byteData, 0, byteData.length)) != -1) {
		    				buffer.write(byteData, 0, nRead);
		    			}

		    			buffer.close();
		    			is.close();

		    			result.body = buffer.toByteArray();
		    		}	

		    		if (result.isError()) {
						Logger.log("http","HttpsClient httpcode = " + result.isError() + " error msg = " + result.getText());
		    		}

		    		break;
		    	}
		    	
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("http","HttpsClient Exception: " + e.getMessage());
				break;
			}
		}
		
		if (httpsConn != null) {
			httpsConn.disconnect();
		}
		
		result.retryCount = nRetryCount;
		return result;
	}
	
	/**
	 * Delegates every check to the first X509TrustManager of a freshly built default
	 * TrustManagerFactory. A new factory is created on each call.
	 */
	public static class IgnoreSSLTrustManager implements X509TrustManager {
	
	    /**
	     * Initialising with a null KeyStore loads the system default trust store. A
	     * KeyStoreException is thrown if no X509 manager is present.
	     */
	    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
	        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        tmf.init((KeyStore) null);
	        for (TrustManager tm : tmf.getTrustManagers()) {
	            if (tm instanceof X509TrustManager) {
	                return (X509TrustManager) tm;
	            }
	        }
	        throw new KeyStoreException("No X509TrustManager available");
	    }
	
	    @Override
	    public void checkClientTrusted(X509Certificate[] chain, String authType) {
	        // CertificateException is a GeneralSecurityException, so a rejected chain, like a
	        // setup failure, surfaces as an unchecked IllegalStateException.
	        try {
	            platformTrustManager().checkClientTrusted(chain, authType);
	        } catch (GeneralSecurityException e) {
	            throw new IllegalStateException(e);
	        }
	    }
	
	    @Override
	    public void checkServerTrusted(X509Certificate[] chain, String authType) {
	        try {
	            platformTrustManager().checkServerTrusted(chain, authType);
	        } catch (GeneralSecurityException e) {
	            throw new IllegalStateException(e);
	        }
	    }
	
	    @Override
	    public X509Certificate[] getAcceptedIssuers() {
	        // Returns an empty array instead of throwing when the delegate cannot be built.
	        try {
	            return platformTrustManager().getAcceptedIssuers();
	        } catch (GeneralSecurityException e) {
	            return new X509Certificate[]{};
	        }
	    }
	
	}
	
	/**
	 * Returns the trimmed header value, or defaultValue when the header is absent; here it is used
	 * only to read Location.
	 */
	private String getHeaderOrDefault(HttpURLConnection connection, String key, String defaultValue) {
		String value = connection.getHeaderField(key);
		if (value == null) {
			return defaultValue;
		}
		else {
			return value.trim();
		}
	}
}

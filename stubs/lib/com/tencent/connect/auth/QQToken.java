/*
 * Stand-in for the QQ Open SDK (com.tencent.connect.auth.QQToken); not the real library.
 * Written from the app's calls only: it just holds the app id, open id and access token that the
 * app hands to the user-info request.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn is the token life in seconds, as a decimal string; a bad value means no expiry. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expireTimeMillis = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && (expireTimeMillis == 0 || System.currentTimeMillis() < expireTimeMillis);
    }
}

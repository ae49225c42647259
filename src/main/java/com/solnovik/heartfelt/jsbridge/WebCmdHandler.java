/*
 * Callback set that the web page bridge drives, with one method per page command. String arguments
 * come from the command itself, and handleParams receives the parameters keyed by int in a
 * SparseArray.
 */
package com.solnovik.heartfelt.jsbridge;

import android.util.SparseArray;

/**
 * 网页 js 命令的处理者。WebCmdDispatcher 解析出命令后调用对应方法。
 */
public interface WebCmdHandler {
    void openWebPage(String url);

    void requestLocationPermission();

    void openPhoneBind();

    void openEditUserInfo();

    void closeWebPage();

    void openWallet();

    void finishWithResult();

    void showCollectWordDialog();

    void backToHome();

    void openHomePage(String userId);

    void finishWithSuccess();

    void enterRoom(String roomId, String roomView);

    void updateWebPage(String imAppId, String imSessionId, String headUrl, String nickname);

    void doNothing();

    void handleParams(SparseArray<String> params);
}

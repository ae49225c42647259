/*
 * Stand-in for the QQ Open SDK (com.tencent.connect.UserInfo); not the real library.
 * Written from the app's calls only. The QQ user-info service is never reachable here, so the
 * request reports an error through IUiListener.onError on the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    /** The QQ service could not be reached. */
    static final int ERROR_UNREACHABLE = -2;

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNREACHABLE, "QQ user info service not reachable", null));
            }
        });
    }
}

/*
 * Asks the server whether the current user has a bound phone and reports the answer through a
 * callback. requestPhoneBind stores the callback, registers on the event bus and sends the
 * request. onEventThirdInfo runs on the main thread, checks the reply and calls onPhoneBound or
 * onNoPhone. It then unregisters and drops the callback, so each request gets at most one answer.
 */
package com.solnovik.heartfelt.ui.personal;

import android.text.TextUtils;

import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.ThirdInfoBean;
import com.solnovik.heartfelt.logic.UserManager;

import app.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneBindManager {
    /**
     * Created lazily under the class lock in getInstance and shared by every caller.
     */
    private static PhoneBindManager instance;
    private SingRequest request;
    /**
     * Only one callback is held at a time, so a second requestPhoneBind before a reply replaces
     * the first caller.
     */
    private PhoneBindCallback callback;

    private PhoneBindManager() {
        request = new SingRequest();
    }

    public static PhoneBindManager getInstance() {
        synchronized (PhoneBindManager.class) {
            if (instance == null) {
                instance = new PhoneBindManager();
            }
            return instance;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThirdInfo(ThirdInfoBean thirdInfoBean) {
        // A failed reply, or one for a different uid, calls neither callback method but still
        // unregisters below, which ends the request.
        if (thirdInfoBean.isSuccess() && thirdInfoBean.uid == UserManager.getUid2()) {
            if (!TextUtils.isEmpty(thirdInfoBean.phone)) {
                if (callback != null) {
                    callback.onPhoneBound(thirdInfoBean.phone);
                }
            } else {
                if (callback != null) {
                    callback.onNoPhone();
                }
            }
        }
        unregister();
    }

    public void unregister() {
        if (callback != null)
            callback = null;
        EventBusHelper.getInstance().unregister(this);
    }

    public void requestPhoneBind(PhoneBindCallback callback) {
        this.callback = callback;
        // Registering before the request is sent means a subscriber already exists when the reply
        // arrives.
        EventBusHelper.getInstance().register(this);
        request.reqThirdInfo();
    }

    public interface PhoneBindCallback {
        void onPhoneBound(String phone);

        void onNoPhone();
    }


}

/*
 * Fetches one count from the server and passes it to a caller's callback through an event-bus
 * reply. requestAuthNum stores the callback, subscribes this shared instance and sends the
 * request. onEventAuthNum runs on the main thread and calls onSuccess with times, or onFailure
 * with state and message, then unsubscribes. Only one callback is held, so a second request made
 * before the reply replaces the first caller.
 */
package com.solnovik.heartfelt.ui.personal;

import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.ktv.bean.AuthTimesBean;

import app.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthNumRequester {

    private GetAuthNumCallback callback;
    private SingRequest request;

    private static AuthNumRequester instance = null;

    private AuthNumRequester(){
        request = new SingRequest();
    }

    public static AuthNumRequester getInstance() {
        synchronized (AuthNumRequester.class) {
            if (instance == null) {
                instance = new AuthNumRequester();
            }
        }
        return instance;
    }

    public void unregister(){
        callback = null;
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAuthNum(AuthTimesBean timesBean) {
        if (timesBean.isSuccess()) {
            if (callback != null) {
                callback.onSuccess(timesBean.times);
            }
        } else {
            if (callback != null) {
                callback.onFailure(timesBean.getState(), timesBean.getMessage());
            }
        }
        // Unsubscribes after every reply, success or not, so each new request has to register
        // again.
        unregister();
    }

    public void requestAuthNum(GetAuthNumCallback callback) {
        this.callback = callback;
        EventBusHelper.getInstance().register(this);
        request.reqAuthNum();
    }

    public interface GetAuthNumCallback {
        public void onSuccess(int count);

        public void onFailure(int state, String msg);
    }
}

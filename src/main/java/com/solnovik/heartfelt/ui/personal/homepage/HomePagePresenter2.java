/*
 * Issues the profile page's network requests and passes their replies on. Each request method
 * stores its callback under the hash code of the expected reply bean class, then sends the
 * request. The matching EventBus handler looks the callback up by the same key and calls
 * onSuccess. Only replies marked successful reach the callback; failed ones stop here. Any posted
 * bean of that type triggers the stored callback, not just the reply to this presenter's request.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.hall.LikeSomeoneBean;
import com.solnovik.heartfelt.http.rs.UserRichsBean;

import app.mvp.BasePresenter;

import app.mvp.core.callback.ResponseCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePagePresenter2 extends BasePresenter implements HomePageMarker {

    /**
     * 请求用户财富值
     */
    public void requestUserRiches(String memberId, ResponseCallback callback) {
        // The key must equal the one onEventUserRichsBean reads, or the reply never finds this
        // callback.
        putCallback(UserRichsBean.class.hashCode(), callback);
        request.reqUserRiches(memberId);
    }
    
    /**
     * 请求用户信息
     */
    public void requestUserInfo(String cache_id, ResponseCallback callback) {
        putCallback(MineUserInfoBean.class.hashCode(), callback);
        request.reqMineUserInfo("all", cache_id);
    }
    
    /**
     * 点赞某人
     */
    public void likeSomeone(String beLikeId, ResponseCallback callback) {
        putCallback(LikeSomeoneBean.class.hashCode(), callback);
        request.like(beLikeId);
    }
    
    /**
     * ThreadMode.MAIN runs this on the main thread, so the callback may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LikeSomeoneBean bean) {
        if (bean.isSuccess() && getCallback(LikeSomeoneBean.class.hashCode()) != null) {
            getCallback(LikeSomeoneBean.class.hashCode()).onSuccess(bean);
        }
    }
    
    /**
     * for requestUserInfo()
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqUserInfo(MineUserInfoBean bean) {
        // The callback fires only if one is stored, the bean is present and it reports success.
        if (getCallback(MineUserInfoBean.class.hashCode()) != null && bean != null && bean.isSuccess()) {
            getCallback(MineUserInfoBean.class.hashCode()).onSuccess(bean);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserRichsBean(UserRichsBean bean) {
        if (bean.isSuccess() && getCallback(UserRichsBean.class.hashCode()) != null) {
            getCallback(UserRichsBean.class.hashCode()).onSuccess(bean);
        }
    }
    
}

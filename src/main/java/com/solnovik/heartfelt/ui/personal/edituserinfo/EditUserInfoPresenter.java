/*
 * Sends the edit screen's network requests and routes their results back. Each request method
 * first stores its callback under the hashCode of the result bean class it expects, then calls
 * request; the result later arrives as an EventBus event on one of the @Subscribe methods, which
 * runs on the main thread and looks up the callback by that same class key. Because the key is the
 * class, requests of the same kind share one callback slot.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.UpdateFriendFarctorResultBean;
import com.solnovik.heartfelt.bean.UpdateUserInfoResultBean;
import com.solnovik.heartfelt.http.rs.UpdateFriendFactorBean;
import com.solnovik.heartfelt.http.rs.UpdateUserInfoBean;

import app.mvp.BasePresenter;

import app.mvp.core.callback.ResponseCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserInfoPresenter extends BasePresenter implements EditUserInfoListener{
    /**
     * The answer arrives in onEventUpdateFriendFractor under the UpdateFriendFarctorResultBean
     * key.
     */
    public void updateFriendFactor(UpdateFriendFactorBean bean, ResponseCallback callback){
        putCallback(UpdateFriendFarctorResultBean.class.hashCode(), callback);
        request.updateFriendFactor(bean);
    }

    /**
     * The answer arrives in onEventUpdateUserInfo, which calls onSuccess or onFailure on this
     * callback.
     */
    public void updateUserInfo(UpdateUserInfoBean bean, ResponseCallback callback){
        putCallback(UpdateUserInfoResultBean.class.hashCode(), callback);
        request.updateUserInfo(bean);
    }

    /**
     * Only a successful result reaches this callback; onEventReqFriendFractor drops failed or null
     * results without calling onFailure.
     */
    public void requestFriendFactor(String userId, ResponseCallback callback){
        putCallback(FriendFractorBean.class.hashCode(), callback);
        request.reqFriendFactor(userId);
    }


    /**
     * No callback is stored, so no handler in this class reports the outcome of this call.
     */
    public void reportUserLocation(String country, String province, String city){
        request.reportUserLocation(country, province, city);
    }

    /**
     * The answer comes back through onEventReqUserInfo under the MineUserInfoBean key; failures
     * are not passed to the callback.
     */
    public void requestMineUserInfo(String uid, String sign, ResponseCallback callback){
        putCallback(MineUserInfoBean.class.hashCode(), callback);
        request.reqMineUserInfo(uid, sign);
    }

    /**
     * Sends the fixed scope "all" and stores no callback.
     */
    public void requestUserInfo(){
        request.reqUserInfo("all");
    }

    /**
     * Runs on the main thread. A successful result goes to onSuccess, and any other result goes to
     * onFailure with the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(UpdateUserInfoResultBean event){
        if (event != null && event.isSuccess()){
            if (getCallback(UpdateUserInfoResultBean.class.hashCode()) != null){
                getCallback(UpdateUserInfoResultBean.class.hashCode()).onSuccess(event);
            }
        }else {
            if (getCallback(UpdateUserInfoResultBean.class.hashCode()) != null){
                getCallback(UpdateUserInfoResultBean.class.hashCode()).onFailure(event.getMessage());
            }
        }
    }

    /**
     * Same pattern as onEventUpdateUserInfo, keyed by UpdateFriendFarctorResultBean: success goes
     * to onSuccess, anything else to onFailure with the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateFriendFractor(UpdateFriendFarctorResultBean event){
        if (event != null && event.isSuccess()){
            if (getCallback(UpdateFriendFarctorResultBean.class.hashCode()) != null){
                getCallback(UpdateFriendFarctorResultBean.class.hashCode()).onSuccess(event);
            }
        }else {
            if (getCallback(UpdateFriendFarctorResultBean.class.hashCode()) != null){
                getCallback(UpdateFriendFarctorResultBean.class.hashCode()).onFailure(event.getMessage());
            }
        }
    }

    /**
     * Unlike the update handlers, this one has no failure branch, so a caller of
     * requestFriendFactor gets no reply when the result is missing or unsuccessful.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqFriendFractor(FriendFractorBean data){
        if (data != null && data.isSuccess()){
            if (getCallback(FriendFractorBean.class.hashCode()) != null){
                getCallback(FriendFractorBean.class.hashCode()).onSuccess(data);
            }
        }
    }

    /**
     * Delivers only successful MineUserInfoBean results; a null or failed event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqUserInfo(MineUserInfoBean event){
        if (event != null && event.isSuccess()){
            if (getCallback(MineUserInfoBean.class.hashCode()) != null){
                getCallback(MineUserInfoBean.class.hashCode()).onSuccess(event);
            }
        }
    }
}

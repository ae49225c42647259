/*
 * Rong push receiver that decides how arriving notifications are shown and what a click on one
 * does. On arrival, pushes of type MEIZU return false at once. Others are dropped when addressed
 * to a different user, and otherwise shown through MessageManager.showPushNotification. On a
 * click, a route extra is taken from the message's extra or, failing that, from the extra inside
 * its pushData JSON. That extra is handled at once when MainHomeActivity is on the stack, or saved
 * and followed by enterApp2 when it is not.
 */
package com.solnovik.heartfelt.message;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.bean.HuaWeiBean;
import com.solnovik.heartfelt.bean.PushMessage;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;

import app.util.Logger;
import app.util.NumberUtils;
import app.util.SharedPrefsHelper;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MessageReceiver";

    /**
     * @param context     上下文
     * @param pushType    推送的类型
     * @param message     PushNotificationMessage : 收到通知的内容
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        Logger.debug(TAG, "onNotificationMessageArrived()," + "pushType:" + pushType.getName() + ",message:" + message.toString());
        String pushTypeName = pushType.getName();
        // MEIZU pushes are not filtered or shown here; the method returns false without calling
        // MessageManager.
        if (pushTypeName.equals("MEIZU")){
            return false;
        }

        long myId = UserManager.getUid2();
        long msgToId = NumberUtils.parseLong(message.getToId());
        // 不是发给当前用户的消息，不显示
        if(msgToId != myId) {
            // Returning true claims the notification without showing it.
            return true;
        }

        if("HY_SYSTEM".equals(message.getSenderId())) {
            // Uses the same display name that IMUserInfoProvider gives the built-in system
            // account.
            message.setSenderName("交心官方");
        }

        MessageManager.getInstance().showPushNotification(message.getSenderId(), message.getSenderName(), message.getPushContent(), message.getExtra(), message.getPushTitle());
        return true;
    }

    /**
     * @param context     上下文
     * @param pushType    推送的类型
     * @param message     收到通知的内容
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        Logger.info(TAG, " onNotificationMessageClicked = " + pushType + " --getSourceType-- "+ message.getSourceType());
        Logger.info(TAG, " onNotificationMessageClicked = " + pushType + " ---- " + message.getExtra());
        Logger.info(TAG, " onNotificationMessageClicked = " + pushType + " ---- " + message.getPushContent());
        Logger.info(TAG, " onNotificationMessageClicked = " + pushType + " ---- " + message.getPushData());
        // A non-empty extra takes priority over pushData. With neither present, the click only
        // opens the app.
        if (!TextUtils.isEmpty(message.getExtra())){
            if (ActivityStack.hasActivity(MainHomeActivity.class.getName())) {
                MessageManager.getInstance().handleNotificationClick(context, new PushMessage(message.getExtra()));
            } else {
                SharedPrefsHelper.putRongPushExtToken(context, message.getExtra());
                MessageManager.getInstance().enterApp2(context);
            }
        }else if (!TextUtils.isEmpty(message.getPushData())){
            // pushData is parsed as the same JSON shape the Huawei click activity uses. A null
            // bean leaves the click unhandled, and the bean's extra is passed on without an empty
            // check.
            HuaWeiBean rcBean = JSON.parseObject(message.getPushData(), HuaWeiBean.class);
            if (rcBean!=null) {

                if (ActivityStack.hasActivity(MainHomeActivity.class.getName())) {
                    MessageManager.getInstance().handleNotificationClick(context, new PushMessage(rcBean.getExtra()));
                } else {
                    SharedPrefsHelper.putRongPushExtToken(context, rcBean.getExtra());
                    MessageManager.getInstance().enterApp2(context);
                }
            }

        }else {
        MessageManager.getInstance().enterApp2(context);
        }
        return true;
    }


    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Only logs the third-party push state after the base class handles it.
        super.onThirdPartyPushState(pushType, action, resultCode);
        Logger.info(TAG, "------ " + pushType + " --- action = " +action + " --- resultCode = " + resultCode);
    }
}

package com.solnovik.heartfelt.logic;

import android.app.Activity;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.WaitingDialog;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

/**
 * 相亲房转专属房时的等待与应答状态：等待框、已创建的专属房、待应答的对象。
 * MainHomeActivity 在 init / release 之间使用它，登出时 clear。
 */
public class InvestPaymentHost {

    private static InvestPaymentHost instance;

    private boolean initialized;
    private WaitingDialog waitingDialog;
    /**
     * 已创建的专属房 id，0 表示没有。
     */
    private long vipRoomId;

    private InvestPaymentHost() {
    }

    public static synchronized InvestPaymentHost getInstance() {
        if (instance == null) {
            instance = new InvestPaymentHost();
        }
        return instance;
    }

    public void init() {
        initialized = true;
        reset();
    }

    public void release() {
        dismiss();
        clear();
        initialized = false;
    }

    /**
     * 登出时清空所有状态
     */
    public void clear() {
        reset();
        dismiss();
    }

    /**
     * 忘掉已创建的专属房，转房结束（成功或失败）后调用
     */
    public void reset() {
        vipRoomId = 0;
    }

    public void dismiss() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }

    public boolean isWaitingShown() {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    /**
     * 专属房已由服务器创建：记下房间，显示等待框直到跳转
     */
    public void onVipRoomCreated(long roomId) {
        vipRoomId = roomId;
        if (!initialized || isWaitingShown()) {
            return;
        }
        Activity top = ActivityStack.getTopActivity();
        if (top == null || top.isFinishing()) {
            return;
        }
        waitingDialog = new WaitingDialog(top);
        waitingDialog.setBackCancelable(true);
        waitingDialog.setOutsideCancelable(false);
        waitingDialog.setShowProgress(true);
        waitingDialog.show();
    }

    public long getVipRoomId() {
        return vipRoomId;
    }

    /**
     * 转专属房失败：回到原来的相亲房（房间 id 即主持人 id）
     */
    public void returnToRoom(long shizhuId) {
        dismiss();
        if (shizhuId <= 0) {
            return;
        }
        RoomNavigator.queryRoomInfoWithFromType(2, shizhuId, 2, "转专属房失败返回");
    }

    /**
     * 对象的付费等待已取消：不再等待专属房
     */
    public void cancel(long targetId) {
        dismiss();
        reset();
    }

    /**
     * 上报对对象的应答（state 4 为超时）
     */
    public void reply(long targetId, String targetInfo, int state) {
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                "Invest_Reply", String.valueOf(targetId), targetInfo == null ? "" : targetInfo,
                String.valueOf(state), "", ""));
    }
}

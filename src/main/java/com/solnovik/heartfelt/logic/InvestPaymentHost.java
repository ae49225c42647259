/*
 * Singleton holding the id of a created but not yet entered dedicated room, plus a flag that gates
 * isWaitingShown. onVipRoomCreated is the only method that sets the id. All the others zero it,
 * except getVipRoomId, isWaitingShown and reply, and reply only sends a report.
 */
package com.solnovik.heartfelt.logic;

import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

/**
 * 相亲房转专属房的进行状态：服务器建好的专属房、失败时回原房间、对对象的应答上报。
 * MainHomeActivity 在 init / release 之间使用它，登出时 clear。
 */
public class InvestPaymentHost {

    private static InvestPaymentHost instance;

    /**
     * The flag is false before init and after release. isWaitingShown then reports no wait even if
     * an id was set.
     */
    private boolean initialized;
    /**
     * 已创建、还没进入的专属房 id，0 表示没有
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
        clear();
        initialized = false;
    }

    /**
     * 登出时清空状态
     */
    public void clear() {
        reset();
    }

    /**
     * 转房结束（进入、失败或取消）后调用
     */
    public void reset() {
        vipRoomId = 0;
    }

    /**
     * 进入专属房后不再等待
     */
    public void dismiss() {
        vipRoomId = 0;
    }

    /**
     * 是否正在等待进入已建好的专属房（首页据此不再另弹等待框）
     */
    public boolean isWaitingShown() {
        return initialized && vipRoomId != 0;
    }

    /**
     * 服务器已建好专属房
     */
    public void onVipRoomCreated(long roomId) {
        vipRoomId = roomId;
    }

    public long getVipRoomId() {
        return vipRoomId;
    }

    /**
     * 转专属房失败：回到原来的相亲房（房间 id 即主持人 id），回包 5022 由首页进房
     */
    public void returnToRoom(long shizhuId) {
        reset();
        // With a non-positive host id there is no room to go back to, so the state is only
        // cleared.
        if (shizhuId <= 0) {
            return;
        }
        RoomNavigator.queryRoomInfoWithFromType(2, shizhuId, 2, "转专属房失败返回");
    }

    /**
     * 对象的付费等待已取消
     */
    public void cancel(long targetId) {
        reset();
    }

    /**
     * 上报对对象的应答（state 4 为超时）
     */
    public void reply(long targetId, String targetInfo, int state) {
        // A null targetInfo is sent as an empty string. The state is sent as its decimal text, so
        // a timeout becomes "4".
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                "Invest_Reply", String.valueOf(targetId), targetInfo == null ? "" : targetInfo,
                String.valueOf(state), "", ""));
    }
}

package com.solnovik.heartfelt.ui.hall.fragment;

import android.text.TextUtils;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.CreateRoomDialog;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.socket.HallServer;

import guagua.RedtoneCreateI64RoomRQ_pb;

/**
 * Sends the hall create-room request (5023) for the type picked in the dialog: 3 KTV, 4 相亲,
 * 5 专属. The reply (5011) is handled by MainHomeActivity, which enters the new room.
 */
public class CreateRoomListener implements CreateRoomDialog.CreatRoomListener {
    final HallFragment fragment;

    CreateRoomListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRoomTypeSelected(int roomType) {
        if (!HallServer.getInstance().isConnected()) {
            ToastUtils.showToast(fragment.getContext(), "网络连接中，请稍后再试");
            return;
        }
        RedtoneCreateI64RoomRQ_pb.RedtoneCreateI64RoomRQ.Builder builder = RedtoneCreateI64RoomRQ_pb.RedtoneCreateI64RoomRQ.newBuilder();
        builder.setUserid(UserManager.getUid2());
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        builder.setUserfaceurl(UserManager.getBigAvatarUrl());//用户的图片地址
        builder.setRoomtype(roomType); //房间的模式
        String loc = UserManager.getUserInfo().getLocation();
        builder.setUsercurpos(TextUtils.isEmpty(loc) ? "" : loc);
        // 0 = created by hand from the hall (1 is the automatic exclusive-room creation)
        builder.setFromType(0);
        if (fragment.getActivity() instanceof MainHomeActivity) {
            ((MainHomeActivity) fragment.getActivity()).showWaitingDialog(false, false);
        }
        HallServer.getInstance().sendPack((short) 5023, builder.build());
    }
}

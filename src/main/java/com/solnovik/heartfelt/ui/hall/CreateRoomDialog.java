/*
 * Bottom-style dialog offering up to three room-creation buttons. Each handler runs the same chain
 * in order: a per-button rapid-click guard, then a request for camera, audio and storage
 * permissions, then the avatar check in checkFaceAuth. Only after all three pass does it report a
 * room type number to the listener and dismiss itself. The EXC button is shown only for users
 * whose info reports EXC authorization.
 */
package com.solnovik.heartfelt.ui.hall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.Logger;
import app.util.ScreenUtils;
import app.util.SharedPrefsHelper;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.ToastUtils;

public class CreateRoomDialog extends Dialog {

    @BindView(R.id.btn_room_exc)
    TextView btn_room_exc;

    private CreatRoomListener listener;

    /**
     * Content view and ButterKnife binding come first, because btn_room_exc is only set after
     * bind.
     */
    public CreateRoomDialog(Context context) {
        super(context, R.style.ReportDialog);
        setContentView(R.layout.dialog_create_room);
        ButterKnife.bind(this);
        if (UserManager.getUserInfo().isExcAuth()) {
            btn_room_exc.setVisibility(View.VISIBLE);
        } else {
            btn_room_exc.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(true);
        setOnDismissListener(dialogInterface -> {

        });
    }

    /**
     * Reports room type 5. The throttle is keyed by this button's id, so rapid taps on other
     * buttons are checked separately.
     */
    @OnClick(R.id.btn_room_exc)
    void onClickBtnEXC() {
        if (ClickThrottle.isRapidClick(R.id.btn_room_exc)) return;
        Logger.log("xie2", "OnClick btn_room_exc");
        PermissionManager.getInstance().requestPermissions(getContext(), () -> {
            if (!checkFaceAuth()) {
                return;
            }

            if (listener != null) {
                listener.onRoomTypeSelected(5);
            }

            dismiss();
        }, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * The "friends_tab_visble" preference, which defaults to true, is checked before the throttle.
     * When it is false, every tap shows the unsupported toast and nothing else runs.
     */
    @OnClick(R.id.btn_room_ktv)
    void onClickBtnKtv() {
        if (!SharedPrefsHelper.getBooleanDefaultTrue(getContext(), "jufan", "friends_tab_visble")) {
            ToastUtils.showLongToast(getContext(), "暂不支持创建交友房");
            return;
        }

        if (ClickThrottle.isRapidClick(R.id.btn_room_ktv)) return;
        Logger.log("xie2", "OnClick btn_room_ktv");
        PermissionManager.getInstance().requestPermissions(getContext(), () -> {
            if (!checkFaceAuth()) {
                return;
            }

            if (listener != null) {
                // Reports room type 3; with no listener set, the dialog still dismisses.
                listener.onRoomTypeSelected(3);
            }

            dismiss();
        }, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }


    /**
     * Same chain as the other buttons, reporting room type 4.
     */
    @OnClick(R.id.btn_room_xq)
    void onClickBtnXQ() {
        if (ClickThrottle.isRapidClick(R.id.btn_room_xq)) return;
        Logger.log("xie2", "OnClick btn_room_xq");
        PermissionManager.getInstance().requestPermissions(getContext(), () -> {
            if (!checkFaceAuth()) {
                return;
            }
            if (listener != null) {
                listener.onRoomTypeSelected(4);
            }

            dismiss();
        }, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * Optional; without a listener, a successful tap only dismisses the dialog.
     */
    public void setCreatRoomListener(CreatRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The window is adjusted after super.show. If it is null, the default animation and width
        // remain.
        super.show();
        final Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setWindowAnimations(R.style.ReportDialogAnimIn);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus 85 dp in pixels; for example, on a 1080 px screen where
        // dpToPx gives 255, the dialog is 825 px wide.
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 85.0F);
        window.setAttributes(lp);

        Logger.log("xie2", "CreateRoomDialog show");
    }

    /**
     * 为保证相亲交友信息的真实性，设置房间需要先设置头像,请先设置头像
     *
     * @return true则可以使用吧否则无法使用
     */
    private boolean checkFaceAuth() {
        // On failure, shows a prompt whose confirm button opens the profile editor to set the avatar. It returns false
        // immediately, without waiting for the prompt.
        if (!UserManager.getUserInfo().isFaceCheckValid()) {
            CommonUtils.buildDialog(getContext(), "",
                    "为保证相亲交友的信息真实性\n请先设置头像", "去设置", "取消",
                    (dialog, which) -> {
                        final Context ct = getContext();
                        Intent intent = new Intent(ct, com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity.class);
                        ct.startActivity(intent);
                    }, null, true);
            return false;
        }
        return true;
    }

    public interface CreatRoomListener {
        void onRoomTypeSelected(int roomType);
    }

}

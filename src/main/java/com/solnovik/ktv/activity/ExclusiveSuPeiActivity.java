/*
 * Shows a bottom dialog-style invitation card built from the RsSpeedDating object passed in the
 * intent under "speedDating". onCreate marks SuPeiManager as showing a dialog, fills the card,
 * arms an auto-close on the main-thread handler and starts a background HandlerThread for the
 * accept work. Reject reports a FastMatchCancel action and closes; accept posts message 100 once
 * to the worker thread. onDestroy cancels pending timer messages, stops the thread and clears the
 * showing flag.
 */
package com.solnovik.ktv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseDialogActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.WeakReferenceHandler;
import com.solnovik.ktv.R;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.Logger;

/**
 * 专属相亲
 */
public class ExclusiveSuPeiActivity extends BaseDialogActivity implements Handler.Callback {
    private static final String TAG = "ExclusiveSuPeiActivity";

    @BindView(R.id.user_head)
    SimpleDraweeView user_head;

    @BindView(R.id.userName)
    TextView userName;

    @BindView(R.id.age_tv)
    TextView age_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.address_tv)
    TextView address_tv;

    @BindView(R.id.devider)
    View devider;

    @BindView(R.id.master_user_head)
    SimpleDraweeView master_user_head;

    @BindView(R.id.reject_iv)
    ImageView reject_iv;

    @BindView(R.id.agree_iv)
    ImageView agree_iv;

    /**
     * Main-thread handler used for the auto-close timer; its what 1 messages reach handleMessage.
     */
    private Handler handler;

    /**
     * Set from the intent in onCreate. The click handlers and showSpeedDating read its data
     * without null checks, so they rely on onCreate having got past its null check.
     */
    RsSpeedDating speedDating;

    /**
     * Passes 0, 0 so no activity transition animation plays on close.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Callback for handler: what 1 is the timer from onCreate and finishes the activity. Returning
     * false for anything else lets Handler fall through to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Reports the cancel with the room id as a string (room 42 gives "42"), both user ids and the
     * simple class name of the top activity, then closes.
     */
    @OnClick(R.id.reject_iv)
    void onClickBtnCancel() {
        RsSpeedDating.Data data = speedDating.getData();
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                "FastMatchCancel", "" + data.getRoomId(), data.getFemaleId(), data.getMaleId(),
                ActivityStack.getTopActivity().getClass().getSimpleName(), ""));
        finish();
    }

    @OnClick(R.id.agree_iv)
    void onClickBtnOk() {
        // The throttle drops taps that come too close together. okClicked then keeps the post to
        // at most one message 100 per instance, even for taps spaced further apart.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (okClicked) {
            return;
        }

        okClicked = true;
        // The accept work runs on the background looper, not on the UI thread.
        Message message = Message.obtain();
        message.what = 100;
        workerHandler.sendMessage(message);
    }

    /**
     * Set on the first accepted tap and never reset.
     */
    private boolean okClicked = false;

    /**
     * Runs on handlerThread's looper and dispatches to an ExclusiveSuPeiMessageHandler built for
     * this activity.
     */
    public WeakReferenceHandler workerHandler;
    private HandlerThread handlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        // Set before any early finish; onDestroy clears it on every path, including when the
        // intent carries no data.
        SuPeiManager.getInstance().setShowingDialog(true);

        speedDating = (RsSpeedDating) getIntent().getSerializableExtra("speedDating");
        // Without a payload nothing can be shown, so the activity closes before inflating its
        // layout.
        if (null == speedDating) {
            finish();
            return;
        }

        handler = new Handler(this);
        // 20秒无操作自动关闭
        handler.sendEmptyMessageDelayed(1, 20 * 1000);

        setContentView(R.layout.activity_zz_dialog_exclusive_sp);
        ButterKnife.bind(this);
        user_head.setImageURI("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593525445945&di=4cb73a4db7941122ccb0f9d5b3eaf54f&imgtype=0&src=http%3A%2F%2Fimg5.cache.netease.com%2Fphoto%2F0026%2F2013-03-13%2F900x600_8PRH5C9U25A20026.jpg");
        // Fills the card from the intent data, which also replaces the head image set just above
        // with the female avatar.
        showSpeedDating();


        // With no window, onCreate returns here, before the animation and the worker thread are
        // set up.
        Window window = getWindow();
        if (null == window) {
            return;
        }

        window.setWindowAnimations(R.style.ActivityStackDialogAnimationBottom);

        // Background-priority thread whose looper drives workerHandler; onDestroy quits it.
        handlerThread = new HandlerThread("ExclusiveRoomEnterDialog", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        ExclusiveSuPeiMessageHandler messageHander = new ExclusiveSuPeiMessageHandler(this);
        workerHandler = new WeakReferenceHandler<>(handlerThread.getLooper(), this, messageHander);
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG, "onDestroy");
        // Removing all callbacks and messages stops the pending timer from calling finish after
        // the activity is destroyed.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != handlerThread) {
            handlerThread.quit();
        }
        SuPeiManager.getInstance().setShowingDialog(false);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Copies the female user's avatar, nickname, age and location and the matchmaker's avatar into
     * the card; an age of 25 is shown as 25 followed by 岁.
     */
    private void showSpeedDating() {
        RsSpeedDating.Data data = speedDating.getData();

        user_head.setImageURI(data.getFemaleAvatar());
        userName.setText(data.getFemaleNickname());
        age_tv.setText(data.getFemaleAge() + "岁");
        // A null or empty location hides both the address and its divider, so no stray separator
        // is left.
        if (TextUtils.isEmpty(data.getFemaleLocation())) {
            devider.setVisibility(View.GONE);
            address_tv.setVisibility(View.GONE);
        } else {
            devider.setVisibility(View.VISIBLE);
            address_tv.setVisibility(View.VISIBLE);
            address_tv.setText(data.getFemaleLocation());
        }
        master_user_head.setImageURI(data.getMatchmakerAvatar());
        // Gender "1" picks the first invitation title; any other value picks the second.
        if (data.getMatcmakerGender().equals("1")) {
            title_tv.setText("月老邀请您专属相亲");
        } else {
            title_tv.setText("红娘邀请您专属相亲");
        }

    }
}

/*
 * Dialog-styled activity that offers a speed-match room, built from an RsSpeedDating extra passed
 * in the launching intent. onCreate marks the dialog as showing in SuPeiManager, fills the
 * matchmaker's avatar, name, label and state text, and starts a 20-second timer that closes it.
 * Each of the three buttons first reports an action carrying the room and the two participant ids,
 * then acts: cancel closes, later also turns on SuPeiManager's five-minute limit, and OK enters
 * the room. onDestroy cancels the timer and clears the showing flag.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.logic.InvestPaymentHost;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseDialogActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.image.RoundedCornerTransform;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.NumberUtils;
import app.util.ScreenUtils;

/**
 * 速配弹窗2
 */
public class SuPeiDialog2 extends BaseDialogActivity implements Handler.Callback {
    /**
     * Log tag, taken from the class's simple name.
     */
    private static final String TAG = SuPeiDialog2.class.getSimpleName();
    private static boolean sShownOnce = false;
    private static boolean sShowLimited = false;
    // 防止重复点击进入房间
    private boolean mOkClicked = false;
    /**
     * Created in onCreate only after the extra has been checked; handleMessage receives its
     * delayed auto-close message.
     */
    private Handler mHandler;

    /**
     * Set from the intent extra "speedDating". If the extra is missing, the activity finishes
     * before any view is bound, so the click handlers can count on it being non-null.
     */
    private RsSpeedDating mSpeedDating;
    @BindView(R.id.iv_owner_head)
    ImageView mIvOwnerHead;
    @BindView(R.id.tv_owner_name)
    TextView mTvOwnerName;
    @BindView(R.id.tv_owner_tag)
    TextView mTvOwnerTag;
    @BindView(R.id.tv_state)
    TextView mState;
    @BindView(io.rong.imlib.R.id.text)
    TextView mTvTitle;
    @BindView(R.id.tv_limit_show_time)
    TextView mTvLimitShowTime;
    @BindView(R.id.tv_limit_bottom_line)
    View mTvLimitBottomLine;
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.btn_cancel )
    void onClickBtnCancel(){
        RsSpeedDating.Data data = mSpeedDating.getData();
        RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "FastMatchCancel", data.getRoomId() + "", data.getFemaleId(), data.getMaleId(), ActivityStack.getTopActivity().getClass().getSimpleName(), ""));
        finish();
    }

    @OnClick(R.id.btn_ok )
    void onClickBtnOk(){
        boolean isRapidClick = ClickThrottle.isRapidClick();
        if (isRapidClick) {
            return;
        }
        if (mOkClicked) {
            return;
        }
        // The flag is set before any work is done and is never reset, so a second tap while entry
        // is under way returns at once.
        mOkClicked = true;
        RsSpeedDating.Data data = mSpeedDating.getData();
        RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "FastMatchVisit", data.getRoomId() + "", data.getFemaleId(), data.getMaleId(),ActivityStack.getTopActivity().getClass().getSimpleName(), ""));
        //跳转到房间
        SingApplication.userId = "速配弹窗";
        SingApplication.startTime = data.getRoomId();
        // Enters the room using the CAS ip and port, room type and URL from the data, with 0 as
        // the fourth argument.
        RoomNavigator.enterRoom(this, data.getRoomId(), data.getCasIp(), data.getCasPort(), 0,
                data.getRoomType(),data.getRoomUrl());
        // After navigation starts, a KtvRoomClose event is posted and the payment host is
        // dismissed, and only then does the dialog finish.
        EventBusHelper.getInstance().post(new RoomLogicEvent.KtvRoomClose());
        InvestPaymentHost.getInstance().dismiss();
        finish();
    }
    @OnClick(R.id.tv_limit_show_time)
    void onClickLimitShowTime() {
        //5分钟内不再弹出该提示框
        SuPeiManager.getInstance().setLimitShow2(true);
        Logger.d(TAG, "onClickLimitShowTime(),5分钟内不再弹出该提示");
        RsSpeedDating.Data data = mSpeedDating.getData();
        RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "FastMatchLater", data.getRoomId() + "", data.getFemaleId(), data.getMaleId(), ActivityStack.getTopActivity().getClass().getSimpleName(), ""));
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        // The showing flag is set before the data check, so an early finish still goes through
        // onDestroy, which clears it.
        SuPeiManager.getInstance().setShowingDialog(true);
        Intent intent = getIntent();
        //速配数据是弹窗显示必要前提
        mSpeedDating = (RsSpeedDating) intent.getSerializableExtra("speedDating");
        if (mSpeedDating == null) {
            finish();
            return;
        }
        mHandler = new Handler(this);
        // Message 1 after 20000 ms makes the dialog close itself after 20 seconds if the user does
        // nothing.
        mHandler.sendEmptyMessageDelayed(1, 20000);
        setContentView(R.layout.dialog_su_pei_2);
        ButterKnife.bind(this);
        String matchmakerAvatar = mSpeedDating.getData().getMatchmakerAvatar();
        // Each corner radius is 50 dp, for example 150 px at density 3.0. It is applied after CenterCrop
        // in the transform list.
        int dpToPx = ScreenUtils.dpToPx(this, 50.0F);
        GlideApp.with(this).load(matchmakerAvatar)
                .placeholder(R.drawable.icon_ktv_owner_default)
                .error(R.drawable.icon_ktv_owner_default)
                .dontAnimate()
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCornerTransform(dpToPx, dpToPx, dpToPx, dpToPx)})
                .into(mIvOwnerHead);
        mTvOwnerName.setText(mSpeedDating.getData().getMatchmakerNickname());

        String tagName;
        // Level 3 and level 2 each get their own label; level 1 and any other value, including 0
        // or negative, get the level-1 label.
        switch (mSpeedDating.getData().getMatchmakerLevel()) {
            case 3:
                tagName = "王牌";
                break;
            case 2:
                tagName = "资深";
                break;
            case 1:
                tagName = "专业";
                break;
            default:
                tagName = "专业";
                break;
        }
        String ssjbTag;
        String state;
        // A parsed gender of 1 picks the first label pair and any other value picks the second.
        // Example: level 3 with gender 1 gives tagName "王牌" and state "王牌月老帮您开启缘分".
        if (NumberUtils.parseInt(mSpeedDating.getData().getMatcmakerGender()) == 1) {
            ssjbTag = "月老";
            state = tagName + "月老帮您开启缘分";
        } else {
            ssjbTag = "红娘";
            state = tagName + "红娘帮您开启缘分";
        }
        mTvOwnerTag.setText(ssjbTag);
        mState.setText(state);
        mTvTitle.setText(mSpeedDating.getData().getText());
        Window window = getWindow();
        // With no window, onCreate returns before the fade animation and the underlined limit text
        // are set; the views filled above stay as they are.
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.Dialog_WindowAnim_FadeInOut);
        SpannableString content = new SpannableString(getString(R.string.limit_show_time));
        // The underline covers the whole string, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLimitShowTime.setText(content);

    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");
        // The handler can be null when onCreate finished early because the extra was missing.
        if (mHandler != null) {
            // Removing every pending message stops the 20-second timeout from calling finish after
            // the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        // The showing flag is cleared before super.onDestroy.
        SuPeiManager.getInstance().setShowingDialog(false);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                finish();
                return true;
        }
        return false;
    }
}

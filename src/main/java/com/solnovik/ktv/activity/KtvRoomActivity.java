/*
 * Runs a karaoke room screen. initData reads RoomParams from the intent, builds the views and
 * managers in initRoomViews, and ends by logging in over a RoomServerConnection with a protobuf
 * login request. Server replies and broadcasts come back as EventBus events on the main thread,
 * mostly through onEventKtvRoomMessage, which branches on the command number to update mic state,
 * the song queue, gifts, chat, bans and room settings. Song changes go through onEventPullSong and
 * onEventNextSongCallBack: they set the playing song in ChooseSongManager, load lyrics and pitch
 * data, and switch the display with setUiState. Playback progress and scoring reach the UI as
 * Handler messages in handleMessage. releaseResources tears down media, animations, listeners and
 * the connection on exit, ban, kick, close and connection errors.
 */
package com.solnovik.ktv.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.TextFormat;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.sing.lib.AudioBuffer;
import com.eldanex.sing.lib.score.PitchView;
import com.eldanex.sing.lib.score.ScoreCalculator;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.AlignmentManager;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.logic.RoomTaskManager;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.UpdateListenerRegistry;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.LocationPermissionManager;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.CheckIsLocationBean;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.ReportBean;
import com.solnovik.ktv.bean.ReportLocationBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.MediaSet;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.SongListDialogFragment;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.live.RecordManager;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.manager.HallApi;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.RoomUserManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.socket.RoomErrorEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.socket.SocketMarker;
import com.solnovik.ktv.util.MicNoteAnimator;
import com.solnovik.ktv.widget.AccompanyPopupWindow;
import com.solnovik.ktv.widget.BottomBar;
import com.solnovik.ktv.widget.ChatInputPanel;
import com.solnovik.ktv.widget.EnterRoomAnimShow;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.InputDialog;
import com.solnovik.ktv.widget.KCustomSeekBar;
import com.solnovik.ktv.widget.KTVRoomUsersView;
import com.solnovik.ktv.widget.KtvClosurePopupWindow;
import com.solnovik.ktv.widget.KtvMessagePanel;
import com.solnovik.ktv.widget.NextSongDialog;
import com.solnovik.ktv.widget.OperationView;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.PraiseView;
import com.solnovik.ktv.widget.RingCountDownView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.heartfelt.ui.hall.chat.RoomUserInfoDialog;
import com.solnovik.ktv.widget.SettlementLayout;
import com.solnovik.ktv.widget.SharePopup;
import com.solnovik.ktv.widget.SoftKeyBoardListener;
import com.solnovik.ktv.widget.TopBar;
import com.solnovik.ktv.widget.WaveView;
import com.solnovik.ktv.widget.XqSupeiView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.tauth.Tencent;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import app.event.EventBusHelper;
import app.util.ListUtil;
import app.util.Logger;

import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneRoomChooseSong_pb;
import guagua.RedtoneRoomFlowerRS_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomManager_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomOpenMicUser_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;
import guagua.RedtoneRoomsetChgID_pb;
import guagua.RedtoneRoomsetChgRS_pb;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so that mHandler, created in initRoomViews with this as callback,
 * delivers playback and score messages to handleMessage on the thread that created it.
 */
public class KtvRoomActivity extends BaseActivity implements Handler.Callback {

    /**
     * Set to true as soon as any login response arrives, before its result is checked. It is reset
     * to false only when that response reports a failure.
     */
    public boolean loggedIn = false;
    /*是否重连*/
    boolean reconnecting;
    /* 创建/加入 房间参数*/
    RoomParams roomParams;
    /**
     * Popup with the accompaniment and volume controls. Its isEarphoneEnabled and isBgmEnabled
     * values decide whether ear return and room reverb are turned on when the current user sings.
     * It is created in initRoomViews and toggled by option_tv.
     */
    AccompanyPopupWindow accompanyPopup;
    /**
     * Created in initRoomViews and created again after each successful login. releaseResources
     * dismisses it and sets it to null, so other code must check for null.
     */
    KtvClosurePopupWindow closurePopup;
    @BindView(2131296971)
    EnterRoomAnimShow mGgEnterRoomShow;
    @BindView(2131297367)
    KtvMessagePanel mPublicMessagePanel;
    @BindView(2131298514)
    SVGAImageView svgaActivityViewer;
    @BindView(2131298516)
    SVGAViewer svgaViewer;
    @BindView(2131298629)
    TopBar top_bar;
    @BindView(2131297385)
    BottomBar layout_room_bottom_bar;
    /**
     * Current user's avatar. headRotateAnimator spins it while this user is the singer, and
     * tapping it opens this user's own info dialog.
     */
    @BindView(2131297443)
    SimpleDraweeView liImgUserHead;
    /* 送礼view */
    @BindView(2131298237)
    RoomGiftLayoutView roomGiftLayoutView;
    @BindView(2131296848)
    PraiseView favorLayout;
    @BindView(2131296489)
    SimpleDraweeView bg_view;
    @BindView(2131297299)
    ImageView ivRoomHostIcon;
    @BindView(2131297237)
    ImageView ivCloseMic;
    @BindView(2131297612)
    KTVRoomUsersView mic_users_view;
    @BindView(2131299086)
    XqSupeiView xqSupeiView;
    /**
     * Created in loginRoom for each login. After a successful login it is handed to
     * RoomUserManager, RoomUserManager2, ChooseSongManager and the chat panel. It is released on
     * the logout reply, on connection errors, and immediately when releaseResources runs with
     * badNetwork set.
     */
    RoomServerConnection ktvSocket;
    /**
     * Sends the task-progress reports, the location reports and the diamond balance request. The
     * replies come back as EventBus beans such as UserRichsBean and CheckIsLocationBean.
     */
    SingRequest singRequest;
    @BindView(2131297781)
    RelativeLayout progress_t_layout;
    /**
     * Shows and edits the room settings. It is kept in step with roomParams after settings
     * replies, and onDestroy unregisters it from EventBus.
     */
    RoomInfoDialog roomInfoDialog;
    NextSongDialog nextSongDialog;
    /**
     * Despite the name, this InputDialog is the password prompt shown when login fails with status
     * 3. It is non-cancelable.
     */
    InputDialog loadingDialog;
    /**
     * Timestamp of the song that is playing, taken from the queue entry. It is passed to
     * ZegoRoomManager.loadSong together with the cached audio path, and is 0 after the queue ends.
     */
    long songTimeStamp;
    OperationView operationView;
    ChatInputPanel layoutResizeView;
    /**
     * Voice volume, accompaniment volume and original-singer flag, shared with accompanyPopup
     * through setMediaControl. Server song ops 8 and 9 and each new queue head update it.
     * singerVolume is scaled by 100 for setMicState; for example, 0.7 becomes 70.
     */
    MediaSet mediaSet = new MediaSet();
    /**
     * Created in initRoomViews. It drives handleMessage and is cleared as a whole by
     * cancelHandlerMessages.
     */
    Handler mHandler;
    /**
     * Density-independent amount taken off the screen height when move_rl is sized in
     * initRoomViews.
     */
    int heightOffset = 404;
    /**
     * Chat conversation fragment found in the layout. It starts hidden and is shown or hidden by
     * setChooseSongIntercept. While visible, it gets first use of touches and the back key.
     */
    IMRoomFragment imRoomFragment;
    @BindView(2131297131)
    IMTipsView im_tips_view;
    @BindView(2131296602)
    RelativeLayout center_layout;
    @BindView(2131297608)
    ImageView mic_note_iv;
    /**
     * Read by setUiState and showMicNote. When true, the single-line lyric area is shown and the
     * mic note image is kept hidden.
     */
    protected boolean micEnabled;
    @BindView(2131299050)
    WaveView wave;
    @BindView(2131297723)
    ProgressBar pb_buffering;
    @BindView(2131298445)
    TextView songDurationTv;
    @BindView(2131298451)
    TextView songProgressTv;
    @BindView(2131297553)
    KCustomSeekBar lrcseekbar;
    @BindView(2131297626)
    RelativeLayout move_rl;
    @BindView(2131297570)
    ManyLyricsView manyLineLyricsView;
    @BindView(2131298428)
    ManyLyricsView singleLineLyricsView;
    @BindView(2131298220)
    RelativeLayout rl_lyrics_view;
    @BindView(2131297645)
    RelativeLayout net_error_note;
    @BindView(2131297697)
    TextView option_tv;
    SharePopup sharePopup;
    @BindView(2131298262)
    RelativeLayout rootRoomView;
    /**
     * One transparent view shared by sharePopup and accompanyPopup. It is added to rootRoomView
     * with a bottom margin equal to the popup's height, so a tap anywhere above the popup
     * dismisses it. Each popup's dismiss listener removes it again.
     */
    private View maskView;
    /**
     * Last playback position in milliseconds. handleMessage ignores any progress that is not
     * larger, so it only moves forward until a song change or a room jump resets it to 0.
     */
    long playProgress;
    /**
     * Song length in milliseconds. While it is 0, progress messages leave the seek bar and the
     * duration label unchanged.
     */
    long songDuration;
    /**
     * Last value given to setUiState. 0 clears the song display, 1 and 2 show lyrics and progress
     * (1 also shows the pitch view when an intonation URL exists), and 3 is the settlement
     * display.
     */
    int uiState;
    @BindView(2131296620)
    ImageView choose_song_iv;
    /* 送礼双击定时器*/
    @BindView(2131298199)
    RingCountDownView ringDoubleView;
    @BindView(2131296906)
    FrameLayout flDoubleGiftLayout;
    /**
     * Posted on mWorkHandler 5 seconds after the current user's own settlement, and removed when
     * the next song starts. releaseResources sets it to null, so every use checks it first.
     */
    Runnable scoreSyncRunnable = new KtvRoomScoreSyncTask(this);
    Runnable hideRunnable = new KtvHideRunnable(this);
    Runnable micNoteRunnable = new ShowMicNoteTask(this);
    /* 键盘或表情面板的高度，收起时为 0 */
    int softInputHeight;
    /**
     * Listener given to the chat input panel in bindListeners. releaseResources detaches it and
     * sets the field to null.
     */
    ChatInputPanel.LayoutResizeListener layoutResizeListener = new KtvRoomActivityLayoutListener(this);
    /**
     * Created lazily in onEventRoomUsersChange. It spins the avatar one full turn every 8 seconds,
     * without end, while the user sings. onDestroy cancels it.
     */
    private ObjectAnimator headRotateAnimator;
    private MicNoteAnimator micNoteAnimator;
    /**
     * Mirrors the last showMicNote call: true while the note animation runs.
     */
    boolean micNoteShowing;
    @BindView(2131298367)
    SettlementLayout settlementLayout;
    /**
     * Wall-clock time in milliseconds when initData accepted the room parameters.
     */
    long enterTime;
    SongListDialogFragment songListDialogFragment;
    /**
     * Most recent leave-room confirmation. onBackPressed dismisses it before building a new one,
     * so two never stack.
     */
    DialogDismissCallBacks confirmDialog;
    /**
     * Both net-error animators are built on the first showNetErrorNote call and reused afterward.
     */
    private ObjectAnimator netErrorShowAnimator;
    private ObjectAnimator netErrorHideAnimator;
    /**
     * Dialog built by showNoticeDialog. The user-ban handler checks it so that a second ban notice
     * is not stacked on one already showing.
     */
    private DialogDismissCallBacks banDialog;
    /**
     * Shared by showAlertDialog and showGiftAlertDialog. Whichever runs dismisses the other's
     * dialog first, so only one tip is visible at a time.
     */
    Dialog tipDialog;
    HeadsetReceiver headsetReceiver;
    /**
     * Created in initData after initRoomViews and bound to scoreListener. Its score goes into the
     * end-of-song report, and its current score is saved with the user's own recordings.
     * releaseResources resets it.
     */
    ScoreCalculator pitchScorer;
    /**
     * Store used by submitReport to send song reports.
     */
    HallApi songRecordStore = new HallApi();
    @BindView(2131297745)
    PitchView pitchView;
    @BindView(2131298852)
    TextView mTvScore;
    /**
     * Count from the current user's last gift broadcast. Tapping the double-gift area applies the
     * same count to the gift panel while it is above 0.
     */
    private int pendingGiftCount;
    byte[] audioBytes = new byte[8192];
    /**
     * Top margin, in density-independent units, applied to move_rl in initRoomViews.
     */
    int topMarginDp = 360;
    @BindView(2131296989)
    GiftShowContainer mGiftShowContainer;
    /**
     * Permissions passed to LocationPermissionManager, both when the server says no location is on
     * record and after the first failed location attempt.
     */
    private String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Makes the first location failure show the permission dialog; every later failure only shows
     * a toast.
     */
    private boolean locationFailed = false;
    /**
     * Set when the server reports a location already on record. After that, onEventLocation
     * ignores every location result.
     */
    private boolean locationGranted = false;
    private ScoreCalculator.ScoreListener scoreListener = new KtvRoomScoreListener(this);
    private ZegoRoomManager.ZegoCallBack zegoCallBack = new KtvStreamCallback(this);
    /**
     * True between onResume and onPause, so location results are reported only while the room is
     * in the foreground.
     */
    public boolean locationReporting = false;
    AudioBuffer audioBuffer = new AudioBuffer(16384);
    BottomBar.OnBottomBarListener bottomBarListener = new KtvRoomBottomBarListener(this);
    private IUnReadMessageObserver unreadObserver = new KtvRoomUnreadObserver(this);

    /**
     * Click handler for the double-gift area, the avatar, the mic note image, option_tv and the
     * ranking entry. Each branch acts only on its own view id.
     */
    @OnClick({2131297608, 2131297697, 2131298879, 2131296906, 2131297443})
    void onClickView(View view) {
        switch (view.getId()) {
            /* 双击送礼的按钮 */
            case 2131296906:
                // A count is applied only after the current user's own gift broadcast has set
                // pendingGiftCount above 0.
                if (pendingGiftCount > 0) {
                    if (roomGiftLayoutView != null) {
                        roomGiftLayoutView.setGiftCount(pendingGiftCount);
                    }
                }
                break;
            case 2131297443:
                // ClickThrottle filters fast repeated taps. The dialog opens only if the current
                // user is still in RoomUserManager2's list.
                if (!ClickThrottle.isRapidClick()) {
                    RoomUserInfo meRoomUserInfo = RoomUserManager2.getInstance().findUser(UserManager.getUid2());
                    if (meRoomUserInfo != null) {
                        EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(meRoomUserInfo, false));
                    }
                }
                break;
            case 2131297608:
                // Tapping the mic note behaves exactly like the bottom bar's third button.
                bottomBarListener.onThirdClick();
                break;
            case 2131297697:
                // A second tap on option_tv closes the open popup without logging the action
                // again.
                if (accompanyPopup.isPanelShowing()) {
                    accompanyPopup.dismiss();
                    break;
                }
                // The action is logged only when the popup is being opened.
                toggleBottomPopup();
                RoomReportManager.getInstance().reportAction(new ReportActionBean("Sing_Control"));
                break;
            /* 人气榜单 */
            case 2131298879:
                startActivity(new Intent(this, KtvRankListActivity.class));
                RoomReportManager.getInstance().reportAction(new ReportActionBean("KTVRoom_RankList"));
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 2131493185;
    }

    @Override
    public void onNetworkState(boolean isAvailable) {
    }

    /**
     * 登录房间
     */
    public void loginRoom() {
        // An empty avatar URL stops the login and closes the screen. Otherwise the media SDK
        // callback is set before init, then a RoomServerConnection is built and connected. The
        // login reply comes back as command 1002 in onEventKtvRoomMessage.
        String ava = UserManager.getBigAvatarUrl();
        if (TextUtils.isEmpty(ava)) {
            ToastUtils.showLongToast(this, "用户头像为空");
            finish();
            return;
        }

        ZegoRoomManager.getInstance().setZegoCallBack(zegoCallBack);
        // Initialises the media SDK with the user id and room id as strings, so it is ready before
        // the room connection opens.
        ZegoRoomManager.getInstance().init(SingApplication.getInstance(), 1, UserManager.getUserInfo().userId + "", roomParams.roomId + "", null, null);
        RedtoneRoomLogin_pb.RequestRoomLogin.Builder builder = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        builder.setMeckKey(UserManager.getMeck2());
        builder.setUserId(UserManager.getUid2());
        builder.setUserNikeName(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        builder.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        builder.setUserPlace(TextUtils.isEmpty(UserManager.getUserInfo().cityName) ? "" : UserManager.getUserInfo().cityName);
        // The 64-bit room id carries the real room, and the 32-bit field is sent as -1. The
        // server's reply later overwrites roomParams.roomId with the id it returns.
        builder.setRoomId64(roomParams.roomId);
        builder.setRoomId(-1);
        builder.setRoomPwd(roomParams.password);
        builder.setMachineCode(BaseApplication.defaultText);
        builder.setOemId("80");
        builder.setReconnect(false);
        builder.setSexual(UserManager.getUserInfo().sex);
        builder.setVersion(BaseApplication.deviceId);
        builder.setRoomType(3);
        // A new connection is built on each call, and the server address comes from roomParams. It
        // must be called only after roomParams has been set.
        ktvSocket = new RoomServerConnection();
        ktvSocket.setAddress(roomParams.casaddr, roomParams.casport);
        ktvSocket.setLoginInfo(builder);
        ktvSocket.connect();
    }

    /* 更新第一个 点歌数据*/
    public void sendChooseSongUpdate() {
        // Requires a playing song, because its fields are read without a null check. Op 10 is sent
        // with the song as it stands, and the UI is refreshed on the main thread.
        ChooseSongManager.getInstance().sendChooseSongOpt(10, ChooseSongManager.getInstance().getPlayingSong());
        runOnUiThread(new KtvRoomActivityRefreshRunnable(this));
        RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo = ChooseSongManager.getInstance().getPlayingSong();
        RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder songBuilder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();
        songBuilder.setSongUserId(chooseSongInfo.getSongUserId());
        songBuilder.setSongUserNikeName(chooseSongInfo.getSongUserNikeName());
        songBuilder.setSongUserPhotoUrl(chooseSongInfo.getSongUserPhotoUrl());
        songBuilder.setSongId(chooseSongInfo.getSongId());
        songBuilder.setSongName(chooseSongInfo.getSongName());
        songBuilder.setSongPhotoUrl(chooseSongInfo.getSongPhotoUrl());
        songBuilder.setTimeStamp(chooseSongInfo.getTimeStamp());
        songBuilder.setIsStartSong(chooseSongInfo.getIsStartSong());
        // Rebuilds the song with both volumes at 0.7 and the original-singer flag at 1. It is then
        // sent as ops 8 and 9, which the 1009 handler uses to load volumes and the
        // original/accompaniment flag into mediaSet, so both settings return to these defaults.
        songBuilder.setAccompanyVolume(0.7F);
        songBuilder.setVoiceVolume(0.7F);
        songBuilder.setIsOriginalSonger(1);
        songBuilder.setSongerName(ChooseSongManager.getInstance().getPlayingSong().getSongerName());
        songBuilder.setLyricUrl(ChooseSongManager.getInstance().getPlayingSong().getLyricUrl());
        ChooseSongManager.getInstance().sendChooseSongOpt(8, songBuilder.build());
        ChooseSongManager.getInstance().sendChooseSongOpt(9, songBuilder.build());
    }

    /**
     * The room master gets a close-room title and message, and everyone else gets a leave-room
     * one. The dialog is kept in confirmDialog so the next back press can dismiss it.
     */
    final void showLeaveRoomDialog() {
        String msg;
        if (RoomUserManager2.getInstance().isCurrentUserMaster()) {
            msg = "再次点击关闭房间\n房间内用户自动离开房间";
        } else {
            msg = "即将离开当前房间";
        }
        confirmDialog = CommonUtils.buildDialogWithSubtitle(this, RoomUserManager2.getInstance().isCurrentUserMaster() ? "关闭房间" : "离开房间", msg,
                "", "离开", "再看看",
                new KtvRoomExitDialogListener2(this),
                null, true);
    }

    /**
     * Shows the double-gift area and hides it again when the ring countdown ends.
     */
    private void showDoubleGiftCountdown() {
        flDoubleGiftLayout.setVisibility(View.VISIBLE);
        ringDoubleView.start();
        ringDoubleView.setOnCountDownListener(() -> flDoubleGiftLayout.setVisibility(View.GONE));
    }

    /**
     * Built non-cancelable with one leave button, so the user can only leave.
     */
    private void showRoomClosedDialog() {
        CommonUtils.buildDialog(this, "", "房间已经关闭\n您可以去其他房间看看", "离开房间",
                "", new KtvRoomExitDialogListener(this), null, false);
    }

    private void toggleBottomPopup() {
        // Acts as a toggle: if the popup is showing, this call only dismisses it, and the dismiss
        // listener set in initRoomViews removes maskView.
        if (accompanyPopup.isPanelShowing()) {
            accompanyPopup.dismiss();
        } else {
            // measure(0, 0) measures with unspecified size, so getMeasuredHeight returns the
            // content's natural height before the popup is shown.
            accompanyPopup.getContentView().measure(0, 0);
            int popupH = accompanyPopup.getContentView().getMeasuredHeight();
            boolean hasNavigation = StatusBarUtil.hasNavigationBar((Context) this);
            if (hasNavigation) {
                int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(this);
                boolean hasSoftKeys = StatusBarUtil.hasSoftKeys(this);
                // The popup is raised by the navigation bar height only when the device has soft
                // keys, but the mask margin always includes the bar. Example: a 300 px popup with
                // a 120 px bar gives a 420 px mask margin, with the popup shown 120 px up when
                // soft keys exist.
                int yOff = hasSoftKeys ? navigationBarHeight : 0;
                popupH += navigationBarHeight;

                accompanyPopup.showAtLocation(layout_room_bottom_bar, Gravity.BOTTOM, 0, yOff);
            } else {
                accompanyPopup.showAtLocation(layout_room_bottom_bar, Gravity.BOTTOM, 0, 0);
            }
            // The mask fills the root view except for the popup's strip at the bottom. A click on
            // it dismisses the popup, which in turn removes the mask.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = popupH;
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            maskView.setBackground(colorDrawable);
            maskView.setLayoutParams(params);
            rootRoomView.addView(maskView);
            maskView.setOnClickListener(v -> {
                if (accompanyPopup.isPanelShowing()) {
                    accompanyPopup.dismiss();
                }
            });
        }
    }

    /**
     * Same layout rules as toggleBottomPopup, applied to the share popup. Both share the one
     * maskView, which each dismiss listener removes.
     */
    final void toggleRoomPopup() {
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.getContentView().measure(0, 0);
            int popupH = sharePopup.getContentView().getMeasuredHeight();
            boolean hasNavigation = StatusBarUtil.hasNavigationBar((Context) this);
            if (hasNavigation) {
                int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(this);
                boolean hasSoftKeys = StatusBarUtil.hasSoftKeys(this);
                int yOff = hasSoftKeys ? navigationBarHeight : 0;
                popupH += navigationBarHeight;

                sharePopup.showAtLocation(layout_room_bottom_bar, Gravity.BOTTOM, 0, yOff);
            } else {
                sharePopup.showAtLocation(layout_room_bottom_bar, Gravity.BOTTOM, 0, 0);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = popupH;
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            maskView.setBackground(colorDrawable);
            maskView.setLayoutParams(params);
            rootRoomView.addView(maskView);
            maskView.setOnClickListener(v -> {
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            });
        }
    }

    final void initRoomViews() {
        // Creates the shared mask first, because both popup dismiss listeners set below refer to
        // it.
        maskView = new View(this);
        // Creates the room manager singletons before BaseRoomManager.initAll runs.
        // releaseResources undoes this with releaseAll.
        RoomUserManager2.getInstance();

        ChooseSongManager.getInstance();
        RoomUserManager.getInstance();
        BaseRoomManager.initAll();
        // Asks other music players to pause before the room starts playing audio.
        pauseMusicPlayer();
        mHandler = new Handler(this);
        // The seek bar starts with a 1..1 range. handleMessage later sets progress on a 0 to 10000
        // scale.
        lrcseekbar.setRange(1, 1);
        operationView = new OperationView(this);
        layoutResizeView = new ChatInputPanel(this);
        Logger.d("xie", "---get height-----------" + DensityUtils.getScreenHeight(this) + ("NavigationBar" + StatusBarUtil.getNavigationBarHeight(this)));
        // Height of move_rl: screen height minus heightOffset dp plus the navigation bar. Example:
        // a 2340 px screen at density 3 with a 126 px bar gives 2340 - 1212 + 126 = 1254 px. The
        // top margin is topMarginDp (1080 px at density 3) and the bottom margin is 50 dp.
        RelativeLayout.LayoutParams giftLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils
                .getScreenHeight(this) - DensityUtils.dip2px(this, heightOffset) + StatusBarUtil.getNavigationBarHeight(this));
        giftLayoutLp.topMargin = DensityUtils.dip2px(this, topMarginDp);
        giftLayoutLp.bottomMargin = DensityUtils.dp2px(this, 50.0F);
        move_rl.setLayoutParams(giftLayoutLp);
        // 键盘监听
        SoftKeyBoardListener.setOnKeyBoardChangeListener(this, new KtvRoomSoftKeyBoardListener(this));

        // The password prompt is built non-cancelable, so a locked room can only be left or
        // unlocked through it.
        loadingDialog = new InputDialog(this);
        loadingDialog.setCancelable(false);
        sharePopup = new SharePopup(this, roomParams.roomId, true);
        accompanyPopup = new AccompanyPopupWindow(this);
        // The conversation fragment is declared in the layout and hidden here.
        // setChooseSongIntercept later shows it. State loss is allowed so the hide does not fail
        // after the state has been saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction contentTransaction = fm.beginTransaction();
        imRoomFragment = (IMRoomFragment) fm.findFragmentById(2131297129);
        contentTransaction.hide(imRoomFragment);
        contentTransaction.commitAllowingStateLoss();
        // Both popups remove the shared mask when they close, whichever way they are closed.
        sharePopup.setOnDismissListener(() -> rootRoomView.removeView(maskView));
        accompanyPopup.setOnDismissListener(() -> rootRoomView.removeView(maskView));
        // Must run after accompanyPopup exists, because it hands mediaSet to that popup.
        setMediaControl(mediaSet);
        roomInfoDialog = new RoomInfoDialog(this);
        nextSongDialog = new NextSongDialog(this);

        // 修改歌词的属性
        manyLineLyricsView.setSize(DensityUtils.dp2px(this, 22.0F),
                DensityUtils.dp2px(this, 18.0F), false);
        // Sung text on both lyric views is drawn in this highlight color; unsung text is white.
        int selectColor = ColorUtils.parseColor("#FD2268");

        manyLineLyricsView.setPaintHLColor(new int[]{selectColor, selectColor}, false); //渐变色彩

        manyLineLyricsView.setPaintColor(new int[]{Color.WHITE, Color.WHITE}, false); //渐变色彩
        manyLineLyricsView.setmPaintColorsDown(new int[]{ColorUtils.parseColor("#fffafafa"), ColorUtils.parseColor("#fffafafa")}); // 下方渐变色彩

        manyLineLyricsView.setmPaintColorsUp(new int[]{ColorUtils.parseColor("#fffafafa"), ColorUtils.parseColor("#fffafafa")}); // 上方渐变色彩
        // Both lyric views ignore touches, because the player, not the user, sets their position.
        // The many-line view uses the down layout, and the single-line view uses the second
        // single-line type.
        manyLineLyricsView.setTouchAble(false);
        manyLineLyricsView.setDownType(true);
        manyLineLyricsView.setShadowModel(true);

        singleLineLyricsView.setSize(DensityUtils.dp2px(this, 22.0F),
                DensityUtils.dp2px(this, 18.0F), false);
        singleLineLyricsView.setPaintHLColor(new int[]{selectColor, selectColor}, false); //渐变色彩

        singleLineLyricsView.setPaintColor(new int[]{Color.WHITE, Color.WHITE}, false); //渐变色彩
        singleLineLyricsView.setmPaintColorsDown(new int[]{ColorUtils.parseColor("#fffafafa"), ColorUtils.parseColor("#fffafafa")}); // 下方渐变色彩

        singleLineLyricsView.setmPaintColorsUp(new int[]{ColorUtils.parseColor("#fffafafa"), ColorUtils.parseColor("#fffafafa")}); // 上方渐变色彩
        singleLineLyricsView.setTouchAble(false);
        singleLineLyricsView.setSingleType2(true);
        singleLineLyricsView.setShadowModel(true);
        // Listeners are bound only after every view and popup above exists. Room info loads last,
        // because it starts the login.
        bindListeners();
        closurePopup = new KtvClosurePopupWindow(this);
        initRoomInfo();
    }

    /**
     * Gives each view and popup its listener, each listener keeping a reference to this activity.
     * releaseResources sets all of these back to null except the fragment's and the tips view's.
     */
    private void bindListeners() {

        imRoomFragment.setOnDismissListener(new KtvRoomDismissListener2(this));
        im_tips_view.setOnMessageClickListener(new KtvRoomIMTipsListener(this));

        accompanyPopup.setNextListener(new KtvCutSongListener(this));

        nextSongDialog.setNextSongDialogListener(new NextSongDialogCallback(this));

        layoutResizeView.setLayoutResizeListener(layoutResizeListener);
        layoutResizeView.setOnShowListener(new KtvShowDialogListener(this));
        layoutResizeView.setOnDismissListener(new KtvDismissDialogListener(this));
        top_bar.setOnTopBarListener(new KtvTopBarListener(this));
        layout_room_bottom_bar.setOnBottomBarListener(bottomBarListener);
        operationView.setOperationLister(new KtvOperationListener(this));
        mPublicMessagePanel.setShareClickListener(new KtvRoomActivityShareListener(this));
        sharePopup.setOnShareLisner(new KtvRoomActivityShareCallback(this));
    }

    /**
     * A room without an anchor image URL shows a toast and closes before login. Otherwise the
     * image becomes the background and the top-bar icon, and the login starts.
     */
    private void initRoomInfo() {
        if (TextUtils.isEmpty(roomParams.anchor_url)) {
            ToastUtils.showLongToast(this, "无歌房图片");
            finish();
            return;
        }
        Uri selectUri = Uri.parse(roomParams.anchor_url);
        bg_view.setImageURI(selectUri);
        top_bar.setRoomIcon(roomParams.anchor_url);
        loginRoom();
    }

    /* 暂停其他音乐播放器 */
    private void pauseMusicPlayer() {
        // Broadcasts the standard music service command intent with "pause" so other players stop.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    /**
     * While the conversation fragment is visible, it can consume a touch first. Only touches it
     * declines reach the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (imRoomFragment != null && imRoomFragment.isVisible() && imRoomFragment.dispatchMotionToConversation(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After super.finish, the room id in RoomUserManager2 is cleared, a task-progress report is
     * sent, and releaseResources(false) sends a logout instead of cutting the connection. The
     * activity is then unregistered from EventBus.
     */
    @Override
    public void finish() {
        super.finish();
        RoomUserManager2.getInstance().setRoomId(0L);
        if (singRequest != null) {
            singRequest.getProcesTask("6", "1", "");
        }

        Logger.i("shell", "关闭ktv歌房----------------------------------------------");
        releaseResources(false);
        mGiftShowContainer.endAll();
        EventBusHelper.getInstance().unregister(this);
        // onDestroy also unregisters the receiver, and unregisterReceiver throws for a receiver
        // that is not registered, so both calls are wrapped and the exception is ignored.
        try {
            unregisterReceiver(headsetReceiver);
        } catch (Exception e) {

        }
    }

    /* 播放状态与评分消息 */
    @Override
    public boolean handleMessage(Message msg) {
        // Each message code maps to one playback event, and codes that are not listed return
        // false. The progress message (7) needs a Long in obj, and the result message (6) needs a
        // Boolean.
        switch (msg.what) {
            case 2:
                pb_buffering.setVisibility(View.INVISIBLE);//缓冲完毕
                Log.i("xie333", "" + (ZegoRoomManager.getInstance().getPlayPosition() - 300L));
                // Buffering has finished. The pitch view starts 300 ms before the player position;
                // for example, a position of 12000 ms starts it at 11700 ms.
                pitchView.startAt(ZegoRoomManager.getInstance().getPlayPosition() - 300L);
                return true;
            // End of the song: the pitch view stops, the lyrics are cleared and the stream is
            // published again. The playing song, with its score, is then sent as op 11.
            case 3: {
                pitchView.stop();
                manyLineLyricsView.initLrcData();
                ZegoRoomManager.getInstance().publishStream(RoomUserManager2.getInstance().getStreamId(), true);
                // 提交到服务器
                RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder builder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();
                RedtoneRoomChooseSong_pb.ChooseSongInfo info = ChooseSongManager.getInstance().getPlayingSong();
                builder.setSongId(info.getSongId());
                builder.setSongerName(info.getSongerName());
                builder.setSongName(info.getSongName());
                builder.setSongPhotoUrl(info.getSongPhotoUrl());
                builder.setSongUserNikeName(info.getSongUserNikeName());
                builder.setSongUserId(info.getSongUserId());
                builder.setSongUserPhotoUrl(info.getSongUserPhotoUrl());
                // A song without an intonation URL has no pitch data, so -1 is sent instead of a
                // score.
                if (!TextUtils.isEmpty(info.getIntonationUrl())) {
                    builder.setSongerScore(pitchScorer.getScore());
                } else {
                    builder.setSongerScore(-1);
                }
                ChooseSongManager.getInstance().sendChooseSongOpt(11, builder.build());
                return true;
            }
            // The buffering spinner appears only while a song is playing.
            case 4:
                if (ChooseSongManager.getInstance().getPlayingSong() != null) {
                    pb_buffering.setVisibility(View.VISIBLE); // 开始缓冲
                }
                return true;
            case 5:
                pb_buffering.setVisibility(View.INVISIBLE);
                return true;
            // On a failed play, the cached file named after the song id with ".m4a" is deleted.
            // The song is then sent as op 2, the op the 1009 handler treats as a deletion from the
            // queue, and stream publishing is turned off.
            case 6:
                boolean isSuccess = (Boolean) msg.obj;
                if (!isSuccess) {
                    pb_buffering.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
                    String path = PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, ChooseSongManager.getInstance().getPlayingSong().getSongId() + ".m4a");
                    // 文件存在则删除
                    File audioFile = new File(path);
                    if (audioFile.exists()) {
                        FileUtils2.deleteFile(path);
                    }
                    ChooseSongManager.getInstance().sendChooseSongOpt(2, ChooseSongManager.getInstance().getPlayingSong());
                    ZegoRoomManager.getInstance().publishStream(RoomUserManager2.getInstance().getStreamId(), false);
                }
                return true;
            case 7: {
                long progress = (Long) msg.obj;
                // Progress that is not larger than the last one seen is dropped, so late or
                // repeated updates cannot move the display backwards.
                if (progress <= playProgress) {
                    return true;
                }
                playProgress = progress;
                Logger.d("player", "onProcess:" + playProgress);
                if (songDuration > 0) {
                    // The seek bar runs from 0 to 10000. For example, 45000 ms of a 180000 ms song
                    // sets 2500.
                    lrcseekbar.setProgress((int) ((playProgress + 0.0) / songDuration * 10000.0));
                    songDurationTv.setText(formatTime(songDuration));
                }
                // When the many-line view reports status 4 and its player status is not 1, both
                // lyric views start playing from the new progress. Otherwise they seek only when
                // the view's own position is more than 100 ms from the progress, which avoids
                // constant small seeks.
                songProgressTv.setText(formatTime(playProgress));
                // 进度调整
                if (manyLineLyricsView.getLrcStatus() == 4 && manyLineLyricsView.getLrcPlayerStatus() != 1) {
                    manyLineLyricsView.play(playProgress);
                    singleLineLyricsView.play(playProgress);
                } else if (Math.abs(manyLineLyricsView.getProgress() - playProgress) > 100L) {
                    manyLineLyricsView.seekto(playProgress);
                    singleLineLyricsView.seekto(playProgress);
                }
                return true;
            }
            // Score messages carry the points in arg1 and start the floating score animation.
            case 8:
                showScoreAnimation(msg.arg1);
                return true;
            default:
                return false;
        }
    }

    /**
     * Hands the shared mediaSet to the accompaniment popup so its controls show the latest volumes
     * and original-singer flag.
     */
    public void setMediaControl(MediaSet mediaSet) {

        accompanyPopup.setMediaSet(mediaSet);
    }

    /**
     * Passes every result to the Tencent share SDK first, so share callbacks reach
     * KtvRoomShareUiListener. Request code 1 with RESULT_OK also shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new KtvRoomShareUiListener(this));
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ToastUtils.showLongToast(this, getString(2131755079));

        }
    }

    /**
     * option_tv is visible only when a song is playing and the current user is the master, a super
     * user, or the singer of that song. In every other case it is hidden and the accompaniment
     * popup is closed.
     */
    public void updateOptionVisibility() {
        if (RoomUserManager2.getInstance().isCurrentUserMaster() || (RoomUserManager2.getInstance().isCurrentUserSuper()) || ChooseSongManager.getInstance().isMyPlayingSong()) {
            if (ChooseSongManager.getInstance().getPlayingSong() != null) {
                option_tv.setVisibility(View.VISIBLE);
            } else {
                option_tv.setVisibility(View.GONE);
                accompanyPopup.dismiss();
            }
        } else {
            option_tv.setVisibility(View.GONE);
            accompanyPopup.dismiss();
        }

    }

    /**
     * A null token removes every pending message and posted runnable on mHandler, including queued
     * progress and score messages.
     */
    public void cancelHandlerMessages() {

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        if (imRoomFragment != null && imRoomFragment.isVisible()) {
            if (imRoomFragment.handleBackPress()) {
                //返回键事件已经处理
                return;
            }
            // When the fragment does not handle back itself, the fragment is hidden and the tips
            // view stops intercepting.
            setChooseSongIntercept(false);
        } else if (roomGiftLayoutView != null && roomGiftLayoutView.getVisibility() == View.VISIBLE) {
            roomGiftLayoutView.hide();
        } else {
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            if (accompanyPopup != null && accompanyPopup.isPanelShowing()) {
                accompanyPopup.dismiss();
            }
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            showLeaveRoomDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().setMuted(false);
        MessageManager.getInstance().setConversationVisible(false);
        MessageManager.getInstance().setOnReceiveMessage(null);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        SuPeiManager.getInstance().cancel();
        if (headRotateAnimator != null) {
            headRotateAnimator.cancel();
        }
        // roomParams is set to null here, so event handlers that still arrive afterward cannot
        // read it.
        roomParams = null;
        if (ktvSocket != null) {
            ktvSocket.release();
            Logger.d("xie", " ktv activity  onDestroy");
        }
        cancelHandlerMessages();
        EventBusHelper.getInstance().unregister(roomInfoDialog);
        try {
            unregisterReceiver(headsetReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationReporting = false;
        if (layoutResizeView != null && layoutResizeView.isShowing()) {
            layoutResizeView.resetLayout();
            layoutResizeView.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reporting resumes in the foreground. If the current user is the singer, the praise
        // animation restarts from the beginning.
        locationReporting = true;
        if (layoutResizeView != null && layoutResizeView.isShowing()) {
            layoutResizeView.resetLayout();
            layoutResizeView.show();
        }
        RoomUserInfo info = RoomUserManager2.getInstance().findUser(UserManager.getUid2());
        if (info != null && info.isSinger) {
            favorLayout.stop();
            favorLayout.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gift animations are paused while the activity is stopped and resumed when it starts
        // again.
        mGiftShowContainer.playAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGiftShowContainer.suspendAll();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The room is passed as a serializable extra named "room_params". Without it the screen
        // closes at once.
        roomParams = (RoomParams) getIntent().getSerializableExtra("room_params");
        if (roomParams == null) {
            finish();
            return;
        }
        enterTime = System.currentTimeMillis();
        // A zero room id shows a toast and returns. Setup and login are skipped, but the activity
        // is not closed.
        if (roomParams.roomId == 0) {
            ToastUtils.showLongToast(this, "歌房异常");
            return;
        }

        // Room-level scheduling and the headset receiver are set up, and the screen is kept on for
        // the whole visit.
        SuPeiManager.getInstance().scheduleInRoom(roomParams.roomId);
        this.registerHeadsetReceiver();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        singRequest = new SingRequest();
        // The gift panel is made visible and then invisible, so it ends up invisible.
        roomGiftLayoutView.setVisibility(View.VISIBLE);
        roomGiftLayoutView.setVisibility(View.INVISIBLE);
        GiftManager.init();
        // While inside the room, system and private unread counts are observed, MessageManager is
        // muted, and incoming messages are routed to the tips view. onDestroy reverses all of
        // these.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE);
        MessageManager.getInstance().setMuted(true);
        MessageManager.getInstance().setConversationVisible(true);
        MessageManager.getInstance().setOnReceiveMessage(im_tips_view.getOnReceiveMessage());
        // initRoomViews also starts the login. pitchScorer is created only after it returns.
        initRoomViews();
        pitchScorer = new ScoreCalculator();
        pitchScorer.setScoreListener(scoreListener);
        // The diamond balance arrives later as a UserRichsBean and fills the gift panel's coin
        // display.
        singRequest.reqUserRiches("diamond");
    }

    /**
     * Releases the room (sending a logout) and shows the remaining ban time, reading timeout as
     * seconds. Up to 60 minutes it shows minutes + 1; up to 24 hours it shows whole hours; beyond
     * that it shows a fixed resource string. Examples: 150 s shows 3 minutes; 7200 s shows 2
     * hours; 90000 s is 25 hours and shows the fixed string.
     */
    public void showBanDuration(long timeout) {
        releaseResources(false);
        int ctm = (int) (timeout / 60);
        if (ctm <= 60) {
            ctm += 1;
            showNoticeDialog("由于您涉嫌违规，请于" + ctm + "分钟后再次尝试进入该歌房");
        } else {
            int ctmH = ctm / 60;
            if (ctmH <= 24) {
                showNoticeDialog("由于您涉嫌违规，请于" + ctmH + "小时后再次尝试进入该歌房");
            } else {
                showNoticeDialog(getString(2131755395));
            }
        }
    }

    /**
     * Non-cancelable, and its only button runs the exit listener. It is stored in banDialog so the
     * user-ban handler can tell whether a notice is already on screen.
     */
    public void showNoticeDialog(String msg) {
        banDialog = CommonUtils.buildDialog(this, "", msg, "确定", null, new KtvRoomExitDialogListener3(this), null, false);
    }

    /**
     * Dismisses a tip that is still showing before building a cancelable one with a single confirm
     * button.
     */
    public void showAlertDialog(String message) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = CommonUtils.buildDialog(this, "提示", message, "确定", "",
                new KtvRoomNoopDialogListener(this), null, true);
    }

    /* 送礼提示 */
    public void showGiftAlertDialog(String message) {
        // Same replacement rule as showAlertDialog, with a recharge button and a cancel button.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = CommonUtils.buildDialog(this, "送礼提示", message, "充红钻",
                "取消", new KtvRoomEndDialogListener(this), null, true);
    }

    /**
     * Slides the network error note 52 dp in from the right edge or back out. Example: on a 1080
     * px wide screen at density 3 it moves between 1080 and 924. Both animators are built once,
     * and their listeners handle visibility.
     */
    public void showNetErrorNote(boolean show) {
        if (netErrorShowAnimator == null) {
            netErrorShowAnimator = ObjectAnimator.ofFloat(net_error_note, "translationX",
                    DensityUtils.getScreenWidth(this),
                    DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 52.0F));
            netErrorShowAnimator.setDuration(1000);
            netErrorShowAnimator.addListener(new NetErrorShowListener(this));
        }

        if (netErrorHideAnimator == null) {
            netErrorHideAnimator = ObjectAnimator.ofFloat(net_error_note, "translationX",
                    DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 52.0F),
                    DensityUtils.getScreenWidth(this));
            netErrorHideAnimator.setDuration(1000);
            netErrorHideAnimator.addListener(new NetErrorHideListener(this));
        }

        // The opposite animation is cancelled first. A request is ignored while its own animation
        // runs, and nothing starts when the note is already in the wanted state.
        if (show) {
            if (netErrorHideAnimator.isRunning()) {
                netErrorHideAnimator.cancel();
            }
            if (netErrorShowAnimator.isRunning()) {
                return;
            }
            if (net_error_note.getVisibility() != View.VISIBLE) {
                netErrorShowAnimator.start();
            }
        } else {
            if (netErrorShowAnimator.isRunning()) {
                netErrorShowAnimator.cancel();
            }
            if (netErrorHideAnimator.isRunning()) {
                return;
            }
            if (net_error_note.getVisibility() != View.GONE) {
                netErrorHideAnimator.start();
            }
        }
    }

    public void showLoadingDialog(boolean visible) {
        // Hides a prompt that is showing, binds a new click listener and sets whether the tip text
        // shows. The login handler passes true unless the stored password is "-1".
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        loadingDialog.setOnClickListener(new KtvRoomPasswordDialogListener(this));
        loadingDialog.setTipVisible(visible);
        loadingDialog.show();
    }

    /* 发送退出房间请求 */
    public void initLoadingHelper() {
        // Sends the logout request with the connection's session key. The server's reply, command
        // 1004, releases the connection in onEventKtvRoomMessage. Nothing is sent when no
        // connection exists.
        if (ktvSocket != null) {
            RedtoneRoomLogin_pb.RequestRoomLogout.Builder builder = RedtoneRoomLogin_pb.RequestRoomLogout.newBuilder();
            builder.setSessionKey(ktvSocket.getSessionKey());
            builder.setUserId(UserManager.getUid2());
            builder.setRoomId64(roomParams.roomId);
            builder.setRoomId(-1);
            ktvSocket.sendPack((short) 1004, builder.build());
        }
    }

    /* 清空所有资源，badNetwork 为 true 时直接断开连接，否则先发送退出请求 */
    public void releaseResources(boolean badNetwork) {
        // Pending room tasks are cancelled first. Then the animation queues, messages and gift
        // displays are cleared before the media SDK is released and de-initialised, so nothing is
        // still drawing or playing when the audio goes away.
        RoomTaskManager.getInstance(this).cancelAll();
        if (closurePopup != null) {
            closurePopup.releaseAndDismiss();
            closurePopup = null;
        }
        // The entry animation is cleared and the field set to null. Later uses of it must expect
        // null.
        if (mGgEnterRoomShow != null) {
            mGgEnterRoomShow.clearQueue();
        }
        mGgEnterRoomShow = null;
        if (mGiftShowContainer != null) {
            mGiftShowContainer.clearAll();
        }
        if (mPublicMessagePanel != null) {
            mPublicMessagePanel.clearMessages();
        }
        if (layoutResizeView != null) {
            layoutResizeView.release();
        }
        if (loadingDialog != null) {
            loadingDialog.clearClickListener();
        }
        if (settlementLayout != null) {
            settlementLayout.clearTimeDownListener();
        }
        if (roomGiftLayoutView != null) {
            roomGiftLayoutView.release();
        }
        if (svgaViewer != null) {
            svgaViewer.stop();
        }
        ZegoRoomManager.getInstance().release();
        ZegoRoomManager.getInstance().unInitSdk();
        if (pitchScorer != null) {
            pitchScorer.reset();
        }
        // Room managers release their state before the connection is closed or logged out.
        BaseRoomManager.releaseAll();
        // 断开与服务器的链接
        if (badNetwork) {
            if (ktvSocket != null) {
                ktvSocket.release();
            }
        } else {
            initLoadingHelper();
        }
        // Queued playback messages are dropped so none run after teardown.
        cancelHandlerMessages();

        // Every listener bound in bindListeners, except the fragment's and the tips view's, is set
        // to null. Callbacks that arrive later then find nothing to call back into this activity.
        if (nextSongDialog != null) {
            nextSongDialog.setNextSongDialogListener(null);
        }
        if (layout_room_bottom_bar != null) {
            layout_room_bottom_bar.setOnBottomBarListener(null);
        }
        if (operationView != null) {
            operationView.setOperationLister(null);
        }
        if (mPublicMessagePanel != null) {
            mPublicMessagePanel.setShareClickListener(null);
        }
        if (sharePopup != null) {
            sharePopup.setOnShareLisner(null);
        }
        if (layoutResizeView != null) {
            layoutResizeView.setLayoutResizeListener(null);
            layoutResizeView.setOnShowListener(null);
            layoutResizeView.setOnDismissListener(null);
        }
        layoutResizeListener = null;
        if (top_bar != null) {
            top_bar.setOnTopBarListener(null);
        }
        if (accompanyPopup != null) {
            accompanyPopup.setNextListener(null);
        }
        // Nulled so showSettlement and onEventNextSongCallBack no longer post or remove the score
        // sync.
        scoreSyncRunnable = null;
        hideRunnable = null;
        if (settlementLayout != null) {
            settlementLayout.setOnTimeDownListener(null);
        }
    }

    /**
     * Builds a two-entry report menu. Both entries get a listener with the same arguments, and
     * each listener adds its own report category. Returns the dialog that show4 displays.
     */
    public PopupMenuDialog buildSongMenu(int people, String chooseName, String songName, long songId, String mid, String url, long optUid, long gameId) {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);
        builder.addItem("法律擦边", new KtvRoomPopupFirstListener(this, chooseName, songName, songId, mid, url, optUid, people, gameId));
        builder.addItem("色情", new KtvRoomPopupSecondListener(this, chooseName, songName, songId, mid, url, optUid, people, gameId));

        return builder.show4();
    }

    /**
     * Passes the report to HallApi with the arguments in HallApi's own order.
     */
    protected void submitReport(String typeString, String reason, long pick_id, String choose_user, String song_name, long choose_user_id, int opt_user_id, int game_id, long master_id) {
        songRecordStore.submitReport(pick_id, reason, typeString, choose_user_id, song_name, choose_user, opt_user_id, game_id, master_id);
    }

    /**
     * Converts milliseconds to whole seconds, then formats hh:mm:ss above one hour and mm:ss
     * otherwise. Examples: 3725000 ms gives 01:02:05; exactly 3600000 ms is not above 3600 s and
     * gives 60:00.
     */
    public static String formatTime(long time) {
        time = time / 1000;
        if (time > 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
        }
    }

    /**
     * 显示分数
     */
    private void showScoreAnimation(int score) {
        // Fades the score text in over 300 ms, moves it up by its own height from 300 to 1000 ms,
        // and fades it out from 700 to 1000 ms. The set does not share interpolators, so only the
        // rise eases, and no transform is kept afterward. The rise's listener runs when it ends.
        mTvScore.setText("+" + score);
        mTvScore.setVisibility(View.VISIBLE);
        AlphaAnimation a1 = new AlphaAnimation(0.0f, 1.0f);
        a1.setDuration(300);
        TranslateAnimation t = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f);
        t.setDuration(700);
        t.setStartOffset(300);
        t.setInterpolator(new AccelerateDecelerateInterpolator());
        t.setAnimationListener(new KtvRoomScoreAnimationListener(this));
        AlphaAnimation a2 = new AlphaAnimation(1.0f, 0.0f);
        a2.setDuration(300);
        a2.setStartOffset(700);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(a1);
        set.addAnimation(t);
        set.addAnimation(a2);
        set.setFillAfter(false);
        mTvScore.startAnimation(set);
    }

    /**
     * Every chat, gift and system line goes through here into the public message panel.
     */
    public void addMessage(MessageBean msg) {
        mPublicMessagePanel.addMessage(msg);
    }

    /* 添加 礼物*/
    public void showGiftMessage(RoomUserInfo roomUserInfo, RoomUserInfo recvUserInfo, String goodList,
                                String giftUrl, int goodCount) {
        // Builds a gift line (type 3) from the sender, receiver, image URL and count. goodList is
        // not stored.
        if (mPublicMessagePanel != null) {
            MessageBean msg = new MessageBean();
            msg.fromRoomUserInfo = roomUserInfo;
            msg.toRoomUserInfo = recvUserInfo;
            msg.giftUrl = giftUrl;
            msg.num = goodCount;
            msg.messageType = 3;
            addMessage(msg);
        }
    }

    /**
     * Posts what 8 with the score in arg1, so showScoreAnimation runs on mHandler's thread
     * whichever thread reports the score.
     */
    private void sendScoreMessage(final int score) {
        Message message = mHandler.obtainMessage(8);
        message.arg1 = score;
        mHandler.sendMessage(message);
    }

    public void loadSongResources(final long songId, String lyricUrl, String maldatUrl) {
        // Pitch alignment data is loaded only when the current user sings this song. Without a URL
        // the scorer's pitch info is cleared, so no stale pitch data is used. Lyrics load for
        // every listener.
        Logger.d("xie", "--------songId--------" + songId);
        Logger.d("xie", "--------lyr_url--------" + lyricUrl);
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            // 下载声音分析文件
            if (TextUtils.isEmpty(maldatUrl)) {
                Logger.d("xie", "no maldata url" + "=null");
                if (pitchScorer != null) {
                    pitchScorer.setPitchInfo(null);

                }
            } else {
                Logger.d("xie8888", " loadAlignmentLine " + maldatUrl);

                AlignmentManager.getInstance(context).loadAlignmentLine(maldatUrl, songId + "", new TaskDispatcher(mWorkHandler, mMainHandler), new KtvRoomAlignmentCallback(this, songId));
            }
        }
        // 下载歌词
        LyricsManager.getInstance(this).clear();
        manyLineLyricsView.initLrcData();
        singleLineLyricsView.initLrcData();
        manyLineLyricsView.setLrcStatus(1);
        singleLineLyricsView.setLrcStatus(1); //歌词状态
        String fileName = songId + "";
        LyricsManager.getInstance(this).setPosition(0L);
        LyricsManager.getInstance(this).loadLyrics(fileName, lyricUrl, fileName, true, new TaskDispatcher(mWorkHandler, mMainHandler), new KtvRoomLyricsCallback(this, songId));
    }

    /**
     * Shows the earphone notice 2 seconds later, posted on choose_song_iv. noShow is passed
     * through to the runnable.
     */
    public void delayChooseSongIcon(boolean noShow) {
        choose_song_iv.postDelayed(new KtvRoomEarphoneToast(this, noShow), 2000L);
    }

    /**
     * When enabled with settlement set, the room info dialog closes and the next-song dialog opens
     * with this user's mic state and the audio path; enabled without settlement, a preview of the
     * playing song shows. When disabled, the settlement layout goes to state 1005 and the
     * next-song dialog is closed and its countdown cancelled.
     */
    public void updateSettlementState(boolean enable, boolean settlement, String simplePath) {
        if (enable) {
            RedtoneRoomChooseSong_pb.ChooseSongInfo playingSong = ChooseSongManager.getInstance().getPlayingSong();
            if (settlement) {

                roomInfoDialog.dismiss();
                nextSongDialog.setSongInfo(playingSong, RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2()), simplePath);
                nextSongDialog.show();
            } else {

                settlementLayout.showPreview(playingSong.getSongName(), playingSong.getSongUserNikeName(), playingSong.getSongUserPhotoUrl());
            }
        } else {
            settlementLayout.setCurrentState(1005);
            nextSongDialog.dismiss();
            nextSongDialog.cancelCountdown();
        }
    }

    public void sendLocalSong(SongInfo songInfo) {

        // Builds an op 1 queue request for a song the current user has downloaded. The 1009
        // handler later answers with a toast for this user. The id is cast to int, and an
        // intonation URL is added only when present.
        RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder builder = RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder();
        builder.setSongUserId(UserManager.getUid2());
        builder.setSongUserNikeName(UserManager.getUserName());
        builder.setSongUserPhotoUrl(UserManager.getBigAvatarUrl());
        builder.setSongId((int) songInfo.getSongId());
        builder.setSongName(songInfo.getSongName());
        builder.setSongPhotoUrl(songInfo.getImageUrl());
        builder.setTimeStamp(System.currentTimeMillis());
        builder.setIsStartSong(0);
        builder.setSongerName(songInfo.getSingerName());
        builder.setLyricUrl(songInfo.getLyrDownloadUrl());
        if (!TextUtils.isEmpty(songInfo.getMalDownloadUrl())) {
            builder.setIntonationUrl(songInfo.getMalDownloadUrl());
        }

        ChooseSongManager.getInstance().sendChooseSongOpt(1, builder.build());
    }

    /* 耳机插拔广播监听*/
    private void registerHeadsetReceiver() {
        // Listens for headset plug broadcasts for as long as the activity is registered. finish
        // and onDestroy both unregister it.
        headsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    /**
     * Posts a plug runnable to the work thread, then reads "state" itself: 0 turns ear return off.
     * 1 turns it on, following the popup setting, only when the user is singing with an open mic.
     */
    class HeadsetReceiver extends BroadcastReceiver {
        final KtvRoomActivity activity = KtvRoomActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            mWorkHandler.post(new HeadsetPlugRunnable(this));
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    ZegoRoomManager.getInstance().setEarReturn(false);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    if (ChooseSongManager.getInstance().isMyPlayingSong() && RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2())) {
                        ZegoRoomManager.getInstance().setEarReturn(accompanyPopup.isEarphoneEnabled());
                    }
                }
            }
        }
    }

    // 显示结算页
    public void showSettlement(final RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo) {
        // A settlement counts only if it matches the playing song by both singer id and song id.
        // Otherwise the song has already changed and the result is only logged.
        RedtoneRoomChooseSong_pb.ChooseSongInfo info = ChooseSongManager.getInstance().getPlayingSong();
        if (info != null && info.getSongUserId() == chooseSongInfo.getSongUserId()
                && info.getSongId() == chooseSongInfo.getSongId()) {    //结算的就是当前点歌

            // Only the singer's own settlement layout gets the full data, and only the singer
            // sends the task-progress report.
            if (info.getSongUserId() == UserManager.getUid2()) {
                settlementLayout.setData(chooseSongInfo);
            }
            // Gift count, score, location and ranking come from the settlement message; the name,
            // photo and whether a score exists come from the playing song.
            settlementLayout.showResult(chooseSongInfo.getSongerGoodsCount() + "", info.getSongUserNikeName(),
                    info.getSongUserPhotoUrl(), chooseSongInfo.getSongerScore() + "", !TextUtils.isEmpty(info.getIntonationUrl()),
                    info.getSongUserId() == UserManager.getUid2(), chooseSongInfo.getUserLocation(), chooseSongInfo.getUserRanking());
            setUiState(3);
            if (info.getSongUserId() == UserManager.getUid2()) {
                singRequest.getProcesTask("3", "1", "");
            }

            // The singer also schedules the score sync 5 seconds later, unless releaseResources
            // has already set the runnable to null.
            if (ChooseSongManager.getInstance().isMyPlayingSong()) {
                if (scoreSyncRunnable != null) {
                    mWorkHandler.postDelayed(scoreSyncRunnable, 5000L);
                }
            }
        } else {
            Logger.d("xie", "已切歌——不展示结束页");
        }
    }

    /**
     * Shows or hides the conversation fragment with a slide from the bottom and tells the tips
     * view and the fragment about the change.
     */
    public void setChooseSongIntercept(boolean intercept) {
        im_tips_view.setIntercept(intercept);
        imRoomFragment.popOrShowTip(intercept);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction contentTransaction = fm.beginTransaction();
        contentTransaction.setCustomAnimations(com.solnovik.heartfelt.R.anim.slide_in_bottom, com.solnovik.heartfelt.R.anim.slide_out_bottom);
        if (intercept) {
            contentTransaction.show(imRoomFragment);
            contentTransaction.commitAllowingStateLoss();
        } else {
            contentTransaction.hide(imRoomFragment);
            contentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Connection-available events are received but need no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomOnAvailable(SocketMarker marker) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomOnError(RoomErrorEvent event) {
        releaseResources(true);
        showNoticeDialog("链接断开");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomMessage(ServerMessage.RoomMsg roomMsg) {
        // Each server command carries its own protobuf type, and each case casts getMessage to the
        // type it expects. Commands that are not listed are ignored.
        switch (roomMsg.getCmd()) {
            // Login reply. loggedIn is set before the result is checked. Result 1 means success;
            // any other result ends in a failure dialog.
            case 1002: {
                loggedIn = true;
                RedtoneRoomLogin_pb.ResponseRoomLogin loginRes = (RedtoneRoomLogin_pb.ResponseRoomLogin) roomMsg.getMessage();
                if (loginRes.getLoginResult() == 1) {
                    reconnecting = loginRes.getReconnect();
                    // 恢复断开前麦的状态
                    if (loginRes.getProhibitAllUser() == 1) {
                        // With the whole room muted, bit 0x10 of the last mute limits sets the
                        // pending flag, and otherwise the mic-enabled flag is set. Example: limits
                        // 0x12 has bit 0x10 and sets the pending flag. Without a room-wide mute,
                        // both flags are cleared.
                        if ((loginRes.getLastOptProhibitAllLimits() & 0x10) == 0x10) {
                            RoomUserManager.getInstance().setPendingOpt(true);
                        } else {
                            RoomUserManager.getInstance().setMicEnabled(true);
                        }
                    } else {
                        RoomUserManager.getInstance().setMicEnabled(false);
                        RoomUserManager.getInstance().setPendingOpt(false);
                    }
                    // Each manager and the chat panel get the connection and the room id the
                    // server returned, so their later requests go to this session.
                    RoomUserManager.getInstance().setmKtvRoomServer(ktvSocket);
                    RoomUserManager.getInstance().setRoomId(loginRes.getRoomId64());
                    RoomUserManager2.getInstance().setmKtvRoomServer(ktvSocket);
                    RoomUserManager2.getInstance().setRoomId(loginRes.getRoomId64());
                    RoomUserManager2.getInstance().requestUserList();
                    ChooseSongManager.getInstance().setmKtvRoomServer(ktvSocket);
                    ChooseSongManager.getInstance().setRoomId(loginRes.getRoomId64());
                    layoutResizeView.setmKtvRoomServer(ktvSocket);
                    layoutResizeView.setRoomId(loginRes.getRoomId64());
                    // From here on roomParams.roomId holds the server's id. Ban and jump checks
                    // compare against this value.
                    roomParams.roomId = loginRes.getRoomId64();
                    top_bar.setRoomID("" + loginRes.getRoomId64());
                    RoomUserManager2.getInstance().setIdentity(3);
                    // A fresh closure popup is built for each successful login.
                    closurePopup = new KtvClosurePopupWindow(this);
                    // A pending task is reported only when its id matches this room. The task id
                    // is then cleared in every case, so it is reported once at most.
                    long taskId = RuntimeState.taskId;
                    if (taskId > 0 && taskId == roomParams.roomId) {
                        Map<String, String> singTasksObj = new HashMap<>();
                        singTasksObj.put("inviteNo", RuntimeState.searchKeyword);
                        String params = JSON.toJSONString(singTasksObj);
                        singRequest.getProcesTask("7", "1", params.toString());
                    }
                    RuntimeState.taskId = 0;
                    // The reply arrives as a CheckIsLocationBean and decides whether a location
                    // request is needed.
                    singRequest.reportIsLocation();
                    break;
                }
                // On failure the connection is released at once. The status then picks the dialog:
                // 1 timed ban, 2 user ban, 3 password prompt, 4 room ban, 5 server message with a
                // full release. Any other status gets a generic exit dialog.
                loggedIn = false;
                ktvSocket.release();
                if (loginRes.getStatus() == 1) {
                    showBanDuration(loginRes.getTimeout());
                } else if (loginRes.getStatus() == 2) {
                    showNoticeDialog("您涉嫌违规操作，已被管理员封停");
                } else if (loginRes.getStatus() == 3) {
                    // The password prompt shows its tip text unless the stored password is "-1",
                    // the value used when no password was entered.
                    if (!"-1".equals(roomParams.password)) {
                        showLoadingDialog(true);
                    } else {
                        showLoadingDialog(false);
                    }
                } else if (loginRes.getStatus() == 4) {
                    showNoticeDialog("此歌房已被封停");
                } else if (loginRes.getStatus() == 5) {
                    releaseResources(true);
                    showNoticeDialog(loginRes.getLoginMsg());
                } else {
                    CommonUtils.buildDialog(this, "提示", loginRes.getLoginMsg(),
                            "确定", "", new KtvRoomExitListener(this), null, false);
                }
                break;
            }
            // Logout reply: only now is the connection released, completing the sequence
            // initLoadingHelper started.
            case 1004:
                if (ktvSocket != null) {
                    ktvSocket.release();
                }
                break;
            // 点歌通知
            case 1009: {
                final RedtoneRoomChooseSong_pb.MessageChooseSongOpt messageChooseSongOpt = (RedtoneRoomChooseSong_pb.MessageChooseSongOpt) roomMsg.getMessage();
                // Queue operations from the server. The ops that show toasts check who acted and
                // whose song it is, so each user sees only messages about their own songs.
                switch (messageChooseSongOpt.getUserOptType()) {
                    // The requester's own confirmation. The toast text depends on whether a song
                    // is already playing.
                    case 1:
                        if (messageChooseSongOpt.getOptUserId() == UserManager.getUid2()
                                && messageChooseSongOpt.getChooseSongInfoCount() > 0) {
                            ToastUtils.showLongToast(this, getResources().getString(ChooseSongManager.getInstance().getPlayingSong() == null ? 2131755094 : 2131755095,
                                    messageChooseSongOpt.getChooseSongInfo(0).getSongName()));
                        }
                        break;
                    // Deletion and pin-to-top (op 4) toasts are shown only when someone else acted
                    // on a song the current user queued.
                    case 2:
                        // 删除已经点的歌
                        if (messageChooseSongOpt.getOptUserId() != UserManager.getUid2()
                                && !ListUtil.isNullOrEmpty(messageChooseSongOpt.getChooseSongInfoList())) {
                            RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo = messageChooseSongOpt.getChooseSongInfoList().get(0);
                            if (chooseSongInfo.getSongUserId() == UserManager.getUid2()) {
                                ToastUtils.cancelToast();
                                ToastUtils.showCenteredToast(context, "您点的" + chooseSongInfo.getSongName() + "已被管理员删除");
                            }
                        }
                        break;
                    case 4:
                        // 置顶已经点的歌
                        if (messageChooseSongOpt.getOptUserId() != UserManager.getUid2()
                                && !ListUtil.isNullOrEmpty(messageChooseSongOpt.getChooseSongInfoList())) {
                            RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo = messageChooseSongOpt.getChooseSongInfoList().get(0);
                            if (chooseSongInfo.getSongUserId() == UserManager.getUid2()) {
                                ToastUtils.cancelToast();
                                ToastUtils.showCenteredToast(context, "您点的" + chooseSongInfo.getSongName() + "已被管理员置顶");
                            }
                        }
                        break;
                    // Cut-song toast, under the same rule: another user cut the current user's
                    // song.
                    case 7:   // 切歌
                        if (messageChooseSongOpt.getOptUserId() != UserManager.getUid2()
                                && !ListUtil.isNullOrEmpty(messageChooseSongOpt.getChooseSongInfoList())
                                && messageChooseSongOpt.getChooseSongInfoList().get(0).getSongUserId() == UserManager.getUid2()) {
                            Logger.i("shell", "管理员切歌");
                            ToastUtils.showCenteredToast(context, "管理员切歌");
                        }
                        break;
                    // Ops 8 and 9 read the first entry without checking the list, so the server
                    // must send at least one. Op 8 loads both volumes into mediaSet; op 9 loads
                    // the original-singer flag. Both push mediaSet to the popup.
                    case 8:
                        mediaSet.singerVolume = messageChooseSongOpt.getChooseSongInfoList().get(0).getVoiceVolume();
                        mediaSet.songVolume = messageChooseSongOpt.getChooseSongInfoList().get(0).getAccompanyVolume();
                        setMediaControl(mediaSet);
                        break;
                    case 9:
                        mediaSet.primaryAndAccompany = messageChooseSongOpt.getChooseSongInfoList().get(0).getIsOriginalSonger();
                        setMediaControl(mediaSet);
                        break;
                    // Settlement. The singer also saves a local record, storing the score, opus
                    // id, live scorer value and ranking through SongInfo's position,
                    // modified-time, start-time and quality setters.
                    case 11:
                        showSettlement(messageChooseSongOpt.getChooseSongInfo(0));
                        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
                            SongInfo info = new SongInfo();
                            info.setSongId(messageChooseSongOpt.getChooseSongInfo(0).getSongId());
                            info.setPosition(messageChooseSongOpt.getChooseSongInfo(0).getSongerScore());
                            info.setModifiedTime(messageChooseSongOpt.getChooseSongInfo(0).getOpusSongID());
                            info.setStartTime(pitchScorer.getCurrentScore());
                            info.setQuality(messageChooseSongOpt.getChooseSongInfo(0).getUserRanking());
                            RecordManager.getInstance().saveToSong(info);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            // Queue request reply. Results 0 and 5 are silent; any other result toasts the
            // server's message when one is given.
            case 1010: {
                RedtoneRoomChooseSong_pb.ResponseChooseSongOpt responseChooseSongOpt = (RedtoneRoomChooseSong_pb.ResponseChooseSongOpt) roomMsg.getMessage();
                Logger.d("tcp", "-----1010---------" + TextFormat.printToUnicodeString(responseChooseSongOpt));
                if (responseChooseSongOpt.getOptResult() == 0 || responseChooseSongOpt.getOptResult() == 5) {
                    break;
                }
                if (!TextUtils.isEmpty(responseChooseSongOpt.getResultMsg())) {
                    ToastUtils.showCenteredToast(SingApplication.getInstance(), responseChooseSongOpt.getResultMsg());
                }
                Logger.d("tcp", "-------RecommendationSongFragment操作结果-------" + responseChooseSongOpt.getOptResult());
                break;
            }
            // 开麦逻辑
            case 1012: {
                // Mic operations. op is the user who acted and may be null when that user is not
                // in the list. Single-user cases read the first mic entry without checking the
                // list.
                final RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt messageOpenMicUserOpt = (RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt) roomMsg.getMessage();
                final RoomUserInfo op = RoomUserManager2.getInstance().findUser(messageOpenMicUserOpt.getOptUserId());
                switch (messageOpenMicUserOpt.getUserOptType()) {
                    // The current user's mic was closed: the bottom bar closes, the SDK mic turns
                    // off at the current voice volume, and ear return stops.
                    case 2: {
                        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo micUser = messageOpenMicUserOpt.getOpenMicInfoList().get(0);
                        if (micUser != null && micUser.getUserId() == UserManager.getUid2()) {
                            layout_room_bottom_bar.close();
                            ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                    (int) (mediaSet.singerVolume * 100.0F));
                            ZegoRoomManager.getInstance().setEarReturn(false);
                        }
                        break;
                    }
                    // Single-user mute. The cached user gets the new flags, and a muted current
                    // user also loses mic and ear return and sees who did it.
                    case 6: {
                        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo mInfo = messageOpenMicUserOpt.getOpenMicInfoList().get(0);
                        RoomUserInfo mUserInfo = RoomUserManager2.getInstance().findUser(mInfo.getUserId());
                        if (mUserInfo != null) {
                            mUserInfo.prohibit_mic = mInfo.getProhibitMic();
                            mUserInfo.last_opt_limits = mInfo.getLastOptLimits();
                        }
                        if (mInfo.getUserId() == UserManager.getUid2()) {
                            ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                    (int) (mediaSet.singerVolume * 100.0F));
                            ZegoRoomManager.getInstance().setEarReturn(false);
                            if (op != null) {
                                showAlertDialog("您被" + (op.isSuper() ? "管理员" : "房主") + op.userNikeName + "禁止发声");
                            } else {
                                showAlertDialog("您被禁止发声");
                            }
                        }
                        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getMicUsers().size()));
                        break;
                    }
                    // Room-wide mute. With bit 0x10 in the limits, everyone except super users is
                    // silenced with limits 16. Without it, everyone except super users and the
                    // master is silenced with limits 2, and super users and the master are unmuted
                    // unless a super user limited them.
                    case 7:
                        if ((messageOpenMicUserOpt.getOptLimits() & 0x10) == 16) {
                            RoomUserManager.getInstance().setPendingOpt(true);
                            if (!RoomUserManager2.getInstance().isCurrentUserSuper()) {
                                ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                        (int) (mediaSet.singerVolume * 100.0F));
                                ZegoRoomManager.getInstance().setEarReturn(false);
                                if (op != null) {
                                    showAlertDialog("您被" + (op.isSuper() ? "管理员" : "房主") + op.userNikeName + "禁止发声");
                                } else {
                                    showAlertDialog("您被禁止发声");
                                }
                            }
                            // Applies the new mute state to every cached user, so the mic list
                            // redraws without asking the server.
                            for (int i = 0; i < RoomUserManager2.getInstance().getUserList().size(); i++) {
                                RoomUserInfo mManyUserInfo = RoomUserManager2.getInstance().getUserList().get(i);
                                if (mManyUserInfo.isSuper()) {
                                    mManyUserInfo.last_opt_limits = 16;
                                    mManyUserInfo.prohibit_mic = 0L;
                                } else {
                                    mManyUserInfo.last_opt_limits = 16;
                                    mManyUserInfo.prohibit_mic = 1L;
                                }
                            }
                        } else {
                            // The current user keeps the mic only as a super user or master.
                            RoomUserManager.getInstance().setMicEnabled(true);
                            if (!RoomUserManager2.getInstance().isCurrentUserSuper() && !RoomUserManager2.getInstance().isCurrentUserMaster()) {
                                ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                        (int) (mediaSet.singerVolume * 100.0F));
                                ZegoRoomManager.getInstance().setEarReturn(false);
                                if (op != null) {
                                    showAlertDialog("您被" + (op.isSuper() ? "管理员" : "房主") + op.userNikeName + "禁止发声");
                                } else {
                                    showAlertDialog("您被禁止发声");
                                }
                            }
                            for (int i = 0; i < RoomUserManager2.getInstance().getUserList().size(); i++) {
                                RoomUserInfo mManyUserInfo = RoomUserManager2.getInstance().getUserList().get(i);
                                if (!mManyUserInfo.isSuper() && !mManyUserInfo.isMaster()) {
                                    mManyUserInfo.last_opt_limits = 2;
                                    mManyUserInfo.prohibit_mic = 1L;
                                } else if (!mManyUserInfo.isLimits() || !mManyUserInfo.limitsBySuper()) {
                                    mManyUserInfo.last_opt_limits = 2;
                                    mManyUserInfo.prohibit_mic = 0L;
                                }
                            }
                        }
                        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getMicUsers().size()));
                        Logger.d("xie22", "---post-2--@@@@@@@@@@@@@@@@--");
                        break;
                    // Room-wide unmute. Both mute flags are cleared, a mic that was open before
                    // turns back on, and ear return is allowed only on Wi-Fi.
                    case 9: {
                        // 解除所有人的禁麦状态
                        RoomUserManager.getInstance().setPendingOpt(false);
                        RoomUserManager.getInstance().setMicEnabled(false);
                        RoomUserInfo info = RoomUserManager2.getInstance().findUser(UserManager.getUid2());
                        if (info != null) {
                            if (info.isOpenMic) {
                                ZegoRoomManager.getInstance().setMicState(true, ChooseSongManager.getInstance().isMyPlayingSong(),
                                        (int) (mediaSet.singerVolume * 100.0F));
                                if (ChooseSongManager.getInstance().isMyPlayingSong() && NetworkUtils.isWifiConnected(this)) {
                                    ZegoRoomManager.getInstance().setEarReturn(accompanyPopup.isEarphoneEnabled());
                                }
                                showMicNote(false);
                            }
                            // The unmute notice is shown only to a non-super user who was muted
                            // and did not lift the mute themselves.
                            if (UserManager.getUid2() != messageOpenMicUserOpt.getOptUserId()
                                    && !RoomUserManager2.getInstance().isCurrentUserSuper() && info.isLimits()) {
                                if (op != null) {
                                    showAlertDialog((op.isSuper() ? "管理员" : "房主") + op.userNikeName + "已将你解除禁声");
                                } else {
                                    showAlertDialog("已将你解除禁声");
                                }
                            }
                        }
                        // If a super user lifted the mute, every user is cleared. Otherwise users
                        // muted by a super user stay muted.
                        for (int i = 0; i < RoomUserManager2.getInstance().getUserList().size(); i++) {
                            RoomUserInfo mManyUserInfo = RoomUserManager2.getInstance().getUserList().get(i);
                            if (op != null && op.isSuper()) {
                                mManyUserInfo.prohibit_mic = 0L;
                            } else if (!mManyUserInfo.isLimits() || !mManyUserInfo.limitsBySuper()) {
                                mManyUserInfo.prohibit_mic = 0L;
                            }
                        }
                        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getMicUsers().size()));
                        break;
                    }
                    // Single-user unmute. The cached flags are updated, and the current user's mic
                    // turns back on only if it is marked open.
                    case 10: {
                        // 取消单人禁麦
                        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo info101 = messageOpenMicUserOpt.getOpenMicInfoList().get(0);
                        RoomUserInfo opUserInfo = RoomUserManager2.getInstance().findUser(info101.getUserId());
                        if (opUserInfo != null) {
                            opUserInfo.prohibit_mic = info101.getProhibitMic();
                            opUserInfo.last_opt_limits = info101.getLastOptLimits();
                        }
                        if (info101.getUserId() == UserManager.getUid2()) {
                            if (RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2())) {
                                ZegoRoomManager.getInstance().setMicState(true, ChooseSongManager.getInstance().isMyPlayingSong(),
                                        (int) (mediaSet.singerVolume * 100.0F));
                                if (ChooseSongManager.getInstance().isMyPlayingSong() && NetworkUtils.isWifiConnected(this)) {
                                    ZegoRoomManager.getInstance().setEarReturn(accompanyPopup.isEarphoneEnabled());
                                }
                                showMicNote(false);
                            }
                            if (op != null) {
                                showAlertDialog((op.isSuper() ? "管理员" : "房主") + op.userNikeName + "已将你解除禁声");
                            } else {
                                showAlertDialog("已将你解除禁声");
                            }
                        }
                        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getMicUsers().size()));
                        break;
                    }
                    // The current user was taken off the mic. The notice names the operator,
                    // falling back to the user id when the nickname is empty.
                    case 11: {
                        // 被下麦
                        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo opUserInfo1 = messageOpenMicUserOpt.getOpenMicInfoList().get(0);
                        if (opUserInfo1 != null && opUserInfo1.getUserId() == UserManager.getUid2()) {
                            layout_room_bottom_bar.close();
                            ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                    (int) (mediaSet.singerVolume * 100.0F));
                            ZegoRoomManager.getInstance().setEarReturn(false);
                            RoomUserInfo opInfo = RoomUserManager2.getInstance().findUser(messageOpenMicUserOpt.getOptUserId());
                            if (opInfo != null) {
                                showAlertDialog("您被" + (opInfo.isSuper() ? "超管" : "房主") + (TextUtils.isEmpty(opInfo.userNikeName) ? (Object) opInfo.userId : (Object) opInfo.userNikeName) + "下麦");
                            } else {
                                showAlertDialog("您被下麦");
                            }
                        }
                        break;
                    }
                    // The mic limit is full, so the current user's mic is closed with a toast.
                    case 12: {
                        // 开麦人数已满
                        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo openMicUser = messageOpenMicUserOpt.getOpenMicInfoList().get(0);
                        if (openMicUser != null && openMicUser.getUserId() == UserManager.getUid2()) {
                            ToastUtils.showLongToast(this, " 当前开麦人数已达上限，您的麦将自动关闭");
                            layout_room_bottom_bar.close();
                            ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                    (int) (mediaSet.singerVolume * 100.0F));
                            ZegoRoomManager.getInstance().setEarReturn(false);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Reply to the current user's own mic request. On success, type 1 opens the mic, with
            // ear return only for the singer on Wi-Fi, and type 2 closes it.
            case 1013: {
                RedtoneRoomOpenMicUser_pb.ResponseOpenMicOpt responseOpenMicOpt = (RedtoneRoomOpenMicUser_pb.ResponseOpenMicOpt) roomMsg.getMessage();
                Logger.d("tcp", "-----1013---------" + TextFormat.printToUnicodeString(responseOpenMicOpt));
                if (responseOpenMicOpt.getOptResult() == 0) {

                    switch (responseOpenMicOpt.getUserOptType()) {
                        case 1:
                            layout_room_bottom_bar.openWithIcon();
                            ZegoRoomManager.getInstance().setMicState(true, ChooseSongManager.getInstance().isMyPlayingSong(),
                                    (int) (mediaSet.singerVolume * 100.0F));
                            if (ChooseSongManager.getInstance().isMyPlayingSong() && NetworkUtils.isWifiConnected(this)) {
                                ZegoRoomManager.getInstance().setEarReturn(accompanyPopup.isEarphoneEnabled());
                            }
                            Logger.d("tcp", "-------添加成功-------");
                            break;
                        case 2:
                            layout_room_bottom_bar.close();
                            ZegoRoomManager.getInstance().setMicState(false, ChooseSongManager.getInstance().isMyPlayingSong(),
                                    (int) (mediaSet.singerVolume * 100.0F));
                            ZegoRoomManager.getInstance().setEarReturn(false);
                            Logger.d("tcp", "-------删除成功-------");
                            break;
                        default:
                            break;
                    }
                    break;
                }

                // Failures show the server message only for types 21, 22, 24, 25 and 26. Any other
                // failure is silent.
                switch (responseOpenMicOpt.getUserOptType()) {
                    case 21:
                    case 22:
                    case 24:
                    case 25:
                    case 26:
                        //呈现后台返回的错误信息
                        ToastUtils.showLongToast(this, responseOpenMicOpt.getResultMsg());
                        break;
                    default:
                        break;
                }
                break;
            }
            // The flower reply is decoded but needs no action.
            case 1032: { //送花
                final RedtoneRoomFlowerRS_pb.RedtoneRoomFlowerRS redtoneRoomFlowerRS = (RedtoneRoomFlowerRS_pb.RedtoneRoomFlowerRS) roomMsg.getMessage();
                break;
            }
            // Gift send reply. Result 0 updates the sender's balance unless it is -1 and asks for
            // the receiver's guard balance. Result 126 opens the recharge prompt. Any other result
            // shows the server's description.
            case 1034: {  //送礼 回复包
                RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS responseMsg = (RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS) roomMsg.getMessage();
                if (responseMsg.getResult() == 0) {

                    int goodscount = responseMsg.getGoodscount();
                    double usertotaldiamond = responseMsg.getUsertotaldiamond();
                    if (usertotaldiamond != -1.0 && responseMsg.getUserid() == UserManager.getUid2()) {
                        roomGiftLayoutView.setCoin(usertotaldiamond);
                        AdminOperationManager.getInstance().requestGuardBalance(responseMsg.getRecvuserid());
                    }
                    break;
                }
                if (responseMsg.getResult() == 126) {
                    showGiftAlertDialog("您的余额不足以赠“" + GiftManager.getInstance().findGiftByIdAnywhere(responseMsg.getGoodsid()).name + "x" + responseMsg.getGoodscount() + "”");
                    break;
                }
                showAlertDialog(responseMsg.getDescribe());
                break;
            }
            // Gift broadcast. Sender and receiver are looked up in the room list, and nothing is
            // shown when either is missing.
            case 1035: {  //送礼广播
                final RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID redtoneRoomPresentGoodsID = (RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID) roomMsg.getMessage();
                // Broadcasts from user id 10010 only play the hidden gift's animation once per
                // unit sent. They then return from the handler instead of breaking, skipping the
                // rest.
                if (redtoneRoomPresentGoodsID.getUserid() == 10010L) {
                    Gift hiddenGift = GiftManager.getInstance().getHiddenGift();
                    if (hiddenGift != null) {
                        int goodsCount = redtoneRoomPresentGoodsID.getGoodscount();
                        for (int i = 0; i < goodsCount; i++) {
                            playGiftSvga(redtoneRoomPresentGoodsID, hiddenGift);
                        }
                    }
                    return;
                }

                final RoomUserInfo roomUserInfo = RoomUserManager2.getInstance().findUser(redtoneRoomPresentGoodsID.getUserid());
                final RoomUserInfo recvUserInfo = RoomUserManager2.getInstance().findUser(redtoneRoomPresentGoodsID.getRecvuserid());
                if (roomUserInfo != null && recvUserInfo != null) {
                    Gift selectGift;
                    // Base id 999 is looked up by base id, and other gifts by their own id. An
                    // unknown gift gets a placeholder with a generic name so the display still
                    // works.
                    if (redtoneRoomPresentGoodsID.getBasegoodsid() == 999) {
                        selectGift = GiftManager.getInstance().findGiftByBaseId(redtoneRoomPresentGoodsID.getBasegoodsid());
                    } else {
                        selectGift = GiftManager.getInstance().findGiftByIdAnywhere(redtoneRoomPresentGoodsID.getGoodsid());
                    }
                    if (selectGift == null) {
                        selectGift = new Gift();
                        selectGift.giftId = redtoneRoomPresentGoodsID.getGoodsid() + "";
                        selectGift.baseGoodId = redtoneRoomPresentGoodsID.getBasegoodsid() + "";
                        selectGift.name = "礼物";
                    }
                    selectGift.sendNumber = redtoneRoomPresentGoodsID.getGoodscount();
                    mGiftShowContainer.addGift(roomUserInfo, recvUserInfo, selectGift, 0, redtoneRoomPresentGoodsID.getBroadcasttime());
                    // The receiver's flower counter grows only for user type 2 and gift id "999".
                    if (recvUserInfo.user_type == 2 && "999".equals(selectGift.giftId)) {
                        recvUserInfo.recv_flower_count += redtoneRoomPresentGoodsID.getGoodscount();
                    }

                    playGiftSvga(redtoneRoomPresentGoodsID, selectGift);
                    // When the sender is the current user and the receiver is not a friend, a
                    // private gift message is also sent through the IM channel.
                    if (roomUserInfo.userId == UserManager.getUid2()
                            && !FriendsManager.getInstance().isFriend(recvUserInfo.userId)) {
                        MessageManager.getInstance().sendGiftMessage(recvUserInfo.userId + "",
                                Integer.parseInt(selectGift.giftId), selectGift.sendNumber, true);
                    }

                    showGiftMessage(roomUserInfo, recvUserInfo, selectGift.name, selectGift.pngUrl, selectGift.sendNumber);
                    // 收到礼物且对方请求加好友时提示
                    if (recvUserInfo.userId == UserManager.getUid2() && redtoneRoomPresentGoodsID.getIsAddGoodFriend() == 1
                            && !FriendsManager.getInstance().isFriend(roomUserInfo.userId)
                            && !FriendCache.getInstance().isRequested(roomUserInfo.userId)) {
                        // The request is cached before the dialog opens, so the same sender does
                        // not prompt again.
                        FriendCache.getInstance().addRequest(roomUserInfo.userNikeName, roomUserInfo.userId);
                        CommonUtils.buildDialogWithIcon(this, "好友申请",
                                Html.fromHtml(roomUserInfo.userNikeName + "送<font color='#FF5DF5'>" + selectGift.name + "X"
                                        + selectGift.sendNumber + "</font>，<br/> 希望和你成为好友"),
                                "同意", "取消", new AddFriendListener(this, roomUserInfo),
                                new KtvRoomDismissListener(this, roomUserInfo), true, 2131100116, true);
                    }
                }
                // After the current user's own gift, the panel closes, the count is kept for a
                // quick resend, the receiver stays preselected and the countdown starts.
                if (roomUserInfo != null && roomUserInfo.userId == UserManager.getUid2()) {
                    roomGiftLayoutView.hide();
                    pendingGiftCount = redtoneRoomPresentGoodsID.getGoodscount();
                    if (recvUserInfo != null) {
                        roomGiftLayoutView.setSortSelecterId(recvUserInfo.userId);
                    }
                    showDoubleGiftCountdown();
                }
                break;
            }
            // 聊天
            case 1036: {
                // Chat broadcast. Empty data is dropped. Type 2 becomes line type 6 and is dropped
                // if blank after trim; type 3 becomes 1 and is dropped while reconnecting; type 4
                // becomes 5 and the user's own is dropped; anything else becomes 4.
                final RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID messageDataID = (RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID) roomMsg.getMessage();
                Logger.d("tcp", "------聊天recive--------" + TextFormat.printToUnicodeString(messageDataID));
                if (TextUtils.isEmpty(messageDataID.getData())) {
                    return;
                }
                MessageBean msg = new MessageBean();
                msg.message = messageDataID.getData().trim();
                RoomUserInfo formUserInfo = new RoomUserInfo();
                formUserInfo.setUserId(messageDataID.getUserid());
                formUserInfo.setUserNikeName(messageDataID.getNickname());
                msg.fromRoomUserInfo = formUserInfo;
                msg.toRoomUserInfo = null;
                if (messageDataID.getMsgtype() == 2) {
                    msg.messageType = 6;
                    if (TextUtils.isEmpty(msg.message)) {
                        return;
                    }
                } else if (messageDataID.getMsgtype() == 3) {
                    if (reconnecting) {
                        return;
                    }
                    msg.messageType = 1;
                } else if (messageDataID.getMsgtype() == 4) {
                    msg.messageType = 5;
                    if (formUserInfo.getUserId() == UserManager.getUid2()) {
                        return;
                    }
                } else {
                    msg.messageType = 4;
                }
                addMessage(msg);
                break;
            }
            // Reply to the current user's settings change. Result 1 copies name, description,
            // state and password into roomParams and the info dialog.
            case 1038: {
                final RedtoneRoomsetChgRS_pb.RedtoneRoomsetChgRS redtoneRoomsetChgRS_res = (RedtoneRoomsetChgRS_pb.RedtoneRoomsetChgRS) roomMsg.getMessage();
                if (redtoneRoomsetChgRS_res.getResult() == 1) {
                    //更新房间信息
                    ToastUtils.showLongToast(this, "设置成功");
                    roomParams.roomName = redtoneRoomsetChgRS_res.getRoomname();
                    roomParams.description = redtoneRoomsetChgRS_res.getDescription();
                    roomParams.roomState = redtoneRoomsetChgRS_res.getRoomset();
                    roomParams.password = redtoneRoomsetChgRS_res.getLockroomnum();
                    roomInfoDialog.setRoomParams(roomParams);
                } else {
                    ToastUtils.showLongToast(this, "设置失败");
                }
                break;
            }
            // Settings broadcast. Result 1 sets a fixed room name and copies the other fields from
            // the message.
            case 1039: {
                final RedtoneRoomsetChgID_pb.RedtoneRoomsetChgID redtoneRoomsetChgID_res = (RedtoneRoomsetChgID_pb.RedtoneRoomsetChgID) roomMsg.getMessage();
                if (redtoneRoomsetChgID_res.getResult() == 1) {
                    roomParams.roomName = "娱乐交友";
                    roomParams.description = redtoneRoomsetChgID_res.getDescription();
                    roomParams.roomState = redtoneRoomsetChgID_res.getRoomset();
                    roomParams.password = redtoneRoomsetChgID_res.getLockroomnum();
                    roomInfoDialog.setRoomParams(roomParams);
                }
                break;
            }
            // Kick result. The user who kicked gets a success or failure toast; the kicked user
            // releases the room with a logout and sees who kicked them, or a fixed notice when
            // that user is unknown.
            case 1042: {
                final RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID redtoneRoomKickoutUserID_res = (RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID) roomMsg.getMessage();
                Logger.d("tcp", "-----1042--踢出歌房应答-----" + redtoneRoomKickoutUserID_res.toString());
                if (redtoneRoomKickoutUserID_res.getManagerid() == UserManager.getUid2()) {
                    if (redtoneRoomKickoutUserID_res.getResult() == 1) {
                        ToastUtils.showLongToast(this, getString(2131755374));
                    } else {
                        ToastUtils.showLongToast(this, getString(2131755375));
                    }
                }
                // 自己被踢
                if (redtoneRoomKickoutUserID_res.getDstuserid() == UserManager.getUid2()) {
                    releaseResources(false);
                    final RoomUserInfo masterInfo = RoomUserManager2.getInstance().findUser(redtoneRoomKickoutUserID_res.getManagerid());
                    if (masterInfo != null) {
                        showNoticeDialog("由于您涉嫌违规，您被" + (masterInfo.isSuper() ? "管理员" : "房主") + masterInfo.userNikeName + "踢出歌房");
                    } else {
                        showNoticeDialog("由于您涉嫌违规，请于 30分钟后再次尝试进入该歌房");
                    }
                }
                break;
            }
            // A room ban counts only for the room id saved at login, and it releases without a
            // logout.
            case 1043: {
                final RedtoneBanRoomID_pb.RedtoneBanRoomID redtoneBanRoomID_res = (RedtoneBanRoomID_pb.RedtoneBanRoomID) roomMsg.getMessage();
                if (redtoneBanRoomID_res.getRoomId64() == roomParams.roomId) {
                    releaseResources(true);
                    showNoticeDialog("此歌房已被封停");
                }
                break;
            }
            // A user ban counts only for this room and this user. The room is released every time,
            // but the notice is skipped when a notice dialog is already showing.
            case 1044: {
                final RedtoneBanUserID_pb.RedtoneBanUserID redtoneBanUserID_res = (RedtoneBanUserID_pb.RedtoneBanUserID) roomMsg.getMessage();
                if (redtoneBanUserID_res.getRoomId64() == roomParams.roomId
                        && redtoneBanUserID_res.getUserid() == UserManager.getUid2()) {
                    releaseResources(false);
                    if (banDialog != null && banDialog.isShowing()) {
                        return;
                    }
                    String nickName = redtoneBanUserID_res.getManagernickname();
                    if (!TextUtils.isEmpty(nickName)) {
                        showNoticeDialog("您涉嫌违规操作，已被管理员" + nickName + "封停");
                    } else {
                        showNoticeDialog("您涉嫌违规操作，已被管理员封停");
                    }
                }
                break;
            }
            // Room closed. With op type 1 and the current user as the target, the master-cancel
            // event is posted and the screen closes. In every other case the room is released and
            // a closed notice is shown.
            case 1052: {
                final RedtoneRoomManager_pb.OptRoomManagerID optRoomManagerID = (RedtoneRoomManager_pb.OptRoomManagerID) roomMsg.getMessage();
                if (optRoomManagerID.getOptType() == 1) {
                    if (optRoomManagerID.getUserId() == UserManager.getUid2()) {
                        EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomMasterCancel());
                        finish();
                    } else {
                        releaseResources(true);
                        showNoticeDialog("房间已关闭");
                    }
                } else {
                    releaseResources(true);
                    showNoticeDialog("房间已关闭");
                }
                break;
            }
            // Gift bag reply. Results 3 and 5 mean the gift expired. 0 updates the bag count and 1
            // means too few gifts left; any other result is silent.
            case 1106: {
                RedtoneRoomLogin_pb.PackageRS responseNum = (RedtoneRoomLogin_pb.PackageRS) roomMsg.getMessage();
                int iResult = responseNum.getIResult();
                if (iResult != 3 && iResult != 5) {
                    switch (iResult) {
                        case 0:
                            roomGiftLayoutView.updateBagCount(responseNum.getIGoodID(), responseNum.getIBagGoodCount());
                            break;
                        case 1:
                            ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "当前礼物数量不足");
                            break;
                        default:
                            break;
                    }
                    break;
                }
                ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "赠送失败，礼物已过期");
                break;
            }
            default:
                break;
        }
    }

    // 房主信息推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMaster(RoomServerEvent.RoomMasterBro bro) {
        // Only room types 2 and 3 follow the master's photo. The master must already be in the
        // user list, because the lookup result is used without a null check. The background
        // changes only when no song is playing.
        switch (roomParams.type) {
            case 2:
            case 3:
                RoomUserInfo info = RoomUserManager2.getInstance().findUser(bro.uid);
                top_bar.setRoomIcon(info.getUserPhotoUrl());
                if (ChooseSongManager.getInstance().getPlayingSong() == null) {
                    Uri selectUri = Uri.parse(info.getUserPhotoUrl());
                    bg_view.setImageURI(selectUri);
                }
                roomParams.anchor_url = info.getUserPhotoUrl();
                break;
        }
    }

    /* 更新 点歌列表*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPullSong(RoomLogicEvent.PullSongList pullSongList) {
        // The first queue entry becomes the playing song. Its resources load, the background shows
        // the singer and the state becomes 2. Volumes and the original-singer flag are copied into
        // mediaSet; an empty queue clears the song display.
        List<RedtoneRoomChooseSong_pb.ChooseSongInfo> songList = ChooseSongManager.getInstance().getSongList();
        if (songList.size() > 0) {
            final RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo = songList.get(0);
            if (chooseSongInfo == null) {
                setUiState(0);

                return;
            }
            songTimeStamp = chooseSongInfo.getTimeStamp();
            ChooseSongManager.getInstance().setPlayingSong(chooseSongInfo);
            loadSongResources(chooseSongInfo.getSongId(), chooseSongInfo.getLyricUrl(), chooseSongInfo.getIntonationUrl());
            Uri backUri = Uri.parse(chooseSongInfo.getSongUserPhotoUrl());
            bg_view.setImageURI(backUri);
            setUiState(2);
            // 更新一下 伴奏状态
            mediaSet.songVolume = chooseSongInfo.getAccompanyVolume();
            mediaSet.singerVolume = chooseSongInfo.getVoiceVolume();
            mediaSet.primaryAndAccompany = chooseSongInfo.getIsOriginalSonger();
            setMediaControl(mediaSet);
        } else {
            setUiState(0);

        }
        updateOptionVisibility();
    }

    /* 切换到下一首*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNextSongCallBack(RoomLogicEvent.NextSongCallBack nextSongCallBack) {
        // Runs when the song changes or the queue ends. Playback state is reset, effects turned
        // off and the mic note hidden before the next song, or no song, is set up.
        Log.i("zego1", "----onEventNextSongCallBack----");
        if (nextSongCallBack.isEnd) {
            songTimeStamp = 0;
        } else {
            songTimeStamp = nextSongCallBack.chooseSongInfo.getTimeStamp();
        }
        // Stream publishing and playback counters reset, and a pending score sync is removed, so
        // nothing from the last song carries over.
        ZegoRoomManager.getInstance().publishStream(RoomUserManager2.getInstance().getStreamId(), false);
        songDuration = 0;
        playProgress = 0;
        if (scoreSyncRunnable != null) {
            mWorkHandler.removeCallbacks(scoreSyncRunnable);
        }
        accompanyPopup.dismiss();
        ZegoRoomManager.getInstance().setEarReturn(false);
        ZegoRoomManager.getInstance().enableSoftRoomReverb(false);
        showMicNote(false);

        // This checks the song that is ending, since the playing song is not replaced until later.
        // If that was the current user's song, queued playback messages are cleared.
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            cancelHandlerMessages();
        }
        RedtoneRoomChooseSong_pb.ChooseSongInfo playingSong = ChooseSongManager.getInstance().getPlayingSong();

        if (playingSong != null) {
            RoomUserManager.getInstance().refreshUserWeight(playingSong.getSongUserId());
        }
        // The settlement display is closed and the screen reset to state 0 before the new song is
        // set.
        updateSettlementState(false, false, null);
        setUiState(0);

        // When the queue ends, the playing song is cleared, the clear event is posted, volume
        // returns to 100 and the background returns to the anchor image.
        if (nextSongCallBack.isEnd) {
            ChooseSongManager.getInstance().setPlayingSong(null);
            EventBusHelper.getInstance().post(new RoomServerEvent.OptionSongClear());
            ZegoRoomManager.getInstance().setPersonVolume(100);
            Uri backUri = Uri.parse(roomParams.anchor_url);
            bg_view.setImageURI(backUri);
        } else {
            // The new song becomes playing. The singer is marked only when found in the room list;
            // otherwise a toast asks the user to re-enter.
            Uri backUri = Uri.parse(nextSongCallBack.chooseSongInfo.getSongUserPhotoUrl());
            bg_view.setImageURI(backUri);
            ChooseSongManager.getInstance().setPlayingSong(nextSongCallBack.chooseSongInfo);
            RoomUserInfo playInfo = RoomUserManager2.getInstance().findUser(nextSongCallBack.chooseSongInfo.getSongUserId());
            if (playInfo == null) {
                ToastUtils.showLongToast(this, "服务错误，请重新进入歌房");
            } else {
                RoomUserManager.getInstance().setSinger(nextSongCallBack.chooseSongInfo.getSongUserId());
            }
            loadSongResources(nextSongCallBack.chooseSongInfo.getSongId(), nextSongCallBack.chooseSongInfo.getLyricUrl(), nextSongCallBack.chooseSongInfo.getIntonationUrl());
            // For the current user's own song: the screen is cleared, the earphone notice is
            // delayed off Wi-Fi, and effects follow the popup on Wi-Fi with an open mic, or the
            // mic note shows when the mic is closed.
            if (ChooseSongManager.getInstance().isMyPlayingSong()) {
                EventBusHelper.getInstance().post(new RoomLogicEvent.ClearStreen());
                if (!NetworkUtils.isWifiConnected(this)) {
                    delayChooseSongIcon(!TextUtils.isEmpty(nextSongCallBack.chooseSongInfo.getIntonationUrl()));
                }
                if (playInfo != null) {
                    if (RoomUserManager.getInstance().isUserOpenMic(playInfo.userId)) {
                        if (NetworkUtils.isWifiConnected(this)) {

                            ZegoRoomManager.getInstance().setEarReturn(accompanyPopup.isEarphoneEnabled());
                            ZegoRoomManager.getInstance().enableSoftRoomReverb(accompanyPopup.isBgmEnabled());
                        }
                    } else {
                        showMicNote(true);
                    }
                }
                // The cached audio file is loaded with the queue timestamp, and the same path goes
                // to the next-song dialog. Other users only see the preview.
                String path = PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, nextSongCallBack.chooseSongInfo.getSongId() + ".m4a");
                ZegoRoomManager.getInstance().loadSong(path, songTimeStamp);
                updateSettlementState(true, true, path);
            } else {
                updateSettlementState(true, false, null);
            }
        }
        updateOptionVisibility();
    }

    /**
     * A reply message containing the success word gets a thank-you toast; any other gets an
     * already-submitted toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportBean(ReportBean bean) {
        if (bean.getMessage().contains("成功")) {
            ToastUtils.showLongToast(this, "感谢您的举报，我们会马上处理");
        } else {
            ToastUtils.showLongToast(this, "您已提交举报，官方人员正在处理中");
        }
    }

    /**
     * Switches the song area between display states and records the state in uiState. States other
     * than 0 to 3 only update uiState.
     */
    public void setUiState(int state) {
        Log.i("xie", "--setUiView---------" + state);
        uiState = state;
        // State 0: no song. Pitch, lyrics, progress and settlement are cleared and hidden, and the
        // labels show the current progress and duration values.
        if (state == 0) {
            pitchView.stop();
            pitchView.setVisibility(View.GONE);
            pitchView.clear();
            lrcseekbar.setProgress(0);
            progress_t_layout.setVisibility(View.GONE);
            pb_buffering.setVisibility(View.INVISIBLE);
            manyLineLyricsView.initLrcData();
            singleLineLyricsView.initLrcData();
            settlementLayout.setCurrentState(1005);
            manyLineLyricsView.setVisibility(View.GONE);
            rl_lyrics_view.setVisibility(View.GONE);
            songProgressTv.setText(formatTime(playProgress));
            songDurationTv.setText(formatTime(songDuration));
        }
        // State 1: settlement closes, lyrics and progress show, and the pitch view shows only when
        // the song has an intonation URL. The single-line lyrics show only while micEnabled is
        // true.
        if (state == 1) {
            updateSettlementState(false, false, null);
            if (ChooseSongManager.getInstance().getPlayingSong() != null && !TextUtils.isEmpty(ChooseSongManager.getInstance().getPlayingSong().getIntonationUrl())) {
                pitchView.setVisibility(View.VISIBLE);
            } else {
                pitchView.setVisibility(View.GONE);
            }
            manyLineLyricsView.setVisibility(View.VISIBLE);

            if (micEnabled) {
                rl_lyrics_view.setVisibility(View.VISIBLE);
            } else {
                rl_lyrics_view.setVisibility(View.GONE);
            }
            progress_t_layout.setVisibility(View.VISIBLE);
            pb_buffering.setVisibility(View.INVISIBLE);
        }

        // State 2: like state 1, but the pitch view is always hidden.
        if (state == 2) {
            updateSettlementState(false, false, null);
            pitchView.setVisibility(View.GONE);
            manyLineLyricsView.setVisibility(View.VISIBLE);
            if (micEnabled) {
                rl_lyrics_view.setVisibility(View.VISIBLE);
            } else {
                rl_lyrics_view.setVisibility(View.GONE);
            }
            progress_t_layout.setVisibility(View.VISIBLE);
            pb_buffering.setVisibility(View.INVISIBLE);
        }

        // State 3: the settlement view. Progress, lyrics and the pitch view are cleared and
        // hidden, but the settlement layout itself is not touched here.
        if (state == 3) {
            lrcseekbar.setProgress(0);
            progress_t_layout.setVisibility(View.GONE);
            pb_buffering.setVisibility(View.INVISIBLE);
            manyLineLyricsView.initLrcData();
            singleLineLyricsView.initLrcData();
            manyLineLyricsView.setVisibility(View.GONE);
            pitchView.stop();
            pitchView.setVisibility(View.GONE);
            pitchView.clear();
            rl_lyrics_view.setVisibility(View.GONE);
            songProgressTv.setText(formatTime(playProgress));
            songDurationTv.setText(formatTime(songDuration));
        }
    }

    public void showMicNote(boolean show) {
        // The note animator is built once with fixed settings and repeats without end once
        // started.
        if (micNoteAnimator == null) {
            micNoteAnimator = new MicNoteAnimator(mic_note_iv);
            micNoteAnimator.configure(2, 0.0F, DensityUtils.dp2px(this, 6.0F));
            micNoteAnimator.setStartDelay(0L);
            micNoteAnimator.setSpeed(30);
            micNoteAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            micNoteAnimator.setInterpolator(new DecelerateInterpolator());
        }
        // The animator starts even while micEnabled keeps the image hidden. Hiding always hides
        // the image and stops the animator.
        if (show) {
            if (!micEnabled) {
                mic_note_iv.setVisibility(View.VISIBLE);
            }
            micNoteAnimator.start();
            micNoteShowing = true;
        } else {
            mic_note_iv.setVisibility(View.GONE);
            micNoteAnimator.stop();
            micNoteShowing = false;
        }
    }

    /**
     * Only type 1 gifts have an animation. The SVGA cache is created on first use and each play is
     * queued with the local path and the remote URL.
     */
    private void playGiftSvga(RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID goods, Gift gift) {
        if (gift.type == 1) {
            if (SvgaCache.getInstance() == null) {
                SvgaCache.init();
            }
            String filePath = SvgaCache.getInstance().getSvgaPath(gift.giftId);
            svgaViewer.enqueue(goods.getUserid(), goods.getRecvuserid(), filePath, gift.svgaUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomMasterOut(RoomLogicEvent.RoomUserLeave roomUserLeave) {
        if (roomUserLeave.uid == UserManager.getUid2()) return;
        if (roomUserLeave.uid == RoomUserManager2.getInstance().getMasterUserId()) {
            releaseResources(true);
            showRoomClosedDialog();
        }
    }

    /* 跳转到其他房间*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventjumpRoom(RoomServerEvent.JumpRoom jumpRoom) {
        // The old room is left with a logout, and new parameters are built from the jump event,
        // with password "-1" meaning none.
        releaseResources(false);
        roomParams = new RoomParams();
        roomParams.roomName = jumpRoom.room_name;
        roomParams.isCreatRoom = true;
        roomParams.shareState = -1;

        roomParams.roomState = 0;
        roomParams.password = "-1";
        roomParams.roomId = jumpRoom.roonId;
        roomParams.casaddr = jumpRoom.netcom_ip;
        roomParams.casport = jumpRoom.port;
        roomParams.description = "";

        roomParams.type = jumpRoom.room_type;
        roomParams.anchor_url = jumpRoom.room_url;
        // 释放资源
        manyLineLyricsView.release();
        // Lyrics, progress, messages, the mic button and the option button are reset, and both
        // counts are broadcast as 0. The new room is set up 300 ms later on the main thread.
        singleLineLyricsView.release();
        playProgress = 0;
        mPublicMessagePanel.clearMessages();
        layout_room_bottom_bar.close();
        option_tv.setVisibility(View.GONE);
        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(0));
        EventBusHelper.getInstance().post(new RoomLogicEvent.SongListChangeBro(0));
        new Handler().postDelayed(new KtvRoomRefreshTask(this), 300L);
    }

    /* 成功上报位置信息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportLocation(ReportLocationBean locationBean) {
        // A successful location report tells registered listeners with code 6.
        if (locationBean.isSuccess()) {
            Log.e("djb", "KtvRoomActivity reportlocatiosuccess  send updatemsg to RankinglistFragment");
            UpdateListenerRegistry.getInstance().notifyListeners(6, null);
        }
    }

    /**
     * The close event runs the same finish path as the leave button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseRoom(RoomLogicEvent.KtvRoomClose roomClose) {
        finish();
    }

    /**
     * Each user who enters is queued for the entry animation. The entry field must not yet have
     * been cleared by releaseResources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUserComeBro(RoomLogicEvent.RoomUserComeBro roomUserCome) {
        // 入场动画
        RoomUserInfo roomUserInfoBase = roomUserCome.roomUserInfo;
        Logger.v("dddd", "接收进场动画数据" + roomUserInfoBase.toString());
        mGgEnterRoomShow.enqueue(roomUserInfoBase);
    }

    /* 用户处理*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleUser(RoomBaseEvent.HandleRoomUser video) {
        // Actions from the user menu. Type 0 opens the report menu, 1 kick, 2 ban, 3 mute or
        // unmute, 4 off-mic, and each needs a confirmation. No type may target a super user,
        // except type 0 and type 4, which do not check.
        final RoomUserInfo roomUserInfo = video.roomUserInfo;
        switch (video.type) {
            case 0:
                buildSongMenu(2, roomUserInfo.getUserNikeName(), video.roomUserInfo.getUserPhotoUrl(),
                        video.roomUserInfo.getUserId(), UserManager.getUserName(), UserManager.getBigAvatarUrl(),
                        UserManager.getUid2(), roomParams.roomId);
                break;
            case 1:
                if (roomUserInfo.isSuper()) {
                    showAlertDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(this, "提示", "确定要踢出该用户吗？",
                        "确定", "取消", new KtvRoomKickUserDialogListener(this, roomUserInfo), null, true);
                break;
            case 2:
                if (roomUserInfo.isSuper()) {
                    showAlertDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(this, "提示", "确定要封停该用户吗？",
                        "确定", "取消", new RoomUserActionListener(this, roomUserInfo), null, true);
                break;
            case 3:
                if (roomUserInfo.isSuper()) {
                    showAlertDialog("您没有操作权限");
                    return;
                }
                // A super user may mute or unmute anyone who is not a super user. Other users may
                // not target the master or anyone a super user muted.
                if (RoomUserManager2.getInstance().isCurrentUserSuper()) {
                    if (roomUserInfo.isLimits()) {
                        // 取消禁麦
                        CommonUtils.buildDialog(this, "提示", "确定对该用户解除禁声吗？",
                                "确定", "取消", new KtvOpenMicConfirmListener(this, roomUserInfo), null, true);
                    } else {
                        CommonUtils.buildDialog(this, "提示", "确定对该用户禁声吗？",
                                "确定", "取消", new KtvOpenMicMuteListener(this, roomUserInfo), null, true);
                    }

                } else {
                    if (roomUserInfo.isSuper()) {
                        showAlertDialog("您没有操作权限");
                        return;
                    }
                    if (roomUserInfo.isMaster()) {
                        showAlertDialog("您没有操作权限");
                        return;
                    }
                    if (roomUserInfo.limitsBySuper()) {
                        showAlertDialog("您没有操作权限");
                        return;
                    }
                    if (roomUserInfo.isLimits()) {
                        // 取消禁麦
                        CommonUtils.buildDialog(this, "提示", "确定对该用户解除禁声吗？",
                                "确定", "取消", new KtvOpenMicLimitOneListener(this, roomUserInfo), null, true);
                    } else {
                        CommonUtils.buildDialog(this, "提示", "确定对该用户禁声吗？",
                                "确定", "取消", new KtvOpenMicMuteLimitOneListener(this, roomUserInfo), null, true);
                    }
                }
                break;
            // 下麦
            case 4:
                // The off-mic confirmation is offered only when the target's mic is open.
                if (roomUserInfo.isOpenMic) {
                    CommonUtils.buildDialog(this, "提示", "确定对该用户下麦吗？",
                            "确定", "取消", new KtvOpenMicNoLimitListener(this, roomUserInfo), null, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The info dialog always gets the current roomParams before it shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleRoomInfoDialog(RoomBaseEvent.HandleRoomInfoDialog video) {
        roomInfoDialog.setRoomParams(roomParams);
        roomInfoDialog.show();
    }

    /**
     * The user is looked up again, so someone who has left gets a toast instead of stale details.
     * The last flag marks whether it is the current user's own card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleRoomUserInfoDialog(RoomBaseEvent.HandleRoomUserInfoDialog dialog) {
        RoomUserInfo info = RoomUserManager2.getInstance().findUser(dialog.roomUserInfo.userId);
        if (info == null) {
            ToastUtils.showLongToast(this, "该用户已离开歌房");
            return;
        }
        new RoomUserInfoDialog(this, info, UserManager.getUid2() == dialog.roomUserInfo.getUserId(), true).show();
    }

    /* 麦上用户变化*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.RoomUsersChangeBro usersInRoomEvent) {
        // The top bar shows the event's count, and the mic list shows only when at least one user
        // is on the mic.
        top_bar.setOnlineCount(usersInRoomEvent.count);
        if (RoomUserManager2.getInstance().getMicUsers().size() >= 1) {
            mic_users_view.setVisibility(View.VISIBLE);
        } else {
            mic_users_view.setVisibility(View.GONE);
        }
        // Nothing below runs when the current user is not in the list. The host icon is chosen by
        // whether the user's id equals the room id.
        RoomUserInfo mInfo = RoomUserManager2.getInstance().findUser(UserManager.getUid2());

        if (mInfo == null) return;
        if (mInfo.getUserId() == roomParams.roomId) {
            ivRoomHostIcon.setImageResource(2131232284);

        } else {
            ivRoomHostIcon.setImageResource(2131232285);
        }
        PropertyValuesHolder alpha1 = PropertyValuesHolder.ofFloat("rotation", 0, 360);
        // Built once; later calls only start or stop it. The avatar image reloads on every event
        // when a URL exists.
        if (headRotateAnimator == null) {
            headRotateAnimator = ObjectAnimator.ofPropertyValuesHolder(liImgUserHead, alpha1).setDuration(8000);
            headRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            headRotateAnimator.setInterpolator(new LinearInterpolator());
        }
        String picUrl = mInfo.userPhotoUrl;
        if (picUrl != null) {
            CommonUtils.loadImage(context, liImgUserHead, picUrl);
        }
        // While singing, the avatar spins and the praise animation runs, and the mic icon shows
        // only when muted. Otherwise the spin stops, the rotation resets to 0, and the icon shows
        // muted, closed or open.
        if (mInfo.isSinger) {
            if (!headRotateAnimator.isRunning()) {
                headRotateAnimator.start();
            }
            if (!favorLayout.running) {

                favorLayout.start();
            }
            if (mInfo.isLimits()) {
                ivCloseMic.setVisibility(View.VISIBLE);
                ivCloseMic.setImageResource(2131231563);

            } else {
                ivCloseMic.setVisibility(View.GONE);
            }
        } else {
            if (headRotateAnimator.isRunning()) {
                headRotateAnimator.cancel();
            }
            liImgUserHead.setRotation(0);
            if (favorLayout.running) {
                favorLayout.stop();
            }
            if (mInfo.isLimits()) {
                ivCloseMic.setVisibility(View.VISIBLE);
                ivCloseMic.setImageResource(2131231563);

            } else {
                if (!mInfo.isOpenMic) {
                    ivCloseMic.setVisibility(View.VISIBLE);
                    ivCloseMic.setImageResource(2131231575);
                } else {
                    ivCloseMic.setVisibility(View.VISIBLE);
                    ivCloseMic.setImageResource(2131231576);

                }
            }
        }
    }

    /**
     * Ignored once the server has a location. A success is reported only in the foreground. The
     * first failure shows the permission dialog, which restarts location, and later failures only
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationBean bean) {
        if (locationGranted) return;
        if (bean.isSuccess()) {
            if (locationReporting) {
                singRequest.reportUserLocation(bean.getLocation().getAddress(), "" + bean.getLocation().getLatitude(), "" + bean.getLocation().getLongitude());
            }
        } else {
            if (!locationFailed) {
                locationFailed = true;
                LocationPermissionManager.getInstance().showPermissionDialog(this, locationPermissions, () -> LocationHelper.startLocation());
            } else {
                ToastUtils.showCenteredToastCopy(this, "获取地理位置失败，请重新设置");
            }
        }
    }

    // 处理送礼
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGiftUser(RoomBaseEvent.HandleRoomGiftDialog gift) {
        // The room info dialog closes first. A friend-request action is logged when the receiver
        // is not yet a friend, then the gift panel opens with the connection and the receiver
        // preselected.
        roomInfoDialog.dismiss();
        if (!FriendsManager.getInstance().isFriend(gift.roomUserInfo.userId)) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                    "MatchRoom_AddFriend",
                    "" + UserManager.getUid2(),
                    "" + gift.roomUserInfo.userId,
                    "" + System.currentTimeMillis(),
                    "交友房", ""));
        }

        roomGiftLayoutView.show(ktvSocket, 1);
        roomGiftLayoutView.setSeleUser(gift.roomUserInfo);
        roomGiftLayoutView.open();
    }

    /**
     * Friend-add replies are handed to FriendsManager without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriends(RsImAddFriends friends) {
        FriendsManager.getInstance().addFriend(this, friends, false);
    }

    /**
     * Type 32 is a finished download. Type 1000 carries a toast text, except the two network error
     * texts, which are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioActionCallBack(ActionMessage actionMessage) {
        switch (actionMessage.getType()) {
            case 32:
                DownloadTask downloadTask = (DownloadTask) actionMessage.getBundleValue().getParcelable("com.eldanex.redsing.audio.action.data.key");
                SongInfo songInfo = downloadTask.getSongInfo();
                // A finished download leaves the local picks and is requested as a song only when
                // the task id equals the song id as text.
                if (downloadTask.getId().equals(String.valueOf(songInfo.getSongId()))) {
                    Log.e("ktvroomactivity", "download finish");
                    ChooseSongManager.getInstance().removeLocalSong(songInfo);
                    sendLocalSong(songInfo);
                }
                break;
            case 1000:
                String data = actionMessage.getBundleValue().getString("com.eldanex.redsing.system.action.data.key");
                if (data.equals("无网络") || data.equals("网络异常")) {
                    Logger.d("xie", "----ACTION_CODE_TOAST_ERRORMSG--------");
                } else {
                    ToastUtils.showCenteredToast(context, data);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only successful balance replies update the gift panel's coins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserRichsBean(UserRichsBean richsBean) {
        if (richsBean.isSuccess()) {
            roomGiftLayoutView.setCoin(richsBean.diamond);
        }
    }

    /**
     * When the server has no location, permission is requested and location starts. Otherwise
     * locationGranted is set, which makes onEventLocation ignore later results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCheckIsLocation(CheckIsLocationBean locationBean) {
        if (locationBean.isSuccess()) {
            if (!locationBean.isLocation) {
                LocationPermissionManager.getInstance().requestLocation(this, () -> LocationHelper.startLocation(), locationPermissions);
            } else {
                locationGranted = true;
            }
        }
    }

    /**
     * Command 7004 turns the mic off and releases the room with a logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingleLoginServerMsg(ServerMessage.SingleLoginMsg msg) {
        if (msg.getCmd() == 7004) {
            ZegoRoomManager.getInstance().setMicState(false, false, 0);
            releaseResources(false);
        }
    }

    /**
     * Speed-dating data is shown only when the event carries it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSupei(RoomLogicEvent.RoomSupei supei) {
        RsSpeedDating roomSuPei = supei.speedDating;
        if (roomSuPei != null) {
            xqSupeiView.setData(this, roomSuPei);
        }
    }

}

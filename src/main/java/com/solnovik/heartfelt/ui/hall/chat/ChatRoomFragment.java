/*
 * Runs a multi-person chat hall: it logs in over a ChatRoomServer socket, turns room packets and
 * other EventBus events into two message feeds, shows gifts, and handles kicks, bans and exit.
 * Setup in initViews creates the adapters, dialogs and input helper, then showEmpty connects last,
 * and the login reply (command 1002) asks ChatRoomManager for the user list, whose arrival fills
 * myRoomInfo. onEventChatRoomMessage filters packets by roomParams.roomId and dispatches on the
 * command number. Packets add to the public list, copy entries involving the current user into
 * notifyMessages, and call addMessage to refresh both lists. Teardown goes through leaveRoom,
 * usually followed by showAlertDialog.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.utils.DeviceUtils;

import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.live.lib.widget.ui.GButton;
import com.eldanex.live.lib.widget.ui.GImageButton;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.CRShowGiftView;
import com.solnovik.heartfelt.bean.SuspendUser;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.ChatRoomManager;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.logic.WordChecker;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.utils.ChatInputManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.SealUserDialog;
import com.solnovik.heartfelt.widget.dialog.XQSealUserDialogFragment;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.ReportBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.bean.SystemMessageBean;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.fragment.CRAddFriendDialogFragment;
import com.solnovik.ktv.fragment.CRExitDialogFragment;
import com.solnovik.ktv.fragment.CRNickNameDialogFragment;
import com.solnovik.ktv.fragment.CRUserListDialogFragment;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.socket.ChatRoomServer;
import com.solnovik.ktv.socket.RoomErrorEvent;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: ChatRoomFragment.
 * @Description:多人大厅
 */
@SuppressLint("ValidFragment")
public class ChatRoomFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnTouchListener, HomeReceiver.OnHomePressClickListener {

    /**
     * Ends up INVISIBLE after initViews; showGiftPanel fills and shows it, the 1034 and 1035
     * handlers hide it, and leaveRoom either destroys it (full exit) or only dismisses it.
     */
    @BindView(R.id.room_gift_layout_view)
    RoomGiftLayoutView roomGiftLayoutView;//送礼物控件
    /**
     * Public feed backed by messages; only one of this and contentNotifyMe is visible at a time,
     * and scrollToLatest picks which to scroll by checking content.isShown().
     */
    @BindView(R.id.content)
    RecyclerView content;
    /**
     * The "mine" feed backed by notifyMessages, which only gets entries whose sender or recipient
     * id equals UserManager.getUid2().
     */
    @BindView(R.id.content_notify_me)
    RecyclerView contentNotifyMe;
    @BindView(R.id.svga_viewer)
    SVGAViewer svgaViewer;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.room_users_count)
    TextView roomUsersCount;
    @BindView(R.id.room_users_rl)
    RelativeLayout roomUsersRl;
    @BindView(R.id.choose_user_layout)
    LinearLayout chooseUserLayout;
    @BindView(R.id.remove_choose_user_iv)
    ImageView removeChooseUserIv;
    @BindView(R.id.show_choose_user_name_tv)
    TextView showChooseUserNameTv;
    @BindView(R.id.btn_show_gift_out)
    GImageButton btnShowGiftOut;//送礼物tab
    @BindView(R.id.msg_private_panel)
    ImageView msgPrivatePanel; //私信tab
    @BindView(R.id.msg_public_panel)
    ImageView msgPublicPanel;//公信tab
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.chat_content_layout)
    RelativeLayout chatContentLayout;
    @BindView(R.id.iv_face)
    ImageView mIvFace;

    @BindView(R.id.face_layout)
    LinearLayout mFaceLayout;
    @BindView(R.id.layout_input)
    RelativeLayout layoutInput;
    @BindView(R.id.btn_send)
    GButton mBtnSend;
    @BindView(R.id.et_chat)
    EditText mEditChat;
    @BindView(R.id.face_index_v)
    LinearLayout faceIndexView;
    @BindView(R.id.face_vp)
    ViewPager faceViewPager;
    @BindView(R.id.gift_sorted_layout)
    GiftShowContainer mGiftShowContainer;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.backActivity)
    ImageView backIv;

    /**
     * Both adapters use the same class, told apart by the mode 1 or 2 passed in initViews;
     * addMessage refreshes both on every new entry.
     */
    ChatRoomMessageAdapter messageAdapter;
    ChatRoomMessageAdapter notifyAdapter;
    // 公信列表
    private List<MessageBean> messages = new ArrayList<>();
    // 私信列表
    private List<MessageBean> notifyMessages = new ArrayList<>();

    /**
     * Created in showEmpty and released and nulled by onDestroy, the logout packet, and
     * leaveRoom(true); sendChatMessage and initHandlers check it for null first.
     */
    ChatRoomServer roomServer;

    /**
     * The last toast shown, kept so showToast can cancel it before showing the next and avoid a
     * queue of long toasts.
     */
    Toast toast;
    LinearLayoutManager contentLayoutManager;
    LinearLayoutManager notifyLayoutManager;
    /**
     * Touch-down point saved by onTouch so the matching ACTION_UP can tell a tap from a drag.
     */
    float touchDownX;
    float touchDownY;
    /**
     * Set by onConnectionChanged; onResume reads it.
     */
    boolean isConnected;
    /**
     * Copied from the login reply; when true, join and notice messages from the server are not
     * announced again and onEventChatRoomUser keeps the earlier myRoomInfo.
     */
    boolean isReconnect;

    //记录自己的房间信息
    private RoomUserInfo myRoomInfo;
    /**
     * One dialog used in two modes: openUserInfoOnClick decides whether a picked user opens an
     * info card or becomes the chat target.
     */
    private CRUserListDialogFragment userListDialog;
    /**
     * Set only when the user list is in info mode; showGiftPanel reads its userId, so it must be
     * non-null before the gift panel opens.
     */
    private RoomUserInfo selectedUser;
    private RoomUserInfoDialog userInfoDialog;
    // 是否打开人物聊天信息对话框
    private boolean openUserInfoOnClick = true;

    private CRExitDialogFragment exitDialog;

    XQSealUserDialogFragment sealUserDialog;

    SealUserDialog sealInfoDialog;
    private ChatInputManager keyboardHelper;

    @BindView(R.id.whisper_on)
    TextView whisperOn;
    @BindView(R.id.whisper_off)
    TextView whisperOff;
    @BindView(R.id.whisper_switch)
    LinearLayout whisperSwitch;
    /**
     * Supplies the roomId used to filter packets and build requests, plus the server address, port
     * and room password used by showEmpty.
     */
    RoomParams roomParams;

    /**
     * Current chat target; null means "everyone". The click handlers only let isWhisper become
     * true while this is set, and resetChooseUser clears both together.
     */
    private RoomUserInfo chooseUser;
    private MessageBean kickMessage;
    /**
     * Updated only from a successful 1034 reply for a gift the current user sent; the richs event
     * updates the panel's coin display without touching this field.
     */
    private double userDiamond;
    private boolean isWhisper = false;

    // 未选择用户时,选择用户按钮显示的文字
    private String defaultChooseText = "选择对象";
    private CRNickNameDialogFragment nickNameDialog;
    /**
     * tipDialog and alertDialog are kept so that a new dialog replaces or is blocked by the one
     * already on screen, and leaveRoom can dismiss them.
     */
    private DialogDismissCallBacks tipDialog;
    private DialogDismissCallBacks alertDialog;
    /**
     * Registered with SuPeiManager in initViews and removed in onDestroy; the lambda always
     * returns false.
     */
    SuPeiManager.SupeiInteceptor touchInterceptor;
    // 加好友弹窗，按用户id缓存
    Map<Long, CRAddFriendDialogFragment> addFriendDialogs = new HashMap<>();
    /**
     * Registered for the close-system-dialogs broadcast in initViews and unregistered in
     * onDestroy; its callback sets isHomePressed.
     */
    private HomeReceiver homeReceiver;
    /**
     * Only the value 1 changes anything: it turns off the inherited title bar in the constructor.
     */
    private int roomType;
    private PopupMenuDialog reportMenu;

    /**
     * Takes its settings as constructor arguments, hence the lint suppression; roomType 1 hides
     * the title, and roomParams must carry roomId, casaddr, casport and password for login and
     * packet filtering.
     */
    @SuppressLint("ValidFragment")
    public ChatRoomFragment(int roomType, RoomParams roomParams) {
        this.roomType = roomType;
        this.roomParams = roomParams;
        if (roomType == 1) {
            titleEnabled = false; //是否需要头部
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_chat_room;
    }

    @Override
    public void onRightBtnClick(View target) {
    }

    /**
     * Both inherited message hooks are left empty; packet and result handling arrives through the
     * EventBus methods and the two Handlers instead.
     */
    @Override
    protected void handleWorkMessage(Message msg) {
    }

    @Override
    protected void handleMainMessage(Message msg) {
    }

    /**
     * 重置选择对象（选择对象清空后，私聊按钮无法使用)
     */
    private void resetChooseUser() {
        // Clearing the target also forces whisper off, since a whisper with no target cannot be
        // sent; the label returns to defaultChooseText, which sendChatMessage also checks.
        chooseUser = null;
        showChooseUserNameTv.setText(defaultChooseText);
        removeChooseUserIv.setVisibility(View.GONE);
        isWhisper = false;
        refreshWhisperSwitch();
    }

    /**
     * 是否显示表情布局
     *
     * @return
     */
    private boolean isFaceLayoutShown() {
        return mFaceLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows exactly one of the on/off labels and swaps the switch background; INVISIBLE rather
     * than GONE keeps each label's space in the layout.
     */
    private void refreshWhisperSwitch() {
        whisperOn.setVisibility(isWhisper ? View.VISIBLE : View.INVISIBLE);
        whisperOff.setVisibility(isWhisper ? View.INVISIBLE : View.VISIBLE);
        whisperSwitch.setBackgroundResource(isWhisper ? R.drawable.shape_whisper_on : R.drawable.shape_whisper_off);
    }

    /**
     * 显示礼物面板
     */
    private void showGiftPanel() {
        // 隐藏键盘
        CommonUtils.hideKeyboard(mEditChat, getContext());
        // Closes the soft keyboard and collapses the face panel before the gift panel covers the
        // input area.
        keyboardHelper.collapse(false);
        // 请求最新金额
        request.reqUserRiches("diamond");

        // The balance request above goes out even if this check fails; if the selected user has
        // left, only a toast appears and the panel stays closed.
        RoomUserInfo localRoomUserInfo = ChatRoomManager.getInstance().findRoomUser(selectedUser.userId);
        if (localRoomUserInfo == null) {
            showToast("TA已离开多人大厅了");
            return;
        }
        roomGiftLayoutView.initGifts(null, 1000);
        roomGiftLayoutView.setSeleUser(selectedUser);
        roomGiftLayoutView.show();
    }

    /**
     * Both list buttons open the same user-list dialog; the flag set first tells the dialog
     * listener in initViews whether to pick a chat target or open an info card.
     */
    @OnClick({R.id.rl_room_chat_users, R.id.cnktv_choose_user_lay_choose, R.id.cnktv_choose_user_iv_del})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.cnktv_choose_user_lay_choose:
                openUserInfoOnClick = false;
                userListDialog.show(getChildFragmentManager(), "userListDialogFragment");
                break;
            case R.id.cnktv_choose_user_iv_del:
                resetChooseUser();
                break;
            case R.id.rl_room_chat_users:
                openUserInfoOnClick = true;
                userListDialog.show(getChildFragmentManager(), "userListDialogFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Whisper rules: the switch can always be turned off, but turning it on needs a chosen target.
     * For example, with isWhisper false and chooseUser null a toast appears; once a user is chosen
     * the same tap sets isWhisper true.
     */
    @OnClick({R.id.mic_country_room_chat_msg_tab_all, R.id.mic_country_room_chat_msg_tab_mine, R.id.mic_country_room_chat_msg_whisper_switch, R.id.mic_country_room_chat_msg_whisper_on, R.id.mic_country_room_chat_msg_whisper_off})
    public void onMsgTabClick(View view) {
        switch (view.getId()) {
            case R.id.mic_country_room_chat_msg_tab_all:
                switchMsgTab(true);
                break;
            case R.id.mic_country_room_chat_msg_tab_mine:
                switchMsgTab(false);
                break;
            case R.id.mic_country_room_chat_msg_whisper_switch:
                if (isWhisper || chooseUser != null) {
                    isWhisper = !isWhisper;
                    refreshWhisperSwitch();
                } else {
                    showToast("请先选择接收对象才可打开悄悄话");
                }
                break;
            case R.id.mic_country_room_chat_msg_whisper_on:
                isWhisper = false;
                refreshWhisperSwitch();
                break;
            case R.id.mic_country_room_chat_msg_whisper_off:
                if (chooseUser != null) {
                    isWhisper = true;
                    refreshWhisperSwitch();
                } else {
                    showToast("请先选择接收对象才可打开悄悄话");
                }
                break;

        }
    }

    /**
     * Closes any input panel, shows the feed asked for, and shows the icon of the other tab (the
     * private icon while the public feed is visible). The list then scrolls to its newest entry
     * after 50 ms.
     */
    private void switchMsgTab(boolean isPublish) {
        showContent();
        msgPrivatePanel.setVisibility(isPublish ? View.VISIBLE : View.GONE);
        msgPublicPanel.setVisibility(isPublish ? View.GONE : View.VISIBLE);
        if (isPublish) {
            contentNotifyMe.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
            contentNotifyMe.setVisibility(View.VISIBLE);
        }
        scrollToLatest(false, 50);
    }

    /**
     * Animates the send button's width from 65 dp to 0 over 300 ms, rewriting the layout params
     * each frame; if the width is already 0 it returns at once, so repeat calls don't restart the
     * animation. At a density of 3 the start width is 195 px.
     */
    final void smoothlyHideBtnSend() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnSend.getLayoutParams();
        if (params.width == 0) {
            return;
        }
        final ValueAnimator va = ValueAnimator.ofInt(DeviceUtils.dpToPx(getActivity(), 65.0F), 0);
        va.addUpdateListener(valueAnimator -> {
            LogUtils.logCaller("smoothlyHideBtnSend width = " + valueAnimator.getAnimatedValue());
            //改变布局的宽度
            params.width = (int) valueAnimator.getAnimatedValue();
            params.rightMargin = 0;
            mBtnSend.setLayoutParams(params);
        });
        va.setDuration(300);
        va.start();
    }

    /**
     * Mirror of smoothlyHideBtnSend: grows the width from 0 to 65 dp and sets a 10 dp right margin
     * on each frame. Any positive width is taken to mean the button is already shown.
     */
    final void smoothlyShowBtnSend() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnSend.getLayoutParams();
        if (params.width > 0) {
            return;
        }
        final ValueAnimator va = ValueAnimator.ofInt(0, DeviceUtils.dpToPx(getActivity(), 65.0F));
        va.addUpdateListener(valueAnimator -> {
            LogUtils.logCaller("smoothlyShowBtnSend width = " + valueAnimator.getAnimatedValue());
            //改变布局的宽度
            params.width = (int) valueAnimator.getAnimatedValue();
            params.rightMargin = DeviceUtils.dpToPx(getActivity(), 10.0F);
            mBtnSend.setLayoutParams(params);
        });
        va.setDuration(300);
        va.start();
    }

    /**
     * Returns true when the back press only closed the keyboard or face panel. Otherwise it shows
     * the exit confirmation, created once and reused, and returns false; confirming runs a full
     * leaveRoom(true) and then finishes the activity.
     */
    public boolean onBackPressed() {
        if (keyboardHelper.isPanelOpen()) {
            showContent(); // 收起键盘
            return true;
        }
        if (exitDialog == null) {
            exitDialog = new CRExitDialogFragment();
            exitDialog.setListener(() -> {
                leaveRoom(true);
                getActivity().finish();
            });
        }
        exitDialog.show(getChildFragmentManager(), "ExitDialogFragment");
        return false;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        requestRefresh();
        touchInterceptor = () -> false;
        SuPeiManager.getInstance().addInterceptor(touchInterceptor);
        initSealUserDialog();
        // Must be created here because showGiftPanel and reportUser call request and the richs
        // reply updates the gift panel.
        request = new SingRequest();
        request.reqUserRiches("diamond");
        // The net result is INVISIBLE, so the gift view takes part in layout but stays hidden
        // until show() is called.
        roomGiftLayoutView.setVisibility(View.VISIBLE);
        roomGiftLayoutView.setVisibility(View.INVISIBLE);
        homeReceiver = new HomeReceiver();
        homeReceiver.setOnHomePressClickListener(this);
        // HomeReceiver listens for the close-system-dialogs broadcast, which fires on a Home
        // press; onHomePress then mutes showToast until onResume.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getActivity().registerReceiver(homeReceiver, intentFilter);
        userListDialog = new CRUserListDialogFragment(getActivity());
        // Null picks are ignored. In target mode, switching to a different user turns whisper off,
        // so it has to be turned on again for the new target; picking the same user keeps it on.
        userListDialog.setListener(user -> {
            if (user == null) {
                return;
            }
            if (openUserInfoOnClick) {
                selectedUser = user;
                userInfoDialog = new RoomUserInfoDialog(getActivity(), selectedUser, false, false);
                userInfoDialog.setUserInfoDialogClickListener((userInfo, viewType) -> {
                });
                userInfoDialog.show();
            } else {
                if (chooseUser != null && chooseUser.userId != user.userId) {
                    isWhisper = false;
                    refreshWhisperSwitch();
                }
                chooseUser = user;
                removeChooseUserIv.setVisibility(View.VISIBLE);
                showChooseUserNameTv.setText(chooseUser.getUserNikeName());
            }
        });
        // Both lists start empty and stack from the end, so short feeds sit at the bottom like a
        // chat window.
        messageAdapter = new ChatRoomMessageAdapter(getActivity(), messages, 1);
        contentLayoutManager = new LinearLayoutManager(getActivity());
        contentLayoutManager.setStackFromEnd(true);
        contentLayoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, Integer.MAX_VALUE);
        content.setLayoutManager(contentLayoutManager);
        content.setAdapter(messageAdapter);

        notifyAdapter = new ChatRoomMessageAdapter(getActivity(), notifyMessages, 2);
        notifyLayoutManager = new LinearLayoutManager(getActivity());
        notifyLayoutManager.setStackFromEnd(true);
        notifyLayoutManager.scrollToPositionWithOffset(notifyAdapter.getItemCount() - 1,
                Integer.MAX_VALUE);
        contentNotifyMe.setLayoutManager(notifyLayoutManager);
        contentNotifyMe.setAdapter(notifyAdapter);
        // Touches on the chat area close the input panel but return false, so the touch still
        // reaches the child views.
        chatContentLayout.setOnTouchListener((v, event) -> {
            showContent();
            return false;
        });
        content.setOnTouchListener(this);
        contentNotifyMe.setOnTouchListener(this);

        keyboardHelper = ChatInputManager.with(getActivity());
        keyboardHelper.setFaceLayout(mFaceLayout);
        keyboardHelper.setContentLayout(chatContentLayout);
        keyboardHelper.setEditText(mEditChat);
        keyboardHelper.setFaceButton(mIvFace);
        keyboardHelper.build();
        keyboardHelper.setmListener(new ChatInputListener(this));

        // ClickThrottle drops rapid repeat taps; sendChatMessage clears the input only when a
        // packet is actually sent.
        mBtnSend.setOnClickListener(view1 -> {
            if (!ClickThrottle.isRapidClick()) {
                sendChatMessage(mEditChat.getText().toString());
            }
        });

        // The back arrow goes through the same path as the system back key.
        backIv.setOnClickListener(v -> onBackPressed());

        mEditChat.setOnEditorActionListener(this);

        // Runs last so that the adapters, the user-list dialog and the gift views, which packet
        // handlers touch, already exist when replies arrive.
        showEmpty();
    }

    /**
     * Undoes what initViews registered, releases the socket if leaveRoom(true) or the logout
     * packet has not already done so, and calls SuPeiManager.scheduleOutRoom.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (touchInterceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(touchInterceptor);
        }
        // 释放socket资源
        if (roomServer != null) {
            LogUtils.logCaller("-onDestroy- mXQRoomServer.release()----");
            roomServer.release();
            roomServer = null;
        }

        SuPeiManager.getInstance().scheduleOutRoom();

        getActivity().unregisterReceiver(homeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logCaller("============onResume============");
        // Ends the Home-press mute on toasts.
        isHomePressed = false;
        if (isConnected) {

        }
    }

    /**
     * Announces other users' joins in the feed but skips admins (isSuper). The current user's own
     * join is announced here only on a reconnect, because on a fresh login onEventChatRoomUser
     * adds it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUserComeBro(RoomLogicEvent.XQRoomUserComeBro bro) {
        LogUtils.logCaller(" onEventRoomUserComeBro: " + bro.roomUserInfo.toString());
        if (bro.roomUserInfo != null && bro.roomUserInfo.isSuper()) {//管理员
            return;
        }

        if (isReconnect || bro.roomUserInfo.userId != UserManager.getUid2()) {
            if (bro.roomUserInfo.isSuper()) {
                return;
            }
            addSystemMessage(bro.roomUserInfo, "进入房间");
        }
    }

    /**
     * 获取my roomuser信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatRoomUser(RoomLogicEvent.XQRoomUserGeted geted) {
        LogUtils.logCaller("用户获取完成");
        RoomUserInfo roomUserInfo;

        if (!isReconnect) {
            roomUserInfo = ChatRoomManager.getInstance().findRoomUser(UserManager.getUid2());
            if (roomUserInfo == null) {
                return;
            }
            LogUtils.logCaller(" roomUserInfo : " + roomUserInfo.toString());
            myRoomInfo = roomUserInfo;
            // 聊天还以需要给用户列表对话框自己的房间信息
            userListDialog.setMyRoomInfo(roomUserInfo);
            userListDialog.setMyRoomInfo(myRoomInfo);
            nickNameDialog = new CRNickNameDialogFragment();
            nickNameDialog.setUserNickName(roomUserInfo.userNikeName);
            nickNameDialog.show(getChildFragmentManager(), "CRNickNameDialogFragment");

            if (roomUserInfo.isSuper()) {
                return;
            }
            addSystemMessage(roomUserInfo, "进入房间");
        }
    }

    /**
     * 点房间列表的用户弹出Dialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleRoomUserInfoDialog(RoomBaseEvent.HandleRoomUserInfoDialog event) {
        RoomUserInfo localRoomUserInfo = ChatRoomManager.getInstance().findRoomUser(event.roomUserInfo.userId);
        if (localRoomUserInfo == null) {
            showToast("TA已离开多人大厅了");
        } else {
            if (chooseUser != null && chooseUser.userId != localRoomUserInfo.userId) {
                isWhisper = false;
                refreshWhisperSwitch();
            }
            chooseUser = localRoomUserInfo;
            if (chooseUser != null) {
                removeChooseUserIv.setVisibility(View.VISIBLE);
                showChooseUserNameTv.setText(chooseUser.getUserNikeName());
            }
        }
    }

    /**
     * Static, so it is shared by every instance; scrollToLatest posts delayed scrolls on it and
     * leaveRoom removes all of its pending callbacks and messages.
     */
    private static final Handler mainHandler2 = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatRoomMessage(ServerMessage.RoomMsg msg) {
        // Packets for any other room id are ignored before the command switch.
        if (msg.roomId != roomParams.roomId) {
            return;
        }
        switch (msg.getCmd()) {
            // Logout packet: the socket is released and nulled, which turns later sends into the
            // "re-enter the room" toast in sendChatMessage.
            case 1004: {//登出包
                LogUtils.logCaller("REDTONE_PACK_CL_CAS_LOGOUT_ROOM_RQ 登出包");
                if (roomServer != null) {
                    roomServer.release();
                    roomServer = null;
                }
                break;
            }
            // The notice JSON becomes a system row (messageType 1) whose text joins every non-null
            // link string; links "A", null, "B" give "AB". A notice with no links, or with empty
            // text, is not shown.
            case 1090: {//房间通告包
                RedtoneRoomLogin_pb.RoomNotifyID roomNotifyID = (RedtoneRoomLogin_pb.RoomNotifyID) msg.getMessage();
                if (roomNotifyID.getRoomID() == roomParams.roomId) {
                    SystemMessageBean systemMessageBean = GsonInstance.INSTANCE.getInstance().fromJson(roomNotifyID.getMsg(), SystemMessageBean.class);
                    MessageBean message = new MessageBean();
                    message.messageType = 1;
                    message.bean = systemMessageBean;
                    // 系统消息行只显示 message, 通告的文字在 links 里
                    if (systemMessageBean != null && systemMessageBean.getLinks() != null) {
                        StringBuilder text = new StringBuilder();
                        for (SystemMessageBean.LinksBean link : systemMessageBean.getLinks()) {
                            if (link.getStr() != null) text.append(link.getStr());
                        }
                        message.message = text.toString();
                    }
                    LogUtils.logCaller("REDTONE_PACK_CL_CAS_ROOM_NOTIFY_ID : " + message.message);
                    if (!TextUtils.isEmpty(message.message)) {
                        addMessage(message);
                    }
                }
                break;
            }
            // Bag-gift result: 0 updates that item's remaining count in the panel, 1 means not
            // enough items, 3 or 5 mean the gift has expired, and any other code is ignored
            // silently.
            case 1106: {// 背包礼物赠送结果
                RedtoneRoomLogin_pb.PackageRS packageRS = (RedtoneRoomLogin_pb.PackageRS) msg.getMessage();
                int result = packageRS.getIResult();
                if (result == 3 || result == 5) {
                    ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "赠送失败，礼物已过期");
                } else if (result == 0) {
                    roomGiftLayoutView.updateBagGoodCount(packageRS.getIGoodID(), packageRS.getIBagGoodCount());
                } else if (result == 1) {
                    ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "当前礼物数量不足");
                }
                break;
            }
            // Login reply: result 1 registers the room and socket with ChatRoomManager and
            // requests the user list. Any other result leaves with full teardown and then tells
            // the user why, with status 1 turned into a ban-duration message by handleBanTime. The
            // visit report is sent in both cases.
            case 1002: {//登录包返回
                LogUtils.logCaller("登录结束" + TimeUtils.format(System.currentTimeMillis()));
                RedtoneRoomLogin_pb.ResponseRoomLogin loginRs = (RedtoneRoomLogin_pb.ResponseRoomLogin) msg.getMessage();
                RuntimeState.taskId = 0L;
                this.isReconnect = loginRs.getReconnect();
                if (loginRs.getLoginResult() == 1) {
                    ChatRoomManager.getInstance().setRoomInfo(this.roomParams.roomId, 1);
                    ChatRoomManager.getInstance().setRoomServer(roomServer);
                    ChatRoomManager.getInstance().requestRoomUsers();
                } else {
                    if (loginRs.getStatus() == 1) {
                        // 封号
                        leaveRoom(true);
                        handleBanTime(loginRs.getTimeout());
                    } else if (loginRs.getStatus() == 2) {
                        // 账号已被封停
                        leaveRoom(true);
                        showAlertDialog("您涉嫌违规操作，已被管理员封停");
                    } else if (loginRs.getStatus() == 4) {
                        leaveRoom(true);
                        showAlertDialog("此房间已被封停");
                    } else if (loginRs.getStatus() == 5) {
                        leaveRoom(true);
                        showAlertDialog(loginRs.getLoginMsg());
                    } else {
                        leaveRoom(true);
                        showAlertDialog(loginRs.getLoginMsg());
                    }
                }
                ReportActionBean reportActionBean = new ReportActionBean("multipersonroom_VisitDuration");
                RoomReportManager.getInstance().reportAction(reportActionBean);
                break;
            }
            // Chat broadcast. Empty data returns at once. The sender and recipient are rebuilt
            // from the packet fields, and newUser is copied from the cached room user when one is
            // known. Handling then depends on msgtype: 3 and 2 are system rows, 1 is user chat, 7
            // is a balance warning for the recipient only, and 8 is a kick notice.
            case 1036: {//发言
                RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID messageBean = (RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID) msg.getMessage();
                if (TextUtils.isEmpty(messageBean.getData())) {
                    return;
                }
                MessageBean message = new MessageBean();
                message.message = messageBean.getData().trim();
                RoomUserInfo roomUserInfo = new RoomUserInfo();

                roomUserInfo.setUserId(messageBean.getUserid());
                roomUserInfo.setUserNikeName(messageBean.getNickname());
                roomUserInfo.userPhotoUrl = messageBean.getUserPhotoUrl();
                RoomUserInfo findUser = ChatRoomManager.getInstance().findRoomUser(messageBean.getUserid());

                if (findUser != null) {
                    roomUserInfo.newUser = findUser.newUser;
                }

                message.fromRoomUserInfo = roomUserInfo;
                message.winType = String.valueOf(System.currentTimeMillis());

                RoomUserInfo toRoomUserInfo = new RoomUserInfo();
                long touserId = messageBean.getDstuserid();

                toRoomUserInfo.setUserId(touserId);
                toRoomUserInfo.setUserNikeName(messageBean.getDstnickname());
                message.toRoomUserInfo = toRoomUserInfo;
                LogUtils.logCaller("msg:" + message.message + "\tgetMsgtype:" + messageBean.getMsgtype());
                LogUtils.logCaller("msg:" + message.message + "\tgetMsgtype:" + toRoomUserInfo.toString());

                // Type-3 notices are skipped after a reconnect so they don't repeat; one fixed
                // welcome text is replaced by the shorter civility reminder before it is shown.
                if (messageBean.getMsgtype() == 3) {
                    if (this.isReconnect) {
                        return;
                    }
                    message.messageType = 1;
                    if (TextUtils.isEmpty(message.message)) {
                        return;
                    }
                    if ("欢迎进入歌房， 喜欢就加关注！平台倡导文明健康的直播环境，对直播间内容24小时巡查，任何传播违法、违规、色情、低俗等不良信息的帐号将被封号。".equals(message.message)) {
                        message.message = "聊天中请保持文明用语，低俗、色情、政治敏感和广告等不良聊天内容将会被严厉处理！";
                    }
                    addMessage(message);
                } else if (messageBean.getMsgtype() == 2) {
                    message.messageType = 1;
                    if (TextUtils.isEmpty(message.message)) {
                        return;
                    }
                    addMessage(message);
                } else if (messageBean.getMsgtype() == 1) {
                    // isprivate 0 gives row type 4 and any other value gives type 5; the entry
                    // also goes to the mine list when the current user sent or receives it.
                    if (messageBean.getIsprivate() == 0) {
                        message.messageType = 4;
                    } else {
                        message.messageType = 5;
                    }
                    //与自己相关的消息同时存到私信列表
                    if (message.fromRoomUserInfo != null && UserManager.getUid2() == message.fromRoomUserInfo.getUserId()) {
                        notifyMessages.add(message);
                    }
                    if (message.toRoomUserInfo != null && UserManager.getUid2() == message.toRoomUserInfo.getUserId()) {
                        notifyMessages.add(message);
                    }
                    addMessage(message);
                } else if (messageBean.getMsgtype() == 7) {
                    if (messageBean.getDstuserid() == UserManager.getUid2()) {
                        showToast("您的余额不足");
                    }
                } else if (messageBean.getMsgtype() == 8) {
                    // The kicked user (the packet's destination) is both sender and recipient of a
                    // type-2 row with an empty photo url, so the row names that user.
                    kickMessage = new MessageBean();
                    kickMessage.message = "由于违规被踢出房间";
                    RoomUserInfo kickroomUserInfo = new RoomUserInfo();
                    kickroomUserInfo.setUserId(toRoomUserInfo.getUserId());
                    kickroomUserInfo.setUserNikeName(toRoomUserInfo.getUserNikeName());
                    kickroomUserInfo.userPhotoUrl = "";
                    kickMessage.fromRoomUserInfo = kickroomUserInfo;
                    kickMessage.toRoomUserInfo = kickroomUserInfo;
                    kickMessage.messageType = 2;
                    kickMessage.winType = String.valueOf(System.currentTimeMillis());
                    addMessage(kickMessage);
                }
                break;
            }
            // Own gift-send result: on 0 the packet's total diamond balance, unless -1, becomes
            // userDiamond and the panel's coin count, and the recipient's guard balance is
            // requested. Code 126 opens the pay dialog and hides the panel; other failures show
            // the server's description text.
            case 1034: { // 送礼物
                RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS presentRS = (RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS) msg.getMessage();
                if (presentRS.getResult() == 0) {
                    LogUtils.logCaller("送礼成功" + presentRS.getGoodscount() + "个" + presentRS.getGoodsid());
                    double diamond = presentRS.getUsertotaldiamond();
                    if (diamond != -1) {
                        long myId = UserManager.getUid2();
                        if (presentRS.getUserid() == myId) {
                            userDiamond = diamond;
                            LogUtils.logCaller("送礼 userCurrentDiamond：" + userDiamond);
                            roomGiftLayoutView.setCoin(userDiamond);
                            AdminOperationManager.getInstance().requestGuardBalance(presentRS.getRecvuserid());
                        }
                    }
                } else {
                    if (presentRS.getResult() == 126) { //余额不足
                        //去支付界面充值
                        SingApplication.versionCode2 = 19;
                        CommonUtils.showPayDialogNoCallback(getChildFragmentManager());
                        roomGiftLayoutView.hide();
                    } else {
                        showNoticeDialog(presentRS.getDescribe());
                    }
                }
                break;
            }
            case 1035: { // 送礼物广播包
                RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID presentID = (RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID) msg.getMessage();
                // 全服动画(隐藏礼物)
                if (presentID.getUserid() == 10010L) {
                    Gift giftBean = GiftManager.getInstance().getHiddenGift();
                    int allCount = presentID.getGoodscount();
                    if (giftBean != null) {
                        for (int i = 0; i < allCount; i++) {
                            playGiftSvga(presentID.getUserid(), presentID.getRecvuserid(), giftBean);
                        }
                    }
                    return;
                }

                RoomUserInfo sendGiftUser = ChatRoomManager.getInstance().findRoomUser(presentID.getUserid());
                // 接收礼物用户
                RoomUserInfo recvGiftUser = ChatRoomManager.getInstance().findRoomUser(presentID.getRecvuserid());
                // Needs both users in the room cache; a gift id the GiftManager doesn't know gets
                // a placeholder named with the generic gift label. Its numeric ids come from the
                // packet, so the Integer.parseInt call below can parse giftId.
                if (sendGiftUser != null && recvGiftUser != null) {
                    Gift giftBean = GiftManager.getInstance().findGiftByIdAnywhere(presentID.getGoodsid());
                    if (giftBean == null) {
                        giftBean = new Gift();
                        giftBean.giftId = presentID.getGoodsid() + "";
                        giftBean.baseGoodId = presentID.getBasegoodsid() + "";
                        giftBean.name = "礼物";
                    }
                    giftBean.sendNumber = presentID.getGoodscount();
                    mGiftShowContainer.addGiftQuick(sendGiftUser, recvGiftUser, giftBean, 0, presentID.getBroadcasttime(), true);
                    // For a recipient of user_type 2, gift id "999" (a flower, per the comment)
                    // adds goodscount to their received flower total.
                    if (recvGiftUser.user_type == 2) {
                        //如果是鲜花
                        if ("999".equals(giftBean.giftId)) {
                            recvGiftUser.recv_flower_count = recvGiftUser.recv_flower_count + presentID.getGoodscount();
                        }
                    }
                    // 播放礼物SVGA
                    playGiftSvga(presentID.getUserid(), presentID.getRecvuserid(), giftBean);
                    // When the current user sends to someone who is not a friend, a gift IM is
                    // also sent to that user.
                    if (sendGiftUser.userId == UserManager.getUid2()) {
                        if (!FriendsManager.getInstance().isFriend(recvGiftUser.userId)) {
                            MessageManager.getInstance().sendGiftMessage(recvGiftUser.userId + "", Integer.parseInt(giftBean.giftId), giftBean.sendNumber, true);
                        }
                    }
                    addGiftMessage(sendGiftUser, recvGiftUser, giftBean.name, giftBean.pngUrl, giftBean.sendNumber);

                    // An add-friend request is shown at most once per sender, because FriendCache
                    // records the sender before the dialog opens; the dialog is kept in
                    // addFriendDialogs by sender id so showAlertDialog can dismiss it.
                    if (recvGiftUser.userId == UserManager.getUid2() && presentID.getIsAddGoodFriend() == 1) {
                        if (!FriendsManager.getInstance().isFriend(sendGiftUser.userId)) {

                            String text = sendGiftUser.userNikeName + "送<font color='#FF5DF5'>" + giftBean.name + "X" + giftBean.sendNumber + "</font>，<br/> 希望和你成为好友";
                            if (!FriendCache.getInstance().contains(sendGiftUser.userId)) {
                                FriendCache.getInstance().add(sendGiftUser.userNikeName, sendGiftUser.userId);
                                CRAddFriendDialogFragment addFriendDialog = new CRAddFriendDialogFragment();
                                addFriendDialogs.put(sendGiftUser.userId, addFriendDialog);
                                addFriendDialog.setFriendDialogListener(new AddFriendDialogListener(this, sendGiftUser, addFriendDialog));
                                addFriendDialog.showFriendRequest(getChildFragmentManager(), "crAddFriendDialogFragment", sendGiftUser.userNikeName, text);
                            }
                        }
                    }
                }
                // 自己送过去的
                if (sendGiftUser != null && sendGiftUser.userId == UserManager.getUid2()) {
                    if (roomGiftLayoutView.getSelUser() != null) {
                        roomGiftLayoutView.hide();
                        roomGiftLayoutView.setSortSelecterId(presentID.getRecvuserid());
                    }
                }
                break;
            }
            // User-ban push: acts only when the current user is the one banned. The socket object
            // is kept (leaveRoom(false)), and an alert already on screen is left as it is;
            // otherwise the message names the banning manager when a nickname is given.
            case 1044: { //封停用户 主动推送
                RedtoneBanUserID_pb.RedtoneBanUserID banUserID = (RedtoneBanUserID_pb.RedtoneBanUserID) msg.getMessage();
                if (banUserID.getRoomId64() != roomParams.roomId) {
                    return;
                }
                if (banUserID.getUserid() == UserManager.getUid2()) {
                    leaveRoom(false);
                    if (alertDialog != null && alertDialog.isShowing()) {
                        return;
                    }
                    String banNickName = banUserID.getManagernickname();
                    if (!TextUtils.isEmpty(banNickName)) {
                        showAlertDialog("您涉嫌违规操作，已被管理员" + banNickName + "封停");
                    } else {
                        showAlertDialog("您涉嫌违规操作，已被管理员封停");
                    }
                }
                break;
            }
            // Room-ban push: full teardown, then an alert whose confirm button finishes the
            // activity.
            case 1043: { // 主动推送封停房间
                RedtoneBanRoomID_pb.RedtoneBanRoomID banRoomID = (RedtoneBanRoomID_pb.RedtoneBanRoomID) msg.getMessage();
                if (banRoomID.getRoomId64() == roomParams.roomId) {
                    leaveRoom(true);
                    showAlertDialog("此房间已被封停");
                }
                break;
            }
            // Kick result: the manager who kicked gets a success toast when the result is 1 and a
            // failure toast otherwise. The kicked user leaves, and the alert names the manager as
            // admin or room owner by isSuper, or uses the generic 30-minute text if the manager
            // isn't in the cache.
            case 1042: { // 踢人
                RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID roomKickoutUserID = (RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID) msg.getMessage();
                // 管理员操作
                if (roomKickoutUserID.getManagerid() == UserManager.getUid2()) {
                    if (roomKickoutUserID.getResult() == 1) {
                        showToast(getString(R.string.kick_user_succeed));
                    } else {
                        showToast(getString(R.string.kick_user_failed));
                    }
                }
                // 被踢
                if (roomKickoutUserID.getDstuserid() == UserManager.getUid2()) {
                    leaveRoom(false);
                    RoomUserInfo roomUserInfo2 = ChatRoomManager.getInstance().findRoomUser(roomKickoutUserID.getManagerid());
                    if (roomUserInfo2 != null) {
                        showAlertDialog("由于您涉嫌违规，您被" + (roomUserInfo2.isSuper() ? "管理员" : "房主") + roomUserInfo2.userNikeName + "踢出房间");
                    } else {
                        showAlertDialog("由于您涉嫌违规，请于 30分钟后再次尝试进入该房间");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRichsBean richBean) {
        if (richBean.isSuccess()) {
            roomGiftLayoutView.setCoin(richBean.diamond);
            LogUtils.logCaller("richBean,result: " + richBean.diamond);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CRShowGiftView view) {
        showGiftPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatRoomOnError(RoomErrorEvent event) {
        LogUtils.logCaller("-----链接断开--------");
        if (NetworkUtils.checkNetwork(getActivity())) {
            showToast("网络出现异常，链接断开，请检查网络");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleUser(RoomBaseEvent.HandleRoomUser event) {
        RoomUserInfo roomUserInfo = event.roomUserInfo;
        switch (event.type) {
            case 0://投诉
                reportMenu = buildReportMenu(2, roomUserInfo.getUserNikeName(), event.roomUserInfo.getUserPhotoUrl(), event.roomUserInfo.getUserId(), UserManager.getUserName(), UserManager.getBigAvatarUrl(), UserManager.getUid2(), roomParams.roomId);
                break;
            case 1:
                if (roomUserInfo.isSuper()) {
                    showNoticeDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(getActivity(), "提示", "确定要踢出该用户吗？", "确定", "取消", new KickUserListener(this, roomUserInfo), null, true);
                break;
            case 2:// 封号
                if (roomUserInfo.isSuper()) {
                    showNoticeDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(getActivity(), "提示", "确定要封停该用户吗？", "确定", "取消", new ConfirmUserActionListener(this, roomUserInfo), null, true);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.XQRoomUsersChangeBro bro) {
        LogUtils.logCaller();
        if (UserManager.isAdministrator()) {
            roomUsersCount.setText("" + ChatRoomManager.getInstance().getSortedUsers().size());
        } else {
            roomUsersCount.setText("" + (ChatRoomManager.getInstance().getSortedUsers().size() + 1));
        }
    }

    /**
     * Committing the ban form opens sealInfoDialog with the entered info; that dialog is created
     * just after the listener is set, and the null check covers a commit made before that.
     */
    void initSealUserDialog() {
        sealUserDialog = new XQSealUserDialogFragment();
        sealUserDialog.setOnSealUserCommitLinstener((sealInfo) -> {
            if (this.sealInfoDialog != null) {
                this.sealInfoDialog.setSealInfo(sealInfo);
                this.sealInfoDialog.show();
            }
        });
        // 初始化自己弹窗
        sealInfoDialog = new SealUserDialog(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSealRoomUser(RoomBaseEvent.SealRoomUser sealRoomUser) {
        LogUtils.logCaller("sealRoomUser:" + sealRoomUser.roomUserInfo);
        showSealUserDialog(sealRoomUser.roomUserInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportBean(ReportBean bean) {
        if (bean.getMessage().contains("成功")) {
            showToast("感谢您的举报，我们会马上处理");
        } else {
            showToast("您已提交举报，官方人员正在处理中");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuspendUser(SuspendUser suspendUser) {
        if (suspendUser.isSuccess() && suspendUser.total != null) {
            showToast(suspendUser.total);
        }
    }

    /**
     * Set by onHomePress and cleared in onResume; while true, showToast cancels the current toast
     * but shows no new one.
     */
    boolean isHomePressed;

    @Override
    public void onHomePress() {
        LogUtils.logCaller("============onHomePress============");
        isHomePressed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriends(RsImAddFriends rsImAddFriends) {
        FriendsManager.getInstance().addFriendWithNick(getActivity(), rsImAddFriends, myRoomInfo.userNikeName, true);
    }

    SingRequest request;

    /**
     * Cancels the previous toast even when muted. The new one uses the application context, so it
     * does not depend on the fragment being attached.
     */
    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        if (isHomePressed) {
            return;
        }
        toast = Toast.makeText(SingApplication.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * No-op unless the keyboard or face panel is open, which lets touch and tab handlers call it
     * freely.
     */
    public void showContent() {
        if (!keyboardHelper.isPanelOpen()) {
            return;
        }
        keyboardHelper.closePanel();
    }

    /**
     * Limit for reconnectRunnable: each run increments reconnectCount and sends a message to
     * reconnectHandler only while the count is at most 60.
     */
    private static final int maxReconnectCount = 60;
    int reconnectCount;

    /**
     * Sends the 1004 logout packet with the session key from tryHeartbeat, the user, the 64-bit
     * room id and -1 in the 32-bit room field; does nothing once the socket is gone. leaveRoom
     * calls it before releasing the socket.
     */
    public void initHandlers() {
        if (roomServer != null) {
            RedtoneRoomLogin_pb.RequestRoomLogout.Builder logoutRq = RedtoneRoomLogin_pb.RequestRoomLogout.newBuilder();
            logoutRq.setSessionKey(roomServer.tryHeartbeat());
            logoutRq.setUserId(UserManager.getUid2());
            logoutRq.setRoomId64(roomParams.roomId);
            logoutRq.setRoomId(-1);
            this.roomServer.sendPack((short) 1004, logoutRq.build());
            LogUtils.logCaller();
        }
    }

    public void showAlertDialog(String msg) {
        // A server message of "room closed" skips the alert: it shows a toast, dismisses any
        // visible add-friend dialogs, and finishes the activity at once.
        if (msg != null && "房间已关闭".equals(msg)) {
            showToast("多人大厅已关闭");
            for (CRAddFriendDialogFragment addFriendDialog : addFriendDialogs.values()) {
                if (addFriendDialog.isVisible()) {
                    addFriendDialog.dismissAllowingStateLoss();
                }
            }
            getActivity().finish();
        } else {
            // Only one alert at a time; its confirm button finishes the activity. Callers run
            // leaveRoom first, because leaveRoom dismisses any alert already on screen.
            if (alertDialog != null && alertDialog.isShowing()) {
                return;
            }
            alertDialog = CommonUtils.buildDialog(getActivity(), "提示", msg, "确定", null, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getActivity().finish();
                }
            }, null, false);
        }
    }

    /**
     * finish true means a full exit: the gift panel is destroyed and the socket released. false
     * only dismisses the panel and keeps the socket object, though the logout packet is sent in
     * both cases. Gift displays and open dialogs are cleared, room managers released, the leave
     * duration reported, and pending scrolls dropped.
     */
    public void leaveRoom(boolean finish) {
        // 关闭礼物展示容器
        if (roomGiftLayoutView != null) {
            if (finish) {
                roomGiftLayoutView.destroy();
            } else {
                roomGiftLayoutView.dismiss();
            }
        }
        if (mGiftShowContainer != null) {
            mGiftShowContainer.clearAll();
        }
        if (svgaViewer != null) {
            svgaViewer.stop();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (reportMenu != null && reportMenu.isShowing()) {
            reportMenu.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The logout must go out before the release below, since initHandlers needs roomServer to
        // still be set.
        this.initHandlers();
        BaseRoomManager.releaseAll();
        if (finish) {
            if (this.roomServer != null) {
                this.roomServer.release();
                this.roomServer = null;
            }
        }
        // 房间停留时间上报
        ReportActionBean reportActionBean = new ReportActionBean("multipersonroom_LeaveDuration");
        RoomReportManager.getInstance().reportAction(reportActionBean);
        if (mainHandler2 != null) {
            mainHandler2.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the login request: an empty user name falls back to the uid as text, and the location
     * (or "" when empty) fills both location fields. It also carries the 64-bit room id and
     * password and reconnect false. A new ChatRoomServer then connects, and the reply comes back
     * as command 1002.
     */
    public void showEmpty() {
        RedtoneRoomLogin_pb.RequestRoomLogin.Builder login = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        login.setMeckKey(UserManager.getMeck2());
        login.setUserId(UserManager.getUid2());
        login.setUserNikeName(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        login.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        login.setLocation(!TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? UserManager.getUserInfo().getLocation() : "");
        login.setUserPlace(!TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? UserManager.getUserInfo().getLocation() : "");
        // 房间id
        login.setRoomId64(roomParams.roomId);
        login.setRoomId(-1);
        // 房间密码
        login.setRoomPwd(this.roomParams.password);
        // 设备码
        login.setMachineCode(BaseApplication.defaultText);
        // 渠道OEMID
        login.setOemId("80");
        login.setReconnect(false);
        // 版本
        login.setVersion(BaseApplication.deviceId);
        // 用户账户信息
        login.setAge(UserManager.getUserInfo().getAge());
        //房间类型
        login.setRoomType(4);
        login.setSexual(UserManager.getUserInfo().sex);
        login.setUserRegistTime(UserManager.getUserInfo().getCreatetime());
        roomServer = new ChatRoomServer();
        roomServer.setAddress(this.roomParams.casaddr, this.roomParams.casport);
        roomServer.setLoginInfo(login);
        roomServer.connect();
        LogUtils.logCaller("connect start" + TimeUtils.format(System.currentTimeMillis()));
    }

    /**
     * Replaces any notice already open instead of stacking them; the click listener does nothing,
     * so the dialog just closes.
     */
    public void showNoticeDialog(String msg) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = CommonUtils.buildDialog(getActivity(), "提示", msg, "确定", "", (dialog, which) -> {
        }, null, true);
    }

    /**
     * With checkLastVisible true, a list that can still scroll down is left alone so someone
     * reading older rows isn't pulled away; every call in this class passes false. The scroll runs
     * after the delay and checks which list is visible at that moment.
     */
    void scrollToLatest(boolean checkLastVisible, long delay) {
        if (content.isShown()) {
            if (checkLastVisible) {
                if (content.canScrollVertically(1)) {
                    return;
                }
            }
        } else if (checkLastVisible) {
            if (contentNotifyMe.canScrollVertically(1)) {
                return;
            }
        }
        mainHandler2.postDelayed(() -> {
            // Nothing scrolls while the public list is empty, even when the mine list is the one
            // shown.
            if (messages.size() >= 1) {
                if (content.isShown()) {
                    content.smoothScrollToPosition(messages.size() - 1);
                } else {
                    if (notifyMessages.size() > 0) {
                        contentNotifyMe.smoothScrollToPosition(notifyMessages.size() - 1);
                    }
                }
            }
        }, delay);
    }

    /**
     * Always returns true, so the IME send action counts as handled. Checks run in order: admins
     * are silently blocked, then whisper without a target, empty text, banned words, and a missing
     * myRoomInfo or socket.
     */
    private boolean sendChatMessage(String msg) {
        if (UserManager.isAdministrator()) {//管理员不让发言
            return true;
        }

        if (isWhisper && chooseUser == null) {
            showToast("请选择悄悄话对象");
            return true;
        }

        if (TextUtils.isEmpty(msg)) {
            showToast("您好像什么都没说呀");
            return true;
        }
        WordChecker filter = SensitivewordFilter.getChecker();
        LogUtils.logCaller("start verify filter is Null ? " + (filter == null));
        if (filter != null && filter.check(msg)) {
            LogUtils.logCaller("filter is not Null " + msg);
            showToast("内容含违禁词汇");
            return true;
        }

        LogUtils.logCaller("filter is Null " + msg);
        if (myRoomInfo == null || roomServer == null) {
            showToast("异常，请重新进入房间");
            return true;
        }
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.Builder builder = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder();
        builder.setRoomid(-1);
        builder.setRoomId64(roomParams.roomId);
        builder.setUserid(UserManager.getUid2());
        builder.setNickname(myRoomInfo.userNikeName);
        builder.setSessionkey(roomServer.tryHeartbeat());
        // Whisper sends isprivate 1 to chooseUser. Otherwise the message is public and addressed
        // to everyone (destination 0) unless a target is chosen and the label isn't the default;
        // then it is public but names that user. A target who has left cancels the send and resets
        // the selection.
        if (isWhisper) {
            // 判空
            RoomUserInfo localChooseUser = ChatRoomManager.getInstance().findRoomUser(chooseUser.userId);
            if (localChooseUser == null) {
                showToast("TA已离开多人大厅了");
                resetChooseUser();
                return true;
            }
            builder.setIsprivate(1);
            builder.setDstuserid(chooseUser.userId);
            builder.setDstnickname(chooseUser.userNikeName);
        } else {
            if (chooseUser == null || defaultChooseText.equals(showChooseUserNameTv.getText())) {
                builder.setIsprivate(0);
                builder.setDstuserid(0L);
                builder.setDstnickname("大家");
            } else {
                // 判空
                RoomUserInfo localChooseUser = ChatRoomManager.getInstance().findRoomUser(chooseUser.userId);
                if (localChooseUser == null) {
                    showToast("TA已离开多人大厅了");
                    resetChooseUser();
                    return true;
                }
                builder.setIsprivate(0);
                builder.setDstuserid(chooseUser.userId);
                builder.setDstnickname(chooseUser.userNikeName);
            }
        }
        builder.setDatalen(0);
        builder.setData(msg.trim());
        builder.setMsgtype(1);
        builder.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        roomServer.sendPack((short) 1036, builder.build());
        // The input is cleared only here, after the packet is handed to the socket; the feed row
        // is added later by the 1036 handler.
        mEditChat.setText("");
        scrollToLatest(false, 50);
        return true;
    }

    @SuppressLint("WrongConstant")
    public void onConnectionChanged(boolean isConnection) {
        LogUtils.logCaller("isConnection:" + isConnection);
        isConnected = isConnection;
        if (!isConnection) {
            reconnectHandler.postDelayed(reconnectRunnable, 1000);
            showToast("网络不给力，重连中");
        } else {
            reconnectCount = 0;
            reconnectHandler.removeCallbacks(reconnectRunnable);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME send action sends; other actions return false so the default handling runs.
        switch (i) {
            case EditorInfo.IME_ACTION_SEND: {
                return sendChatMessage(textView.getEditableText().toString());
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 点击后几乎没有移动时收起输入面板
                if (v.getId() != 0 && Math.abs(touchDownX - event.getX()) <= 5 && Math.abs(touchDownY - event.getY()) <= 5) {
                    LogUtils.logCaller("recyclerView空白处,点击退出");
                    showContent();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Each run counts one attempt and passes the count to reconnectHandler as the message what,
     * until maxReconnectCount is passed.
     */
    Runnable reconnectRunnable = () -> {
        reconnectCount++;
        if (reconnectCount <= maxReconnectCount) {
            ChatRoomFragment.this.reconnectHandler.sendEmptyMessage(reconnectCount);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler reconnectHandler = new ReconnectHandler(this);

    // 弹出封号对话框
    private void showSealUserDialog(RoomUserInfo roomUserInfo) {
        // Opens the ban form with the target's id, nickname and photo as its SealInfo.
        if (sealUserDialog != null) {
            sealUserDialog.show2(new XQSealUserDialogFragment.SealInfo(roomUserInfo.userId,
                    roomUserInfo.userNikeName, roomUserInfo.userPhotoUrl), this.getChildFragmentManager(),
                    "XQSealUserDialogFragment");
        }
    }

    /**
     * While the face panel is open, a touch whose Y is above the bottom bar's top on screen
     * collapses it and returns true so the touch is consumed; otherwise it returns false.
     */
    public boolean dispatchTouchOutside(MotionEvent ev) {
        // 点击输入区域以上时收起表情面板
        if (isFaceLayoutShown()) {
            float touchY = ev.getY();
            int[] location = new int[2];
            mLayoutBottom.getLocationOnScreen(location);
            if (touchY < location[1]) {
                keyboardHelper.collapse(false);
                return true;
            }
        }
        return false;
    }

    /**
     * 根据封禁时长提示用户
     */
    public void handleBanTime(long time) {
        // Leaves before showing the alert, so the teardown does not dismiss the new dialog.
        leaveRoom(false);
        // 单位：分钟
        int minute = (int) (time / 60L);
        if (minute <= 60) {
            showAlertDialog("由于您涉嫌违规，请于" + (minute + 1) + "分钟后再次尝试进入该房间");
        } else {
            int hour = minute / 60;
            if (hour <= 24) {
                showAlertDialog("由于您涉嫌违规，请于" + hour + "小时后再次尝试进入该房间");
            } else {
                showAlertDialog("由于您涉嫌违规被管理员禁止进入该房间，请联系客服人员");
            }
        }
    }

    /**
     * Appends to the public list and refreshes both adapters, because callers add to
     * notifyMessages before calling. Each list is capped at 10000 rows by dropping its oldest row,
     * one per call. winType is overwritten with the current time.
     */
    public void addMessage(MessageBean msg) {
        msg.winType = String.valueOf(System.currentTimeMillis());
        messages.add(msg);

        messageAdapter.notifyDataSetChanged();

        notifyAdapter.notifyDataSetChanged();

        if (messages.size() > 10000) {
            messages.remove(0);
            messageAdapter.notifyItemRemoved(0);
        }
        if (notifyMessages.size() > 10000) {
            notifyMessages.remove(0);
            notifyAdapter.notifyItemRemoved(0);
        }
        scrollToLatest(false, 50);
    }

    /**
     * Join rows are type 0 with the nickname followed by the action text; only toRoomUserInfo and
     * fromRoomUserInfo ids equal to the current user copy the row into the mine list.
     */
    public void addSystemMessage(RoomUserInfo roomUserInfo, String action) {
        MessageBean message = new MessageBean();
        message.messageType = 0;
        message.message = roomUserInfo.userNikeName + action;
        message.fromRoomUserInfo = roomUserInfo;
        if (message.fromRoomUserInfo != null && UserManager.getUid2() == message.fromRoomUserInfo.userId) {
            notifyMessages.add(message);
        }
        if (message.toRoomUserInfo != null && UserManager.getUid2() == message.toRoomUserInfo.userId) {
            notifyMessages.add(message);
        }
        addMessage(message);
    }

    /**
     * Gift rows are type 3 and carry the count, name and image url; they go to the mine list when
     * the current user sent or received the gift.
     */
    public void addGiftMessage(RoomUserInfo fromRoomUserInfo, RoomUserInfo toUserInfo, String giftName, String giftUrl, int sendNumber) {
        MessageBean message = new MessageBean();
        message.messageType = 3;

        message.num = sendNumber;
        message.giftName = giftName;
        message.giftUrl = giftUrl;
        message.fromRoomUserInfo = fromRoomUserInfo;
        message.toRoomUserInfo = toUserInfo;

        if (fromRoomUserInfo != null && fromRoomUserInfo.userId == UserManager.getUid2()) {
            notifyMessages.add(message);
        }
        if (toUserInfo != null && toUserInfo.userId == UserManager.getUid2()) {
            notifyMessages.add(message);
        }
        addMessage(message);
    }

    /**
     * Only type-1 gifts animate. The SVGA cache is set up lazily on first use, and both the cached
     * path and the remote url go into the viewer's queue.
     */
    private void playGiftSvga(long sendUserId, long recvUserId, Gift bean) {
        LogUtils.logCaller("gift.type:" + bean.type);
        if (bean.type == 1) {
            if (SvgaCache.getInstance() == null) {
                SvgaCache.init();
            }
            String svgaPath = SvgaCache.getInstance().getSvgaPath(bean.giftId);
            svgaViewer.enqueue(sendUserId, recvUserId, svgaPath, bean.svgaUrl);
        }
    }

    /**
     * Each of the eight reasons calls reportUser with the same target and reporter and a fixed
     * chat type of 2; show4 displays the menu and returns it so leaveRoom can dismiss it.
     */
    private PopupMenuDialog buildReportMenu(int type, String roomuserNickName, String roomuserPhotoUrl, long roomuserId, String reportNickName, String reportPhotoUrl, long reportId, long roomId) {
        PopupMenuDialog.Builder menu = new PopupMenuDialog.Builder(getActivity());
        menu.addItem("发布广告",
                item -> reportUser(roomuserNickName, "发布广告", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("侮辱谩骂",
                item -> reportUser(roomuserNickName, "侮辱谩骂", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("政治谣言",
                item -> reportUser(roomuserNickName, "政治谣言", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("敲诈勒索",
                item -> reportUser(roomuserNickName, "敲诈勒索", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("言语低俗",
                item -> reportUser(roomuserNickName, "言语低俗", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("色情骚扰",
                item -> reportUser(roomuserNickName, "色情骚扰", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("恶意扰乱秩序",
                item -> reportUser(roomuserNickName, "恶意扰乱秩序", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        menu.addItem("其他",
                item -> reportUser(roomuserNickName, "其他", roomuserId, reportNickName, reportPhotoUrl, reportId, type, 2, roomId));
        return menu.show4();
    }

    /**
     * Only the target id, nickname, reason, room id and reporter name reach the request; the
     * thank-you toast is shown at once, without waiting for the reply that onEventReportBean
     * handles.
     */
    protected void reportUser(String nickName, String reason, long toUserId, String reporterName, String reporterPhotoUrl, long reporterId, int reportType, int chatType, long roomId) {

        request.reqUserTipOffs(Long.toString(toUserId), nickName, reason, (int) roomParams.roomId, reporterName);
        showToast("感谢您的举报，我们会马上处理");
    }

}

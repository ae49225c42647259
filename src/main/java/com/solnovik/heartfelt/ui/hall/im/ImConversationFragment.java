/*
 * Runs a one-to-one chat screen on top of the Rong IM ConversationFragment and decides for each
 * text, picture or voice message whether it may be sent and whether it must be charged first.
 * Requests leave through SingRequest, RoomNavigator, MessageManager and SingleLoginConnection.
 * Their replies come back as EventBus events handled by the onEventMainThread overloads, which
 * update shared fields such as sentCount, roomInfo, diamondBalance and pendingMessage and then
 * call the refresh methods. A charged send takes two steps: sendVoiceOrImage sends command 7009,
 * and the 7010 reply sends the held text, the queued picture or the current voice clip. The same
 * fields drive the header panel (room to join or friend request to accept), the voice and picture
 * unlock tips and the emoji and common-words panels, while MyMessageListAdapter draws each message
 * row with its own layout rules; initFragment reads views and the request object that onCreateView
 * looks up.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.live.lib.widget.ui.GButton;
import com.eldanex.live.lib.widget.ui.GImageButton;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.adapter.CommonWordsAdapter;
import com.solnovik.heartfelt.adapter.personnal.ViewPageAdapter;
import com.solnovik.heartfelt.bean.CommonWordsBean;
import com.solnovik.heartfelt.bean.CommonWordsHandleBean;
import com.solnovik.heartfelt.bean.FreeTalkTipBean;
import com.solnovik.heartfelt.bean.IMShowGiftView;
import com.solnovik.heartfelt.bean.ImSentMessageCountBean;
import com.solnovik.heartfelt.bean.IntimateLevelBean;
import com.solnovik.heartfelt.bean.ReIntimateLevel;
import com.solnovik.heartfelt.bean.RealNameInfoBean;
import com.solnovik.heartfelt.bean.SendVoiceMsgBean;
import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.bean.im.CustomMessageHundredResponse;
import com.solnovik.heartfelt.bean.im.CustomMessageKefu;
import com.solnovik.heartfelt.bean.im.CustomMessageMatchCity;
import com.solnovik.heartfelt.bean.im.IMShowUnlockView;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.logic.WordChecker;
import com.solnovik.heartfelt.message.CustomMessageParser;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.personal.AuthInfoEditActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.InputDetector;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.CommonWordsDialog;
import com.solnovik.heartfelt.widget.dialog.MessageFeeDialog;
import com.solnovik.ktv.activity.ExclusiveRoomActivity;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.activity.XQRoomActivity;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.CityMatchDialog;
import com.solnovik.ktv.room.ExclusiveRoomManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.socket.SingleLoginConnection;
import com.solnovik.ktv.widget.ImMatchCityView;
import com.solnovik.ktv.widget.SoftKeyBoardListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.NumberUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefsHelper;

import guagua.RedtoneDeductionFree_pb;
import guagua.RedtoneHallQueryRoomInfoRS_pb;
import guagua.RedtoneImTransmitRS_pb;
import guagua.RedtoneLoginHallPresentGoodsRS;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HardwareResource;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HistoryDividerMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ImConversationFragment extends ConversationFragment implements View.OnClickListener, TextView.OnEditorActionListener, CommonWordsAdapter.OnItemWordsClickListener {
    /**
     * Columns per emoji page. initFacePages overwrites it with the screen width divided by the
     * emoji cell width using integer division, e.g. 1080 px / 150 px gives 7. Because it is
     * static, buildFacePage reads whatever value the latest fragment computed.
     */
    public static int spanCount = 7;
    /**
     * Set by the constructor and static so that the static NameClickSpan can read it; the most
     * recently constructed fragment decides what every span does on click.
     */
    private static int sourceType;
    /**
     * Created on the first loginWechat callback and reused by later ones, across fragments, since
     * it is static.
     */
    private static IWXAPI wxApi;
    /**
     * Latest known balance. The value -1 means not yet known, and sendVoiceOrImage blocks a send
     * only when the balance is known and below 2. UserRichsBean events and 7010 and 7008 replies
     * update it.
     */
    double diamondBalance = -1;
    SingRequest request;
    InputDetector inputPanel;
    String targetId;
    View unlockView;
    /**
     * Count of messages sent to this target. It is taken from the server's ImSentMessageCountBean
     * and bumped locally when that event reports isSentVoice; isVoiceLocked and isImageLocked
     * compare it with voiceLimit and imageLimit.
     */
    long sentCount = 0;
    boolean sendingFlag;
    /**
     * Posted one second after a ReIntimateLevel event while intimacy is low, and removed in
     * onDestroyView so it cannot run after the view is gone.
     */
    private Runnable intimacyCheckTask = new IntimateLevelTask(this);
    private Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE; //会话类型
    private String imagePath;
    /** 已发出扣费请求 (7009) 的图片, 按请求顺序等 7010 回复 */
    private final LinkedList<String> chargedImagePaths = new LinkedList<>();
    /**
     * Clip and length from the latest SendVoiceMsgBean. Both are read by the free send in
     * sendMediaByType and by a voice-type 7010 reply, which sends whatever clip is stored when
     * that reply arrives.
     */
    private Uri voiceUri;
    private int voiceDuration;
    /**
     * Set for a non-friend target in initTargetConversation and cleared when an add-friend reply
     * succeeds.
     */
    private boolean waitingFriendAdd;
    /**
     * Set from the last successful IntimateLevelBean: true when the level is below 8.
     */
    private boolean lowIntimacy;
    /**
     * Latest 5022 reply with fromType 0 whose query id matches targetId. It stays null until one
     * arrives, which isRoomJoinable treats as not joinable.
     */
    private RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS roomInfo = null;

    @SuppressLint("ValidFragment")
    public ImConversationFragment(int source) {
        super();
        sourceType = source;
    }

    /**
     * Registered with SuPeiManager in onCreateView and removed in onDestroyView.
     */
    SuPeiManager.SupeiInteceptor interceptor;

    /**
     * False between onResume and onStop, true after onStop.
     */
    boolean inBackground;

    /**
     * Text held between the 7009 charge request and its 7010 reply. A text-type reply sends it and
     * clears it to an empty string; an empty value makes such a reply do nothing.
     */
    private String pendingMessage;
    /**
     * Lock states captured before sentCount changes. showUnlockTip reads true as "was still
     * locked", so the tip fires only on the message that crosses a limit. Example: sentCount 9
     * leaves voiceFreeAvailable true; an event with isSentVoice raises the count to 10, the tip
     * shows, and only afterwards is the flag recomputed to false.
     */
    private boolean imageFreeAvailable;
    private boolean voiceFreeAvailable;
    /**
     * Charge type used for targets invited to a XiangQinRoomManager room: 100, 101 and 102 replace
     * types 0, 2 and 3.
     */
    private int deductionType;
    /**
     * Which header action is live. refreshTargetState sets 0 (nothing), 1 (room entry shown) or 2
     * (friend request shown), and the agree button's click acts on it; that click also handles 3
     * by opening the gift view.
     */
    private int relationState;
    /**
     * Dismissed when a RealNameInfoBean reports the user as verified; it is cast to Dialog to ask
     * whether it is showing.
     */
    DialogDismissCallBacks realNameDialog;

    /**
     * Gender of the target taken from the cached user info. initFragment compares it with the
     * user's own gender to decide whether to ask for the intimacy level.
     */
    private boolean targetIsMale;
    /*返回false不拦截，返回true拦截*/
    @Override
    public boolean onBackPressed() {
        if (inputPanel.handleBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    private ImageView giftIcon;
    private TextView giftText;
    private AuthManager authManager;
    private String wechatState;

    /**
     * Playback stops only outside VOIP mode, so a call's audio is left alone, while the recorder
     * is released in every case. onPause and onDestroy both call this.
     */
    private void stopAudioThingsDependsOnVoipMode() {
        if (!AudioPlayManager.getInstance().isInVOIPMode(getActivity())) {
            AudioPlayManager.getInstance().stopPlay();
        }
        AudioRecordManager.getInstance().release();
    }

    /**
     * Returns at once when the panel is already visible, so repeated refreshTargetState calls do
     * not restart the slide. Otherwise the panel slides down over 500 ms from one own height above
     * (-1) to its place, and setFillBefore holds the start position until the animation runs.
     */
    private void showGiftPanel() {
        if (giftPanel.getVisibility() == View.VISIBLE)
            return;
        giftPanel.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillBefore(true);
        giftPanel.startAnimation(translateAnimation);
    }

    /**
     * Rebuilds the header from friend status and roomInfo, starting from relationState 0. A friend
     * gets the room entry only for a joinable room of type 4. A pending friend request shows the
     * accept panel. A stranger with a joinable type 4 room gets the room entry, and anything else
     * hides the panel, so a friend whose room is not type 4 sees no panel at all.
     */
    final void refreshTargetState() {
        relationState = 0;
        if (FriendsManager.getInstance().isFriend(NumberUtils.parseLong(getTargetId()))) { //是否是好友
            // isRoomJoinable is false for a null roomInfo, so getRoomtype is reached only once
            // roomInfo is set.
            if (isRoomJoinable() && roomInfo.getRoomtype() == 4) {
                joinRoomText.setVisibility(View.VISIBLE);
                friendRequestPanel.setVisibility(View.GONE);
                showGiftPanel();
                relationState = 1;
            } else {
                hideGiftPanel();
            }
        } else if (FriendsManager.getInstance().isRequested(NumberUtils.parseLong(getTargetId()))) { //是否发过好友申请
            joinRoomText.setVisibility(View.GONE);
            friendRequestPanel.setVisibility(View.VISIBLE);
            showGiftPanel();
            UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
            // Falls back to the raw id when the name is not cached yet; an incoming UserInfo event
            // calls this method again.
            titleText.setText(userInfo != null ? userInfo.getName() : targetId);
            subtitleText.setText("申请成为你的好友～");
            agreeButton.setText("同意");
            relationState = 2;
        } else if (isRoomJoinable() && roomInfo.getRoomtype() == 4) {
            joinRoomText.setVisibility(View.VISIBLE);
            friendRequestPanel.setVisibility(View.GONE);
            showGiftPanel();
            relationState = 1;
        } else {
            hideGiftPanel();
        }
    }

    /**
     * Message 10000 re-queries the target's room and schedules the next query 10 seconds later, so
     * polling continues until onDestroy clears the handler. initTargetConversation posts the first
     * one. Every message still goes on to super.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (msg.what == 10000) {
            RoomNavigator.queryRoomInfo(this.getContext(), NumberUtils.parseLong(targetId), 11, "IM跟随");
            getHandler().sendEmptyMessageDelayed(10000, 10000);
        }
        return super.handleMessage(msg);
    }

    /*初始化*/
    @Override
    protected void initFragment(Uri uri) {
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId"); //聊天对象
            if ("HY_SYSTEM".equals(targetId)) {
                bottomLayout.setVisibility(View.GONE);
                headerLayout.setBackgroundColor(Color.WHITE);
                giftLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                //初始化聊天目标信息
                this.initTargetConversation(targetId);
                // onCreateView registers as well, so the check keeps the same subscriber from
                // being registered twice.
                if (!EventBusHelper.getInstance().isRegistered(this)) {
                    EventBusHelper.getInstance().register(this);
                }
                new SingRequest().getImSentMessageCount(targetId);
            }

            if ("HY_SYSTEM".equals(targetId)) {
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Msg_notice", UserManager.getUid2() + "", "", "", "", ""));
            } else

                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Msg_Chat", targetId + "", "" + FriendsManager.getInstance().isFriend(Long.parseLong(targetId)), "", "", ""));

        }

        super.initFragment(uri);
        checkFirstMessages();

        refreshTargetState();

        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(targetId);
        // With no cached info targetIsMale stays false, and the hint is set when a UserInfo event
        // arrives.
        if (userInfo != null) {
            targetIsMale = IMUserInfoProvider.isMale(userInfo);
            setHintForGender(targetIsMale);
        }


        new SingRequest().reqImUserInfo(targetId); //请求IM用户信息

        if (RuntimeState.isVisible) {
            EventBusHelper.getInstance().post(new FreeTalkTipBean());
        }

        // Sex 1 counts as male. The intimacy level is requested only between opposite genders;
        // when the target has no cached info, targetIsMale stays false, so a male user still sends
        // the request.
        boolean selfIsMale = UserManager.getUserInfo().getSex() == 1;
        if (!"HY_SYSTEM".equals(targetId) && (targetIsMale != selfIsMale)) {
            request.getIntimateLevel(targetId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("ConversationFragment", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == 1) {
            // Request code 1 never reaches super.
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.showLongToast(getContext(), getString(2131755079));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private LinearLayout giftLayout;

    /*聊天界面的底部布局view*/
    private LinearLayout bottomLayout;

    private ViewGroup headerLayout;

    ViewGroup giftPanel;

    private View friendRequestPanel;

    /*相亲房间入口*/
    private TextView joinRoomText;

    private ImageView tipIcon;

    private TextView titleText;

    private TextView subtitleText;

    private GButton agreeButton;

    /*表情包相关*/
    private ArrayList<View> facePages;
    private FaceAdapter.OnFaceClickListener faceClickListener = new FaceClickHandler(this);

    private TextView hintText;

    /*常用语框*/
    View wordsPanel;

    private ViewGroup commonWordsPanel;
    private RecyclerView commonWordsList;
    private CommonWordsAdapter commonWordsAdapter;
    private TextView commonWordsButton;
    private TextView manageText;
    private Dialog wordsDeleteDialog;
    private CommonWordsDialog commonWordsDialog;

    private List<CommonWordsBean.DataBean> commonWords = new ArrayList<>();

    /*表情包、发图片、发语音相关*/
    private ViewGroup facePanel;
    private ImageView imageIcon;
    private ImageView imageLockIcon;
    private ImageView voiceIcon;
    private ImageView voiceLockIcon;

    private LinearLayout pageIndicator;

    private boolean mUpDirection;
    private float mLastTouchY, mOffsetLimit;

    boolean showingVoiceMode = false;
    private final int voiceLimit = 10;
    private final int imageLimit = 20;

    private boolean peerRejectsMessages = false;
    private boolean blockedByPeer = false;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBusHelper.getInstance().register(this);
        request = new SingRequest();
        authManager = AuthManager.getInstance(getActivity());

        headerLayout = (ViewGroup) view.findViewById(R.id.recyclerview_message_header);
        giftPanel = (ViewGroup) view.findViewById(R.id.friend_request_panel);
        titleText = (TextView) view.findViewById(R.id.he_pai_list_title);
        subtitleText = view.findViewById(R.id.text_subtitle);

        friendRequestPanel = view.findViewById(R.id.candidate_nickname_item);
        joinRoomText = view.findViewById(R.id.txt_join_room);

        tipIcon = view.findViewById(R.id.joke_recyclerView);

        agreeButton = (GButton) view.findViewById(R.id.gift_free_position);
        sendButton = (GButton) view.findViewById(R.id.gift_category);

        bottomLayout = (LinearLayout) view.findViewById(R.id.image_free_position);
        faceButton = (ImageView) view.findViewById(R.id.im_face_popup_icon);
        messageInput = (EditText) view.findViewById(R.id.edittext);
        voiceButton = (GImageButton) view.findViewById(R.id.imgbtn_voice_or_text);
        commonWordsPanel = (ViewGroup) view.findViewById(R.id.common_words_panel);
        facePanel = (ViewGroup) view.findViewById(R.id.face_layout_plane);
        facePager = (ViewPager) view.findViewById(R.id.face);
        pageIndicator = (LinearLayout) view.findViewById(R.id.im_page_indicator);
        View maskView = view.findViewById(R.id.view_input_mask);
        holdToTalkButton = (Button) view.findViewById(R.id.edittext_voice);
        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        voiceLockIcon = (ImageView) view.findViewById(R.id.iv_voice_lock);
        imageIcon = (ImageView) view.findViewById(R.id.iv_image);
        imageLockIcon = (ImageView) view.findViewById(R.id.iv_image_lock);

        giftLayout = (LinearLayout) view.findViewById(R.id.layout_gift);
        giftIcon = (ImageView) view.findViewById(R.id.he_pai_list_close);
        giftText = (TextView) view.findViewById(R.id.upload_head_icon);
        unlockView = view.findViewById(R.id.layout_unlock_tip);

        hintText = (TextView) view.findViewById(R.id.hea_pai_list);
        wordsPanel = view.findViewById(R.id.common_words_layout);
        commonWordsList = view.findViewById(R.id.recyclerview_list_container);
        commonWordsButton = view.findViewById(R.id.txt_common_words);
        manageText = view.findViewById(R.id.txt_manage);

        // sentCount is still 0 here, so both checks return true and put up the locked icons.
        voiceFreeAvailable = isVoiceLocked();
        imageFreeAvailable = isImageLocked();

        // 70 dp converted to pixels: the upward drag that switches a recording to cancel mode. At
        // density 3 it is 210 px.
        mOffsetLimit = 70 * getActivity().getResources().getDisplayMetrics().density;
        // Threshold for needsRealName, read from preferences with 3 as the default.
        imLimitCount = SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "im_limit_count", 3);

        inputPanel = InputDetector.with(getActivity());
        inputPanel.setCommonWordsPanel(commonWordsPanel);
        inputPanel.setWordsPanel(wordsPanel);
        inputPanel.setFacePanel(facePanel);
        inputPanel.setMaskView(maskView);
        inputPanel.setEditText(messageInput);
        inputPanel.setFaceButton(faceButton);
        inputPanel.setHintView(hintText);
        inputPanel.init();
        inputPanel.setmListener(new ConversationInputDetectorListener(this));

        SoftKeyBoardListener.setOnKeyBoardChangeListener(getActivity(), new ConversationKeyboardListener(this));

        //软件盘发送按钮的反应
        messageInput.setOnEditorActionListener(this);

        agreeButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        facePager.addOnPageChangeListener(pageChangeListener);

        imageIcon.setOnClickListener(this);
        imageLockIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        voiceLockIcon.setOnClickListener(this);
        commonWordsButton.setOnClickListener(this);
        manageText.setOnClickListener(this);
        joinRoomText.setOnClickListener(this);
        tipIcon.setOnClickListener(this);
        // Returning true consumes every touch, so the button receives the whole down, move and up
        // sequence that handleVoiceTouch needs.
        holdToTalkButton.setOnTouchListener((v, event) -> {
            handleVoiceTouch(v, event);
            return true;
        });

        EmojiUtils.init(getContext());
        // The page count it returns sizes the indicator row, one dot per page.
        int facePages = initFacePages();

        initCommonWords();
        this.addPageIndicators(facePages);
        interceptor = new BackgroundSupeiInterceptor(this);
        SuPeiManager.getInstance().addInterceptor(interceptor);

        messageInput.addTextChangedListener(new EmojiTextWatcher(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the 10-second room poll and any other pending handler work before the library
        // tears down.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
        stopAudioThingsDependsOnVoipMode();
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so no reply event reaches the fragment while its view is torn down. It
        // then fetches up to 100 latest messages for NonFriendMessageCleanupCallback and drops the
        // interceptor, the common-words dialog and the intimacy task.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
        loadLatestMessages();
        if (interceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(interceptor);
        }
        if (commonWordsDialog != null && commonWordsDialog.isShowing()) {
            commonWordsDialog.dismiss();
        }
        getHandler().removeCallbacks(intimacyCheckTask);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // sendTextInput returns true on every path, so the send action is always reported as
        // handled.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            return sendTextInput(v.getEditableText().toString());
        }
        return false;
    }

    /*点击事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_voice_or_text: //刷出礼物
                // This id belongs to voiceButton, which opens the gift view unless one of the two
                // block flags is set.
                if (blockedByPeer)
                    ToastUtils.showLongToast(this.getActivity(), "发送失败，您已将该用户加入黑名单");
                else if (peerRejectsMessages)
                    ToastUtils.showLongToast(this.getActivity(), "发送失败，对方拒绝接收您的消息");
                else
                    showGiftView();
                break;
            // The agree button. What it does depends on the relationState set by
            // refreshTargetState.
            case R.id.gift_free_position:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (relationState == 1) {
                    // roomInfo may have gone stale, or a room screen may have opened, since the
                    // panel was shown, so joinability is checked again and the panel is hidden if
                    // it no longer holds.
                    if (!isRoomJoinable()) {
                        hideGiftPanel();
                        relationState = 0;
                        return;
                    }
                    String type;
                    // Room types 5, 4 and anything else map to three labels used only in the
                    // report. Type 5 is also entered through ExclusiveRoomManager instead of
                    // RoomNavigator.
                    if (roomInfo.getRoomtype() == 5) {
                        type = "专属房间";
                    } else if (roomInfo.getRoomtype() == 4) {
                        type = "相亲房间";
                    } else {
                        type = "交友房间";
                    }
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Chat_Follow", targetId, type, "", "", ""));
                    if (roomInfo.getRoomtype() == 5) {
                        ExclusiveRoomManager.getInstance().queryHallRoom(Long.valueOf(roomInfo.getI64Roomid()), 12, "IM私聊页", 3);
                    } else {
                        RoomNavigator.queryRoomInfo(v.getContext(), roomInfo.getI64Roomid(), 21, "IM跟随");
                    }
                } else if (relationState == 2) { //加好友
                    // Accepts the pending request. The RsImAddFriends reply then updates the
                    // friend state and hides the panel.
                    RoomUserInfo userInfo = new RoomUserInfo();
                    UserInfo userCache = RongContext.getInstance().getUserInfoFromCache(targetId);
                    userInfo.userNikeName = userCache != null ? userCache.getName() : targetId;
                    userInfo.userId = Long.parseLong(targetId);
                    request.reqImAddFriends(userInfo);
                    // The report event name depends on MessageManager's muted state.
                    if (MessageManager.getInstance().isMuted()) {
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Msg_Agree", targetId, "", "", "", ""));
                    } else {
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Chat_Agree", targetId, "", "", "", ""));
                    }

                } else if (relationState == 3) {
                    showGiftView();
                } else {
                    hideGiftPanel();
                    relationState = 0;
                }
                break;

            case R.id.iv_voice:
            case R.id.iv_voice_lock:
                // Tells how many messages remain, e.g. sentCount 7 gives 10 - 7 = 3.
                if (isVoiceLocked()) {
                    ToastUtils.showToast(this.getActivity(), "再聊" + (voiceLimit - sentCount) + "条解锁发送语音~");
                    return;
                }
                toggleVoiceMode();
                break;
            case R.id.iv_image:
            case R.id.iv_image_lock:
                if (isImageLocked()) {
                    ToastUtils.showToast(this.getActivity(), "再聊" + (imageLimit - sentCount) + "条解锁发送图片~");
                    return;
                }
                String[] image_permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                // Without storage permission the request goes out with code 100 and the picker
                // does not open, so the user must tap again after granting.
                if (!PermissionCheckUtil.checkPermissions(getActivity(), image_permissions)) {
                    PermissionCheckUtil.requestPermissions(this, image_permissions, 100);
                } else {
                    // Started from the activity with code 10001, so the result goes to the
                    // activity's onActivityResult rather than to this fragment's.
                    getActivity().startActivityForResult(new Intent(getActivity(), ImPictureSelectorActivity.class), 10001);
                }
                break;
            case R.id.txt_common_words:
                // Panels close before the dialog opens, and edit mode is left so the list is back
                // in normal mode next time.
                inputPanel.hidePanels();
                commonWordsDialog.show();
                hideCommonWords();
                break;
            case R.id.txt_manage:
                // The label names the action that leaves the current mode.
                commonWordsAdapter.toggleEditMode();
                boolean isEditMode = commonWordsAdapter.isEditMode();
                manageText.setText(isEditMode ? "退出" : "管理");
                break;
            case R.id.txt_join_room:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // Only relationState 1 has a room to join. The report names the type 4 label
                // because refreshTargetState shows this entry only for type 4 rooms.
                if (relationState == 1) {
                    if (!isRoomJoinable()) {
                        hideGiftPanel();
                        relationState = 0;
                        return;
                    }
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Chat_Follow", targetId, "相亲房间", "", "", ""));
                    RoomNavigator.queryRoomInfo(v.getContext(), roomInfo.getI64Roomid(), 21, "IM跟随");
                }
                break;
            case R.id.joke_recyclerView:
                showGiftView();
                break;
            case R.id.gift_category:
                sendTextInput(messageInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResp baseResp) {
        Logger.debug("ConversationFragment", "onEventMainThread(),baseResp.errCode:" + baseResp.errCode + ",baseResp.errStr:" + baseResp.errStr);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showBottomResToast(getActivity(), R.string.share_fail);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ToastUtils.showBottomResToast(getActivity(), R.string.share_fail);
                break;
            default:
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    request.reqLoginThird(code, "3", "1", wechatState);
                }
                break;
        }
    }

    /**
     * Only entries valued 1 are sent. On the paid path each picture's charge request queues that
     * picture, so each 7010 reply sends its own picture.
     */
    @Override
    public void onImageResult(LinkedHashMap<String, Integer> images, boolean isOriginal) {
        for (Map.Entry<String, Integer> entry : images.entrySet()) {
            int type = entry.getValue();
            String path = entry.getKey();
            if (type != 1) {
                continue;
            }
            imagePath = path;
            sendMediaByType(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudioThingsDependsOnVoipMode();
        if (sendTipDialog != null && sendTipDialog.isShowing()) {
            sendTipDialog.dismiss();
        }
    }

    @Override
    public void onResendItemClick(io.rong.imlib.model.Message message) {
        if (message.getContent() instanceof ImageMessage) {
            MessageManager.getInstance().sendImageMessage2(message);
        } else if (message.getContent() instanceof LocationMessage) {
            RongIM.getInstance().sendLocationMessage(message, (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
        } else if (message.getContent() instanceof MediaMessageContent) {
            if (((MediaMessageContent) message.getContent()).getMediaUrl() != null) {
                RongIM.getInstance().sendMessage(message, (String) null, (String) null, (IRongCallback.ISendMediaMessageCallback) null);
            } else {
                RongIM.getInstance().sendMediaMessage(message, (String) null, (String) null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        } else {
            MessageManager.getInstance().sendMessage2(message);
        }
    }

    /*会话列表加载相关*/
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MyMessageListAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        request.reqThirdInfo();
        inBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
    }

    public void setImConversationType(Conversation.ConversationType mConversationType) {
        this.mConversationType = mConversationType;
    }

    /**
     * Shows the fee dialog until its "don't show" preference is set; after that the charge request
     * goes out at once through sendVoiceOrImage. The keyboard and soft input are hidden before the
     * dialog appears.
     */
    private void checkSendCost(final String msg, final int deductionType) {
        if (!SharedPrefsHelper.getBoolean4(getActivity(), "first_boot", "sp_im_send_msg_dont_show")) {
            CommonUtils.hideKeyboard(messageInput, getContext());
            inputPanel.hideSoftInput();
            sendTipDialog = new MessageFeeDialog(getActivity());
            sendTipDialog.setOnClickListener(new SendTipClickListener(this, msg, deductionType));
            sendTipDialog.show();
        } else {
            sendVoiceOrImage(msg, deductionType);
        }
    }

    MessageFeeDialog sendTipDialog;

    /** 举报提示每个会话页最多插入一次 (ReportTipCallback) */
    boolean reportTipShown;

    /**
     * No tip for an empty conversation, nor when the latest messages already hold a prompt
     * message, e.g. the tip inserted on an earlier visit.
     */
    final boolean canShowReportTip(List<io.rong.imlib.model.Message> list) {
        // A null list counts as empty.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (io.rong.imlib.model.Message message : list) {
            if (message.getContent() instanceof TextMessage
                    && CustomMessageParser.parse(((TextMessage) message.getContent()).getExtra()) instanceof com.solnovik.heartfelt.bean.im.CustomMessagePrompt) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides from getTargetId(): true only for the HY_SYSTEM conversation.
     */
    private boolean isSystemTarget(long targetId) {
        if ("HY_SYSTEM".equals(getTargetId())) {
            return true;
        } else return false;
    }

    /**
     * False for a female user or a friend, true for anyone else talking to a non-friend. Together
     * with UserManager.counter at 3 or more, it routes a send through the charge path.
     */
    private boolean needsFriendRequest(long id) {
        if(UserManager.isFemale())
            return false;
        if(FriendsManager.getInstance().isFriend(id))
            return false;
        else return true;
    }

    /**
     * The positive button starts loginWechat; any other button does nothing here.
     */
    private void showBindWechatDialog(final String msg) {
        CommonUtils.buildDialog(getActivity(), "提示", "绑定微信即可无限制发消息", "绑定微信", "", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                loginWechat();
            }
        }, null, true);
    }

    /**
     * Needs a network connection. It shows the share panel, then, in the fetchAuthCode callback,
     * keeps the returned state for reqLoginThird, creates the IWXAPI once, registers the app and
     * sends a SendAuth request. If the app is not installed it shows a toast and stops there. The
     * state later passed to reqLoginThird is wechatState, not req.state.
     */
    private void loginWechat() {
        if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.tips_network_disable));
            return;
        }

        authManager.showSharePanel(getActivity(), sendButton, getActivity().getLocalClassName());
        authManager.fetchAuthCode("YOUR_AUTH_KEY", 2, state -> {
            wechatState = state;
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this.getActivity(), "YOUR_WECHAT_APP_ID", true);
            }
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            //检测手机上是否安装了微信
            if (!wxApi.isWXAppInstalled()){
                //提醒用户没有安装微信
                Toast.makeText(this.getActivity(), "请先安装或者升级微信", Toast.LENGTH_SHORT).show();
                return;
            }

            SendAuth.Req req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo";
            //自定义信息
            req.state = "wechat_sdk_demo_test";
            //向微信发送请求
            wxApi.sendReq(req);
        });
    }



    //加载最近聊天消息
    private void loadLatestMessages() {
        // HY_SYSTEM has no private history to fetch.
        if ("HY_SYSTEM".equals(targetId)) {
            return;
        }
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 100, new NonFriendMessageCleanupCallback(this));
    }

    /**
     * Skipped for HY_SYSTEM and whenever either side is official. Otherwise the 10 latest private
     * messages go to ReportTipCallback; canShowReportTip is the check for such a list.
     */
    private void checkFirstMessages() {
        if ("HY_SYSTEM".equals(targetId)) {
            return;
        }
        if (IMUserInfoProvider.isOfficial(RongContext.getInstance().getUserInfoFromCache("" + targetId))
                || UserManager.getUserInfo().isOfficialIde()) {
            return;
        }
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10, new ReportTipCallback(this));
    }

    /**
     * The adapter is built on the commonWords list itself, so the CommonWordsBean handler refills
     * that same list in place and only needs notifyDataSetChanged.
     */
    private void initCommonWords() {
        request.getCommonWords();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        commonWordsAdapter = new CommonWordsAdapter(this.getContext(), commonWords);
        commonWordsList.setLayoutManager(layoutManager);
        commonWordsAdapter.setOnItemWordsClickListener(this);
        commonWordsList.setAdapter(commonWordsAdapter);
        commonWordsDialog = new CommonWordsDialog(this.getContext());
        commonWordsDialog.setOnWordsDismiss(new InputDialogDismissListener(this));
    }

    /**
     * commonWordsPanel is checked by its own visibility flag and the other two by isShown, which
     * also requires their parents to be shown.
     */
    private boolean isInputPanelVisible() {
        return commonWordsPanel.getVisibility() == View.VISIBLE || wordsPanel.isShown() || facePanel.isShown();
    }

    int imLimitCount;

    /**
     * Official users on either side are exempt. Otherwise a female user without video verification
     * is stopped once UserManager.imLimitCount reaches the stored threshold; with the default of
     * 3, a count of 2 passes and 3 or more is refused.
     */
    private boolean needsRealName() {
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(getTargetId());
        if (UserManager.getUserInfo().isOfficialIde() || IMUserInfoProvider.isOfficial(userInfo))
            return false;
        return UserManager.isFemale()
                && !UserManager.getUserInfo().isVideoAuthStatus()
                && UserManager.imLimitCount >= imLimitCount;
    }

    /**
     * Joinable requires a successful reply (result 1), a positive room id, an address and a port,
     * and none of the three room activities open; a false result hides the room entry.
     */
    private boolean isRoomJoinable() {
        if (roomInfo == null || roomInfo.getResult() != 1)
            return false;
        return roomInfo.getI64Roomid() > 0
                && !TextUtils.isEmpty(roomInfo.getCasaddr())
                && roomInfo.getCasport() > 0
                && !ActivityStack.hasActivity(XQRoomActivity.class.getName())
                && !ActivityStack.hasActivity(KtvRoomActivity.class.getName())
                && !ActivityStack.hasActivity(ExclusiveRoomActivity.class.getName());
    }

    /*发图片是否仍未解锁(已发消息少于20条)*/
    private boolean isImageLocked() {
        imageLockIcon.setVisibility(sentCount >= imageLimit ? View.GONE : View.VISIBLE);
        if(sentCount >= imageLimit)
            imageIcon.setImageResource(R.drawable.ic_picture_gray);
        else
            imageIcon.setImageResource(R.drawable.chat_picture);
        return sentCount < imageLimit;
    }

    /*发语音是否仍未解锁(已发消息少于10条)*/
    private boolean isVoiceLocked() {
        voiceLockIcon.setVisibility(sentCount >= voiceLimit ? View.GONE : View.VISIBLE);
        if (sentCount >= voiceLimit)
            voiceIcon.setImageResource(showingVoiceMode ? R.drawable.voice_icon : R.drawable.unlocked_voice_chat);
        else
            voiceIcon.setImageResource(R.drawable.send_message_type_change);
        return sentCount < voiceLimit;
    }


    //隐藏常用语弹窗
    final void hideCommonWords() {
        if(commonWordsAdapter.isEditMode()) {
            commonWordsAdapter.toggleEditMode();
            manageText.setText("管理");
        }
    }

    Button holdToTalkButton;
    EditText messageInput;
    ImageView faceButton;
    private GImageButton voiceButton;
    GButton sendButton;
    private ViewPager facePager;
    /**
     * Flips between typing and hold-to-talk: the send, face, text and gift buttons hide and the
     * talk button shows, or the reverse. The cursor moves to the end of any kept text, and back in
     * text mode the field takes focus.
     */
    final void toggleVoiceMode() {
        inputPanel.hideSoftInput();
        inputPanel.setCollapsed(false);
        showingVoiceMode ^= true;
        sendButton.setVisibility(showingVoiceMode ? View.GONE : View.VISIBLE);
        faceButton.setVisibility(showingVoiceMode ? View.GONE : View.VISIBLE);
        messageInput.setVisibility(showingVoiceMode ? View.GONE : View.VISIBLE);
        voiceButton.setVisibility(showingVoiceMode ? View.GONE : View.VISIBLE);
        holdToTalkButton.setVisibility(!showingVoiceMode ? View.GONE : View.VISIBLE);
        voiceIcon.setImageResource(showingVoiceMode ? R.drawable.voice_icon : R.drawable.unlocked_voice_chat);
        messageInput.setSelection(messageInput.getText().toString().length());
        if (!showingVoiceMode)
            messageInput.requestFocus();
    }

    /*设置语音、图片解锁提示*/
    final void refreshLimitTip() {
        giftLayout.setVisibility(View.GONE);
        if (isVoiceLocked()) {
            giftLayout.setVisibility(View.VISIBLE);
            giftIcon.setImageResource(R.drawable.chat_voice);
            giftText.setText(Html.fromHtml(String.format(getString(R.string.chat_voice_lock), voiceLimit - sentCount)));
        } else if (isImageLocked()) {
            giftLayout.setVisibility(View.VISIBLE);
            giftIcon.setImageResource(2131231509);
            giftText.setText(Html.fromHtml(String.format(getString(R.string.chat_image_lock), imageLimit - sentCount)));
        }
    }

    /*显示聊天礼物界面*/
    final void showGiftView() {
        CommonUtils.hideKeyboard(messageInput, getContext());
        inputPanel.hideSoftInput();
        inputPanel.hidePanels();
        inputPanel.setCollapsed(true);
        EventBusHelper.getInstance().post(new IMShowGiftView());
    }

    /**
     * Runs only for a non-female user talking to a non-friend, and only when sentCount equals a
     * limit exactly while the matching flag still says locked, that is, on the message that
     * crosses the limit. The IMShowUnlockView event is posted 200 ms after the input collapses.
     */
    final void showUnlockTip() {
        if (FriendsManager.getInstance().isFriend(Long.parseLong(targetId)))
            return;
        if (UserManager.isFemale())
            return;
        IMShowUnlockView view = new IMShowUnlockView();
        if (voiceFreeAvailable && sentCount == voiceLimit) {
            inputPanel.setCollapsed(true);
            messageInput.postDelayed(() -> {
                view.setState(1);
                view.setMessage(getString(R.string.gift_receive_voice));
                EventBusHelper.getInstance().post(view);
            }, 200);
        } else if (imageFreeAvailable && sentCount == imageLimit) {
            inputPanel.setCollapsed(true);
            messageInput.postDelayed(() -> {
                view.setState(2);
                view.setMessage(getString(R.string.gift_receive_picture));
                EventBusHelper.getInstance().post(view);
            }, 200);
        }
    }

    /**
     * Animates the send button width from 65 dp to 0 over 300 ms through SendButtonHideListener. A
     * width of 0 already means collapsed, and nothing runs.
     */
    final void collapseSendButton() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        if (lp.width == 0)
            return;
        ValueAnimator animator = ValueAnimator.ofInt(ScreenUtils.dpToPx(getContext(), 65), 0);
        animator.addUpdateListener(new SendButtonHideListener(this, lp));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Slides the panel up by its own height over 500 ms. setFillAfter keeps it out of view after
     * the end, and ImageHideAnimationListener receives the end of the animation. Returns at once
     * when the panel is already GONE.
     */
    private void hideGiftPanel() {
        if (giftPanel.getVisibility() == View.GONE)
            return;
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        giftPanel.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new ImageHideAnimationListener(this));
    }

    /**
     * Reverse of collapseSendButton: animates 0 to 65 dp, and is skipped when the width is already
     * positive.
     */
    final void expandSendButton() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        if (lp.width > 0)
            return;
        ValueAnimator animator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(getContext(), 65));
        animator.addUpdateListener(new SendButtonShowListener(this, lp));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Rows per emoji page.
     */
    private static final int LINE_COUNT = 4;

    /**
     * Fills pages of spanCount * LINE_COUNT cells, the last cell of each holding Integer.MAX_VALUE
     * instead of an emoji index. Example with 7 columns (28 cells) and 60 emoji: page one gets
     * 0-26, page two 27-53 and page three 54-59, each plus the marker, and 3 is returned. With no
     * emoji it returns 0 and sets no adapter.
     */
    public int initFacePages() {
        facePages = new ArrayList<View>();
        spanCount = ScreenUtils.getScreenWidth() / (int) (getContext().getResources().getDimension(R.dimen.emoji_width));
        int pageEmojiSize = spanCount * LINE_COUNT;
        int emojiSize = EmojiUtils.getEmojiCount();
        if(emojiSize <= 0)
            return 0;
        int pages = 0;
        ArrayList<Integer> list = new ArrayList<Integer>();
        for(int j=0; j < emojiSize; j++) {
            // 每页最后一格留给删除键
            if(list.size()+1 == pageEmojiSize) {
                // At 27 items the page is closed, and the current index j starts the next page, so
                // no emoji is skipped.
                list.add(Integer.MAX_VALUE);
                RecyclerView page = buildFacePage(list);
                facePages.add(page);
                list = new ArrayList<>();
                list.add(j);
                pages++;
            } else
                list.add(j);
        }
        // The last, partly filled page gets its marker too.
        if(list.size() > 0) {
            list.add(Integer.MAX_VALUE);
            RecyclerView page = buildFacePage(list);
            facePages.add(page);
            pages++;
        }
        facePager.setAdapter(new ViewPageAdapter(facePages));
        return pages;
    }

    private void sendTextMessage(String message) {
        // Delivery results go to SendMessageCallback.
        MessageManager.getInstance().sendTextMessage(getTargetId(), message, new SendMessageCallback(this), false);
    }

    private void setHintForGender(boolean male) {
        if(male)
            messageInput.setHint("戳这里和帅哥聊点啥……");
        else
            messageInput.setHint("戳这里和美女聊点啥……");
    }

    /**
     * Highlights the dot at the selected position. It relies on one dot per page, as
     * addPageIndicators creates them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float v, int i1) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                if (position == i) {
                    pageIndicator.getChildAt(position).setBackgroundResource(R.drawable.indicator_selected);
                } else {
                    pageIndicator.getChildAt(i).setBackgroundResource(R.drawable.indicator_default);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    @Override
    public void onWordSelect(int position, CommonWordsBean.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.message)) {
            messageInput.setText(dataBean.message);
            messageInput.setSelection(dataBean.message.length());
        }
    }

    /**
     * Starts the room query and the 10-second poll for every target. For a non-friend it also
     * shows tipIcon and, unless isRequested is already true, asks MessageManager to check for a
     * request through ImFriendRequestCallback.
     */
    private void initTargetConversation(String targetId) {
        RoomNavigator.queryRoomInfo(this.getContext(), NumberUtils.parseLong(targetId), 11, "IM跟随");
        getHandler().sendEmptyMessageDelayed(10000, 10000);
        if (FriendsManager.getInstance().isFriend(NumberUtils.parseLong(targetId)))
            return;
        waitingFriendAdd = true;
        tipIcon.setVisibility(View.VISIBLE);

        if (!FriendsManager.getInstance().isRequested(NumberUtils.parseLong(targetId)))
            MessageManager.getInstance().checkFriendRequest(targetId, new ImFriendRequestCallback(this));
    }

    /**
     * While true, sendTextInput, sendMediaByType and the gift button refuse with a toast.
     */
    public void setPeerRejects(boolean peerRejectsMessages) {
        this.peerRejectsMessages = peerRejectsMessages;
    }

    public void lockInput() {
        inputPanel.setCollapsed(true);
    }

    /**
     * True for a non-friend conversation in which no message was sent by HY010; a friend's
     * conversation is never new.
     */
    private boolean isNewConversation(List<io.rong.imlib.model.Message> messageList) {
        if (!FriendsManager.getInstance().isFriend(Long.parseLong(targetId))) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getSenderUserId().equals("HY010")) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /*发送图片语音消息*/
    private boolean sendMediaByType(final int type) {
        if(blockedByPeer) {
            ToastUtils.showLongToast(this.getActivity(), "发送失败，您已将该用户加入黑名单");
            return false;
        }
        if(peerRejectsMessages) {
            ToastUtils.showLongToast(this.getActivity(), "发送失败，对方拒绝接收您的消息");
            return false;
        }
        if (isSystemTarget(NumberUtils.parseLong(getTargetId()))) {
            return false;
        }
        SharedPrefsHelper.getBoolean4(getContext(), "jufan", "sp_im_fee");
        final String msg;
        if (type == 2) {
            msg = "图片";
        } else {
            msg = "语音";
        }
        if(needsFriendRequest(NumberUtils.parseLong(getTargetId()))&&(UserManager.counter >= 3)){
            checkSendCost(msg, type);
        } else {
            if (needsLevelUpgrade(NumberUtils.parseLong(getTargetId()))) {
                Toast.makeText(getContext(), "升到10级才能使用聊天功能", Toast.LENGTH_LONG).show();
                return false;
            }
            if(isChatRestricted(NumberUtils.parseLong(getTargetId()))) {
                showBindWechatDialog(msg);
            } else if(needsRealName()) {
                Toast.makeText(getContext(), "请您前往”我的“页面进行实人认证", Toast.LENGTH_LONG).show();
            }
            else {
                // The free path sets MessageManager.enabled to false before sending, while a
                // charged send sets it to true when the 7010 reply arrives.
                MessageManager.enabled = false;
                if (type == 3 && voiceUri != null) {
                    MessageManager.getInstance().sendVoiceMessage(targetId, mConversationType,
                            voiceUri, voiceDuration);
                } else if (type == 2 && imagePath != null) {
                    MessageManager.getInstance().sendPictureMessage(targetId, imagePath, mConversationType);
                }
            }
        }
        return true;
    }

    /**
     * Blocks only a female ordinary user who is not peiliao and is below level 10, talking to a
     * non-friend with no official side. For example, level 9 is refused and level 10 passes.
     */
    private boolean needsLevelUpgrade(long id) {
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache("" + id);
        if(UserManager.getUserInfo().isOfficialIde() || IMUserInfoProvider.isOfficial(userInfo))
            return false;
        if(!UserManager.isFemale())
            return false;
        if(FriendsManager.getInstance().isFriend(id))
            return false;
        if(!UserManager.getUserInfo().isOrdinaryUser())
            return false;
        if(UserManager.getUserInfo().isPeiliaoUser())
            return false;
        return (UserManager.getUserInfo().getUserLevel() < 10);
    }

    /**
     * While any input panel is open, a touch above the on-screen top of the bottom layout closes
     * the panels and keyboard, collapses the input and returns true, so the caller can consume the
     * touch.
     */
    public boolean isTouchOutsideInput(MotionEvent event) {
        if (isInputPanelVisible()) {
            float y = event.getY();
            int[] location = new int[2];
            bottomLayout.getLocationOnScreen(location);
            if (y < location[1]) {
                inputPanel.hidePanels();
                inputPanel.hideSoftInput();
                inputPanel.setCollapsed(true);
                return true;
            }
        }
        return false;
    }

    /**
     * One dot per page, sized and spaced from dimension resources; the first starts selected to
     * match page 0.
     */
    private void addPageIndicators(int faceSize) {
        for (int i = 0; i < faceSize; i++) {
            ImageView imageView = new ImageView(getContext());
            int px = (int) getContext().getResources().getDimension(R.dimen.point_radius);
            int margin = (int) getContext().getResources().getDimension(R.dimen.point_margins);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px, px);
            layoutParams.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(layoutParams);
            if (i == 0)
                imageView.setBackgroundResource(R.drawable.indicator_selected);
            else
                imageView.setBackgroundResource(R.drawable.indicator_default);
            pageIndicator.addView(imageView, i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsLogin rsLogin) {
        if (rsLogin.isSuccess()) {
            request.reqThirdInfo();
            ToastUtils.showBottomResToast(getActivity(), R.string.sign_in_wechat_success);
        } else {
            ToastUtils.showBottomResToast(getActivity(), R.string.sign_in_wechat_fail);
            ToastUtils.showLongToast(getActivity(), rsLogin.getMessage());
        }
    }

    public void setBlocked(boolean isBlocked) {
        blockedByPeer = isBlocked;
    }

    /**
     * Sends the charge request, command 7009, for text (type 0), picture (2) or voice (3). Offline
     * sends are refused only when needsFriendRequest holds. A known balance below 2, the count
     * sent with the request, opens the pay dialog instead.
     */
    boolean sendVoiceOrImage(String message, int type) {
        if(!NetworkUtils.isConnected(getContext()) && needsFriendRequest(NumberUtils.parseLong(getTargetId()))){
            ToastUtils.showLongToast(getContext(), "无法发送，请检查网络");
            return false;
        }
        // A balance of -1 means unknown and lets the request go; a known 1.5, for example, opens
        // the pay dialog and refuses.
        if (diamondBalance > -1 && diamondBalance < 2) {
            SingApplication.versionCode2 = 7;
            CommonUtils.showPayDialogNoCallback(getFragmentManager());
            ToastUtils.showLongToast(getActivity(), "红钻余额不足");
            return false;
        }

        LogUtils.logCaller("message: " + message);
        LogUtils.logCaller("mDeductionFreeType: " + type);

        // For pictures and voice, message is only the label passed by sendMediaByType; the 7010
        // handler clears it after sending either.
        this.pendingMessage = message;
        UserInfo cacheInfo = RongContext.getInstance().getUserInfoFromCache(getTargetId());
        RedtoneDeductionFree_pb.RedtoneDeductionFreeRQ.Builder req = RedtoneDeductionFree_pb.RedtoneDeductionFreeRQ.newBuilder();
        req.setRoomName("");
        req.setUserId(UserManager.getUid2());
        req.setUserNickname(UserManager.getUserName());
        req.setRecvUserId(NumberUtils.parseLong(getTargetId()));
        req.setRecvUserNickname(cacheInfo != null ? cacheInfo.getName() : getTargetId());
        // A target invited to a XiangQinRoomManager room is charged under that room's id with type
        // 100, 101 or 102; anyone else is charged with room 0 and the plain type. The 7010 handler
        // accepts both sets of types.
        if (XiangQinRoomManager.getInstance().isInvited(targetId)) {
            req.setRoomId(XiangQinRoomManager.getInstance().getRoomId());
            if (type == 0) {
                deductionType = 100;
            } else if (type == 2) {
                deductionType = 101;
            } else if (type == 3) {
                deductionType = 102;
            }
            req.setDeductionFreeType(deductionType);
        } else {
            req.setRoomId(0);
            req.setDeductionFreeType(type);
        }
        req.setDeductionFreeCount(2);
        // Command 7009 is the charge request. Its reply, command 7010, is handled in
        // onEventMainThread(ServerMessage.SingleLoginMsg), which sends whatever pendingMessage or
        // voiceUri hold at that moment; a second request before the reply overwrites them. A
        // picture is queued with its request instead. Returns false when sendPack returns 1.
        int b = SingleLoginConnection.tryHeartbeat().sendPack((short) 7009, req.build());
        // A picture is queued only when sendPack did not return 1, the same case in which true is
        // returned.
        if (b != 1 && type == 2) {
            chargedImagePaths.add(imagePath);
        }
        return b != 1;
    }

    /**
     * Returns true on every path, refusals included, and onEditorAction passes that on. The checks
     * run in this order: block flags, rapid click, HY_SYSTEM, empty text, sensitive words,
     * network. After them comes the same charge-or-free decision as in sendMediaByType, using type
     * 0.
     */
    private boolean sendTextInput(String message) {
        if(blockedByPeer) {
            ToastUtils.showLongToast(this.getActivity(), "发送失败，您已将该用户加入黑名单");
            return true;
        }
        if(peerRejectsMessages) {
            ToastUtils.showLongToast(this.getActivity(), "发送失败，对方拒绝接收您的消息");
            return true;
        }
        if (ClickThrottle.isRapidClick()) {
            return true;
        }
        if (isSystemTarget(NumberUtils.parseLong(getTargetId()))) {
            return true;
        }

        if (TextUtils.isEmpty(message)) {
            return true;
        }
        WordChecker checker = SensitivewordFilter.getWordChecker();
        if(checker != null && checker.check(message)) {
            ToastUtils.showLongToast(getContext(), "内容含违禁词汇");
            return true;
        }
        if(!NetworkUtils.isConnected(getContext()) && needsFriendRequest(NumberUtils.parseLong(getTargetId()))){
            ToastUtils.showLongToast(getContext(), "无法发送，请检查网络");
            return true;
        }
        SharedPrefsHelper.getBoolean4(getContext(), "jufan", "sp_im_fee");

        final String msg = message;
        if(needsFriendRequest(NumberUtils.parseLong(getTargetId()))&&(UserManager.counter >= 3)){
                checkSendCost(msg, 0);
        } else {
            if (needsLevelUpgrade(NumberUtils.parseLong(getTargetId()))) {
                Toast.makeText(getContext(), "升到10级才能使用聊天功能", Toast.LENGTH_LONG).show();
                return true;
            }

            if(isChatRestricted(NumberUtils.parseLong(getTargetId()))) {
                showBindWechatDialog(msg);
            } else if(needsRealName()) {
                Toast.makeText(getContext(), "请您前往”我的“页面进行实人认证", Toast.LENGTH_LONG).show();
            } else {
                MessageManager.enabled = false;
                sendTextMessage(msg);
            }
        }

        return true;
    }

    /**
     * Only a female user without a bound wechat account, talking to a non-friend, is restricted;
     * official users on either side are not.
     */
    private boolean isChatRestricted(long id) {
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache("" + id);
        if(UserManager.getUserInfo().isOfficialIde() || IMUserInfoProvider.isOfficial(userInfo))
            return false;
        return UserManager.isFemale() && !UserManager.isWechatBound() && !FriendsManager.getInstance().isFriend(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRichsBean userRichsBean) {
        if(userRichsBean.isSuccess()) {
            diamondBalance = userRichsBean.diamond;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RsImAddFriends rsImAddFriends) {
        FriendsManager.getInstance().addFriend(getContext(), rsImAddFriends, false);
        if (rsImAddFriends.isSuccess()) {
            FriendsManager.getInstance().removeRequest(NumberUtils.parseLong(this.targetId));
            waitingFriendAdd = false;
            hideGiftPanel();
            RoomNavigator.queryRoomInfo(this.getContext(), NumberUtils.parseLong(this.targetId), 11, "IM跟随");
            ToastUtils.showLongToast(this.getContext(), "对方已经是你的好友啦，开始聊天吧！");
        }
    }

    @Override
    public void onWordDelete(int position, CommonWordsBean.DataBean dataBean) {
        request.deleteCommonWords("" + dataBean.type, dataBean.id);
        wordsDeleteDialog = CommonUtils.showDialog(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerMessage.HallMsg msg) {
        if (msg.getCmd() == 5022) {
            RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS rs = (RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS) msg.getMessage();
            if(rs.getFromType() == 100) {
                if(rs.getResult() == 1) {
                    if (rs.getRoomtype() == 5) {
                        ExclusiveRoomManager.getInstance().queryHallRoom(Long.valueOf(rs.getI64Roomid()), 12, "IM私聊页", 3);
                    } else
                        RoomNavigator.enterRoom(getContext(), rs.getI64Roomid(), rs.getCasaddr(), rs.getCasport(), rs.getRoomset(), rs.getRoomtype(), rs.getRoomurl());
                } else
                    HomePageActivity.start(getContext(), String.valueOf(rs.getQueryid()));

            } else if (rs.getFromType() == 0) {
                if (!String.valueOf(rs.getQueryid()).equals(targetId)) {
                    return;
                }
                roomInfo = rs;
                refreshTargetState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerMessage.SingleLoginMsg msg) {
        switch (msg.getCmd()) {
            case 7006:
                RedtoneImTransmitRS_pb.RedtoneImTransmitRS rs = (RedtoneImTransmitRS_pb.RedtoneImTransmitRS) msg.getMessage();
                if(rs.getRuserid() == UserManager.getUid2())
                    hideGiftPanel();
                break;
            case 7010:
                RedtoneDeductionFree_pb.RedtoneDeductionFreeRS response = (RedtoneDeductionFree_pb.RedtoneDeductionFreeRS) msg.getMessage();
                if (response.getResult() == 0) {
                    if (response.getDeductionFreeType() == 0 || response.getDeductionFreeType() == 100) {
                        // Returning here also skips the invited-user and balance updates below, so
                        // a text reply with nothing held changes nothing.
                        if (TextUtils.isEmpty(pendingMessage)) {
                            return;
                        }
                        MessageManager.enabled = true;
                        sendTextMessage(pendingMessage);
                        pendingMessage = "";
                    }
                    // Sends the picture of the oldest charge request still waiting for its reply.
                    if (response.getDeductionFreeType() == 2 || response.getDeductionFreeType() == 101) {
                        String chargedImagePath = chargedImagePaths.poll();
                        if (chargedImagePath != null) {
                            MessageManager.enabled = true;
                            MessageManager.getInstance().sendPictureMessage(targetId, chargedImagePath, mConversationType);
                        }
                        pendingMessage = "";
                    }
                    if (response.getDeductionFreeType() == 3 || response.getDeductionFreeType() == 102) {
                        if (voiceUri != null) {
                            MessageManager.enabled = true;
                            MessageManager.getInstance().sendVoiceMessage(targetId, mConversationType, voiceUri, voiceDuration);
                        }
                        pendingMessage = "";
                    }
                    if (XiangQinRoomManager.getInstance().isInvited(targetId)) {
                        XiangQinRoomManager.getInstance().addInvitedUser(targetId);
                    }
                    diamondBalance = response.getUserTotalDiamond();
                    // The reply's total sets the balance at once, and a fresh riches request
                    // follows.
                    request.reqUserRiches("diamond");

                } else {
                    // A failed picture reply still takes its path off the queue, so the next reply
                    // pairs with the next picture.
                    if (response.getDeductionFreeType() == 2 || response.getDeductionFreeType() == 101) {
                        chargedImagePaths.poll();
                    }
                    if (response.getResult() == 126){
                        SingApplication.versionCode2 = 7;
                        CommonUtils.showPayDialogNoCallback(getFragmentManager());
                        ToastUtils.showLongToast(getActivity(), "红钻余额不足");
                    }else if(!TextUtils.isEmpty(response.getDescribe()))
                        ToastUtils.showLongToast(getContext(), response.getDescribe());
                }
                break;
            case 7008:
                RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS response2 = (RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS) msg.getMessage();
                // Only the user's own successful reply counts; a balance of -1 leaves
                // diamondBalance unchanged.
                if (response2.getResult() == 0 && UserManager.getUid2() == response2.getUserid()) {
                    double gold = response2.getBalance();
                    if(gold != -1)
                        diamondBalance = gold;
                    if (XiangQinRoomManager.getInstance().isInvited("" + response2.getRecvuserid())) {
                        XiangQinRoomManager.getInstance().addInvitedUser("" + response2.getRecvuserid());
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendVoiceMsgBean sendVoiceMsgBean) {
        if (sendVoiceMsgBean != null) {
            voiceDuration = sendVoiceMsgBean.getDuration();
            voiceUri = sendVoiceMsgBean.getAudioPath();
            sendMediaByType(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonWordsBean commonWordsBean) {
        if (commonWordsBean.isSuccess()) {
            commonWords.clear();
            commonWords.addAll(commonWordsBean.dataBeanList);
            commonWordsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonWordsHandleBean wordsHandleBean) {
        if (wordsHandleBean.isSuccess()) {
            if(wordsHandleBean.data) {
                if (commonWordsDialog.isShowing()) {
                    commonWordsDialog.dismiss();
                }
                request.getCommonWords();
            } else
                ToastUtils.showToast(getContext(), wordsHandleBean.getMessage());
        }
        if(wordsDeleteDialog != null && wordsDeleteDialog.isShowing()) {
            wordsDeleteDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImSentMessageCountBean imSentMessageCountBean) {
        LogUtils.logCaller("result, data:" + imSentMessageCountBean.data);
        LogUtils.logCaller("result, data:" + imSentMessageCountBean.isSentVoice);
        if (imSentMessageCountBean.isSuccess()) {
            if(imSentMessageCountBean.isSentVoice) {
                sentCount += 1;
                showUnlockTip();
            } else
                sentCount = imSentMessageCountBean.data;
        } else {
            sentCount = 0;
        }
        voiceFreeAvailable = isVoiceLocked();
        imageFreeAvailable = isImageLocked();
        refreshLimitTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReIntimateLevel reIntimateLevel) {
        if (lowIntimacy && !"HY_SYSTEM".equals(targetId)) {
            getHandler().postDelayed(intimacyCheckTask, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntimateLevelBean intimateLevelBean) {
        if (intimateLevelBean.isSuccess()) {
            if (intimateLevelBean.getIntimacyVale() > 22) {
                tipIcon.setVisibility(View.GONE);
            }
            if (intimateLevelBean.getIntimacyLevel() < 8) {
                lowIntimacy = true;
            } else {
                lowIntimacy = false;
            }
        }
    }

    @Override
    public void onEventMainThread(io.rong.imlib.model.Message message) {
        super.onEventMainThread(message);
        Logger.debug("MessageManager", "onEventMainThread " + message.getContent().toString());
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            CustomMessage m = CustomMessageParser.parse(((TextMessage) messageContent).getExtra());
            if (m != null && m.getMessageType() == 2) {
                Logger.debug("ConversationFragment", "CustomMessage.MESSAGE_TYPE_ADD_FRIEND_RSP");
                refreshTargetState();
            }
        }

        if (FriendsManager.getInstance().isFriend(NumberUtils.parseLong(message.getTargetId()))) {
            return;
        }

        checkFirstMessages();
        refreshTargetState();
    }

    @Override
    public void onEventMainThread(UserInfo userInfo) {
        super.onEventMainThread(userInfo);
        refreshTargetState();
        setHintForGender(IMUserInfoProvider.isMale(userInfo));
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        io.rong.imlib.model.Message message = event.getMessage();
        int flag = message.getReceivedStatus().getFlag();
        super.onEventMainThread(event);
        if (isResumed())
            return;
        if (message.getMessageId() > 0 && message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE) {
            message.setReceivedStatus(new io.rong.imlib.model.Message.ReceivedStatus(flag));
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
            UnReadMessageManager.getInstance().onMessageReceivedStatusChanged();
        }
    }

    /**
     * Each page is a grid of spanCount columns whose adapter types into messageInput, and every
     * page shares faceClickListener.
     */
    private RecyclerView buildFacePage(ArrayList<Integer> facePage) {
        final RecyclerView faceRecyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.replace_rc_face_recycler_view, null);
        faceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        final FaceAdapter faceAdapter = new FaceAdapter(getContext(), messageInput);
        faceAdapter.setList(facePage);
        faceRecyclerView.setAdapter(faceAdapter);
        faceAdapter.setOnFaceClickListener(faceClickListener);
        return faceRecyclerView;
    }

    @Override
    public void onWordEdit(int position, CommonWordsBean.DataBean dataBean) {
        commonWordsDialog.setEditView(dataBean);
        commonWordsDialog.show();
    }



    /**
     * Drives the recording from the talk button's touches. On down it needs audio permission
     * (requested with code 100, and the touch is dropped without it), stops playback, refuses
     * while video or audio is in use and then starts recording. Dragging up more than mOffsetLimit
     * enters cancel mode, coming back within it resumes, and up or cancel stops. In a private chat
     * a typing status is sent for every event that did not return early.
     */
    public void handleVoiceTouch(View v, MotionEvent event) {
        String[] mVoicePermissions = { Manifest.permission.RECORD_AUDIO };
        if (!PermissionCheckUtil.checkPermissions(getActivity(), mVoicePermissions) && event.getAction() == MotionEvent.ACTION_DOWN) {
            PermissionCheckUtil.requestPermissions(this, mVoicePermissions, 100);
            return;
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (AudioPlayManager.getInstance().isPlaying())
                AudioPlayManager.getInstance().stopPlay();
            // A true answer for video or audio ends the touch here with a toast, and no recording
            // starts.
            if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) ||
                    IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.call_not_start_voice), Toast.LENGTH_SHORT).show();
                return;
            }
            int[] location = new int[2];
            voiceIcon.getLocationOnScreen(location);
            // The recorder gets the voice icon's on-screen y as its anchor.
            AudioRecordManager.getInstance().setAnchorY(location[1]);
            AudioRecordManager.getInstance().startRecord(v.getRootView(), mConversationType, targetId, false, 0);
            mLastTouchY = event.getY();
            mUpDirection = false;
            ((Button) v).setText(R.string.rc_audio_input_hover);
            ((Button) v).setBackgroundResource(R.drawable.rc_voice_input_btn2);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With mOffsetLimit 210 and a down at y 1000, moving to y 780 (220 up) cancels, and
            // moving back to y 800 (200 - 1000 = -200, which is above -210) resumes.
            if (mLastTouchY - event.getY() > mOffsetLimit && !mUpDirection) {
                AudioRecordManager.getInstance().willCancelRecord();
                mUpDirection = true;
                ((Button) v).setText(R.string.rc_audio_input_normal);
                ((Button) v).setBackgroundResource(R.drawable.rc_voice_input_btn3);
            } else if (event.getY() - mLastTouchY > -mOffsetLimit && mUpDirection) {
                AudioRecordManager.getInstance().continueRecord();
                mUpDirection = false;
                ((Button) v).setText(R.string.rc_audio_input_hover);
                ((Button) v).setBackgroundResource(R.drawable.rc_voice_input_btn2);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            AudioRecordManager.getInstance().stopRecord();
            ((Button) v).setText(R.string.rc_audio_input_normal);
            ((Button) v).setBackgroundResource(R.drawable.rc_voice_input_btn3);
        }
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE))
            RongIMClient.getInstance().sendTypingStatus(mConversationType, targetId, "RC:VcMsg");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RealNameInfoBean rsRealNameInfoBean) {
        if(rsRealNameInfoBean.isSuccess() && rsRealNameInfoBean.getUserId() == UserManager.getUid2()) {
            if (rsRealNameInfoBean.realNameAuthStatus == 1) {
                ToastUtils.showLongToast(getActivity(), "您已通过认证");
                if (realNameDialog!= null && ((Dialog) realNameDialog).isShowing()) {
                    realNameDialog.dismiss();
                }
            } else {
                AuthInfoEditActivity.start(getActivity(), UserManager.getPhone());
            }
        }
    }

    /**
     * Clickable matchmaker name in the type 6 row. With sourceType 0 it asks for that user's room
     * with fromType 100, which the 5022 handler turns into entering the room or opening the home
     * page; otherwise it opens the home page directly. No underline is drawn.
     */
    public static class NameClickSpan extends ClickableSpan {

        long userId;

        public NameClickSpan(long u) {
            this.userId = u;
        }

        @Override
        public void onClick(View v) {
            if(sourceType == 0)
                RoomNavigator.queryRoomInfoWithFromType(100, userId, 21, "IM跟随");
            else
                HomePageActivity.start(v.getContext(), "" + this.userId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * List adapter that redoes the library's row binding with its own alignment, padding and
     * avatar rules. It also adds three custom rows parsed from a text message's extra: types 6, 7
     * and 8.
     */
    static class MyMessageListAdapter extends MessageListAdapter {

        CityMatchDialog cityHelper;

        public MyMessageListAdapter(Context context) {
            super(context);
            cityHelper = new CityMatchDialog(context);
        }

        /**
         * The view is hidden first so a recycled row drops an earlier binding. For custom type 6
         * the matchmaker name is cut to 6 characters plus "..." when longer than 7, so 8
         * characters become 6 plus "...", and it gets one of two prefixes chosen by sex 1. The
         * whole prefix and name is clickable, and the colour starts at index 2, leaving the
         * two-character prefix plain. Avatars stay hidden except the left one, which shows when
         * sendRelation is 1 and another user sent the message.
         */
        public void bindHundredResponse(TextView hundredTextView, UIMessage message, ViewHolder holder) {
            hundredTextView.setVisibility(View.GONE);
            if (message.getMessage() == null || message.getMessage().getContent() == null)
                return;
            if (message.getMessage().getContent() instanceof TextMessage) {
                String extra = ((TextMessage) message.getMessage().getContent()).getExtra();
                CustomMessage customMessageBase = CustomMessageParser.parse(extra);
                if (customMessageBase == null)
                    return;
                if (customMessageBase.getMessageType() == 6) {
                    CustomMessageHundredResponse hundredRep = (CustomMessageHundredResponse) customMessageBase;
                    hundredTextView.setVisibility(View.VISIBLE);
                    String name = "";
                    if(hundredRep.getMatchmakerNickName().length() > 7)
                        name = hundredRep.getMatchmakerNickName().substring(0, 6) + "...";
                    else
                        name = hundredRep.getMatchmakerNickName();
                    if(hundredRep.getMatchmakerSex() == 1)
                        name = "月老 " + name;
                    else
                        name = "红娘 " + name;
                    String text = name + " 已为您匹配了合适的人";
                    SpannableStringBuilder str = new SpannableStringBuilder(text);
                    str.setSpan(new NameClickSpan(hundredRep.getMatchmakerId()), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("#FF6F99")), 2, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    hundredTextView.setText(str);
                    hundredTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    if(hundredRep.getSendRelation() != 1) {
                        holder.rightIconView.setVisibility(View.GONE);
                        holder.leftIconView.setVisibility(View.GONE);
                    } else {
                        if(hundredRep.getSendId() == UserManager.getUid2()) {
                            holder.rightIconView.setVisibility(View.GONE);
                            holder.leftIconView.setVisibility(View.GONE);
                        } else {
                            holder.rightIconView.setVisibility(View.GONE);
                            holder.leftIconView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        /**
         * Same reset and parse as bindHundredResponse. Type 8 shows its content text and hides
         * both avatars.
         */
        public void bindKefuMessage(TextView kefuText, UIMessage message, ViewHolder holder) {
            kefuText.setVisibility(View.GONE);
            if (message.getMessage() == null || message.getMessage().getContent() == null)
                return;
            if (message.getMessage().getContent() instanceof TextMessage) {
                String extra = ((TextMessage) message.getMessage().getContent()).getExtra();
                CustomMessage customMessageBase = CustomMessageParser.parse(extra);
                if (customMessageBase == null)
                    return;
                if (customMessageBase.getMessageType() == 8) {
                    CustomMessageKefu rep = (CustomMessageKefu) customMessageBase;
                    kefuText.setVisibility(View.VISIBLE);
                    kefuText.setText(rep.getContent());
                    holder.rightIconView.setVisibility(View.GONE);
                    holder.leftIconView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Type 7 binds the city card. The target counts as 1 when male or not cached and as 2
         * otherwise, and both avatars hide.
         */
        public void bindMatchCity(ImMatchCityView matchCityView, UIMessage message, ViewHolder holder) {
            matchCityView.setVisibility(View.GONE);
            if (message.getMessage() == null || message.getMessage().getContent() == null)
                return;
            if (message.getMessage().getContent() instanceof TextMessage) {
                String extra = ((TextMessage) message.getMessage().getContent()).getExtra();
                CustomMessage customMessageBase = CustomMessageParser.parse(extra);
                if (customMessageBase == null)
                    return;
                if (customMessageBase.getMessageType() == 7) {
                    CustomMessageMatchCity rep = (CustomMessageMatchCity) customMessageBase;
                    UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(message.getTargetId());
                    boolean rv = userInfo != null ? IMUserInfoProvider.isMale(userInfo) : true;
                    matchCityView.bindCity(rep.getCity(), rep.getCityImg(), rv ? 1 : 2, rep.getToUserIdDoing(), UserManager.getUserInfo().sex, rep.getUserIdDoing(),  rep.isShow());
                    matchCityView.setVisibility(View.VISIBLE);
                    holder.rightIconView.setVisibility(View.GONE);
                    holder.leftIconView.setVisibility(View.GONE);

                    matchCityView.setOnMyClickListener(new MatchCityClickListener(MyMessageListAdapter.this, message));

                }
            }
        }

        /*消息条目的绑定*/
        @Override
        protected void bindView(View v, int position, final UIMessage data) {
            if (data == null)
                return;
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null)
                return;
            TextView hundredTextView = v.findViewById(R.id.txt_hundred_response);
            TextView hundredKefuTextView = v.findViewById(R.id.txt_sys_info);
            ImMatchCityView matchCityView = v.findViewById(R.id.matchcity);
            super.bindView(v, position, data);
            IContainerItemProvider.MessageProvider provider;
            ProviderTag providerTag;
            if (getNeedEvaluate(data)) {
                provider = RongContext.getInstance().getEvaluateProvider();
                providerTag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
            } else {
                if (RongContext.getInstance() == null || data.getContent() == null) {
                    RLog.e("MessageListAdapter", "Message is null !");
                    return;
                } else {
                    provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                    if (provider == null) {
                        provider = RongContext.getInstance().getMessageTemplate(UnknownMessage.class);
                        providerTag = RongContext.getInstance().getMessageProviderTag(UnknownMessage.class);
                    } else
                        providerTag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
                    if (provider == null) {
                        RLog.e("MessageListAdapter", data.getObjectName() + " message provider not found !");
                        return;
                    }
                }
            }

            View contentItemView;
            try {
                contentItemView = holder.contentView.inflate(provider);
            } catch (Exception e) {
                RLog.e("MessageListAdapter", "bindView contentView inflate error", e);
                provider = RongContext.getInstance().getMessageTemplate(UnknownMessage.class);
                providerTag = RongContext.getInstance().getMessageProviderTag(UnknownMessage.class);
                contentItemView = holder.contentView.inflate(provider);
            }
            provider.bindView(contentItemView, position, data);

            if (providerTag == null) {
                return;
            }
            if (providerTag.hide()) {
                holder.contentView.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.leftIconView.setVisibility(View.GONE);
                holder.rightIconView.setVisibility(View.GONE);
                holder.layoutItem.setVisibility(View.GONE);

                holder.layoutItem.setPadding(0, 0, 0, 0);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.layoutItem.setVisibility(View.VISIBLE);
                // Visible rows get 16 dp on the sides, 10 dp at the top and 20 dp at the bottom.
                int padding = ScreenUtils.dpToPx(v.getContext(), 16);
                int padding1 = ScreenUtils.dpToPx(v.getContext(), 10);
                holder.layoutItem.setPadding(padding, padding1, padding, padding1 * 2);
            }
            holder.readReceipt.setVisibility(View.GONE);
            holder.warning.setVisibility(View.GONE);
            if (data.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
                // Read receipts appear only when the rc_read_receipt resource is true; a missing
                // resource counts as false.
                boolean isFromProvider;
                try {
                    isFromProvider = v.getContext().getResources().getBoolean(R.bool.rc_read_receipt);
                } catch (Resources.NotFoundException e) {
                    RLog.e("MessageListAdapter", "bindView rc_read_receipt not configure in rc_config.xml", e);
                    isFromProvider = false;
                }

                if (data.getSentStatus() == io.rong.imlib.model.Message.SentStatus.SENDING) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.warning.setVisibility(View.GONE);
                    holder.readReceipt.setVisibility(View.GONE);

                } else if (data.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.warning.setVisibility(View.VISIBLE);
                    holder.readReceipt.setVisibility(View.GONE);

                } else if (data.getSentStatus() == io.rong.imlib.model.Message.SentStatus.SENT) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.warning.setVisibility(View.GONE);
                    holder.readReceipt.setVisibility(View.GONE);

                } else if (isFromProvider && data.getSentStatus() == io.rong.imlib.model.Message.SentStatus.READ) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.warning.setVisibility(View.GONE);
                    if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE) && providerTag.showReadState())
                        holder.readReceipt.setVisibility(View.VISIBLE);
                    else
                        holder.readReceipt.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.warning.setVisibility(View.GONE);
                    holder.readReceipt.setVisibility(View.GONE);
                }
            }
            holder.readReceiptRequest.setVisibility(View.GONE);
            holder.readReceiptStatus.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            String time = RongDateUtils.getConversationFormatDate(data.getSentTime(), contentItemView.getContext());
            holder.time.setText(time);
            // The first row shows its time unless it is a history divider. Later rows show it when
            // isShowChatTime, given 180, judges the gap from the previous row large enough.
            if (position == 0) {
                if (data.getMessage() != null && data.getMessage().getContent() != null
                        && data.getMessage().getContent() instanceof HistoryDividerMessage) {
                    holder.time.setVisibility(View.GONE);
                } else {
                    holder.time.setVisibility(View.VISIBLE);
                }
            } else {
                UIMessage previousModel = getItem(position - 1);
                if (RongDateUtils.isShowChatTime(data.getSentTime(), previousModel.getSentTime(), 180)) {
                    holder.time.setVisibility(View.VISIBLE);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            }

            ImageView portraitImageView;
            // Rows received from others sit on the left with the left avatar. SYSTEM conversations
            // and HY010 senders get a full-width row without an avatar, with HY010 centred. Sent
            // rows sit on the right with the right avatar, except HY010, which is centred.
            if (data.getMessageDirection() != io.rong.imlib.model.Message.MessageDirection.SEND
                    && !data.getSenderUserId().equals("" + UserManager.getUid2())) {
                setGravity(holder.layout, Gravity.LEFT);
                holder.contentView.containerViewLeft();
                holder.rightIconView.setVisibility(View.GONE);
                if (data.getConversationType() == Conversation.ConversationType.SYSTEM) {
                    holder.leftIconView.setVisibility(View.GONE);
                    holder.leftIconView.setOnClickListener(null);
                    ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    holder.contentView.setLayoutParams(params);
                    portraitImageView = null;
                } else if (data.getMessage() == null || !data.getSenderUserId().equals("HY010")) {
                    holder.leftIconView.setVisibility(View.VISIBLE);
                    portraitImageView = holder.leftIconView;
                } else {
                    setGravity(holder.layout, Gravity.CENTER);
                    holder.contentView.containerViewLeft();
                    holder.rightIconView.setVisibility(View.GONE);
                    holder.leftIconView.setVisibility(View.GONE);
                    holder.leftIconView.setOnClickListener(null);
                    ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    holder.contentView.setLayoutParams(params);
                    portraitImageView = null;
                }
            } else if (data.getMessage() == null || !data.getSenderUserId().equals("HY010")) {
                setGravity(holder.layout, Gravity.RIGHT);
                holder.contentView.containerViewRight();
                holder.rightIconView.setVisibility(View.VISIBLE);
                holder.leftIconView.setVisibility(View.GONE);
                portraitImageView = holder.rightIconView;
            } else {
                setGravity(holder.layout, Gravity.CENTER);
                holder.contentView.containerViewLeft();
                holder.rightIconView.setVisibility(View.GONE);
                holder.leftIconView.setVisibility(View.GONE);
                holder.leftIconView.setOnClickListener(null);
                ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                holder.contentView.setLayoutParams(params);
                portraitImageView = null;
            }

            // Custom rows bind after the layout, so their avatar hiding wins.
            bindHundredResponse(hundredTextView, data, holder);
            bindMatchCity(matchCityView, data, holder);
            bindKefuMessage(hundredKefuTextView, data, holder);

            String userId = data.getSenderUserId();
            // An empty sender id falls back to the user's own id for sent rows and to the target
            // for received ones; the avatar click and portrait then use it.
            if (TextUtils.isEmpty(userId)) {
                if (data.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
                    userId = String.valueOf(UserManager.getUid2());
                } else {
                    userId = data.getTargetId();
                }
            }

            if (portraitImageView != null) {
                portraitImageView.setOnClickListener(new AvatarClickListener(this, holder, userId));
            }
            UserInfo cacheInfo = RongContext.getInstance().getUserInfoFromCache(userId);
            int imageId;
            // Gender picks the placeholder and error image. The portrait URI comes from the cache,
            // or is null when nothing is cached.
            if (IMUserInfoProvider.isMale(cacheInfo)) {
                imageId = R.drawable.theme_male_head;
            } else {
                imageId = R.drawable.theme_female_head;
            }
            if (portraitImageView != null)
                GlideApp.with(portraitImageView.getContext()).load(cacheInfo != null ? cacheInfo.getPortraitUri() : null)
                        .skipMemoryCache(false).placeholder(imageId).error(imageId).centerCrop().dontAnimate().into(portraitImageView);
        }
    }
}

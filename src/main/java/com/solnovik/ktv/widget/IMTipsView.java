/*
 * Slide-in banner that shows incoming IM messages one at a time on a two-page ViewFlipper.
 * enqueueMessage appends to messageQueue and, while canShow is true, clears canShow, posts a
 * MessageShowTask and schedules hideRunnable a second later; setMessage then binds the message
 * into a page chosen by flipPending. animateSlide moves the whole view along translationX between
 * the screen width and a point 210dp left of it. clearMessages empties the queue, cancels both
 * runnables, reopens canShow and slides the banner out; the close button and setIntercept both go
 * through it, and reportMessageAction records what the user did with the shown message.
 */
package com.solnovik.ktv.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.CustomMessageParser;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.Logger;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.LinkedList;

public class IMTipsView extends RelativeLayout implements View.OnClickListener {
    ImageView firstAvatar;
    ImageView secondAvatar;
    TextView firstName;
    TextView secondName;
    TextView firstContent;
    TextView secondContent;
    RelativeLayout tipsContainer;
    ImageView firstGuardBadge;
    ImageView secondGuardBadge;
    ImageView closeButton;
    ViewFlipper messageFlipper;
    /**
     * Screen width, cached on the first animateSlide call and used as the off-screen start of the
     * slide-in.
     */
    float screenWidth;
    /**
     * FIFO of messages waiting to be shown; enqueueMessage adds to it and clearMessages empties
     * it.
     */
    LinkedList<Message> messageQueue;
    /**
     * flipPending makes setMessage fill the hidden page and flip to it; intercepted is stored by
     * setIntercept.
     */
    boolean flipPending, intercepted;
    /**
     * Last message handed to setMessage; reportMessageAction dereferences it, so it must be set
     * before the close button reports.
     */
    Message currentMessage;
    private ObjectAnimator inAnimator, outAnimator;
    float x;
    float y;

    /**
     * Gate for enqueueMessage: it is cleared when a show is posted and set back by clearMessages,
     * so messages that arrive in between only queue.
     */
    boolean canShow = true;
    /**
     * Bound to the looper of the thread that constructs the view; every show and hide task is
     * posted through it.
     */
    Handler handler = new Handler();

    MessageManager.OnReceiveMessage receiveListener = new IMTipsMessageReceiver(this);
    /**
     * hideRunnable is rescheduled one second after each posted show; clearMessages cancels both it
     * and clearRunnable.
     */
    Runnable hideRunnable = new DelayedResetTask(this);
    Runnable clearRunnable = new IMTipsHideRunnable(this);

    /**
     * Binds the message into one of the two flipper pages and records it as currentMessage.
     */
    final void setMessage(Message message) {
        Logger.d("IMTipsView", "setMessage：" + message.toString());
        currentMessage = message;
        UIMessage uiMessage = UIMessage.obtain(message);
        MessageContent messageContent = message.getContent();
        // Matches the tag given to the first page in initViews; any other tag is treated as the
        // second page.
        String idString1 = "one";
        // the two flipper pages take turns; when a flip is pending the hidden page is filled and shown
        if (messageFlipper.getCurrentView().getTag().equals(idString1)) {
            if (flipPending) {
                bindSecondView(messageContent, uiMessage);
                // With exactly two children, showNext always lands on the page just bound. From
                // page one, flipPending true fills page two and shows it, while false rewrites
                // page one in place.
                messageFlipper.showNext();
            } else {
                bindFirstView(messageContent, uiMessage);
            }
        } else {
            if (flipPending) {
                bindFirstView(messageContent, uiMessage);
                messageFlipper.showNext();
            } else {
                bindSecondView(messageContent, uiMessage);
            }
        }
    }

    /**
     * Exposes the receiver created at construction; the same instance is returned on every call.
     */
    public MessageManager.OnReceiveMessage getOnReceiveMessage() {
        return receiveListener;
    }

    @Override
    public void onClick(View v) {
        // Reports the close as a non-click action, then drops all queued messages and slides the
        // banner out.
        if (v.getId() == R.id.close_button) {
            reportMessageAction(false);
            clearMessages();
        }
    }


    /**
     * Either value empties the queue and slides the banner out; only the stored flag differs.
     */
    public void setIntercept(boolean intercept) {
        this.intercepted = intercept;
        clearMessages();
    }

    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    /**
     * Stored by setOnMessageClickListener; it stays null when none is set.
     */
    OnMessageClickListener messageClickListener;

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }

    /**
     * Touch handling is attached to the inner container, not to this whole view.
     */
    private void setupTouchListener() {
        tipsContainer.setOnTouchListener(new TipsTouchListener(this));
    }

    public IMTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the frame into this view, then builds two identical flip pages from one layout,
     * tags them "one" and "twe" for setMessage, and adds them to the flipper in that order.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_room_im_view, this, true);
        tipsContainer = findViewById(R.id.tip_message_container);
        closeButton = findViewById(R.id.close_button);
        messageFlipper = findViewById(R.id.msg_flipper);
        // Inflated without a parent so that addView below can attach it to the flipper.
        View v1 = LayoutInflater.from(getContext()).inflate(R.layout.item_room_im_flip_view, null);
        firstAvatar = v1.findViewById(R.id.imag_avatar);
        firstName = v1.findViewById(R.id.tv_username);
        firstContent = v1.findViewById(R.id.tv_message_content);
        firstGuardBadge = v1.findViewById(R.id.guard_head_round);
        v1.setTag("one");

        View v2 = LayoutInflater.from(getContext()).inflate(R.layout.item_room_im_flip_view, null);
        secondAvatar = v2.findViewById(R.id.imag_avatar);
        secondName = v2.findViewById(R.id.tv_username);
        secondContent = v2.findViewById(R.id.tv_message_content);
        secondGuardBadge = v2.findViewById(R.id.guard_head_round);
        v2.setTag("twe");

        messageFlipper.addView(v1);
        messageFlipper.addView(v2);

        closeButton.setOnClickListener(this);
        messageQueue = new LinkedList<>();
        setupTouchListener();
    }

    /**
     * A null message adds nothing but still lets a waiting queue be shown. For example, three
     * messages in quick succession post one show task, and the other two only wait in the queue.
     */
    public void enqueueMessage(Message message) {
        if (message != null) {
            messageQueue.add(message);
        }
        if (messageQueue.peek() != null && canShow) {
            Logger.d("IMTipsView", "mQuene.peek() != null：" + messageQueue.size());
            canShow = false;
            handler.post(new MessageShowTask(this));
            // Removing first keeps at most one pending hideRunnable and pushes its deadline to one
            // second after the latest show.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 1000);
        }
    }

    /**
     * Fills the first page. Text messages show their text only when it is non-empty, voice and
     * high-quality voice get a voice placeholder, and images get an image placeholder; any other
     * type keeps whatever text the page held before.
     */
    public void bindFirstView(MessageContent messageContent, UIMessage uiMessage) {

        if (messageContent instanceof TextMessage && !TextUtils.isEmpty(uiMessage.getTextMessageContent())) {
            firstContent.setText(uiMessage.getTextMessageContent());
        }
        if (messageContent instanceof VoiceMessage || messageContent instanceof HQVoiceMessage) {
            firstContent.setText("[语音]");
        }
        if (messageContent instanceof ImageMessage) {
            firstContent.setText("[图片]");
        }

        // Messages from the two system sender ids get the fixed official avatar and name instead
        // of sender details.
        if ("HY_SYSTEM".equals(uiMessage.getSenderUserId()) || "HY001".equals(uiMessage.getSenderUserId())) {
            ImageUtils.loadImageResource(getContext(), R.mipmap.icon_errow3, firstAvatar);
            firstName.setText("交心官方");
        } else {
            UserInfo userInfo = messageContent.getUserInfo();
            boolean isGuard = false;

            // Both the avatar and the guard lookup need a non-empty portrait URI; without one, the
            // badge is hidden and the avatar keeps its previous image.
            if (userInfo != null && messageContent.getUserInfo().getPortraitUri() != null && !TextUtils.isEmpty(messageContent.getUserInfo().getPortraitUri().toString())) {
                ImageUtils.loadCircleImage(getContext(), messageContent.getUserInfo().getPortraitUri().toString(), firstAvatar);

                UserInfo userInfoNew = IMUserInfoProvider.getInstance().getUserInfo(messageContent.getUserInfo().getUserId());
                if (userInfoNew != null) {
                    isGuard = IMUserInfoProvider.isGuardMe(userInfoNew);
                }
            }
            Logger.i("shell", "guard_head_round" + " isGuard=" + isGuard);
            firstGuardBadge.setVisibility(isGuard ? View.VISIBLE : View.GONE);
            // A missing name leaves the name text from the previous message on this page.
            if (messageContent.getUserInfo() == null || TextUtils.isEmpty(messageContent.getUserInfo().getName())) {
                return;
            }
            firstName.setText(messageContent.getUserInfo().getName());
        }


    }

    /**
     * Same binding as bindFirstView, written into the second page's views.
     */
    public void bindSecondView(MessageContent messageContent, UIMessage uiMessage) {

        if (messageContent instanceof TextMessage && !TextUtils.isEmpty(uiMessage.getTextMessageContent())) {
            secondContent.setText(uiMessage.getTextMessageContent());
        }
        if (messageContent instanceof VoiceMessage || messageContent instanceof HQVoiceMessage) {
            secondContent.setText("[语音]");
        }
        if (messageContent instanceof ImageMessage) {
            secondContent.setText("[图片]");
        }

        if ("HY_SYSTEM".equals(uiMessage.getSenderUserId()) || "HY001".equals(uiMessage.getSenderUserId())) {
            ImageUtils.loadImageResource(getContext(), R.mipmap.icon_errow3, secondAvatar);
            secondName.setText("交心官方");
        } else {
            UserInfo userInfo = messageContent.getUserInfo();
            boolean isGuard = false;
            if (userInfo != null && messageContent.getUserInfo().getPortraitUri() != null && !TextUtils.isEmpty(messageContent.getUserInfo().getPortraitUri().toString())) {
                ImageUtils.loadCircleImage(getContext(), messageContent.getUserInfo().getPortraitUri().toString(), secondAvatar);
                UserInfo userInfoNew = IMUserInfoProvider.getInstance().getUserInfo(messageContent.getUserInfo().getUserId());
                if (userInfoNew != null) {
                    isGuard = IMUserInfoProvider.isGuardMe(userInfoNew);
                }
            }

            Logger.i("shell", "guard_head_round2" + " isGuard=" + isGuard);
            secondGuardBadge.setVisibility(isGuard ? View.VISIBLE : View.GONE);
            if (messageContent.getUserInfo() == null || TextUtils.isEmpty(messageContent.getUserInfo().getName())) {
                return;
            }
            secondName.setText(messageContent.getUserInfo().getName());
        }
    }

    /**
     * Resets display state so the next enqueueMessage shows at once: the queue is emptied, pending
     * runnables are removed, canShow is reopened and the banner slides out.
     */
    public void clearMessages() {
        try {
            messageQueue.clear();
        } catch (Exception e) {
        }
        handler.removeCallbacks(clearRunnable);
        handler.removeCallbacks(hideRunnable);
        canShow = true;
        animateSlide(false);
    }

    /**
     * Both animators are built lazily on the first call. With a 1080px screen and 210dp equal to
     * 630px, the slide-in runs from 1080 to 450.
     */
    public void animateSlide(boolean slideIn) {
        if (inAnimator == null) {
            screenWidth = DensityUtils.getScreenWidth(getContext());
            inAnimator = ObjectAnimator.ofFloat(this, "translationX",
                    screenWidth,
                    DensityUtils.getScreenWidth(getContext()) -
                            DensityUtils.dp2px(getContext(), 210));
            inAnimator.setDuration(500);
            inAnimator.setInterpolator(new AccelerateInterpolator());
            inAnimator.addListener(new IMTipsAnimationListener(this));
            inAnimator.addUpdateListener(new SlideInUpdateListener(this));

        }
        if (outAnimator == null) {
            outAnimator = ObjectAnimator.ofFloat(this, "translationX",
                    DensityUtils.getScreenWidth(getContext()) -
                            DensityUtils.dp2px(getContext(), 210),
                    DensityUtils.getScreenWidth(getContext()));
            outAnimator.setDuration(500);
            outAnimator.setInterpolator(new AccelerateInterpolator());
            outAnimator.addListener(new SlideOutAnimationListener(this));
            outAnimator.addUpdateListener(new SlideOutUpdateListener(this));
        }
        if (slideIn) {
            // Each direction first cancels the opposite animation and does nothing if its own
            // animation is already running.
            if (outAnimator.isRunning()) {
                outAnimator.cancel();
            }
            if (inAnimator.isRunning()) {
                return;
            }
            // The slide-in only starts while the view is not VISIBLE, and the slide-out only while
            // it is not GONE.
            if (getVisibility() != VISIBLE) {
                inAnimator.setFloatValues(screenWidth, DensityUtils.getScreenWidth(getContext()) -
                        DensityUtils.dp2px(getContext(), 210));
                Logger.d("IMTipsView", " setFloatValues:" + screenWidth);
                inAnimator.start();
            }
        } else {
            if (inAnimator.isRunning()) {
                inAnimator.cancel();
            }
            if (outAnimator.isRunning()) {
                return;
            }
            if (getVisibility() != GONE) {
                outAnimator.setFloatValues(screenWidth, DensityUtils.getScreenWidth(getContext()));
                Logger.d("IMTipsView", " setFloatValues:" + screenWidth);
                outAnimator.start();
            }

        }
    }

    /**
     * 上报用户消息点击的追踪事件
     *
     * @param isClick 是否主动点击消息框
     */
    final void reportMessageAction(boolean isClick) {
        MessageContent msgContent = currentMessage.getContent();
        CustomMessage customMessage = null;
        if (msgContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msgContent;
            // Only text messages carry the extra string that is parsed into a CustomMessage; for
            // other types it stays null.
            customMessage = CustomMessageParser.parse(textMessage.getExtra());
        }
        String imType;
        String messageType;
        boolean isFriend;

        // System senders are reported as not a friend, with fixed type and name labels.
        if ("HY_SYSTEM".equals(currentMessage.getSenderUserId()) || "HY001".equals(currentMessage.getSenderUserId())) {
            isFriend = false;
            imType = "系统消息";
            messageType = "交心官方";
        } else {

            if (customMessage != null) {
                // A custom message type of 1 is labelled a gift message, and anything else a chat
                // message.
                imType = customMessage.getMessageType() == 1 ? "礼物消息" : "聊天消息";
                messageType = currentMessage.getSenderUserId();
                // Long.parseLong throws NumberFormatException for a non-numeric sender id, so
                // every non-system sender id must be numeric.
                isFriend = FriendsManager.getInstance().isFriend(Long.parseLong(messageType));
            } else {
                messageType = currentMessage.getSenderUserId();
                isFriend = FriendsManager.getInstance().isFriend(Long.parseLong(messageType));
                imType = "聊天消息";
            }
        }
        RoomReportManager reportManager = RoomReportManager.getInstance();
        // isClick picks between the two action names; isFriend is sent as the string true or
        // false, and the last two fields are empty.
        ReportActionBean reportActionBean = new ReportActionBean(UserManager.getUserName(),
                isClick ? "MatchRoom_Msgpush" : "MatchRoom_MsgpushClose",
                imType, messageType, isFriend + "", "", ""
        );

        reportManager.reportAction(reportActionBean);

    }


}

/*
 * Singleton wrapper over the RongIM SDK. init registers, once, the app's listeners (user info,
 * conversation list, message interceptor, connection status, receive) built around this manager,
 * plus the message templates. Those listeners reach back into package-visible fields and
 * onMessageReceived. Custom content travels as JSON in TextMessage.extra. The UI-set flags muted,
 * chatting and conversingTargetId decide whether an incoming message reaches the room listener.
 * Pushes become local notifications, and a click opens a room, a web page or a chat.
 */
package com.solnovik.heartfelt.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.PushMessage;
import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.bean.im.CustomMessageAddFriendRsp;
import com.solnovik.heartfelt.bean.im.CustomMessageGift;
import com.solnovik.heartfelt.bean.im.CustomMessagePrompt;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.hall.im.CustomMessageItemProvider;
import com.solnovik.heartfelt.ui.hall.im.PictureMessageItemProvider;
import com.solnovik.heartfelt.ui.hall.im.VoiceMessageProvider;
import com.solnovik.heartfelt.ui.launch.SplashActivity;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.room.RoomNavigator;

import app.util.Logger;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云 IM 的统一入口：初始化、连接、发消息、未读数、推送点击和会话状态。
 */
public class MessageManager {
    private static final String TAG = "MessageManager";
    private static final String CHANNEL_ID = "im_message";
    /** 送出即算好友申请的礼物价格下限（钻），与房间送礼的 isAddGoodFriend 规则一致 */
    private static final double FRIEND_REQUEST_GIFT_PRICE = 20;
    /** 查好友申请时翻看的最近消息条数 */
    private static final int FRIEND_REQUEST_HISTORY_COUNT = 50;

    /**
     * 为 true 时发送成功不再上报免费亲密度（付费发送的路径由 ImConversationFragment 置位）。
     */
    public static boolean enabled;

    private static MessageManager instance;

    final SingRequest singRequest = new SingRequest();
    /** token 失效后重新请求 token 的次数 */
    int requestCount;
    /** 房间内的会话列表是否在显示，显示时点击交给 clickCallBack */
    boolean conversationVisible;
    ItemClickCallBack clickCallBack;

    private boolean initialized;
    /** 在房间里：新消息交给 onReceiveMessage 以提示条显示 */
    private boolean muted;
    private boolean chatting;
    private String conversingTargetId;
    private OnReceiveMessage onReceiveMessage;

    public interface CheckFriendRequestCallback {
        void onFriendRequestChecked(boolean isExist);
    }

    public interface ItemClickCallBack {
        void onItemClick(UIConversation uiConversation);
    }

    public interface OnReceiveMessage {
        void onReceiveMessage(Message message);
    }

    private MessageManager() {
    }

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 初始化融云并注册本应用的用户信息、会话列表、消息拦截、连接状态、消息模板和扩展模块。只做一次。
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before RongIM.init, so any later call returns early even if the first
        // one threw partway through.
        initialized = true;
        RongIM.init(context);

        IMUserInfoProvider.getInstance().register();
        // The true argument asks RongIM to cache the user info it obtains from the provider.
        RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);
        RongIM.setConversationListBehaviorListener(new ConversationListListener(this));
        RongIM.getInstance().setMessageInterceptor(new IncomingMessageInterceptor(this));
        RongIM.setConnectionStatusListener(new ConnectionStatusListenerImpl(this));
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener(this));
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        RongIM.registerMessageTemplate(new CustomMessageItemProvider());
        RongIM.registerMessageTemplate(new PictureMessageItemProvider());
        RongIM.registerMessageTemplate(new VoiceMessageProvider(context));

        // 去掉默认扩展（表情、插件），只留空模块
        List<IExtensionModule> modules = new ArrayList<>(RongExtensionManager.getInstance().getExtensionModules());
        for (IExtensionModule module : modules) {
            RongExtensionManager.getInstance().unregisterExtensionModule(module);
        }
        RongExtensionManager.getInstance().registerExtensionModule(new EmptyExtensionModule());
    }

    public void connect(String token) {
        Logger.i(TAG, "connect token = " + token);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RongIM.connect(token, new RongConnectCallback(this));
    }

    /**
     * 把当前登录用户的昵称和头像交给融云，发出的消息带上这些信息。
     */
    public void updateCurrentUser() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        String avatar = UserManager.getMidAvatarUrl();
        // The id given to RongIM is the decimal text of getUid2. A blank avatar becomes a null
        // portrait URI.
        UserInfo userInfo = new UserInfo(String.valueOf(UserManager.getUid2()), UserManager.getUserName(),
                TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    /**
     * 打开与 targetId 的私聊页（ImConversationActivity 接收融云的会话 intent）。
     */
    public static void startConversation(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId,
                TextUtils.isEmpty(title) ? targetId : title);
    }

    // ------------------------------------------------------------------ 发消息

    /**
     * @param callback     为 null 时用默认的发送回调
     * @param ignoreInRoom 为 true 时房间里的消息提示条不显示这条
     */
    public void sendTextMessage(String targetId, String text, IRongCallback.ISendMessageCallback callback, boolean ignoreInRoom) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(text)) {
            return;
        }
        TextMessage textMessage = TextMessage.obtain(text);
        if (ignoreInRoom) {
            // The flag travels as a fixed JSON extra. The text itself is also passed as the push
            // content.
            textMessage.setExtra("{\"ignoreInRoom\":\"1\"}");
        }
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, text, null,
                callback != null ? callback : new SendMessageCallback(this));
    }

    /**
     * 文本消息，extra 为自定义消息的 JSON（礼物、加好友回复等），由 CustomMessageItemProvider 按类型显示。
     */
    public void sendTextMessageWithExtra(String targetId, String text, CustomMessage extra,
                                         IRongCallback.ISendMessageCallback callback, boolean ignoreInRoom) {
        // Unlike sendTextMessage, an empty text is accepted here; only the target is required.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        if (ignoreInRoom) {
            // Only gift and add-friend reply payloads carry the ignore flag. Other CustomMessage
            // types are sent without it.
            if (extra instanceof CustomMessageGift) {
                ((CustomMessageGift) extra).setIgnoreInRoom(1);
            } else if (extra instanceof CustomMessageAddFriendRsp) {
                ((CustomMessageAddFriendRsp) extra).setIgnoreInRoom(1);
            }
        }
        TextMessage textMessage = TextMessage.obtain(text);
        if (extra != null) {
            // Serialized by the shared Gson instance. A null extra sends plain text with no extra.
            textMessage.setExtra(GsonInstance.INSTANCE.getInstance().toJson(extra));
        }
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, text, null,
                callback != null ? callback : new SendMessageCallback(this));
    }

    /**
     * 送礼成功后给对方发一条礼物消息；礼物名和图标从礼物列表里查。
     */
    public void sendGiftMessage(String targetId, int giftId, int giftNum, boolean ignoreInRoom) {
        CustomMessageGift giftMessage = new CustomMessageGift();
        giftMessage.setGiftId(giftId);
        giftMessage.setGiftNum(giftNum);
        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(giftId);
        // For an unknown gift id the message still goes out with only the id and count set.
        if (gift != null) {
            giftMessage.setGiftName(gift.name);
            giftMessage.setGiftIcon(gift.pngUrl);
        }
        // The short content serves as both the message text and the push content, and the default
        // send callback is used.
        sendTextMessageWithExtra(targetId, giftMessage.getShortContent(), giftMessage, null, ignoreInRoom);
    }

    public void sendPictureMessage(String targetId, String imagePath, Conversation.ConversationType conversationType) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Uri uri = Uri.parse(imagePath);
        // The same URI is passed as both the thumbnail and the local image.
        ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
        RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, "[图片]", null,
                new SendImageCallback(this, targetId));
    }

    public void sendVoiceMessage(String targetId, Conversation.ConversationType conversationType, Uri voiceUri, int duration) {
        if (TextUtils.isEmpty(targetId) || voiceUri == null) {
            return;
        }
        VoiceMessage voiceMessage = VoiceMessage.obtain(voiceUri, duration);
        RongIM.getInstance().sendMessage(conversationType, targetId, voiceMessage, "[语音]", null, new SendMessageCallback(this));
    }

    /** 重发一条图片消息 */
    public void sendImageMessage2(Message message) {
        // The resend targets the message's own target id, which is also handed to
        // SendImageCallback.
        RongIM.getInstance().sendImageMessage(message, "[图片]", null, new SendImageCallback(this, message.getTargetId()));
    }

    /** 重发一条普通消息 */
    public void sendMessage2(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, new SendMessageCallback(this));
    }

    /**
     * 在会话里插一条只在本地显示的提示（自定义提示消息）。
     */
    public void insertPromptMessage(String targetId, String content, long sentTime) {
        CustomMessagePrompt prompt = new CustomMessagePrompt();
        prompt.setContent(content);
        TextMessage textMessage = TextMessage.obtain(content);
        textMessage.setExtra(GsonInstance.INSTANCE.getInstance().toJson(prompt));
        // Stored as an outgoing message with status SENT and the caller's timestamp, which fixes
        // its place in the conversation.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                Message.SentStatus.SENT, textMessage, sentTime, null);
    }

    // ------------------------------------------------------------------ 好友申请、置顶、守护

    /**
     * 收到的消息里有高价礼物即算对方发过好友申请。
     */
    public boolean isHighValueGift(Message message) {
        // Only received text messages can qualify. The gift payload is parsed from their extra.
        if (message == null || message.getMessageDirection() != Message.MessageDirection.RECEIVE
                || !(message.getContent() instanceof TextMessage)) {
            return false;
        }
        CustomMessage customMessage = CustomMessageParser.parse(((TextMessage) message.getContent()).getExtra());
        if (!(customMessage instanceof CustomMessageGift)) {
            return false;
        }
        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(((CustomMessageGift) customMessage).getGiftId());
        // A missing gift or an empty price gives false, and an unparsable price also gives false.
        // A price of "52" gives true and "9.9" gives false.
        if (gift == null || TextUtils.isEmpty(gift.giftPrice)) {
            return false;
        }
        try {
            return Double.parseDouble(gift.giftPrice) >= FRIEND_REQUEST_GIFT_PRICE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void checkFriendRequest(String targetId, CheckFriendRequestCallback callback) {
        // Only the latest 50 messages of the private chat are examined.
        // FriendRequestHistoryCallback receives them together with the caller's callback.
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, FRIEND_REQUEST_HISTORY_COUNT,
                new FriendRequestHistoryCallback(this, callback));
    }

    /**
     * 置顶或取消置顶私聊会话；取消时只处理已有的会话，不为没聊过的人建会话。
     */
    public void setMessageTop(final String userId, final boolean top) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // With no conversation, only top=true pins the chat. With one, the call is made
                // only if its current top flag differs. Unpinning someone never chatted with does
                // nothing.
                if (conversation == null ? top : conversation.isTop() != top) {
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, userId, top, new SetTopCallback(MessageManager.this));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.i(TAG, "getConversation " + errorCode);
            }
        });
    }

    /** 守护我的人变了：更新其标记，守护我的会话置顶 */
    public void updateGuardGoal(String userId, boolean isGuardMe) {
        IMUserInfoProvider.getInstance().updateGuard(userId, 2, isGuardMe);
        // Guarding me pins the chat. Losing that status unpins it, but only if a conversation
        // exists.
        setMessageTop(userId, isGuardMe);
    }

    /** 我成了 userId 的守护 */
    public void updateGuardian(String userId) {
        IMUserInfoProvider.getInstance().updateGuard(userId, 1, true);
    }

    // ------------------------------------------------------------------ 未读数

    /**
     * 重新统计未读数，交给已注册的未读观察者（首页消息 tab、房间底栏）。
     */
    public void refreshUnread() {
        UnReadMessageManager.getInstance().onMessageReceivedStatusChanged();
    }

    // ------------------------------------------------------------------ 会话状态

    public void setCallBack(ItemClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public void setConversationVisible(boolean visible) {
        this.conversationVisible = visible;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setChatting(boolean chatting) {
        this.chatting = chatting;
    }

    /** 正在聊的对象；null 表示离开了私聊页 */
    public void setConversingTargetId(String targetId) {
        this.conversingTargetId = targetId;
        // Setting a target turns chatting on and null turns it off. setChatting can still change
        // chatting on its own.
        this.chatting = targetId != null;
    }

    public void setOnReceiveMessage(OnReceiveMessage onReceiveMessage) {
        this.onReceiveMessage = onReceiveMessage;
    }

    /**
     * 收到消息：在房间里且不是正在聊的对象时交给房间的提示条。
     */
    void onMessageReceived(Message message) {
        // Messages we sent are ignored entirely, including the unread refresh.
        if (message == null || message.getMessageDirection() == Message.MessageDirection.SEND) {
            return;
        }
        // Suppose we are muted and chatting with user 42. A message from 42 skips the room banner
        // while one from 7 reaches it, and the unread count is refreshed either way.
        boolean isConversing = chatting && message.getTargetId() != null && message.getTargetId().equals(conversingTargetId);
        // The listener is read once into a local, so a concurrent setOnReceiveMessage(null) cannot
        // slip in between the check and the call.
        OnReceiveMessage listener = onReceiveMessage;
        if (muted && listener != null && !isConversing) {
            listener.onReceiveMessage(message);
        }
        refreshUnread();
    }

    // ------------------------------------------------------------------ 推送

    /**
     * 自己弹出推送通知，点击后由 SingNotificationReceiver 处理 extra。
     */
    public void showPushNotification(String senderId, String senderName, String content, String extra, String title) {
        Context context = SingApplication.getInstance().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The notification id and request code come from the sender id's hash. A new push from the
        // same sender therefore replaces the earlier notification and updates its PendingIntent; a
        // null sender uses 0.
        int notifyId = senderId == null ? 0 : senderId.hashCode();
        PendingIntent pendingIntent;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and Android 12 and later require a mutability flag on
        // PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // With an extra, a click sends a broadcast to SingNotificationReceiver carrying that
        // extra. Otherwise the click just launches the app.
        if (!TextUtils.isEmpty(extra)) {
            Intent intent = new Intent(context, SingNotificationReceiver.class);
            intent.putExtra(SingNotificationReceiver.pushExtraKey, extra);
            pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, flags);
        } else {
            pendingIntent = PendingIntent.getActivity(context, notifyId, getLaunchIntent(context), flags);
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only if it is missing, from Android O onwards.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The title falls back to the sender name when empty, and the app icon serves as the small
        // icon.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(TextUtils.isEmpty(title) ? senderName : title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        manager.notify(notifyId, builder.build());
    }

    /**
     * 主页已在时处理推送点击。
     */
    public void handleNotificationClick(Context context, PushMessage message) {
        openPush(context, message);
    }

    /**
     * 大厅登录后处理启动前存下的推送。
     */
    public void handlePush(Activity activity, PushMessage message) {
        openPush(activity, message);
    }

    /**
     * 推送按内容跳转：有房间号进房间，有链接开网页，有发送者开私聊。
     */
    private void openPush(Context context, PushMessage message) {
        if (context == null || message == null) {
            return;
        }
        Logger.i(TAG, "openPush type = " + message.type + " senderId = " + message.senderId + " roomId = " + message.roomId + " url = " + message.url);
        // Only the first field present acts, in the order room id, URL, sender. A push with roomId
        // 0, an empty url and senderId "9" opens the chat with 9.
        if (message.roomId > 0) {
            RoomNavigator.queryRoomInfo(context, message.roomId, 22, "推送进房间");
        } else if (!TextUtils.isEmpty(message.url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", message.url);
            intent.putExtra("title", message.title);
            // A non-Activity context needs NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(message.senderId)) {
            startConversation(context, message.senderId, TextUtils.isEmpty(message.senderName) ? message.senderId : message.senderName);
        }
    }

    /**
     * 启动（或切回）应用；存下的推送由主页在大厅登录后处理。
     */
    public void enterApp2(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(getLaunchIntent(context));
    }

    private static Intent getLaunchIntent(Context context) {
        // Prefers the package's launcher intent and falls back to SplashActivity. NEW_TASK with
        // RESET_TASK_IF_NEEDED brings an existing task to the front instead of stacking a new one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, SplashActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * 应用层的收消息回调（在拦截器之后）。
     */
    static class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        final MessageManager manager;

        ReceiveMessageListener(MessageManager manager) {
            this.manager = manager;
        }

        @Override
        public boolean onReceived(Message message, int left) {
            // Every message, whatever the remaining count, is handed to onMessageReceived.
            manager.onMessageReceived(message);
            return false;
        }
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient): not the real library; keeps the connection state, conversations and messages in memory (one store per user id) and calls the registered listeners.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MediaMessageContent;

/**
 * There is no IM server behind this client. {@link #connect} with a non-empty token reports
 * CONNECTED and hands the user id to the callback; the user id is the token's text before the
 * first '@' or ';' (the whole token when it has neither). Sent messages are stored, reported to the
 * send callback and then handed to the receive listeners like any other message.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";

    // ------------------------------------------------------------------ callbacks and listeners

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token was empty or not accepted; a new one must be fetched. */
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages of the same batch follow */
        boolean onReceived(Message message, int left);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long untilFinished, String messageId);

        void onStop(String messageId);
    }

    /** Told after a conversation's messages, unread count or summary changed (targetId null: many). */
    public interface StoreChangeListener {
        void onStoreChanged(Conversation.ConversationType type, String targetId);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid."),
            CONN_USER_BLOCKED(6, "User blocked by admin");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "IPC is not connected"),
        PARAMETER_ERROR(-3, "the parameter is error."),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_MSG_SEND_FAIL(30004, "message send failed"),
        RC_MSG_NOT_FOUND(30005, "message not found"),
        RC_CONVERSATION_NOT_FOUND(30006, "conversation not found"),
        RC_MEDIA_EXCEPTION(34002, "media file missing"),
        RC_OPERATION_CANCELED(34003, "canceled");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }

        @Override
        public String toString() {
            return name() + "(" + code + "): " + msg;
        }
    }

    // ------------------------------------------------------------------ state

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    private Context context;
    private String appKey;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private int videoLimitTime = 300;
    private int gifLimitSize = 2048;

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, String> typingStatus = new HashMap<>();
    private final List<OnReceiveMessageListener> innerReceiveListeners = new CopyOnWriteArrayList<>();
    private final List<StoreChangeListener> storeChangeListeners = new CopyOnWriteArrayList<>();
    private int nextMessageId = 1;

    private static final class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    // ------------------------------------------------------------------ connection

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                runOnMain(callback::onTokenIncorrect);
            }
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final String userId = userIdOfToken(token);
        synchronized (this) {
            currentUserId = userId;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(userId));
        }
        notifyStoreChanged(null, null);
    }

    static String userIdOfToken(String token) {
        int end = token.length();
        int at = token.indexOf('@');
        int semi = token.indexOf(';');
        if (at > 0) {
            end = at;
        }
        if (semi > 0 && semi < end) {
            end = semi;
        }
        return token.substring(0, end);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            runOnMain(() -> listener.onChanged(newStatus));
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Stays signed in as far as the store goes; only the connection is closed. */
    public void disconnect() {
        if (status != ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Closes the connection and forgets the current user; the next user gets an own store. */
    public void logout() {
        disconnect();
        synchronized (this) {
            currentUserId = null;
        }
        notifyStoreChanged(null, null);
    }

    // ------------------------------------------------------------------ listeners

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Listeners of the kit, asked before the app's listener; one returning true stops the message. */
    public void addInnerReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !innerReceiveListeners.contains(listener)) {
            innerReceiveListeners.add(listener);
        }
    }

    public void removeInnerReceiveMessageListener(OnReceiveMessageListener listener) {
        innerReceiveListeners.remove(listener);
    }

    public void addStoreChangeListener(StoreChangeListener listener) {
        if (listener != null && !storeChangeListeners.contains(listener)) {
            storeChangeListeners.add(listener);
        }
    }

    public void removeStoreChangeListener(StoreChangeListener listener) {
        storeChangeListeners.remove(listener);
    }

    private void notifyStoreChanged(final Conversation.ConversationType type, final String targetId) {
        for (final StoreChangeListener listener : storeChangeListeners) {
            runOnMain(() -> listener.onStoreChanged(type, targetId));
        }
    }

    private void dispatchToListeners(final Message message, final int left) {
        runOnMain(() -> {
            for (OnReceiveMessageListener listener : innerReceiveListeners) {
                if (listener.onReceived(message, left)) {
                    return;
                }
            }
            OnReceiveMessageListener app = receiveMessageListener;
            if (app != null) {
                app.onReceived(message, left);
            }
        });
    }

    // ------------------------------------------------------------------ store helpers

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    private synchronized Store store() {
        String user = currentUserId == null ? "" : currentUserId;
        Store store = stores.get(user);
        if (store == null) {
            store = new Store();
            stores.put(user, store);
        }
        return store;
    }

    private synchronized List<Message> messagesOf(Conversation.ConversationType type, String targetId, boolean create) {
        Store store = store();
        String k = key(type, targetId);
        List<Message> list = store.messages.get(k);
        if (list == null && create) {
            list = new ArrayList<>();
            store.messages.put(k, list);
        }
        return list;
    }

    private synchronized Message findMessage(int messageId) {
        for (List<Message> list : store().messages.values()) {
            for (Message m : list) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Rebuilds the conversation's summary from its messages; creates the conversation if asked. */
    private synchronized Conversation refreshConversation(Conversation.ConversationType type, String targetId, boolean create) {
        Store store = store();
        String k = key(type, targetId);
        Conversation conversation = store.conversations.get(k);
        if (conversation == null) {
            if (!create) {
                return null;
            }
            conversation = Conversation.obtain(type, targetId, targetId);
            store.conversations.put(k, conversation);
        }
        List<Message> list = store.messages.get(k);
        int unread = 0;
        Message latest = null;
        if (list != null) {
            for (Message m : list) {
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())
                        && isCounted(m)) {
                    unread++;
                }
                if (latest == null || m.getSentTime() >= latest.getSentTime()) {
                    latest = m;
                }
            }
        }
        conversation.setUnreadMessageCount(unread);
        if (latest != null) {
            conversation.setLatestMessage(latest.getContent());
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setObjectName(latest.getObjectName());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
            conversation.setSentStatus(latest.getSentStatus());
            conversation.setReceivedStatus(latest.getReceivedStatus());
        } else {
            conversation.setLatestMessage(null);
            conversation.setLatestMessageId(0);
            conversation.setObjectName(null);
            conversation.setSenderUserId(null);
        }
        return conversation;
    }

    private static boolean isCounted(Message m) {
        MessageContent content = m.getContent();
        if (content == null) {
            return true;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private static boolean isPersisted(Message m) {
        MessageContent content = m.getContent();
        if (content == null) {
            return true;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) == MessageTag.ISPERSISTED;
    }

    /** Gives the message an id and stores it (unless its type is not persisted). */
    private synchronized void store(Message message) {
        if (message.getMessageId() <= 0) {
            message.setMessageId(nextMessageId++);
        }
        if (TextUtils.isEmpty(message.getUId())) {
            message.setUId(UUID.randomUUID().toString());
        }
        if (message.getContent() != null && message.getObjectName() == null) {
            message.setObjectName(MessageContent.getObjectName(message.getContent().getClass()));
        }
        if (message.getReceivedStatus() == null) {
            message.setReceivedStatus(new Message.ReceivedStatus(0));
        }
        if (!isPersisted(message)) {
            return;
        }
        List<Message> list = messagesOf(message.getConversationType(), message.getTargetId(), true);
        if (!list.contains(message)) {
            list.add(message);
        }
        refreshConversation(message.getConversationType(), message.getTargetId(), true);
    }

    /** Newest first. */
    private static List<Message> newestFirst(List<Message> list) {
        List<Message> copy = new ArrayList<>(list);
        Collections.sort(copy, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                int c = Long.compare(b.getSentTime(), a.getSentTime());
                return c != 0 ? c : Integer.compare(b.getMessageId(), a.getMessageId());
            }
        });
        return copy;
    }

    // ------------------------------------------------------------------ conversations

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final List<Conversation> result = getConversationListSync(types);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(result));
        }
    }

    /** Top conversations first, then by latest message time, newest first. */
    public synchronized List<Conversation> getConversationListSync(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : store().conversations.values()) {
            if (types == null || types.length == 0 || contains(types, c.getConversationType())) {
                refreshConversation(c.getConversationType(), c.getTargetId(), false);
                result.add(c);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Conversation> callback) {
        final Conversation conversation;
        synchronized (this) {
            conversation = refreshConversation(type, targetId, false);
        }
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(conversation));
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = store().conversations.remove(key(type, targetId)) != null;
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(removed));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation c = refreshConversation(type, targetId, true);
            c.setTop(isTop);
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(true));
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            refreshConversation(type, targetId, true).setDraft(content);
        }
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(true));
        }
    }

    // ------------------------------------------------------------------ reading messages

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, final ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messagesOf(type, targetId, false);
            if (list != null) {
                boolean started = oldestMessageId <= 0;
                for (Message m : newestFirst(list)) {
                    if (!started) {
                        if (m.getMessageId() == oldestMessageId) {
                            started = true;
                        }
                        continue;
                    }
                    if (result.size() >= count) {
                        break;
                    }
                    result.add(m);
                }
            }
        }
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(result));
        }
    }

    public void getMessage(int messageId, final ResultCallback<Message> callback) {
        final Message message = findMessage(messageId);
        if (callback != null) {
            runOnMain(() -> {
                if (message == null) {
                    callback.onError(ErrorCode.RC_MSG_NOT_FOUND);
                } else {
                    callback.onSuccess(message);
                }
            });
        }
    }

    // ------------------------------------------------------------------ deleting messages

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            if (callback != null) {
                runOnMain(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        List<Message> removed = new ArrayList<>();
        synchronized (this) {
            for (List<Message> list : store().messages.values()) {
                for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                    Message m = it.next();
                    for (int id : messageIds) {
                        if (m.getMessageId() == id) {
                            it.remove();
                            removed.add(m);
                            break;
                        }
                    }
                }
            }
            for (Message m : removed) {
                refreshConversation(m.getConversationType(), m.getTargetId(), false);
            }
        }
        for (Message m : removed) {
            notifyStoreChanged(m.getConversationType(), m.getTargetId());
        }
        final boolean any = !removed.isEmpty();
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(any));
        }
    }

    /** Deletes every message of the conversation; the conversation itself stays. */
    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            List<Message> list = messagesOf(type, targetId, false);
            if (list != null) {
                list.clear();
            }
            refreshConversation(type, targetId, false);
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(true));
        }
    }

    /** Deletes the conversation's messages sent at or before recordTime (0: all of them). */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                     final OperationCallback callback) {
        deleteUpTo(type, targetId, recordTime);
        if (callback != null) {
            runOnMain(callback::onSuccess);
        }
    }

    /** There is no server copy; the one store here is cleaned as {@link #cleanHistoryMessages} does. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           final OperationCallback callback) {
        deleteUpTo(type, targetId, recordTime);
        if (callback != null) {
            runOnMain(callback::onSuccess);
        }
    }

    private void deleteUpTo(Conversation.ConversationType type, String targetId, long recordTime) {
        synchronized (this) {
            List<Message> list = messagesOf(type, targetId, false);
            if (list != null) {
                for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                    if (recordTime <= 0 || it.next().getSentTime() <= recordTime) {
                        it.remove();
                    }
                }
            }
            refreshConversation(type, targetId, false);
        }
        notifyStoreChanged(type, targetId);
    }

    // ------------------------------------------------------------------ statuses and unread counts

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, final ResultCallback<Boolean> callback) {
        final Message message;
        synchronized (this) {
            message = findMessage(messageId);
            if (message != null) {
                message.setReceivedStatus(receivedStatus);
                refreshConversation(message.getConversationType(), message.getTargetId(), false);
            }
        }
        if (message != null) {
            notifyStoreChanged(message.getConversationType(), message.getTargetId());
        }
        if (callback != null) {
            runOnMain(() -> {
                if (message == null) {
                    callback.onError(ErrorCode.RC_MSG_NOT_FOUND);
                } else {
                    callback.onSuccess(true);
                }
            });
        }
    }

    public void setMessageSentStatus(Message message, final ResultCallback<Boolean> callback) {
        final Message stored = message == null ? null : findMessage(message.getMessageId());
        if (stored != null) {
            stored.setSentStatus(message.getSentStatus());
            synchronized (this) {
                refreshConversation(stored.getConversationType(), stored.getTargetId(), false);
            }
            notifyStoreChanged(stored.getConversationType(), stored.getTargetId());
        }
        if (callback != null) {
            runOnMain(() -> {
                if (stored == null) {
                    callback.onError(ErrorCode.RC_MSG_NOT_FOUND);
                } else {
                    callback.onSuccess(true);
                }
            });
        }
    }

    /** Marks every received message of the conversation as read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            List<Message> list = messagesOf(type, targetId, false);
            if (list != null) {
                for (Message m : list) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                        m.getReceivedStatus().setRead();
                        changed = true;
                    }
                }
            }
            refreshConversation(type, targetId, false);
        }
        if (changed) {
            notifyStoreChanged(type, targetId);
        }
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(true));
        }
    }

    public synchronized int getUnreadCountSync(Conversation.ConversationType... types) {
        int total = 0;
        for (Conversation c : store().conversations.values()) {
            if (types == null || types.length == 0 || contains(types, c.getConversationType())) {
                total += refreshConversation(c.getConversationType(), c.getTargetId(), false).getUnreadMessageCount();
            }
        }
        return total;
    }

    public void getUnreadCount(final ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        final int count = getUnreadCountSync(types);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(count));
        }
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, final ResultCallback<Integer> callback) {
        final int count;
        synchronized (this) {
            Conversation c = refreshConversation(type, targetId, false);
            count = c == null ? 0 : c.getUnreadMessageCount();
        }
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(count));
        }
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    // ------------------------------------------------------------------ inserting and sending

    /** Stores a message as received from senderUserId (nothing is sent); it counts as unread unless the status says read. */
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                         Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                         final ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        long now = System.currentTimeMillis();
        message.setSentTime(sentTime > 0 ? sentTime : now);
        message.setReceivedTime(now);
        store(message);
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(message));
        }
        return message;
    }

    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                         Message.ReceivedStatus receivedStatus, MessageContent content,
                                         ResultCallback<Message> callback) {
        return insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, 0, callback);
    }

    public Message insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                         MessageContent content, ResultCallback<Message> callback) {
        return insertOutgoingMessage(type, targetId, sentStatus, content, 0, callback);
    }

    /** Stores a message as sent by the current user (nothing is sent). */
    public Message insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                         MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentStatus(sentStatus == null ? Message.SentStatus.SENT : sentStatus);
        message.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
        store(message);
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(message));
        }
        return message;
    }

    /**
     * Stores a received message, counts it as unread and hands it to the listeners as if it had
     * arrived from the server.
     */
    public Message receiveMessage(Message message, int left) {
        if (message.getMessageDirection() == null) {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
        }
        if (message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        message.setReceivedTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.RECEIVED);
        store(message);
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
        dispatchToListeners(message, left);
        return message;
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                               String pushData, IRongCallback.ISendMessageCallback callback) {
        return sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public Message sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (!prepareOutgoing(message)) {
            if (callback != null) {
                runOnMain(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return message;
        }
        if (callback != null) {
            runOnMain(() -> callback.onAttached(message));
        }
        if (message.getContent() instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) message.getContent();
            if (media.getMediaUrl() == null) {
                media.setMediaUrl(media.getLocalPath());
            }
        }
        finishSent(message);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(message));
        }
        dispatchToListeners(message, 0);
        return message;
    }

    /** A media message's file is "uploaded" where it already is: the media url becomes the local path. */
    public Message sendMediaMessage(final Message message, String pushContent, String pushData,
                                    final IRongCallback.ISendMediaMessageCallback callback) {
        if (!prepareOutgoing(message)) {
            if (callback != null) {
                runOnMain(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return message;
        }
        if (callback != null) {
            runOnMain(() -> callback.onAttached(message));
        }
        if (message.getContent() instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) message.getContent();
            if (media.getLocalPath() == null && media.getMediaUrl() == null) {
                failSent(message);
                if (callback != null) {
                    runOnMain(() -> callback.onError(message, ErrorCode.RC_MEDIA_EXCEPTION));
                }
                return message;
            }
            if (media.getMediaUrl() == null) {
                media.setMediaUrl(media.getLocalPath());
            }
        }
        if (callback != null) {
            runOnMain(() -> callback.onProgress(message, 100));
        }
        finishSent(message);
        if (callback != null) {
            runOnMain(() -> callback.onSuccess(message));
        }
        dispatchToListeners(message, 0);
        return message;
    }

    public Message sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                                    String pushData, SendImageMessageCallback callback) {
        return sendImageMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public Message sendImageMessage(final Message message, String pushContent, String pushData, final SendImageMessageCallback callback) {
        return sendMediaMessage(message, pushContent, pushData, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message m, int progress) {
                callback.onProgress(m, progress);
            }

            @Override
            public void onCanceled(Message m) {
                callback.onError(m, ErrorCode.RC_OPERATION_CANCELED);
            }

            @Override
            public void onAttached(Message m) {
                callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                callback.onError(m, errorCode);
            }
        });
    }

    public Message sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return sendMessage(message, pushContent, pushData, callback);
    }

    private boolean prepareOutgoing(Message message) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            RLog.e(TAG, "send: parameter error " + message);
            return false;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        store(message);
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
        return true;
    }

    private void finishSent(Message message) {
        message.setSentStatus(Message.SentStatus.SENT);
        synchronized (this) {
            refreshConversation(message.getConversationType(), message.getTargetId(), false);
        }
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
    }

    private void failSent(Message message) {
        message.setSentStatus(Message.SentStatus.FAILED);
        synchronized (this) {
            refreshConversation(message.getConversationType(), message.getTargetId(), false);
        }
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
    }

    // ------------------------------------------------------------------ misc

    /** Remembers what the user is typing in a private conversation (objectName of the message type; "" stops). */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        if (type != Conversation.ConversationType.PRIVATE || TextUtils.isEmpty(targetId)) {
            return;
        }
        synchronized (typingStatus) {
            if (TextUtils.isEmpty(typingContentType)) {
                typingStatus.remove(targetId);
            } else {
                typingStatus.put(targetId, typingContentType);
            }
        }
    }

    public String getTypingStatus(String targetId) {
        synchronized (typingStatus) {
            return typingStatus.get(targetId);
        }
    }

    /** Longest video that may be sent, in seconds. */
    public int getVideoLimitTime() {
        return videoLimitTime;
    }

    public void setVideoLimitTime(int seconds) {
        videoLimitTime = seconds;
    }

    /** Largest GIF that may be sent, in KB. */
    public int getGIFLimitSize() {
        return gifLimitSize;
    }

    public void setGIFLimitSize(int kb) {
        gifLimitSize = kb;
    }

    private static Handler mainHandler;

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            runnable.run();
            return;
        }
        synchronized (RongIMClient.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        mainHandler.post(runnable);
    }
}

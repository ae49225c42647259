// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationFragment): not the real library; a support Fragment that lists one conversation's messages from the in-memory store and follows new ones.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.VoiceMessage;

/**
 * The conversation comes from a rong://<package>/conversation/<type>?targetId=.. uri, given with
 * {@link #setUri} or as the activity's intent data. The view is the app's layout
 * "rc_fr_conversation" when it has one (the list is the ListView with id rc_list, else the first
 * ListView in it); otherwise a plain list.
 */
public class ConversationFragment extends Fragment implements Handler.Callback {
    private static final int LOAD_COUNT = 100;

    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private Uri uri;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private String title;
    private ListView listView;
    private MessageListAdapter adapter;

    public ConversationFragment() {
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        if (adapter != null && getView() != null) {
            initFragment(uri);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTitle() {
        return title;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The object registered on io.rong.eventbus.EventBus for this screen. */
    public Object getEventSubscriber() {
        return this;
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(getEventSubscriber())) {
            EventBus.getDefault().register(getEventSubscriber());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int layoutId = context.getResources().getIdentifier("rc_fr_conversation", "layout", context.getPackageName());
        View view;
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
            int listId = context.getResources().getIdentifier("rc_list", "id", context.getPackageName());
            View list = listId != 0 ? view.findViewById(listId) : null;
            listView = list instanceof ListView ? (ListView) list : null;
            if (listView == null) {
                listView = firstListView(view);
            }
            if (listView == null && view instanceof ViewGroup) {
                listView = new ListView(context);
                ((ViewGroup) view).addView(listView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // When the app has no rc_fr_conversation layout, this stub builds only a message list
            // with no input bar, unlike the RongCloud ConversationFragment, whose view also holds
            // the RongExtension input board.
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            listView = new ListView(context);
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            view = root;
        }
        adapter = onResolveAdapter(context);
        adapter.setOnItemHandlerListener(new MessageListAdapter.OnItemHandlerListener() {
            @Override
            public boolean onWarningViewClick(int position, Message data, View v) {
                onResendItemClick(data);
                return true;
            }
        });
        if (listView != null) {
            listView.setDivider(null);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.setAdapter(adapter);
        }
        return view;
    }

    private static ListView firstListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
        }
        initFragment(uri);
    }

    /** Reads the conversation from the uri and shows its stored messages. */
    protected void initFragment(Uri uri) {
        if (uri == null) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
        String type = uri.getLastPathSegment();
        if (type != null) {
            try {
                conversationType = Conversation.ConversationType.valueOf(type.toUpperCase());
            } catch (IllegalArgumentException e) {
                conversationType = Conversation.ConversationType.PRIVATE;
            }
        }
        refreshConversation();
    }

    /** Reloads the rows from the store, oldest at the top, and marks the conversation read while shown. */
    public void refreshConversation() {
        if (adapter == null || targetId == null) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, LOAD_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (adapter == null) {
                    return;
                }
                List<Message> ordered = new ArrayList<>(messages);
                Collections.reverse(ordered);
                adapter.removeAll();
                for (Message m : ordered) {
                    adapter.add(UIMessage.obtain(m));
                }
                adapter.notifyDataSetChanged();
                scrollToBottom();
                markRead();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private void scrollToBottom() {
        if (listView != null && adapter != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void markRead() {
        if (targetId != null && isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    private boolean isMine(Message message) {
        return message != null && targetId != null && targetId.equals(message.getTargetId())
                && conversationType == message.getConversationType();
    }

    /** Adds the message, or updates its row when it is shown already. */
    private void showMessage(Message message) {
        if (adapter == null || !isMine(message)) {
            return;
        }
        int position = adapter.findPosition(message.getMessageId());
        if (position >= 0) {
            adapter.getItem(position).setMessage(message);
        } else {
            adapter.add(UIMessage.obtain(message));
        }
        adapter.notifyDataSetChanged();
        if (position < 0) {
            scrollToBottom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        markRead();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(getEventSubscriber());
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        return false;
    }

    /** True when the fragment handled the back key; the plain list has nothing to close. */
    public boolean onBackPressed() {
        return false;
    }

    /** A touch on the list hides the soft keyboard; the touch itself is not consumed. */
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && getActivity() != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
        return false;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** Deletes the failed message and sends its body again as a new message. */
    public void onResendItemClick(Message message) {
        if (message == null || message.getContent() == null) {
            return;
        }
        final int oldId = message.getMessageId();
        if (oldId > 0) {
            RongIM.getInstance().deleteMessages(new int[]{oldId}, null);
        }
        Message again = Message.obtain(message.getTargetId(), message.getConversationType(), message.getContent());
        if (message.getContent() instanceof MediaMessageContent) {
            RongIM.getInstance().sendMediaMessage(again, null, null, null);
        } else {
            RongIM.getInstance().sendMessage(again, null, null, null);
        }
    }

    /** Sends every picked entry of type 1 (a picture) as an image message. */
    public void onImageResult(LinkedHashMap<String, Integer> images, boolean isOriginal) {
        if (images == null || targetId == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : images.entrySet()) {
            if (entry.getValue() == null || entry.getValue() != 1) {
                continue;
            }
            String path = entry.getKey();
            Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
            ImageMessage image = ImageMessage.obtain(uri, uri, isOriginal);
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, image), null, null, null);
        }
    }

    // ------------------------------------------------------------------ events from io.rong.eventbus

    public void onEventMainThread(Message message) {
        showMessage(message);
        markReadWhileShown(message);
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        showMessage(event.getMessage());
        markReadWhileShown(event.getMessage());
    }

    /** A received message of this conversation counts as read while the screen is resumed. */
    private void markReadWhileShown(Message message) {
        if (isMine(message) && isResumed() && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && message.getReceivedStatus() != null && !message.getReceivedStatus().isRead()) {
            message.getReceivedStatus().setRead();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
        }
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        if (adapter == null || event.getMessageIds() == null) {
            return;
        }
        for (int id : event.getMessageIds()) {
            int position = adapter.findPosition(id);
            if (position >= 0) {
                adapter.remove(position);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Drops rows whose messages left the store (cleared or deleted elsewhere). */
    public void onEventMainThread(Event.ConversationChangedEvent event) {
        if (adapter == null || targetId == null) {
            return;
        }
        if (event.getTargetId() != null && (!targetId.equals(event.getTargetId()) || event.getConversationType() != conversationType)) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (adapter == null) {
                    return;
                }
                Set<Integer> stored = new HashSet<>();
                for (Message m : messages) {
                    stored.add(m.getMessageId());
                }
                boolean changed = false;
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    if (!stored.contains(adapter.getItem(i).getMessageId())) {
                        adapter.remove(i);
                        changed = true;
                    }
                }
                if (changed) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /** After a clip ends, the next unheard received voice message below it starts playing. */
    public void onEventMainThread(Event.PlayAudioEvent event) {
        if (adapter == null || !event.continuously) {
            return;
        }
        int position = adapter.findPosition(event.messageId);
        if (position < 0) {
            return;
        }
        for (int i = position + 1; i < adapter.getCount(); i++) {
            UIMessage item = adapter.getItem(i);
            if (item.getContent() instanceof VoiceMessage && item.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !item.getReceivedStatus().isListened()) {
                item.continuePlayAudio = true;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void onEventMainThread(Event.AudioListenedEvent event) {
        if (adapter != null && isMine(event.getMessage())) {
            adapter.notifyDataSetChanged();
        }
    }
}

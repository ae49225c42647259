// Stand-in for the RongCloud IM SDK (io.rong.imkit.manager.UnReadMessageManager): not the real library; counts unread messages in the in-memory store and tells the observers when a total changes.
package io.rong.imkit.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class UnReadMessageManager implements RongIMClient.StoreChangeListener {
    private static UnReadMessageManager instance;

    private static final class Entry {
        final IUnReadMessageObserver observer;
        final Conversation.ConversationType[] types;
        int lastCount = -1;

        Entry(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
            this.observer = observer;
            this.types = types;
        }
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<>();

    private UnReadMessageManager() {
        RongIMClient.getInstance().addStoreChangeListener(this);
    }

    public static synchronized UnReadMessageManager getInstance() {
        if (instance == null) {
            instance = new UnReadMessageManager();
        }
        return instance;
    }

    /** Adds the observer and tells it the current total of the given types at once. */
    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        if (observer == null) {
            return;
        }
        removeObserver(observer);
        Entry entry = new Entry(observer, types == null ? new Conversation.ConversationType[0] : types.clone());
        entries.add(entry);
        entry.lastCount = RongIMClient.getInstance().getUnreadCountSync(entry.types);
        observer.onCountChanged(entry.lastCount);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        for (Entry entry : entries) {
            if (entry.observer == observer) {
                entries.remove(entry);
            }
        }
    }

    /** Recounts after a message's read state changed. */
    public void onMessageReceivedStatusChanged() {
        recount();
    }

    @Override
    public void onStoreChanged(Conversation.ConversationType type, String targetId) {
        recount();
    }

    private void recount() {
        for (Entry entry : entries) {
            int count = RongIMClient.getInstance().getUnreadCountSync(entry.types);
            if (count != entry.lastCount) {
                entry.lastCount = count;
                entry.observer.onCountChanged(count);
            }
        }
    }
}

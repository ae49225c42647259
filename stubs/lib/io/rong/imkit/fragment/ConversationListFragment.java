// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationListFragment): not the real library; a support Fragment that lists the stored conversations and follows changes.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The shown types come from a rong://<package>/conversationlist?private=false&system=false uri
 * (every type named in the query); without a uri all types are shown.
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private ListView listView;
    private ConversationListAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
        List<Conversation.ConversationType> list = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(type.getName()) != null) {
                    list.add(type);
                }
            }
        }
        types = list.toArray(new Conversation.ConversationType[0]);
        if (adapter != null) {
            refresh();
        }
    }

    public Uri getUri() {
        return uri;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = onResolveAdapter(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                if (conversation == null) {
                    return;
                }
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(view.getContext(), view, conversation)) {
                    RongIM.getInstance().startConversation(view.getContext(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                return conversation != null && l != null && l.onConversationLongClick(view.getContext(), view, conversation);
            }
        });
        refresh();
        return listView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Rebuilds the rows from the store: top conversations first, then newest first. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        List<Conversation> conversations = RongIMClient.getInstance().getConversationListSync(types);
        adapter.removeAll();
        for (Conversation c : conversations) {
            adapter.add(UIConversation.obtain(getContext(), c, false));
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        refresh();
    }

    public void onEventMainThread(Message message) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }
}

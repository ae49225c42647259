/*
 * Builds the message page: five entry rows above an embedded RongIM conversation list, plus like
 * counters. Every entry click goes through onClick, which either starts an activity or, in room
 * mode, forwards to the MessageClickListener set by the host. The counters are requested with
 * SingRequest.reqLikesNewNum when the view is created and each time the fragment is shown again,
 * and the answer comes back as an RsLikesNewNum event on the main thread. The EventBus
 * subscription spans onCreate to onDestroy, so an answer can arrive before onCreateView, which is
 * why the handler checks its views for null.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLikesNewNum;
import com.solnovik.heartfelt.ui.hall.ImFriendsActivity;
import com.solnovik.heartfelt.ui.hall.ImIntimateActivity;
import com.solnovik.heartfelt.ui.hall.im.ImConversationListAdapter;
import com.solnovik.heartfelt.ui.hall.im.ImLikeMeActivity;
import com.solnovik.heartfelt.ui.hall.im.ImLikesActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;

import app.event.EventBusHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页：亲密、好友、喜欢我的、我喜欢的、官方消息几个入口，下面是会话列表。
 * mode 0 为首页的消息 tab，入口打开各自的页面；mode 1 在房间的消息面板里，入口交给
 * MessageClickListener 在面板内切换。
 */
@SuppressLint("ValidFragment")
public class MessageFragment extends Fragment implements View.OnClickListener {

    /** 0 首页，1 房间内 */
    private final int mode;
    /**
     * Only read when mode is 1; if it is still null then, entry clicks do nothing.
     */
    private MessageClickListener messageClickListener;
    /**
     * Created in onCreate, before onViewCreated or onHiddenChanged use it to request the like
     * counts.
     */
    private SingRequest singRequest;

    /**
     * Assigned in onCreateView and null before that; onEventLikesNewNum checks this one field
     * before writing any of the three.
     */
    private TextView tvLikeMeNum;
    private TextView tvLikeMeLast;
    private TextView tvMyLikeOnline;

    /**
     * The no-argument constructor gives home-tab mode 0, so a fragment the system recreates
     * through it comes back in mode 0.
     */
    public MessageFragment() {
        this(0);
    }

    public MessageFragment(int mode) {
        this.mode = mode;
    }

    public void setMessageClickListener(MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singRequest = new SingRequest();
        // Registered here and unregistered in onDestroy, so like-count events are received for the
        // whole fragment lifetime, hidden or not.
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // All five entries share this fragment as listener; onClick tells them apart by view id.
        rootView.findViewById(R.id.ll_message_intimate).setOnClickListener(this);
        rootView.findViewById(R.id.ll_message_friends).setOnClickListener(this);
        rootView.findViewById(R.id.ll_message_like_me).setOnClickListener(this);
        rootView.findViewById(R.id.ll_message_my_likes).setOnClickListener(this);
        rootView.findViewById(R.id.ll_message_official).setOnClickListener(this);
        tvLikeMeNum = rootView.findViewById(R.id.tv_like_me_num);
        tvLikeMeLast = rootView.findViewById(R.id.tv_like_me_last);
        tvMyLikeOnline = rootView.findViewById(R.id.tv_my_like_online);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 会话列表：私聊和系统会话，用自己的 adapter（隐藏与自己的会话、点头像看主页）
        if (getChildFragmentManager().findFragmentByTag("conversation_list") == null) {
            // The tag lookup above keeps a second list from being added when the child fragment
            // manager has already restored the earlier one.
            ImConversationListFragment listFragment = new ImConversationListFragment();
            Context context = getContext();
            // The URI is built from the package name with a conversationlist path and one query
            // parameter for each shown conversation type, private and system, both given the value
            // false.
            listFragment.setUri(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build());
            // commitAllowingStateLoss lets the add run even after state was saved, at the cost of
            // that add not being kept in the saved state.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation_list, listFragment, "conversation_list")
                    .commitAllowingStateLoss();
        }
        // First request for the like counters; the answer arrives through onEventLikesNewNum.
        singRequest.reqLikesNewNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again through a hide/show transaction refreshes the counters, since
        // onViewCreated does not run again then.
        if (!hidden) {
            singRequest.reqLikesNewNum();
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same id inside the throttle window are dropped, so one tap opens
        // one page or dialog.
        if (ClickThrottle.isRapidClick(v.getId())) {
            return;
        }
        // In room mode the entries never start activities; each one only calls the listener and
        // the method returns before the home-tab switch.
        if (mode == 1) {
            if (messageClickListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.ll_message_intimate:
                    messageClickListener.showIntimateDialog();
                    break;
                case R.id.ll_message_friends:
                    messageClickListener.showFriendsDialog();
                    break;
                case R.id.ll_message_like_me:
                    messageClickListener.showLikesDialog();
                    break;
                case R.id.ll_message_my_likes:
                    messageClickListener.showLikeDialog();
                    break;
                case R.id.ll_message_official:
                    messageClickListener.showOfficialConversation();
                    break;
                default:
                    break;
            }
            return;
        }
        switch (v.getId()) {
            case R.id.ll_message_intimate:
                startActivity(new Intent(getContext(), ImIntimateActivity.class));
                break;
            case R.id.ll_message_friends:
                startActivity(new Intent(getContext(), ImFriendsActivity.class));
                break;
            case R.id.ll_message_like_me:
                startActivity(new Intent(getContext(), ImLikeMeActivity.class));
                break;
            case R.id.ll_message_my_likes:
                startActivity(new Intent(getContext(), ImLikesActivity.class));
                break;
            case R.id.ll_message_official:
                // The official entry opens the system conversation directly by a fixed target id
                // and title instead of through an activity of this app.
                RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.SYSTEM, "HY_SYSTEM", "交心官方");
                break;
            default:
                break;
        }
    }

    /**
     * 喜欢我的未读数、最近喜欢我的人、我喜欢的人在线数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLikesNewNum(RsLikesNewNum rs) {
        // A failed answer leaves the counters as they were.
        if (!rs.isSuccess() || tvLikeMeNum == null) {
            return;
        }
        if (rs.likeMeNotReadNum > 0) {
            tvLikeMeNum.setVisibility(View.VISIBLE);
            // The badge is capped: 5 shows "5", 120 shows "99+"; zero or less hides it.
            tvLikeMeNum.setText(rs.likeMeNotReadNum > 99 ? "99+" : String.valueOf(rs.likeMeNotReadNum));
        } else {
            tvLikeMeNum.setVisibility(View.GONE);
        }
        // An empty or null nickname shows a placeholder line; otherwise the nickname is followed
        // by the liked-you text.
        tvLikeMeLast.setText(TextUtils.isEmpty(rs.lastLikeMeNickName) ? "还没有人喜欢你" : rs.lastLikeMeNickName + " 喜欢了你");
        // Zero online likes clears the text instead of showing a count; 3 gives "3人在线".
        tvMyLikeOnline.setText(rs.myLikeOnlineNum > 0 ? rs.myLikeOnlineNum + "人在线" : "");
    }

    /**
     * 房间消息面板里各入口的去向
     */
    public interface MessageClickListener {
        void showIntimateDialog();

        void showFriendsDialog();

        void showLikesDialog();

        void showLikeDialog();

        void showOfficialConversation();
    }

    /**
     * 会话列表用 ImConversationListAdapter
     */
    public static class ImConversationListFragment extends ConversationListFragment {
        @Override
        public ConversationListAdapter onResolveAdapter(Context context) {
            // onResolveAdapter is the hook the list fragment calls for its adapter; a new adapter
            // is built for the given context on each call.
            return new ImConversationListAdapter(context);
        }
    }
}

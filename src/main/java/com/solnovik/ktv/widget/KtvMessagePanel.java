/*
 * Chat message list. The constructor reads the autoScroll attribute, inflates the layout into this
 * frame and sets up a vertical RecyclerView whose adapter shares the messages list. addMessage
 * appends a message, trims the oldest entry and may schedule a delayed ScrollToBottomTask, while
 * clearMessages empties the list. The adapter's share clicks go to a SharePanelClickListener built
 * with this panel.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.MyLinearLayoutManager;
import com.solnovik.ktv.adapter.ChatMessageAdapter2;
import com.solnovik.ktv.bean.MessageBean;

import java.util.ArrayList;

public class KtvMessagePanel extends FrameLayout {
    private MyLinearLayoutManager layoutManager;
    ArrayList<MessageBean> messages;
    /**
     * Compared with RecyclerView.SCROLL_STATE_IDLE, which is 0, in addMessage. It starts at 0, and
     * only while it equals idle does a new message schedule the scroll to the bottom.
     */
    private int pendingScrollState = 0;
    // 消息适配器
    private ChatMessageAdapter2 messageAdapter;
    public RecyclerView recyclerView;
    private boolean autoScroll;
    private Context context;
    ShareClickListener shareListener;

    public void setShareClickListener(ShareClickListener shareListener){
        this.shareListener = shareListener;
    }

    public KtvMessagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        View view = FrameLayout.inflate(getContext(), R.layout.view_message_2, this);
        initRecycler(view);


    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.KtvMessagePanel);
        // Index 0 of the KtvMessagePanel styleable, or false when the attribute is absent; it is
        // read before the layout is inflated.
        autoScroll = ta.getBoolean(0, false);
        ta.recycle();
    }

    public void scrollToEnd() {
        if (layoutManager != null) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext());
            smoothScroller.setTargetPosition(messages.size());
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        messages = new ArrayList<MessageBean>();

        // The adapter holds this same list object, so every add or remove in addMessage must be
        // followed by the matching notify call, as done there.
        messageAdapter = new ChatMessageAdapter2(context, messages);
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setKShareClickListener(new SharePanelClickListener(this));

    }


    /**
     * 方法：向聊天消息中添加一条消息
     * 参数：消息实体
     */
    public void addMessage(MessageBean message) {

        // 在消息集合中添加一条消息
        messages.add(message);
        // 通知适配器在指定位置插入一条数据
        messageAdapter.notifyItemInserted(messages.size() - 1);

        // 控制消息数小于100条
        if (messages.size() >= 100) {
            // Reaching 100 after the add drops the oldest entry: 99 messages plus one gives 100,
            // then back to 99. The removal comes after the insert notification, so adapter
            // positions stay in step.
            messages.remove(0);
            messageAdapter.notifyItemRemoved(0);
        }

        if (pendingScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            postDelayed(new ScrollToBottomTask(this), 200);
        }

    }

    public void clearMessages() {
        messages.clear();
        messageAdapter.notifyDataSetChanged();
        // No other method of this class reads the context field; only the constructor and
        // initRecycler use it.
        context = null;
    }

    public interface ShareClickListener{
        void onShareClick();
    }

}

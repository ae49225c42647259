/*
 * Chat panel: a frame layout that inflates a vertical RecyclerView and feeds it from a message
 * list held here and shared with the adapter. Callers append with addMessage, which caps the list
 * and posts a delayed scroll task, while updateUserPhoto patches sender and receiver info in place
 * and refreshes. Touch gestures are reported to an optional listener so a pager above can stop
 * swiping. Detaching from the window calls release, which empties the list and drops the stored
 * context.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnovik.heartfelt.widget.MyLinearLayoutManager;
import com.solnovik.ktv.adapter.ChatMessageAdapter;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.RoomUserInfo;

import java.util.ArrayList;

public class XQMessagePanel extends FrameLayout
{
    private MyLinearLayoutManager layoutManager;
    private ChatMessageAdapter adapter;
    ArrayList<MessageBean> messages;
    public RecyclerView messageList;
    private Context context;
    private ForbidViewPagerListener forbidViewPagerListener;

    public XQMessagePanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Stored before initView runs, because initView reads it to build the layout manager and
        // the adapter.
        this.context = context;
        View view = inflate(getContext(), 2131493547, this);
        initView(view);
    }

    /**
     * Unlike reset, this also removes the list's child views and nulls the context; the messages
     * list and the adapter objects are kept.
     */
    public void release()
    {
        messages.clear();
        refreshAdapter();
        messageList.removeAllViews();
        context = null;
    }

    public void reset()
    {
        messages.clear();
        refreshAdapter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports true for every action except ACTION_UP and ACTION_CANCEL, so the listener can hold
        // a parent pager still while a gesture is in progress on the panel.
        if (forbidViewPagerListener != null) {
            // The flag is resent on every dispatched event, so the listener sees true many times
            // during one gesture and false once it ends.
            forbidViewPagerListener.onForbidChanged(ev.getAction() != MotionEvent.ACTION_UP
                    && ev.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Releasing on detach empties the shared list each time the panel leaves the window.
        release();
    }

    public void setForbidViewPagerListener(ForbidViewPagerListener listener) {
        forbidViewPagerListener = listener;
    }

    public interface ForbidViewPagerListener {
        void onForbidChanged(boolean forbidden);
    }

    @SuppressLint("HandlerLeak")
    private void initView(View view)
    {
        messageList = view.findViewById(2131298287);
        layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        messageList.setLayoutManager(layoutManager);

        // The same list instance is handed to the adapter, so every change to it here must be
        // followed by a notify call to keep the adapter in step.
        messages = new ArrayList<>();
        adapter = new ChatMessageAdapter(context, messages);
        messageList.setAdapter(adapter);
    }

    /**
     * Gates posting: a scroll task is posted only while this is zero.
     */
    private int scrollPending = 0;

    public void addMessage(MessageBean messageBean)
    {
        messages.add(messageBean);
        adapter.notifyItemInserted(messages.size() - 1);
        // The cap is checked after the insert, so the list holds at most 99 after each call; e.g.
        // size 99, add gives 100, index 0 is removed, back to 99.
        if (messages.size() >= 100)
        {
            messages.remove(0);
            adapter.notifyItemRemoved(0);
        }

        if (scrollPending == 0)
        {
            // Runs 200 ms later on this view's message queue, with the panel itself handed to the
            // task.
            postDelayed(new MessagePanelScrollTask(XQMessagePanel.this), 200);
        }
    }

    public void refreshAdapter()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks every message, skipping type 1, and sets the photo URL on whichever of sender and
     * receiver has a matching id; a user on both sides of one message gets both updated. A single
     * full refresh follows the loop.
     */
    public void updateUserPhoto(long userId, String photoUrl)
    {
        for (int i = 0; i < messages.size(); i++)
        {
            MessageBean messageBean = messages.get(i);
            if (messageBean.messageType != 1)
            {
                RoomUserInfo roomUserInfo = messageBean.fromRoomUserInfo;
                if (roomUserInfo != null && roomUserInfo.userId == userId)
                {
                    roomUserInfo.setUserPhotoUrl(photoUrl);
                }
                RoomUserInfo roomUserInfoTo = messageBean.toRoomUserInfo;
                if (roomUserInfoTo != null && roomUserInfoTo.userId == userId)
                {
                    roomUserInfoTo.setUserPhotoUrl(photoUrl);
                }
            }
        }

        refreshAdapter();
    }

}

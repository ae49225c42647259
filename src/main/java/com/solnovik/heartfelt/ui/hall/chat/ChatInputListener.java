/*
 * Only input-area changes matter: each one calls the fragment's scrollToLatest(false, 50), while
 * onContentExpanded is left empty.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import com.solnovik.heartfelt.utils.ChatInputManager;

/**
 * 软键盘弹出使输入区变高时，把消息列表滚到最新一条；收起时不用处理。
 */
public class ChatInputListener implements ChatInputManager.OnInputListener {
    final ChatRoomFragment fragment;

    ChatInputListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Content expansion needs no scroll here.
     */
    @Override
    public void onContentExpanded() {
    }

    @Override
    public void onInputAreaChanged() {
        fragment.scrollToLatest(false, 50);
    }
}

/*
 * Routes the actions of the operation popup to the owning conversation fragment. One action opens
 * the fragment's more-menu, and three open a confirmation dialog on the fragment's activity, each
 * with its own click listener that is given this object.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.ui.hall.im.ImOperationPopupWindow;
import com.solnovik.heartfelt.utils.CommonUtils;

public class ConversationOperationListener implements ImOperationPopupWindow.OperationLister{
    final ImConversationBaseFragment fragment;

    ConversationOperationListener(ImConversationBaseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFocusClick() {
        fragment.createMoreMenu();
    }

    @Override
    public void onDeleteClick() {
        // Despite the method name, this dialog asks whether to remove the other user from the
        // blacklist.
        CommonUtils.buildDialog(fragment.getActivity(), "确定将TA移出黑名单吗？",
                "移出黑名单后，您将正常接受对方发送的消息", "确定", "暂不移出",
                new DialogNegativeClickListener(this), null, true);
    }

    @Override
    public void onAllChatClick() {
        CommonUtils.buildDialog(fragment.getActivity(), "提示", "确定清空与该好友的聊天记录吗？", "确定", "取消",
                new ClearHistoryDialogListener(this), null, true);

    }

    @Override
    public void onViewsClick() {
        // Asks whether to add the other user to the blacklist.
        CommonUtils.buildDialog(fragment.getActivity(), "确定将TA加入黑名单吗？",
                "加入黑名单后，您将不再接受对方发送的消息", "确定", "暂不加入",
                new DialogPositiveClickListener(this), null, true);

    }
}

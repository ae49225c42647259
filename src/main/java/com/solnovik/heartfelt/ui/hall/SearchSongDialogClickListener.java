/*
 * One listener serves every button of the dialog, branching on the which code.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

/**
 * 清空搜索历史的确认框: 只有确认按钮删除历史，其它按钮只关闭。
 */
public class SearchSongDialogClickListener implements DialogInterface.OnClickListener {
    final SearchSongMainFragment fragment;

    SearchSongDialogClickListener(SearchSongMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.clearHistory();
        }
        // Reached for every button, so the box closes whether or not history was cleared.
        dialog.dismiss();
    }
}

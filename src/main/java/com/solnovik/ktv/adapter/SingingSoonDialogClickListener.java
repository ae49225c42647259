/*
 * Handles the buttons of a confirm dialog for one row of the singing-soon list. On confirm it
 * forwards that row's song and position to the adapter's click listener, with an action code that
 * depends on playNow. On cancel it dismisses the dialog, and any other button is ignored.
 */
package com.solnovik.ktv.adapter;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.SingingSoonBean;

public class SingingSoonDialogClickListener implements DialogInterface.OnClickListener {
    final SingingSoonAdapter.SingingSoonViewHolder holder;
    final boolean playNow;
    private final int position;
    private final SingingSoonBean bean;

    SingingSoonDialogClickListener(SingingSoonAdapter.SingingSoonViewHolder holder, boolean playNow) {
        this.holder = holder;
        this.playNow = playNow;
        // getAdapterPosition gives -1 when the holder is not bound to a row. In that case no song
        // is looked up, and confirming does nothing.
        this.position = holder.getAdapterPosition();
        this.bean = position >= 0 ? (SingingSoonBean) holder.getAdapter().getItem2(position) : null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SingingSoonAdapter adapter = holder.getAdapter();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE://确定
                // The code is 0 when playNow is set and 2 otherwise. Position and song are read
                // when the dialog is created.
                if (bean == null) {
                    break;
                }
                if (playNow) {
                    if (adapter.clickListener != null) {
                        adapter.clickListener.onItemClick(0, bean, position);
                    }
                } else {
                    if (adapter.clickListener != null) {
                        adapter.clickListener.onItemClick(2, bean, position);
                    }
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE://取消
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

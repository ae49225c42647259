package com.solnovik.ktv.adapter;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.SingingSoonBean;

/**
 * Handles one row's confirm dialog; playNow decides which code goes to onItemClick.
 */
public class SingingSoonDialogClickListener implements DialogInterface.OnClickListener {
    final SingingSoonAdapter.SingingSoonViewHolder holder;
    final boolean playNow;

    SingingSoonDialogClickListener(SingingSoonAdapter.SingingSoonViewHolder holder, boolean playNow) {
        this.holder = holder;
        this.playNow = playNow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SingingSoonAdapter adapter = holder.getAdapter();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE://确定
                // The code is 0 when playNow is set and 2 otherwise. Position is read when the
                // button is pressed.
                if (playNow) {
                    if (adapter.clickListener != null) {
                        adapter.clickListener.onItemClick(0, (SingingSoonBean) adapter.getItem2(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }
                } else {
                    if (adapter.clickListener != null) {
                        adapter.clickListener.onItemClick(2, (SingingSoonBean) adapter.getItem2(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }
                }
                break;

            // Cancel only dismisses the dialog, and any button other than positive or negative
            // does nothing.
            case DialogInterface.BUTTON_NEGATIVE://取消
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Reports a tapped song card to the owning adapter's listener, passing the song captured when the
 * card was bound.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import com.solnovik.heartfelt.entity.SongInfo;

public class SongItemClickListener implements View.OnClickListener {
    final SongHorizontalAdapter.ItemViewHolder holder;
    final SongInfo song;
    final SongHorizontalAdapter owner;

    SongItemClickListener(SongHorizontalAdapter owner, SongHorizontalAdapter.ItemViewHolder holder, SongInfo song) {
        this.owner = owner;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        // The listener is read at tap time, so setting it after binding still takes effect.
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onSongClick(song);
        }
    }
}

/*
 * Per-row click handler that hands its bound song to the HotMusicAdapter's listener as a select
 * request. It reads the listener at click time and does nothing if it is null.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

import com.solnovik.heartfelt.bean.HotMusicList;

public class HotMusicSelectClickListener implements View.OnClickListener {

    final HotMusicAdapter adapter;
    final HotMusicList.HotMusicBean bean;

    HotMusicSelectClickListener(HotMusicAdapter adapter, HotMusicList.HotMusicBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onSelectClick(bean);
    }
}

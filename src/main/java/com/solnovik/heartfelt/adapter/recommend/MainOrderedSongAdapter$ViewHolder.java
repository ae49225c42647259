/*
 * Holds three TextViews found by the ids tv_sing_name, tv_singer_name and tv_player in an item
 * view; MainOrderedSongAdapter$ViewHolder_ViewBinding fills and clears these fields.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;

public class MainOrderedSongAdapter$ViewHolder extends LayoutHelperAdapter.SubViewHolder {
    @BindView(R.id.tv_sing_name)
    TextView tvSingName;
    @BindView(R.id.tv_singer_name)
    TextView tvSingerName;
    @BindView(R.id.tv_player)
    TextView tvPlayer;

    protected MainOrderedSongAdapter$ViewHolder() {
        super(null);
    }
}

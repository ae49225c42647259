/*
 * Holds three TextViews found by the ids tv_tag_name, tv_tag_size and tv_more;
 * MineTextTagAdapter$TagViewHolder_ViewBinding assigns them and clears them on unbind.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;

public class MineTextTagAdapter$TagViewHolder extends LayoutHelperAdapter.SubViewHolder {
    @BindView(R.id.tv_tag_name)
    TextView tvTagName;
    @BindView(R.id.tv_tag_size)
    TextView tvTagSize;
    @BindView(R.id.tv_more)
    TextView tvMore;

    protected MineTextTagAdapter$TagViewHolder() {
        super(null);
    }
}

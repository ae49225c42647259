/*
 * Binds a search history row. It stores the name TextView in the holder and makes the row's root
 * layout a click target. unbind clears the field and the listener, and it may be called only once.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solnovik.ktv.R;

public class SongSearchAdapter$SongSearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SongSearchAdapter.SongSearchHistoryViewHolder target;

  private View rootLayoutView;

  public SongSearchAdapter$SongSearchHistoryViewHolder_ViewBinding(SongSearchAdapter.SongSearchHistoryViewHolder target, View source) {
    this.target = target;

    View view;
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    // The root layout is used only as a click target and is not stored in the holder.
    view = Utils.findRequiredView(source, R.id.song_item_root_layout, "method 'onViewClicked'");
    rootLayoutView = view;
    view.setOnClickListener(new SongSearchHistoryClickListener(this, target));
  }

  @Override
  public void unbind() {
    SongSearchAdapter.SongSearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}

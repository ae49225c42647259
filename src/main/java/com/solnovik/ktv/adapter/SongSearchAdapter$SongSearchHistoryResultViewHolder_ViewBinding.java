/*
 * Binds a song search result row. The constructor finds the title, singer, downloaded icon, choose
 * button, progress text and score icon views, and stores all six in the holder. The choose button
 * also gets the click listener. unbind nulls every field and detaches the listener, and it throws
 * if the bindings were already cleared.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solnovik.ktv.R;

public class SongSearchAdapter$SongSearchHistoryResultViewHolder_ViewBinding implements Unbinder {
  private SongSearchAdapter.SongSearchHistoryResultViewHolder target;

  private View chooseSongView;

  public SongSearchAdapter$SongSearchHistoryResultViewHolder_ViewBinding(SongSearchAdapter.SongSearchHistoryResultViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.songInfo = Utils.findRequiredViewAsType(source, R.id.song_info, "field 'songInfo'", TextView.class);
    target.downloadedIcon = Utils.findRequiredViewAsType(source, R.id.downloaded_icon, "field 'downloadedIcon'", ImageView.class);
    // The choose view is both a holder field and the click target, so it is found once, then cast
    // for the field and kept as the listener's view.
    view = Utils.findRequiredView(source, R.id.choose_song_text, "field 'chooseSongText' and method 'onViewClicked'");
    target.chooseSongText = Utils.castView(view, R.id.choose_song_text, "field 'chooseSongText'", TextView.class);
    chooseSongView = view;
    view.setOnClickListener(new SongSearchResultClickListener(this, target));
    target.progressBarText = Utils.findRequiredViewAsType(source, R.id.progress_bar_text, "field 'progressBarText'", TextView.class);
    target.tvScoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_score_icon, "field 'tvScoreIcon'", TextView.class);
  }

  /**
   * Clearing target first means a second call finds it null and throws instead of touching cleared
   * fields.
   */
  @Override
  public void unbind() {
    SongSearchAdapter.SongSearchHistoryResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.songInfo = null;
    target.downloadedIcon = null;
    target.chooseSongText = null;
    target.progressBarText = null;
    target.tvScoreIcon = null;

    chooseSongView.setOnClickListener(null);
    chooseSongView = null;
  }
}

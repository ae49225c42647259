/*
 * Wires SingingSoonAdapter.SingingSoonViewHolder to its song-row layout. The constructor finds
 * each view by id and stores it in the holder field of the same name, failing with an exception
 * that names the field if a view is missing or of the wrong type. The cut-song text, clear icon
 * and up icon also get click listeners that all call the holder's onViewClicked with the tapped
 * view. unbind clears the holder fields and detaches those three listeners, and may be called only
 * once.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.widget.AudioColumnView;

public class SingingSoonAdapter$SingingSoonViewHolder_ViewBinding implements Unbinder {
  private SingingSoonAdapter.SingingSoonViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the cut-song view; clearView and upView
   * serve the same purpose for their views.
   */
  private View cutSongView;

  private View clearView;

  private View upView;

  public SingingSoonAdapter$SingingSoonViewHolder_ViewBinding(
      final SingingSoonAdapter.SingingSoonViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view, since those need both a typed field and a listener on the
    // same view.
    View view;
    target.audioColumnView = Utils.findRequiredViewAsType(source, R.id.audioColumnView, "field 'audioColumnView'", AudioColumnView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.mNumberView, "field 'mNumberView'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.songName, "field 'songName'", TextView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorName'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", RelativeLayout.class);
    // findRequiredView then castView keeps the untyped View for the listener while the field gets
    // the typed TextView.
    view = Utils.findRequiredView(source, R.id.cutSongText, "field 'cutSongText' and method 'onViewClicked'");
    target.cutSongText = Utils.castView(view, R.id.cutSongText, "field 'cutSongText'", TextView.class);
    cutSongView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.singingText = Utils.findRequiredViewAsType(source, R.id.singingText, "field 'singingText'", TextView.class);
    target.clearOrUpIconLayout = Utils.findRequiredViewAsType(source, R.id.clearOrUpIconLayout, "field 'clearOrUpIconLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clearImg, "field 'clearImg' and method 'onViewClicked'");
    target.clearImg = Utils.castView(view, R.id.clearImg, "field 'clearImg'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upImg, "field 'upImg' and method 'onViewClicked'");
    target.upImg = Utils.castView(view, R.id.upImg, "field 'upImg'", ImageView.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // lineView is a plain View, so no cast is needed.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
  }

  @Override
  public void unbind() {
    SingingSoonAdapter.SingingSoonViewHolder target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioColumnView = null;
    target.mNumberView = null;
    target.headImg = null;
    target.songName = null;
    target.authorName = null;
    target.rightLayout = null;
    target.cutSongText = null;
    target.singingText = null;
    target.clearOrUpIconLayout = null;
    target.clearImg = null;
    target.upImg = null;
    target.lineView = null;

    // Removing the listeners leaves the views with no path back to the unbound holder.
    cutSongView.setOnClickListener(null);
    cutSongView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    upView.setOnClickListener(null);
    upView = null;
  }
}

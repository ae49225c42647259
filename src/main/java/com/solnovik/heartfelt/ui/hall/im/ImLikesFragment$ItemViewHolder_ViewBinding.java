/*
 * Looks up each view of one likes-list row by its id and writes it into the matching field of the
 * row holder, then sets those fields back to null on unbind. The constructor must run before the
 * holder is used, and unbind may run only once per binding.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.heartfelt.widget.HeadView;

public class ImLikesFragment$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null so that a second call can be detected.
   */
  private ImLikesFragment.ItemViewHolder target;

  public ImLikesFragment$ItemViewHolder_ViewBinding(ImLikesFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or if the view found is not of
    // the given class.
    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", HeadView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", DrawableTextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.video_auth = Utils.findRequiredViewAsType(source, R.id.video_auth, "field 'video_auth'", ImageView.class);
    target.name_auth = Utils.findRequiredViewAsType(source, R.id.name_auth, "field 'name_auth'", ImageView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ImLikesFragment.ItemViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_view = null;
    target.nickName = null;
    target.sex = null;
    target.location = null;
    target.video_auth = null;
    target.name_auth = null;
    target.sub_title = null;
    target.time_tv = null;
    target.itemLayout = null;
  }
}

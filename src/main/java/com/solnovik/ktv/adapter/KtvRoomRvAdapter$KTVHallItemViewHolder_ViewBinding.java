/*
 * Fills the six view fields of a hall row holder from its item view and clears them again. The
 * constructor looks each view up by resource id and casts it to the field's type. unbind may run
 * only once after construction, because it nulls the stored target and a second call finds it null
 * and throws.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KtvRoomRvAdapter$KTVHallItemViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until the first unbind and null afterwards, which is how a repeated
   * unbind is detected.
   */
  private KtvRoomRvAdapter$KTVHallItemViewHolder target;

  public KtvRoomRvAdapter$KTVHallItemViewHolder_ViewBinding(KtvRoomRvAdapter$KTVHallItemViewHolder target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the row layout,
    // so dropping one of these ids from the layout breaks construction.
    target.mKTVHallContainer = Utils.findRequiredViewAsType(source, 2131297328, "field 'mKTVHallContainer'", RelativeLayout.class);
    target.mTvOnlineNum = Utils.findRequiredViewAsType(source, 2131298809, "field 'mTvOnlineNum'", TextView.class);
    target.mRoomOwnerHeader = Utils.findRequiredViewAsType(source, 2131298247, "field 'mRoomOwnerHeader'", ImageView.class);
    target.mIvRoomLock = Utils.findRequiredViewAsType(source, 2131297300, "field 'mIvRoomLock'", ImageView.class);
    target.mTvKtvShowSong = Utils.findRequiredViewAsType(source, 2131298770, "field 'mTvKtvShowSong'", TextView.class);
    target.mTvRoomId = Utils.findRequiredViewAsType(source, 2131298763, "field 'mTvRoomId'", TextView.class);
  }

  @Override
  public void unbind()
  {
    KtvRoomRvAdapter$KTVHallItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mKTVHallContainer = null;
    target.mTvOnlineNum = null;
    target.mRoomOwnerHeader = null;
    target.mIvRoomLock = null;
    target.mTvKtvShowSong = null;
    target.mTvRoomId = null;
  }
}

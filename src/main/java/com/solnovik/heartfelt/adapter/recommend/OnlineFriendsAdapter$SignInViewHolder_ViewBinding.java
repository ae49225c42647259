/*
 * Binds the four fields of an OnlineFriendsAdapter$SignInViewHolder to children of a given view,
 * checking each against its declared type, and nulls them on unbind. The held target marks whether
 * the bindings are live, so unbind works only once.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class OnlineFriendsAdapter$SignInViewHolder_ViewBinding implements Unbinder {
   private OnlineFriendsAdapter$SignInViewHolder target;

   public OnlineFriendsAdapter$SignInViewHolder_ViewBinding(OnlineFriendsAdapter$SignInViewHolder target, View view) {
      this.target = target;
      target.enterRoom = Utils.findRequiredViewAsType(view, R.id.enter_room, "field 'enterRoom'", TextView.class);
      target.userPortrait = Utils.findRequiredViewAsType(view, R.id.user_portrait, "field 'userPortrait'", ImageView.class);
      target.songName = Utils.findRequiredViewAsType(view, R.id.song_name, "field 'songName'", TextView.class);
      // item_root must be a ConstraintLayout; any other layout class under that id fails the
      // lookup with an error naming itemRoot.
      target.itemRoot = Utils.findRequiredViewAsType(view, R.id.item_root, "field 'itemRoot'", ConstraintLayout.class);
   }

   @Override
   public void unbind() {
      OnlineFriendsAdapter$SignInViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first means any later unbind throws.
         this.target = null;
         target.enterRoom = null;
         target.userPortrait = null;
         target.songName = null;
         target.itemRoot = null;
      }
   }
}

/*
 * Binds the three TextView fields of a MainOrderedSongAdapter$ViewHolder to children of a given
 * view and later clears them. The constructor must run first; unbind then nulls every field once,
 * and a second call fails.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class MainOrderedSongAdapter$ViewHolder_ViewBinding implements Unbinder {
   private MainOrderedSongAdapter$ViewHolder target;

   public MainOrderedSongAdapter$ViewHolder_ViewBinding(MainOrderedSongAdapter$ViewHolder target, View view) {
      this.target = target;
      // Each lookup throws if the id is missing or the view is not a TextView; the quoted field
      // name goes into that error message.
      target.tvSingName = Utils.findRequiredViewAsType(view, R.id.tv_sing_name, "field 'tvSingName'", TextView.class);
      target.tvSingerName = Utils.findRequiredViewAsType(view, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
      target.tvPlayer = Utils.findRequiredViewAsType(view, R.id.tv_player, "field 'tvPlayer'", TextView.class);
   }

   @Override
   public void unbind() {
      MainOrderedSongAdapter$ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvSingName = null;
         target.tvSingerName = null;
         target.tvPlayer = null;
      }
   }
}

/*
 * Binds the one TextView field of a MissionAdapter$SignInViewHolder to the child tv_get_money of a
 * given view and clears it on unbind.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class MissionAdapter$SignInViewHolder_ViewBinding implements Unbinder {
   private MissionAdapter$SignInViewHolder target;

   public MissionAdapter$SignInViewHolder_ViewBinding(MissionAdapter$SignInViewHolder target, View view) {
      this.target = target;
      target.tvGetMoney = Utils.findRequiredViewAsType(view, R.id.tv_get_money, "field 'tvGetMoney'", TextView.class);
   }

   @Override
   public void unbind() {
      MissionAdapter$SignInViewHolder target = this.target;
      // target becomes null after the first unbind, so a repeated call is reported instead of
      // passing silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvGetMoney = null;
      }
   }
}

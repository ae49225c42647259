/*
 * Looks up the eight views of a MainUserInfoAdapter$MainUserInfoViewHolder inside a given view,
 * stores them in its fields and releases them on unbind. The target reference doubles as the bound
 * state: it is non-null after construction and null once unbind has run, so a second unbind fails.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class MainUserInfoAdapter$MainUserInfoViewHolder_ViewBinding implements Unbinder {
   private MainUserInfoAdapter$MainUserInfoViewHolder target;

   public MainUserInfoAdapter$MainUserInfoViewHolder_ViewBinding(MainUserInfoAdapter$MainUserInfoViewHolder target, View view) {
      this.target = target;
      // Each typed lookup throws if the id is absent or the view is of another class; the quoted
      // field name is used in that message.
      target.userInfoLayout = Utils.findRequiredViewAsType(view, R.id.user_info_layout, "field 'userInfoLayout'", ConstraintLayout.class);
      target.mainHeader = Utils.findRequiredViewAsType(view, R.id.main_header, "field 'mainHeader'", ImageView.class);
      target.nickName = Utils.findRequiredViewAsType(view, R.id.nick_name, "field 'nickName'", TextView.class);
      target.moneyBalance = Utils.findRequiredViewAsType(view, R.id.money_balance, "field 'moneyBalance'", TextView.class);
      target.diamondBalance = Utils.findRequiredViewAsType(view, R.id.diamond_balance, "field 'diamondBalance'", TextView.class);
      // red_point only has to exist, since the field accepts any View.
      target.redPoint = Utils.findRequiredView(view, R.id.red_point, "field 'redPoint'");
      target.noSignIn = Utils.findRequiredViewAsType(view, R.id.no_sign_in, "field 'noSignIn'", TextView.class);
      target.hasSignIn = Utils.findRequiredViewAsType(view, R.id.has_sign_in, "field 'hasSignIn'", TextView.class);
   }

   @Override
   public void unbind() {
      MainUserInfoAdapter$MainUserInfoViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling the fields drops the references to the item's views, so the holder no longer
         // keeps them alive.
         this.target = null;
         target.userInfoLayout = null;
         target.mainHeader = null;
         target.nickName = null;
         target.moneyBalance = null;
         target.diamondBalance = null;
         target.redPoint = null;
         target.noSignIn = null;
         target.hasSignIn = null;
      }
   }
}

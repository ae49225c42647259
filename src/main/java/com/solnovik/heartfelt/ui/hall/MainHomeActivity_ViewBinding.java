/*
 * Binds MainHomeActivity's view fields to views in the given root by resource id, in ButterKnife's
 * Unbinder style, and clears them again on unbind. The constructor sets all seven fields at once.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, so a layout
 * without one of these ids fails at binding time rather than on first use. unbind nulls the same
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.widget.MarqueeTextView;
import com.solnovik.ktv.widget.NewUserGuideFristView;
import com.solnovik.ktv.widget.NewUserGuideView;
import com.solnovik.ktv.widget.NewUserGuideView3;

public class MainHomeActivity_ViewBinding
  implements Unbinder
{
  private MainHomeActivity target;
  
  public MainHomeActivity_ViewBinding(MainHomeActivity paramMainHomeActivity, View paramView)
  {
    this.target = paramMainHomeActivity;
    paramMainHomeActivity.tabLayout = Utils.findRequiredViewAsType(paramView, 2131298531, "field 'tabLayout'", TabLayout.class);
    paramMainHomeActivity.newUserGuideView = Utils.findRequiredViewAsType(paramView, 2131297648, "field 'newUserGuideView'", NewUserGuideView.class);
    paramMainHomeActivity.freeInvitationView = Utils.findRequiredViewAsType(paramView, 2131296952, "field 'freeInvitationView'", NewUserGuideView3.class);
    paramMainHomeActivity.new_guide_view_frist = Utils.findRequiredViewAsType(paramView, 2131297649, "field 'new_guide_view_frist'", NewUserGuideFristView.class);
    paramMainHomeActivity.chatRoomEntrance = Utils.findRequiredViewAsType(paramView, 2131297054, "field 'chatRoomEntrance'", LinearLayout.class);
    paramMainHomeActivity.chatRoomTextTips = Utils.findRequiredViewAsType(paramView, 2131297055, "field 'chatRoomTextTips'", MarqueeTextView.class);
    // hodle_view is bound as a plain View with no type cast.
    paramMainHomeActivity.hodle_view = Utils.findRequiredView(paramView, 2131297089, "field 'hodle_view'");
  }
  
  @Override
  public void unbind()
  {
    MainHomeActivity localMainHomeActivity = this.target;
    // target also marks the bound state: null means unbind has already run.
    if (localMainHomeActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localMainHomeActivity.tabLayout = null;
    localMainHomeActivity.newUserGuideView = null;
    localMainHomeActivity.freeInvitationView = null;
    localMainHomeActivity.new_guide_view_frist = null;
    localMainHomeActivity.chatRoomEntrance = null;
    localMainHomeActivity.chatRoomTextTips = null;
    localMainHomeActivity.hodle_view = null;
  }
}

/*
 * Butter Knife view binding for BasicInfoActivity: the constructor looks up each layout view by id
 * and stores it into the activity's package-private fields, and unbind clears them again. It sets
 * no listeners; BasicInfoActivity attaches its own in initView, which therefore needs this binding
 * to have run first.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private BasicInfoActivity target;

  public BasicInfoActivity_ViewBinding(BasicInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the layout or
    // the view is not of the given class; the quoted text names the field in that message.
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    target.flRandomName = Utils.findRequiredViewAsType(source, R.id.fl_random_name, "field 'flRandomName'", FrameLayout.class);
    target.tvPersonalModifyZodiac = Utils.findRequiredViewAsType(source, R.id.tv_personal_modify_zodiac, "field 'tvPersonalModifyZodiac'", TextView.class);
    target.etInputUserName = Utils.findRequiredViewAsType(source, R.id.et_input_user_name, "field 'etInputUserName'", EditText.class);
    target.rlBasicInfo = Utils.findRequiredViewAsType(source, R.id.rl_basic_info, "field 'rlBasicInfo'", RelativeLayout.class);
    target.rlGirlChoice = Utils.findRequiredViewAsType(source, R.id.rl_girl_choice, "field 'rlGirlChoice'", RelativeLayout.class);
    target.ivGirlXQ = Utils.findRequiredViewAsType(source, R.id.iv_girl_xq, "field 'ivGirlXQ'", ImageView.class);
    target.ivGirlMatchmaker = Utils.findRequiredViewAsType(source, R.id.iv_girl_matchmaker, "field 'ivGirlMatchmaker'", ImageView.class);
    target.btnGirlLookAround = Utils.findRequiredViewAsType(source, R.id.btn_girl_look_around, "field 'btnGirlLookAround'", TextView.class);
    target.rlGirlChoiceResult = Utils.findRequiredViewAsType(source, R.id.rl_girl_choice_result, "field 'rlGirlChoiceResult'", RelativeLayout.class);
    target.btnGirlStart = Utils.findRequiredViewAsType(source, R.id.btn_girl_start, "field 'btnGirlStart'", TextView.class);
    target.ivChoiceResult = Utils.findRequiredViewAsType(source, R.id.iv_choice_result, "field 'ivChoiceResult'", ImageView.class);
    // Bound with findRequiredView and no cast, matching the field's plain View type.
    target.layoutPersonalModifyZodiac = Utils.findRequiredView(source, R.id.layout_personal_modify_zodiac, "field 'layoutPersonalModifyZodiac'");
  }

  @Override
  public void unbind() {
    BasicInfoActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields of an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above catches any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to its view tree.
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgSex = null;
    target.btnNext = null;
    target.flRandomName = null;
    target.tvPersonalModifyZodiac = null;
    target.etInputUserName = null;
    target.rlBasicInfo = null;
    target.rlGirlChoice = null;
    target.ivGirlXQ = null;
    target.ivGirlMatchmaker = null;
    target.btnGirlLookAround = null;
    target.rlGirlChoiceResult = null;
    target.btnGirlStart = null;
    target.ivChoiceResult = null;
    target.layoutPersonalModifyZodiac = null;
  }
}

/*
 * Click listener that forwards a click to the SuPeiDialog2's onClickBtnCancel. ButterKnife's
 * DebouncingOnClickListener drops further clicks until its re-enable post runs, so a rapid double
 * tap calls it only once.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SuPeiDialog2CancelClickListener
  extends DebouncingOnClickListener
{
  final SuPeiDialog2_ViewBinding binding;
  final SuPeiDialog2 dialog;
  
  SuPeiDialog2CancelClickListener(SuPeiDialog2_ViewBinding paramSuPeiDialog2_ViewBinding, SuPeiDialog2 paramSuPeiDialog2)
  {
    this.binding = paramSuPeiDialog2_ViewBinding;
    this.dialog = paramSuPeiDialog2;
  }
  
  @Override
  public void doClick(View paramView)
  {
    this.dialog.onClickBtnCancel();
  }
}

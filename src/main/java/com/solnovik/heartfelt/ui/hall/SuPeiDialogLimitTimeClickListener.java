/*
 * Click listener that forwards a click to the SuPeiDialog's onClickLimitShowTime. ButterKnife's
 * DebouncingOnClickListener drops further clicks until its re-enable post runs, so a rapid double
 * tap calls it only once.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SuPeiDialogLimitTimeClickListener
  extends DebouncingOnClickListener
{
  final SuPeiDialog_ViewBinding binding;
  final SuPeiDialog dialog;
  
  SuPeiDialogLimitTimeClickListener(SuPeiDialog_ViewBinding paramSuPeiDialog_ViewBinding, SuPeiDialog paramSuPeiDialog)
  {
    this.binding = paramSuPeiDialog_ViewBinding;
    this.dialog = paramSuPeiDialog;
  }
  
  @Override
  public void doClick(View paramView)
  {
    this.dialog.onClickLimitShowTime();
  }
}

/*
 * Click listener that forwards a click to the SuPeiDialog's onClickBtnCancel. Through
 * ButterKnife's DebouncingOnClickListener, clicks that arrive before the re-enable post runs are
 * ignored.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SuPeiDialogCancelClickListener
  extends DebouncingOnClickListener
{
  final SuPeiDialog_ViewBinding binding;
  final SuPeiDialog dialog;
  
  SuPeiDialogCancelClickListener(SuPeiDialog_ViewBinding paramSuPeiDialog_ViewBinding, SuPeiDialog paramSuPeiDialog)
  {
    this.binding = paramSuPeiDialog_ViewBinding;
    this.dialog = paramSuPeiDialog;
  }
  
  @Override
  public void doClick(View paramView)
  {
    this.dialog.onClickBtnCancel();
  }
}

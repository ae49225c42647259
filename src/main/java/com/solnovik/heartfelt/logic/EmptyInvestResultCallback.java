/*
 * Implements the pay dialog's invest result callback with both methods empty, so any result or
 * failure passed to it is ignored.
 */
package com.solnovik.heartfelt.logic;

import com.solnovik.heartfelt.ui.fragment.PayDialogFragment;

public class EmptyInvestResultCallback
  implements PayDialogFragment.InvestResultCallback
{
  final InvestPaymentHost host;

  EmptyInvestResultCallback(InvestPaymentHost host)
  {
    this.host = host;
  }

  @Override
  public void onFailure()
  {
  }

  @Override
  public void onResult(String result, String message, int code)
  {
  }
}

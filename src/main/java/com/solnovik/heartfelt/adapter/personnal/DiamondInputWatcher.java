/*
 * Turns each edit of the custom amount field into shared purchase state. After every change it
 * parses the digits, caps them per mode, updates the equivalent-price label, writes customCount,
 * equalPrice and diamondAmount, and reports the amount to the adapter's onItemClickCallback. The
 * adapter's diamondMode decides how the number is read: in diamond mode it is customCount and
 * equalPrice is ten times it; otherwise it is equalPrice and customCount is a tenth of it.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.solnovik.heartfelt.utils.ToastUtils;

import java.math.BigDecimal;

public class DiamondInputWatcher implements TextWatcher {
  final InvestDiamondAdapter.HeadViewHolder holder;
  /**
   * The object written on every change; HeadItemClickListener sets the same three fields when a
   * preset is picked.
   */
  final InvestDiamondAdapter.InvestDiamondData investDiamondData;

  DiamondInputWatcher(InvestDiamondAdapter.HeadViewHolder holder,
      InvestDiamondAdapter.InvestDiamondData investDiamondData) {
    this.holder = holder;
    this.investDiamondData = investDiamondData;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    String editString = editable.toString();
    // TextUtils.isEmpty treats null as empty; this branch zeroes the amount, the label and all
    // three data fields.
    if (TextUtils.isEmpty(editable)) {
      this.holder.adapter.onItemClickCallback.onAmountChanged(0.0F);
      this.holder.equalDiamondPrice.setText("");
      InvestDiamondAdapter.InvestDiamondData data = this.investDiamondData;
      data.customCount = 0;
      data.equalPrice = 0;
      data.diamondAmount = 0.0D;
    } else {
      // Integer.valueOf throws NumberFormatException for text that is not a decimal int.
      int price = Integer.valueOf(editString);
      if (price == 0) {
        // setText re-runs any TextWatcher on editText, so with this watcher attached the empty
        // branch runs before the same reset below.
        this.holder.editText.setText("");

        this.holder.adapter.onItemClickCallback.onAmountChanged(0.0F);
        this.holder.equalDiamondPrice.setText("");
        InvestDiamondAdapter.InvestDiamondData data = this.investDiamondData;
        data.customCount = 0;
        data.equalPrice = 0;
        data.diamondAmount = 0.0D;
      } else if (this.holder.adapter.diamondMode && price > 99999) {
        ToastUtils.showCenteredToast(this.holder.editText.getContext(),
            "\u5355\u7b14\u6700\u591a\u5145\u503c99999\u5143");
        this.holder.adapter.onItemClickCallback.onAmountChanged(99999.0F);
        this.holder.equalDiamondPrice.setText(String.valueOf(999990));
        this.holder.editText.setText("99999");
        this.holder.editText.setSelection(5);
        InvestDiamondAdapter.InvestDiamondData data = this.investDiamondData;
        data.customCount = 99999;
        data.equalPrice = 999990;
        data.diamondAmount = 0.0D;
      } else if (!this.holder.adapter.diamondMode && price > 999990) {
        ToastUtils.showCenteredToast(this.holder.editText.getContext(),
            "\u5355\u7b14\u6700\u591a\u5145\u503c999990\u94bb");
        this.holder.adapter.onItemClickCallback.onAmountChanged(999990.0F);
        this.holder.equalDiamondPrice.setText(String.valueOf(999990));
        this.holder.editText.setText("999990");
        this.holder.editText.setSelection(6);
        InvestDiamondAdapter.InvestDiamondData data = this.investDiamondData;
        data.customCount = 99999;
        data.equalPrice = 999990;
        data.diamondAmount = 0.0D;
      } else if (this.holder.adapter.diamondMode) {
        // Diamond mode, e.g. 25 shows 250 and stores customCount 25, equalPrice 250; the 99999 cap
        // keeps price * 10 inside int range.
        this.holder.equalDiamondPrice.setText(String.valueOf(price * 10));
        this.holder.adapter.onItemClickCallback.onAmountChanged(price);
        InvestDiamondAdapter.InvestDiamondData data = this.investDiamondData;
        data.customCount = price;
        data.equalPrice = price * 10;
        data.diamondAmount = 0.0D;
      } else {
        // Price mode: customCount uses integer division, so 25 gives 2 and 7 gives 0.
        this.holder.equalDiamondPrice.setText(String.valueOf(price));
        this.holder.adapter.onItemClickCallback.onAmountChanged(price);
        // Below ten the count rounds to zero, so the exact tenth goes to diamondAmount: 7 gives
        // 0.7. Dividing by 10 always terminates, so divide without a scale does not throw.
        if (price < 10) {
          BigDecimal b1 = new BigDecimal(price);
          BigDecimal b2 = new BigDecimal(10);
          this.investDiamondData.diamondAmount = b1.divide(b2).doubleValue();
        } else {
          this.investDiamondData.diamondAmount = 0.0D;
        }

        InvestDiamondAdapter.InvestDiamondData data = this.investDiamondData;
        data.customCount = price / 10;
        data.equalPrice = price;
      }
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}

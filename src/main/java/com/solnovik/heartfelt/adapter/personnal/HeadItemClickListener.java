/*
 * Handles a tap on a preset amount in the grid. It hides the keyboard, clears the custom input,
 * its focus and the equivalent-price label, then moves the selected flag to the tapped HeadData.
 * It copies that item's prices into InvestDiamondData and reports the amount to the adapter
 * callback. gridAdapter.setItem refreshes both the item losing and the item gaining selection.
 */
package com.solnovik.heartfelt.adapter.personnal;

public class HeadItemClickListener implements InvestDiamondGridAdapter.OnPriceItemClickCallback {
  final InvestDiamondAdapter.HeadViewHolder holder;
  final InvestDiamondAdapter.InvestDiamondData investDiamondData;

  HeadItemClickListener(InvestDiamondAdapter.HeadViewHolder holder,
      InvestDiamondAdapter.InvestDiamondData investDiamondData) {
    this.holder = holder;
    this.investDiamondData = investDiamondData;
  }

  @Override
  public void onPriceItemClick(InvestDiamondAdapter.InvestDiamondData.HeadData headData,
      int selectIndex) {
    InvestDiamondAdapter adapter = this.holder.adapter;
    InvestDiamondAdapter.hideSoftInput(adapter, adapter.context, this.holder.headLayout);
    this.holder.editText.setText("");
    this.holder.editText.clearFocus();
    this.holder.equalDiamondPrice.setText("");

    // break stops at the first selected item, so this relies on at most one being selected; if
    // that was the tapped item, the next loop selects it again.
    for (int oriIndex = 0; oriIndex < this.investDiamondData.heads.size(); oriIndex++) {
      InvestDiamondAdapter.InvestDiamondData.HeadData itemHeadData = this.investDiamondData.heads.get(oriIndex);
      if (itemHeadData.selected) {
        itemHeadData.selected = false;
        this.holder.gridAdapter.setItem(oriIndex, itemHeadData);
        break;
      }
    }

    for (int index = 0; index < this.investDiamondData.heads.size(); index++) {
      InvestDiamondAdapter.InvestDiamondData.HeadData itemHeadData = this.investDiamondData.heads.get(index);
      // Only the tapped index can match, and after the loop above it is unselected, so a valid
      // index always becomes selected.
      if (selectIndex == index && !itemHeadData.selected) {
        itemHeadData.selected = true;
        // diamondPrice is parsed after dropping its first character, beanPrice as it is;
        // Integer.valueOf throws if the rest is not a decimal int.
        this.investDiamondData.customCount = Integer.valueOf(itemHeadData.diamondPrice.substring(1));
        this.investDiamondData.equalPrice = Integer.valueOf(itemHeadData.beanPrice);
        this.investDiamondData.diamondAmount = 0.0D;
        this.holder.gridAdapter.setItem(index, itemHeadData);
        // Unlike the watcher, this path tolerates a missing callback; diamond mode reports the
        // diamondPrice count, the other mode the beanPrice.
        if (this.holder.adapter.onItemClickCallback != null) {
          if (this.holder.adapter.diamondMode) {
            this.holder.adapter.onItemClickCallback.onAmountChanged(Integer.valueOf(itemHeadData.diamondPrice.substring(1)).intValue());
          } else {
            this.holder.adapter.onItemClickCallback.onAmountChanged(Integer.valueOf(itemHeadData.beanPrice).intValue());
          }
        }
        break;
      }
    }

  }
}

/*
 * Filters typing in the pay amount field: each numeric insertion and each deletion refreshes the
 * holder's price view with ten times the amount followed by 钻 and writes the amount text into the
 * row's model. Only insertions that keep the amount at or below 99999 are let through.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.solnovik.heartfelt.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 设置最大充值金额
 */
public class PriceInputFilter implements InputFilter {

  //region .fields

  final PayDialogFragment.PayAdapter.PayEditViewHolder holder;

  //endregion

  //region .ctor

  PriceInputFilter(PayDialogFragment.PayAdapter.PayEditViewHolder holder) {
    this.holder = holder;
  }

  //endregion

  //region .filter


  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // The candidate is built from the current content, with the input placed between dstart and
    // dend.
    String result = dest.toString();
    CharSequence out = "";
    // Equal dstart and dend mean the input is inserted at the cursor; a non-empty range means
    // characters are being removed.
    if (dstart == dend) {
      if (!TextUtils.isEmpty(source)) {
        // Empty or non-numeric input leaves out empty, so it is dropped and neither the price view
        // nor the model is touched.
        if (ImageUtils3.isNumeric(source.toString())) {
          String newText = result.substring(0, dstart) + source + result.substring(dend);
          if(!TextUtils.isEmpty(newText)){
            // compareTo > 0 rejects only amounts above the cap: "9999" plus "9" gives 99999 and is
            // accepted, while one more 9 gives 999999 and shows a toast.
            if(new BigDecimal(newText).compareTo(new BigDecimal(99999)) > 0){
              Context context= SingApplication.getInstance().getApplicationContext();
              ToastUtils.showToast(context, "单笔最多充值99999元");
            } else{
              out = source.toString();
              // result changes only on acceptance, so after a rejection the price and model below
              // are refreshed from the unchanged text.
              result = newText;
            }

            //3、转换为钻石
            BigDecimal editPrice = new BigDecimal(TextUtils.isEmpty(result) ? "0" : result);//个
            BigDecimal unit = new BigDecimal(10);
            BigDecimal rightPrice = editPrice.multiply(unit);//币
            // Example: "25" becomes 250钻; intValue drops any fraction, so 2.55 would show 25钻.
            CharSequence rightSequence = rightPrice.intValue() + "钻";
            holder.price.setText(rightSequence);
            //4、赋值model
            final PayDialogFragment.PayAdapter.PayEditViewHolder holder2 = holder;
            final PayDialogFragment.Model model =
                    ((PayDialogFragment.PayAdapter) (holder2.getAdapter())).getItem2(holder2.getAdapterPosition());
            model.price = result;
          }
        }
      }
    } else { //删除或者移动
      // The range from dstart to dend is removed. Deleting "4" from "12345" leaves "1235", shown as 12350钻.
      if (!TextUtils.isEmpty(result) && (dstart > 0 || dend < result.length())) {
        String prePart = result.substring(0, dstart) + result.substring(dend);
        result = prePart;
        //3、转换为钻石
        BigDecimal editPrice = new BigDecimal(result);//个
        BigDecimal unit = new BigDecimal(10);
        BigDecimal rightPrice =editPrice.multiply(unit);//币
        CharSequence rightSequence = rightPrice.intValue() + "钻";
        holder.price.setText(rightSequence);
        //4、赋值model
        final PayDialogFragment.PayAdapter.PayEditViewHolder holder1 = holder;
        final PayDialogFragment.Model model =
                ((PayDialogFragment.PayAdapter) (holder1.getAdapter())).getItem2(holder1.getAdapterPosition());
        model.price = result;
      } else {

        //3、转换为钻石
        CharSequence rightSequence = 0 + "钻";
        // Reached when the field is already empty or the whole text is removed at once, so the
        // price shows 0钻 and the model stores "0".
        holder.price.setText(rightSequence);
        //4、赋值model
        final PayDialogFragment.PayAdapter.PayEditViewHolder holder1 = holder;
        final PayDialogFragment.Model model =
                ((PayDialogFragment.PayAdapter) (holder1.getAdapter())).getItem2(holder1.getAdapterPosition());
        model.price = 0 + "";
      }
    }
    // For deletions, the empty return is the replacement for the removed range, so the deletion
    // goes through.
    return out;
  }

  //endregion
}

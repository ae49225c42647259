/*
 * Handles the result of a payment made through the pay dialog. On success it reads the description
 * view's pending lover action and calls the matching method on that view, passing the diamond bean
 * captured at construction. A failed payment does nothing.
 */
package com.solnovik.heartfelt.widget;

import app.util.Logger;
import com.solnovik.heartfelt.bean.LoverDiamondBean;
import com.solnovik.heartfelt.ui.fragment.PayDialogFragment;

public class LoverDiamondPayCallback implements PayDialogFragment.InvestResultCallback {
    final LoversDescView descView;
    final LoverDiamondBean diamondBean;

    LoverDiamondPayCallback(final LoversDescView lovers, LoverDiamondBean loverDiamondBean) {
        this.descView = lovers;
        this.diamondBean = loverDiamondBean;
    }

    @Override
    public void onFailure() {
        // empty
    }

    @Override
    public void onResult(String paramString, String paramString2, int paramInt) {
        // loverAction is read when the result arrives, not when the callback is built, so the
        // view's current value decides the step: 1 makes a diamond lover, 2 a common lover, and 3
        // or 4 cancels. Any other value only completes the payment, with no follow-up call.
        if (this.descView.loverAction == 1) {
            Logger.info("Lover_desc_view", "req user diamond become diamondLover");
            this.descView.becomeDiamondLover(this.diamondBean);
        } else if (this.descView.loverAction == 2) {
            Logger.info("Lover_desc_view", "req user diamond become commonLover");
            this.descView.becomeCommonLover(this.diamondBean);
        } else if (this.descView.loverAction == 3 || this.descView.loverAction == 4) {
            Logger.info("Lover_desc_view", "req user diamond cancel Lover");
            this.descView.cancelLover(this.diamondBean);
        }
    }
}

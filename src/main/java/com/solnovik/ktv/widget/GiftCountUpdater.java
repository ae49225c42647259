/*
 * Runnable that applies a new quantity of one gift to the owner's paged gift lists. For each
 * matching entry, a positive count is stored and the pager is refreshed. Otherwise the pager
 * returns to its first page, or the empty view appears when the first page has no items.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;

import java.util.ArrayList;

public class GiftCountUpdater implements Runnable {
    final RoomGiftLayoutView owner;
    final int count;
    final Gift gift;

    GiftCountUpdater(RoomGiftLayoutView owner, Gift gift, int count) {
        this.owner = owner;
        this.gift = gift;
        this.count = count;
    }

    @Override
    public void run() {
        if (gift != null) {
            ArrayList<Gift> list = new ArrayList<Gift>();
            // The pages are flattened into one list so that matching ignores page boundaries; the
            // list holds the same entry objects that the pager shows.
            for (GiftListResetBean bean : owner.giftLists) {
                list.addAll(bean.dataSource);
            }
            for (Gift temp : list) {
                if (temp.giftId.equals(gift.giftId)) {
                    if (count > 0) {
                        temp.giftCount = count;
                        owner.giftPager.refresh();
                    } else {
                        if (owner.giftLists.size() > 0 && owner.giftLists.get(0).dataSource.size() > 0) {
                            owner.giftPager.selectFirstPage();
                        }else {
                            owner.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // A count of exactly zero also restarts GiftManager's user package thread, even when gift
        // is null.
        if (count == 0) {
            GiftManager.getInstance().restartUserPackageThread();
        }
    }
}

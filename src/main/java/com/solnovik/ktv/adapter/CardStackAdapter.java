/*
 * Feeds a StackCardsView from a growing list of BaseCardItem objects. Each card carries its own
 * dismiss and swipe directions, maximum rotation and fast-dismiss flag, which the per-position
 * getters pass straight through, and each card builds its own view in getView. The list grows
 * through addItems and shrinks through removeItem, and each change is followed by a change
 * notification.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.StackCardsView;
import com.solnovik.ktv.bean.BaseCardItem;

import java.util.ArrayList;
import java.util.List;

public class CardStackAdapter extends StackCardsView.Adapter {
    /**
     * Stays null until the first non-empty addItems call. Only getCount allows for that; the other
     * getters expect the list to exist.
     */
    private List<BaseCardItem> cards;

    public void addItems(List<BaseCardItem> items){
        // A null or empty list returns early, so notifyDataSetChanged() is not called for it.
        int itemsLen = items==null?0:items.size();
        if (itemsLen==0){
            return;
        }
        if (cards==null){
            // Sized to the first batch; later batches are appended to this same list.
            cards=new ArrayList<>(itemsLen);
        }
        cards.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getDismissDirection(int position)  {
        return cards.get(position).dismissDir;
    }

    @Override
    public int getSwipeDirection(int position)  {
        return cards.get(position).swipeDir;

    }

    @Override
    public int getMaxRotation(int position)  {
        return cards.get(position).maxRotation;

    }

    @Override
    public boolean isFastDismissAllowed(int position)  {
            return cards.get(position).fastDismissAllowed;
    }

    /**
     * Needs cards to exist already and position to be in range. notifyItemRemoved(position) runs
     * after the removal.
     */
    public void removeItem(int position) {
        cards.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getCount() {
        return cards==null?0:cards.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return cards.get(position).getView(convertView,parent);
    }

}

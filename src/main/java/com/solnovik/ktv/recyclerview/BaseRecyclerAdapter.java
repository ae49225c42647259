/*
 * Generic RecyclerView adapter backed by one mutable list. Subclasses supply holders through
 * createItemViewHolder. onCreateViewHolder hands each holder a back-reference to the adapter, and
 * onBindViewHolder passes the item and its position to the holder's bindData. The add, replace and
 * move methods change the list in place and then send the matching fine-grained notify call, so
 * row animations track the data.
 */
package com.solnovik.ktv.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {

    /**
     * Null until setItems is called. setItems keeps the caller's list reference itself, so every
     * mutation here also changes that list.
     */
    private List<T> items;

    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void clearItems() {
        if (items == null) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    public abstract V createItemViewHolder(final ViewGroup parent, final int viewType);

    public List<T> getItems() {
        return items;
    }

    /**
     * Only -1 maps to null. Any other out-of-range position falls through to List.get.
     */
    public T getItem2(final int position) {
        // -1 means no position
        if (position == -1) {
            return null;
        }
        return items.get(position);
    }

    public void setItems(final List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // item count
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void addItem(int pos, T t) {
        // pos may equal the current size, which appends. With 3 items, pos 3 inserts at the end,
        // but pos 4 is ignored.
        if ((t == null) || getItems() == null || pos < 0 || pos > getItems().size()) {
            return;
        }
        items.add(pos, t);
        notifyItemInserted(pos);
    }

    // item view type
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    // creates the holder and attaches this adapter to it
    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        V v = createItemViewHolder(parent, viewType);
        v.setAdapter(this);
        return v;
    }

    // binds the item at the position to the holder
    @Override
    public void onBindViewHolder(final V holder, final int position) {
        holder.bindData(getItem2(position), position);
    }

    public void addItems(List<T> data) {
        if (data == null || data.size() < 1 || getItems() == null) {
            return;
        }
        // The start index is captured before addAll. With 5 items and 2 new ones, this notifies
        // the inserted range (5, 2).
        int pos = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(pos, data.size());
    }

    /**
     * 替换Item
     */
    public void setItem(int position, T item) {
        if (item == null || getItems() == null) {
            return;
        }
        // Positions at or past the end are ignored without notifying. Remove followed by add keeps
        // the list size unchanged.
        if (items.size() > position) {
            items.remove(position);
            items.add(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * 移动Item
     */
    public void moveItem(int fromPosition, int toPosition, T item) {
        // Removing first shortens the list, so toPosition indexes the shortened list. The passed
        // item is the one inserted, not the removed element. No null or range checks are made
        // here.
        items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

}

// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.adapter.BaseAdapter): not the real library; a list adapter over an in-memory list that makes rows with newView and fills them with bindView.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected final List<T> mList = new ArrayList<>();

    public BaseAdapter() {
    }

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract View newView(Context context, int position, ViewGroup group);

    protected abstract void bindView(View v, int position, T data);

    public void add(T item) {
        mList.add(item);
    }

    public void add(T item, int index) {
        mList.add(Math.max(0, Math.min(index, mList.size())), item);
    }

    public void addCollection(Collection<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
    }

    public void addCollection(T... items) {
        if (items != null) {
            for (T item : items) {
                mList.add(item);
            }
        }
    }

    public void remove(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
        }
    }

    public void removeAll() {
        mList.clear();
    }

    public void clear() {
        mList.clear();
    }

    public int findPosition(T item) {
        return mList.indexOf(item);
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = newView(mContext != null ? mContext : parent.getContext(), position, parent);
        }
        bindView(view, position, getItem(position));
        return view;
    }
}

/*
 * Lets a ViewPager recycle page views the way a RecyclerView adapter does. instantiateItem gets a
 * view type from getItemViewType, then takes a holder from that type's pool or makes one with
 * createHolder, stores the holder in its item view's tag, binds it with bindHolder and adds the
 * view to the container. destroyItem removes the view and pushes its holder back into the pool
 * under the type recorded on the holder. The item view itself is the page key returned to
 * ViewPager. Subclasses supply getItemCount, createHolder and bindHolder.
 */
package com.solnovik.ktv.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.solnovik.heartfelt.R;

import java.util.LinkedList;

/**
 * 可以实现View循环利用的ViewPager
 *
 */
public abstract class ReusePagerAdapter<VH extends ReusePagerAdapter.Holder> extends PagerAdapter {

    /*类型的种类目前是一样，只用存一个*/
    private SparseArray<LinkedList<VH>> holderPool = new SparseArray<>(1);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View itemView = (View) object;
        container.removeView(itemView);

        // instantiateItem sets this tag when it creates a holder, so every view this adapter
        // returns carries its holder.
        Holder holder = (Holder) itemView.getTag(R.id.holder);

        //滑出屏幕后回收View
        int type = holder.viewType;
        LinkedList<VH> linkedList = holderPool.get(type);
        if (linkedList == null) {
            linkedList = new LinkedList<VH>();
            holderPool.append(type, linkedList);
        }
        // push adds at the head while instantiateItem takes from the tail with pollLast, so the
        // holder released longest ago is reused first.
        linkedList.push((VH) holder);
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * Every page has type 0 unless a subclass overrides this; the value is also the key into
     * holderPool.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(VH holder, int position);

    @Override
    public boolean isViewFromObject(View view, Object o) {
        //对应ViewPager中的方法，对于instantiateItem(@NonNull ViewGroup container, int position)中内容，返回它的Object
        return view == o;
    }

    /**
     * 可以缓存的View容器
     */
    public static abstract class Holder {

        public View itemView;
        public int position;
        public int viewType;

        public Holder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        Holder holder;
        LinkedList<VH> linkedList = holderPool.get(viewType);
        // A type has no pool until one of its views has been destroyed, so the first pages shown
        // are always created fresh.
        if (linkedList == null) {
            holder = createHolder(container, viewType);
            holder.itemView.setTag(R.id.holder, holder);
        } else {
            // 优先复用缓存中的holder，缓存为空时新建
            holder = (Holder) linkedList.pollLast();
            // An emptied pool makes pollLast return null, so a new holder is created then too.
            if (holder == null) {
                holder = createHolder(container, viewType);
                holder.itemView.setTag(R.id.holder, holder);
            }
        }
        // Position and type are rewritten on every reuse; destroyItem relies on viewType to put
        // the holder back in the right pool.
        holder.position = position;
        holder.viewType = viewType;
        bindHolder((VH) holder, position);

        container.addView(holder.itemView);

        return holder.itemView;
    }

    public abstract int getItemCount();
}

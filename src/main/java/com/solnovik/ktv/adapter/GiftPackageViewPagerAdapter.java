/*
 * Backs a ViewPager of gift-package pages. Each page is a vertical eight-column RecyclerView
 * filled by a GiftListAdapter with one list entry's dataSource. setGiftMap replaces the list and
 * rebuilds blank pages, and instantiateItem attaches each page's adapter the first time it is
 * shown. Selection state sits in each GiftListAdapter's selectedHolderView and selectedGift;
 * captureSelectedHolder, refreshSelectedPosition and clearSelection walk all pages to read, redraw
 * or wipe it. release clears callbacks and the Activity reference and should come last.
 */
package com.solnovik.ktv.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageViewPagerAdapter extends PagerAdapter {

    /**
     * Pages are indexed by pager position, and each page object is also its own key for
     * isViewFromObject.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();
    private List<GiftListResetBean> giftList = new ArrayList<>();
    /**
     * Overwritten in the build loop, so it keeps only the last page's manager.
     */
    private GridLayoutManager layoutManager;
    /**
     * Package-private fields, which same-package helpers that receive this adapter can reach.
     */
    Activity activity;
    RoomGiftLayoutView.GiftSelectListener selectListener;
    /**
     * Holder copied by captureSelectedHolder and used as the position source by
     * refreshSelectedPosition.
     */
    RecyclerView.ViewHolder selectedHolder;

    public GiftPackageViewPagerAdapter(Activity activity, RoomGiftLayoutView.GiftSelectListener selectListener){
        this.activity = activity;
        this.selectListener = selectListener;

    }

    private void buildPages() {
        // With no entries, nothing is built and the pager is not notified, unlike the non-empty
        // case.
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        for (int i = 0; i < giftList.size(); i++) {
            RecyclerView view = new RecyclerView(activity);
            // GiftPackageSpanSizeLookup decides how many of the eight spans each item takes.
            // Horizontal scrolling is reported as off, so the grid only scrolls vertically.
            layoutManager = new GridLayoutManager(activity, 8) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

            };
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSpanSizeLookup(new GiftPackageSpanSizeLookup(this));
            view.setLayoutManager(layoutManager);
            view.addItemDecoration(new GiftPackageItemDecoration(this));
            pageViews.add(view);
        }
        notifyDataSetChanged();
    }

    /**
     * 内存泄漏的问题处理
     */
    public void release(){
        if(pageViews.size() == 0){
            return;
        }
        for(int i=0;i<pageViews.size();i++){
            RecyclerView view = pageViews.get(i);
            GiftListAdapter giftAdapter = (GiftListAdapter) view.getAdapter();
            if(giftAdapter != null){
                giftAdapter.setOnGiftClickCallBack(null);
            }
            // Only the first attached child's click listener is cleared before removeAllViews
            // detaches every child.
            View itemView = view.getChildAt(0);
            if(itemView != null){
                RecyclerView.ViewHolder holder = view.getChildViewHolder(itemView);
                if(holder != null){
                    holder.itemView.setOnClickListener(null);
                }
            }
            view.removeAllViews();
        }
        // With activity null, a later setGiftMap or page instantiation would get a null context,
        // so this call is for when the pager is finished.
        activity = null;
    }

    /**
     * 记录各页当前选中的item
     */
    public void captureSelectedHolder(){
        // Later pages overwrite earlier ones, so with selections on pages 1 and 3, the captured
        // holder is page 3's.
        for(int i=0;i<pageViews.size();i++){
            RecyclerView view = pageViews.get(i);
            GiftListAdapter giftAdapter = (GiftListAdapter) view.getAdapter();
            if(giftAdapter != null){
                if(giftAdapter.selectedHolderView != null){
                    selectedHolder = giftAdapter.selectedHolderView;
                }
            }
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the view stored at position rather than the passed object; with no pages there
        // is nothing to remove.
        if(pageViews.size() == 0){
            return;
        }
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        // Follows the list size, so setGiftMap needs a non-null list.
        return giftList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A null key is returned when no pages have been built.
        if(pageViews.size() == 0){
            return null;
        }
        try {
            // Setup is lazy: the adapter is created the first time the pager needs this position.
            initPage(position);
            ((ViewPager) container).addView(pageViews.get(position));
        }catch(Exception ex){

        }
        return pageViews.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setGiftMap (List<GiftListResetBean> giftMap) {
        this.giftList = giftMap;
        // Clearing drops the pages for the previous list, so indices match the new one.
        pageViews.clear();
        buildPages();
    }

    public void initPage(int position) {
        RecyclerView page = pageViews.get(position);
        // A page that the pager brings back keeps the adapter from its first setup.
        if (page.getAdapter() == null) {
            GiftListAdapter adapter = new GiftListAdapter(activity);
            page.setAdapter(adapter);
            page.setOverScrollMode(View.OVER_SCROLL_NEVER);
            /*
             * 此功能可以让itemView超出recyclerView的范围显示
             * */
            page.setClipChildren(false);
            // The entry at the same index supplies this page's gifts.
            adapter.setGifts(giftList.get(position).dataSource);

            adapter.setOnGiftClickCallBack(new GiftPackageGiftClickCallBack(this, adapter));
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSelectedPosition(){
        // captureSelectedHolder must run first, because its holder's adapter position is redrawn
        // on every page whose adapter has a selection. The captured holder must be non-null
        // whenever such a page exists.
        for(int i=0;i<pageViews.size();i++){
            RecyclerView view = pageViews.get(i);
            GiftListAdapter giftAdapter = (GiftListAdapter) view.getAdapter();
            if(giftAdapter != null){
                if(giftAdapter.selectedHolderView != null){
                   giftAdapter.notifyItemChanged(selectedHolder.getAdapterPosition());
                }
            }
        }
    }

    /**
     * 设置当前页默认选中状态
     * @param position
     */
    public void selectDefaultItem(int position){
        if(pageViews.size() == 0){
            return;
        }
        // position must index an existing page. The default item is the first laid-out child, and
        // if the page has none yet, nothing happens.
        RecyclerView page = pageViews.get(position);
        View defaultItem = page.getChildAt(0);
        if(defaultItem != null){
            RecyclerView.ViewHolder holder = page.getChildViewHolder(defaultItem);
            GiftListAdapter adapter = (GiftListAdapter) page.getAdapter();
            adapter.setSelectedDefaultItem(holder.itemView);
        }
    }

    public void clearSelection() {
        // unselectItem restores the item view first. Then the holder and gift references are
        // cleared on every page that had a selection.
        for (int j = 0; j < pageViews.size(); j++) {
            RecyclerView page = pageViews.get(j);
            GiftListAdapter adapter = (GiftListAdapter) page.getAdapter();
            if (adapter != null) {
                if(adapter.selectedHolderView != null) {
                    adapter.unselectItem(adapter.selectedHolderView.itemView);
                    adapter.selectedHolderView = null;
                    adapter.selectedGift = null;
                }
            }
        }
    }

}

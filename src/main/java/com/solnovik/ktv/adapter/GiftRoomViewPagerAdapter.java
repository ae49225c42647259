/*
 * Drives a ViewPager of room gift pages, one vertical eight-column RecyclerView per entry of the
 * list given to setGiftMap. Each page is filled lazily with a GiftListAdapter2 bound to that
 * entry's dataSource. The pager asks for pages through instantiateItem and destroyItem, which add
 * and remove the stored RecyclerView for a position. Selection is held inside each
 * GiftListAdapter2: selectDefaultItem marks a page's first laid-out item and clearSelection resets
 * every page. release detaches click callbacks and drops the Activity.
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

public class GiftRoomViewPagerAdapter extends PagerAdapter {

    /**
     * The index equals the pager position, and the RecyclerView is also the object key.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();
    private List<GiftListResetBean>  giftList = new ArrayList<>();
    /**
     * Replaced on each pass of the loop, leaving the last page's manager.
     */
    private GridLayoutManager layoutManager;
    /**
     * Package-private so that same-package helpers built with this adapter can reach the Activity
     * and the listener.
     */
    Activity activity;
    RoomGiftLayoutView.GiftSelectListener selectListener;

    public GiftRoomViewPagerAdapter(Activity activity, RoomGiftLayoutView.GiftSelectListener selectListener){
        this.activity = activity;
        this.selectListener = selectListener;
    }

    private void buildPages(){
        // An empty or null list returns before the pager is notified.
        if(giftList==null  || giftList.size() == 0 ){
            return;
        }
        for(int i=0; i< giftList.size();i++) {
            RecyclerView view = new RecyclerView(activity);
            // GiftSpanSizeLookup2 decides how many of the eight columns each item spans. Vertical
            // orientation with horizontal scrolling reported as off means the grid scrolls only
            // vertically.
            layoutManager = new GridLayoutManager(activity, 8) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSpanSizeLookup(new GiftSpanSizeLookup2(this));
            view.setLayoutManager(layoutManager);
            view.addItemDecoration(new GiftItemDecoration2(this));
            pageViews.add(view);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the stored page for position; the passed object is not consulted.
        if(pageViews.size() == 0){
            return;
        }
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        // Read from the list, so setGiftMap must receive a non-null list.
        return giftList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A null key is returned when nothing has been built.
        if(pageViews.size() == 0){
            return null;
        }
        try {
            // The first instantiation of a position creates and binds its adapter.
            initPage(position);
            ((ViewPager) container).addView(pageViews.get(position));
        }catch(Exception ex){

        }
        // Returning the page makes it its own key for isViewFromObject.
        return pageViews.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setGiftMap (List<GiftListResetBean> giftMap) {
        // pageViews is cleared here, so each call builds a fresh set of pages for the new list.
        pageViews.clear();
        this.giftList = giftMap;
        buildPages();
    }

    public void initPage(int position) {
        RecyclerView page = pageViews.get(position);
        // An existing adapter means setup already happened, so a revisited page keeps its adapter
        // and the selection held in it.
        if (page.getAdapter() == null) {
            GiftListAdapter2 adapter = new GiftListAdapter2(activity);
            page.setAdapter(adapter);
            page.setOverScrollMode(View.OVER_SCROLL_NEVER);
            /*
             * 此功能可以让itemView超出recyclerView的范围显示
             * */
            page.setClipChildren(false);
            // The entry at this index supplies the page's gifts.
            adapter.setGifts(giftList.get(position).dataSource);
            // GiftClickRelay receives both this pager adapter and the page's adapter.
            adapter.setOnGiftClickCallBack(new GiftClickRelay(this, adapter));
            adapter.notifyDataSetChanged();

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
        // position must index an existing page. If no child has been laid out yet, the call does
        // nothing, and a child exists only after initPage has set the adapter.
        RecyclerView page = pageViews.get(position);
        View defaultItem = page.getChildAt(0);
        if(defaultItem != null){
            RecyclerView.ViewHolder holder = page.getChildViewHolder(defaultItem);
            GiftListAdapter2 adapter = (GiftListAdapter2) page.getAdapter();
            adapter.setSelectedDefaultItem(holder.itemView);
        }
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
            GiftListAdapter2 giftAdapter = (GiftListAdapter2) view.getAdapter();
            if(giftAdapter != null){
                giftAdapter.setOnGiftClickCallBack(null);
            }
            // Only the first child's listener is cleared; removeAllViews then detaches every
            // child.
            View itemView = view.getChildAt(0);
            if(itemView != null){
                RecyclerView.ViewHolder holder = view.getChildViewHolder(itemView);
                if(holder != null){
                    holder.itemView.setOnClickListener(null);
                }
            }
            view.removeAllViews();
        }
        // Afterwards, setGiftMap or a new instantiation would pass a null Activity, so call this
        // once the pager is done.
        activity = null;
    }

    /**
     * 清除各页的礼物选中状态及选中的礼物
     */
    public void clearSelection() {
        // Restores each selected item view before clearing the holder and gift, leaving no
        // selection on any page.
        for (int j = 0; j < pageViews.size(); j++) {
            RecyclerView page = pageViews.get(j);
            GiftListAdapter2 adapter = (GiftListAdapter2) page.getAdapter();
            if (adapter != null) {
                if(adapter.selectedHolder != null) {
                    adapter.resetItemView(adapter.selectedHolder.itemView);
                    adapter.selectedHolder = null;
                    adapter.selectedGift = null;
                }
            }
        }
    }

}

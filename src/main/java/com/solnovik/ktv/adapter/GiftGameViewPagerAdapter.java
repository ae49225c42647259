/*
 * Feeds a ViewPager whose pages are each a vertical eight-column RecyclerView grid of gifts, one
 * page per entry in the list passed to setGiftMap. setGiftMap discards the old pages and builds
 * new empty ones. Each page gets its GiftAdapter and that entry's dataSource only when the pager
 * first instantiates it. Selection lives in each page's GiftAdapter: captureSelectedHolder copies
 * one selected holder into this adapter, refreshSelectedPosition then redraws that position, and
 * clearSelection wipes selections on every page. release detaches callbacks and drops the
 * Activity, so it should be the last call.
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

public class GiftGameViewPagerAdapter extends PagerAdapter {

    /**
     * One RecyclerView per gift list entry, with its index matching the pager position; the same
     * RecyclerView is also the key object handed to ViewPager.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();
    private List<GiftListResetBean>  giftList = new ArrayList<>();
    /**
     * Reassigned for every page that is built, so it ends up holding only the last page's manager.
     */
    private GridLayoutManager  layoutManager;
    /**
     * Package-private, like the next two fields, so same-package helpers built with this adapter,
     * such as the click callback and item decoration, can reach them.
     */
    Activity activity;
    RoomGiftLayoutView.GiftSelectListener selectListener;
    /**
     * Set by captureSelectedHolder and read by refreshSelectedPosition; null until a capture finds
     * a selection.
     */
    RecyclerView.ViewHolder selectedHolder;

    public GiftGameViewPagerAdapter(Activity activity, RoomGiftLayoutView.GiftSelectListener selectListener){
        this.activity = activity;
        this.selectListener = selectListener;
    }

    private void buildPages(){
        // An empty list still notifies the pager, so it re-reads getCount, which is then zero, and
        // removes the old pages.
        if(giftList==null  || giftList.size() == 0 ){
            notifyDataSetChanged();
            return;
        }
        for(int i=0; i< giftList.size();i++) {
            RecyclerView view = new RecyclerView(activity);

            // Eight spans per row, and GiftSpanSizeLookup decides how many spans each item takes.
            // Horizontal scrolling is reported as off, so the grid moves only vertically.
            layoutManager = new GridLayoutManager(activity, 8) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSpanSizeLookup(new GiftSpanSizeLookup(this));
            view.setLayoutManager(layoutManager);
            view.addItemDecoration(new GiftItemDecoration(this));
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
        // Only the first attached child has its click listener cleared; removeAllViews then
        // detaches every child.
        for(int i=0;i<pageViews.size();i++){
            RecyclerView view = pageViews.get(i);
            GiftAdapter giftAdapter = (GiftAdapter) view.getAdapter();
            if(giftAdapter != null){
                giftAdapter.setOnGiftClickCallBack(null);
            }
            View itemView = view.getChildAt(0);
            if(itemView != null){
                RecyclerView.ViewHolder holder = view.getChildViewHolder(itemView);
                if(holder != null){
                    holder.itemView.setOnClickListener(null);
                }
            }
            view.removeAllViews();
        }
        // After this, buildPages and initPage would construct views and adapters with a null
        // Activity, so release should come after the pager is no longer used.
        activity = null;
    }

    /**
     * 记录各页当前选中的item
     */
    public void captureSelectedHolder(){
        // When several pages hold a selection, the last page in order wins: with selections on
        // pages 0 and 2, the field ends as page 2's holder.
        for(int i=0;i<pageViews.size();i++){
            RecyclerView view = pageViews.get(i);
            GiftAdapter giftAdapter = (GiftAdapter) view.getAdapter();
            if(giftAdapter != null){
                if(giftAdapter.selectedHolder != null){
                    selectedHolder = giftAdapter.selectedHolder;
                }
            }
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // instantiateItem returns null when no pages exist, so that case has nothing to remove.
        if(object == null){
            return;
        }
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages replaced by setGiftMap are no longer in pageViews, so they get POSITION_NONE and
        // the pager destroys and re-instantiates them after notifyDataSetChanged. Pages that are
        // still present report their current index.
        int index = pageViews.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Page count follows the gift list, which matches pageViews after buildPages. setGiftMap
        // must be given a non-null list, because this reads its size.
        return giftList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Returns null when no pages have been built, and destroyItem treats that as nothing to
        // remove.
        if(pageViews.size() == 0){
            return null;
        }
        try {
            // Adapter binding happens here, lazily, so a page the pager never shows never gets an
            // adapter.
            initPage(position);
            ((ViewPager) container).addView(pageViews.get(position));
        }catch(Exception ex){

        }
        // The page itself is the key object, which isViewFromObject compares by identity.
        return pageViews.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setGiftMap (List<GiftListResetBean> giftMap) {
        this.giftList = giftMap;
        // Old pages are cleared before rebuilding, so pageViews stays in step with the new list.
        pageViews.clear();
        buildPages();
    }

    public void initPage(int position) {
        RecyclerView page = pageViews.get(position);
        // A non-null adapter means the page was set up on an earlier instantiation, and it is
        // reused as it is when the pager brings the page back.
        if (page.getAdapter() == null) {
            GiftAdapter adapter = new GiftAdapter(activity);
            page.setAdapter(adapter);
            page.setOverScrollMode(View.OVER_SCROLL_NEVER);
            /*
             * 此功能可以让itemView超出recyclerView的范围显示
             * */
            page.setClipChildren(false);
            // Each page shows the dataSource of the list entry at the same position.
            adapter.setGifts(giftList.get(position).dataSource);

            // The callback receives both this pager adapter and the page's own adapter.
            adapter.setOnGiftClickCallBack(new GiftCallBackAdapter(this, adapter));
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 把记录的选中位置同步到有选中item的页
     */
    public void refreshSelectedPosition(){
        // Depends on captureSelectedHolder having run. The captured holder must be non-null
        // whenever some page has a selection, and its adapter position is notified on every page
        // that has one.
        for(int i=0;i<pageViews.size();i++){
            RecyclerView view = pageViews.get(i);
            GiftAdapter giftAdapter = (GiftAdapter) view.getAdapter();
            if(giftAdapter != null){
                if(giftAdapter.selectedHolder != null){
                    giftAdapter.notifyItemChanged(selectedHolder.getAdapterPosition());
                }
            }
        }
    }

    /**
     * 设置当前页默认选中状态
     * @param position
     */
    public void selectDefaultItem(int position) {
        if(pageViews.size() == 0){
            return;
        }
        // position must index an existing page. getChildAt(0) is the first laid-out child, so if
        // the page has laid out no item yet, nothing is selected; a child exists only after
        // initPage has set the adapter.
        RecyclerView page = pageViews.get(position);
        View defaultItem = page.getChildAt(0);
        if(defaultItem != null){
            RecyclerView.ViewHolder holder = page.getChildViewHolder(defaultItem);
            GiftAdapter adapter = (GiftAdapter) page.getAdapter();
                adapter.setSelectedDefaultItem(holder.itemView);
        }
    }

    /**
     * 清除各页的礼物选中状态及选中的礼物
     */
    public void clearSelection() {
        // Resets the visual state of the selected item view before dropping the holder and gift
        // references, so no page keeps a selection.
        for (int j = 0; j < pageViews.size(); j++) {
            RecyclerView page = pageViews.get(j);
            GiftAdapter adapter = (GiftAdapter) page.getAdapter();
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

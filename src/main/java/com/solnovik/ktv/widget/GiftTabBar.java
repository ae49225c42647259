/*
 * Horizontal tab strip built from a list of names. setTabs inflates one tab per name into the
 * first child of the inflated layout, tags each tab with its position and selects the first.
 * onClick compares the tapped tag with selectedIndex and notifies the OnTextViewClickListener only
 * when it changes, while setChooseView and clearSelection restyle every tab. Each tab is a
 * LinearLayout whose first child is a FrameLayout holding, at positions 0, 1 and 2, a view these
 * methods hide, the label TextView and a marker shown only on the selected tab.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.R;

import java.util.List;

public class GiftTabBar extends RelativeLayout implements View.OnClickListener {

    private LinearLayout tabContainer;
    private List<String> tabNames;
    private int selectedIndex;
    private OnTextViewClickListener clickListener;
    private int pendingIndex = -1;

    public GiftTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_tab_bar, this, true);
        tabContainer = (LinearLayout) getChildAt(0);
    }

    public void setTabs(List<String> tabs, OnTextViewClickListener listener) {
        if (null == tabContainer) return;
        // A null or empty list leaves the old tabs, names and listener untouched.
        if (null == tabs || tabs.size() < 1) return;
        tabNames = tabs;
        tabContainer.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOnTextViewClickListener(listener);
        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_tab, tabContainer, false);
            // The Integer tag is the tab's position, which onClick reads back to tell which tab
            // was tapped.
            linearLayout.setTag(Integer.valueOf(i));
            FrameLayout frameLayout = (FrameLayout) linearLayout.getChildAt(0);
            TextView textView = (TextView) frameLayout.getChildAt(1);
            textView.setText(tabs.get(i));
            // Each label's id is set to its position, so the labels get ids 0 to size minus 1.
            textView.setId(i);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.color_1b1b3b));
            textView.setTextColor(getResources().getColor(R.color.color_9797B0));
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = DensityUtils.dp2px(getContext(), 64);
            textView.setLayoutParams(params);
            frameLayout.getChildAt(2).setVisibility(GONE);
            linearLayout.setOnClickListener(this);
            tabContainer.addView(linearLayout);
        }
        // After a rebuild the first tab is chosen without notifying the listener.
        selectedIndex = (int) tabContainer.getChildAt(0).getTag();
        setChooseView((int) tabContainer.getChildAt(0).getTag());
    }


    @Override
    public void onClick(View v) {
        if (clickListener == null || tabContainer == null) {
            return;
        }
        int index = (int) v.getTag();
        // Example: with tab 0 selected, tapping tab 2 notifies and restyles, and tapping tab 2
        // again does nothing. After clearSelection sets -1, a tap on any tab notifies.
        if (selectedIndex != index) {
            clickListener.onTabClick(tabContainer, index);
            setChooseView(index);
        }
        selectedIndex = index;
    }

    /**
     * 选择的view
     */
    public void setChooseView(int index) {
        if (tabNames == null || tabNames.size() < 1) {
            return;
        }
        // Every tab is first reset to the unselected look, so only one marker is visible
        // afterwards.
        for (int i = 0; i < tabNames.size(); i++) {
            LinearLayout ll = (LinearLayout) tabContainer.getChildAt(i);
            FrameLayout frameLayout = (FrameLayout) ll.getChildAt(0);

            TextView textView = (TextView) frameLayout.getChildAt(1);
            textView.setTextColor(getResources().getColor(R.color.color_9797B0));
            ll.setBackgroundResource(R.color.color_1b1b3b);
            frameLayout.getChildAt(0).setVisibility(GONE);
            frameLayout.getChildAt(2).setVisibility(GONE);
        }
        // index must be a valid tab position. This method does not change selectedIndex, so
        // onClick keeps comparing against the last tapped or setTabs index.
        LinearLayout ll = (LinearLayout) tabContainer.getChildAt(index);
        FrameLayout frameLayout = (FrameLayout) ll.getChildAt(0);
        if(frameLayout != null) {
            TextView textView = (TextView) frameLayout.getChildAt(1);
            textView.setTextColor(getResources().getColor(R.color.white));

            ll.setBackgroundResource(R.color.color_1b1b3b);
            frameLayout.getChildAt(0).setVisibility(GONE);
            frameLayout.getChildAt(2).setVisibility(VISIBLE);
        }
    }


    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnTextViewClickListener {
        void onTabClick(LinearLayout ll, int pos);
    }

    public void clearSelection() {
        if (tabNames == null || tabNames.size() < 1) {
            return;
        }
        for (int i = 0; i < tabNames.size(); i++) {
            LinearLayout ll = (LinearLayout) tabContainer.getChildAt(i);
            FrameLayout frameLayout = (FrameLayout) ll.getChildAt(0);

            TextView textView = (TextView) frameLayout.getChildAt(1);
            textView.setTextColor(getResources().getColor(R.color.color_9797B0));
            ll.setBackgroundResource(R.color.color_1b1b3b);
            frameLayout.getChildAt(0).setVisibility(GONE);
            frameLayout.getChildAt(2).setVisibility(GONE);
        }

        // -1 matches no tab's tag, so the next tap on any tab reaches the listener.
        selectedIndex = -1;
    }
}

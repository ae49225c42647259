/*
 * Full-screen white popup with a tabbed ViewPager of report lists. The constructor runs init,
 * which inflates the layout; initViews then finds the views, and setupPages builds the pages and
 * wires the listeners. That order matters because setupPages reads views found earlier. The page
 * set depends on RoomUserManager2's room id. With id 0 there are two pages, the closure list and
 * the unclosure list, and the second tab is hidden. Otherwise a room user page sits between them.
 * Tab taps move the pager, and onPageSelected restyles the tabs and slides the indicator, with
 * currentPage carrying the previous position between calls.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.ViewPageAdapter;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager2;

import java.util.ArrayList;

public class KtvClosurePopupWindow extends PopupWindow implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View indicator;
    TranslateAnimation indicatorAnimation;
    private int screenWidth;
    /**
     * Last selected page. With a 1080 px screen and three pages, a move from page 1 to page 2
     * animates from 360 to 720 px.
     */
    private int currentPage = 0;

    private ViewPager pager;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    private int selectedColor;
    private int normalColor;
    /**
     * Text sizes in sp for the highlighted tab and the others, applied by onPageSelected.
     */
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    private ClosureListView closureListView;
    private UnclosureUserListView unclosureUserListView;
    private RoomClosureView roomUserView;
    private View closeButton;
    private View popupView;
    private View clearButton;
    private Activity activity;
    SingRequest singRequest;


    public KtvClosurePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    /**
     * Shows a two-button dialog before clearing reports. A ClosureClearClickListener built with
     * this popup is passed as the click handler.
     */
    private void showClearConfirm() {
        CommonUtils.buildDialog(activity,
                "",
                "确定清空举报？",
                "确定",
                "取消",
                new ClosureClearClickListener(this),
                null,
                true);
    }


    public void initViews() {
        pager = popupView.findViewById(R.id.pager);
        tabFirst = popupView.findViewById(R.id.tab_first);
        tabSecond = popupView.findViewById(R.id.tab_second);
        closeButton = popupView.findViewById(R.id.close_tv);
        clearButton = popupView.findViewById(R.id.clear_tv);
        // With no room (id 0) the second tab is hidden. This matches setupPages, which then builds
        // no room user page.
        if (RoomUserManager2.getInstance().getRoomId() == 0) {
            tabSecond.setVisibility(View.GONE);
        }

        tabThird = popupView.findViewById(R.id.tab_third);
        indicator = popupView.findViewById(R.id.indicator);


    }

    /**
     * Dismisses the popup, removes the pager's child views and drops the activity reference, so
     * init must not run again afterwards.
     */
    public void releaseAndDismiss() {
        this.dismiss();
        pager.removeAllViews();
        activity = null;

    }



    public void setupPages() {
        closureListView = new ClosureListView(activity);
        // The room user page is built only for a room id above zero; otherwise roomUserView stays
        // null.
        if (RoomUserManager2.getInstance().getRoomId() > 0) {
            roomUserView = new RoomClosureView(activity);
        }
        unclosureUserListView = new UnclosureUserListView(activity);
        // List order defines the pager positions: the closure list is at 0, the room users follow
        // at 1 when present, and the unclosure list comes last (position 1 or 2).
        ArrayList<View> pageList = new ArrayList<>();
        pageList.add(closureListView);
        if (RoomUserManager2.getInstance().getRoomId() > 0) {

            pageList.add(roomUserView);
        }
        pageList.add(unclosureUserListView);
        ViewPageAdapter adapter = new ViewPageAdapter(pageList);


        screenWidth = popupView.getResources().getDisplayMetrics().widthPixels;
        // Centers the 30 dp indicator under the first tab, at a quarter of the width for two tabs
        // and a sixth for three. At 1080 px and 3x density this gives 270 − 45 = 225 px, or 180 −
        // 45 = 135 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        if (RoomUserManager2.getInstance().getRoomId() == 0) {
            layoutParams.leftMargin = (screenWidth / 4) - ScreenUtils.dpToPx(activity, 30.0F) / 2;
        } else {
            layoutParams.leftMargin = (screenWidth / 6) - ScreenUtils.dpToPx(activity, 30.0F) / 2;
        }
        indicator.setLayoutParams(layoutParams);
        pager.setAdapter(adapter);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        pager.addOnPageChangeListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_first) {
            pager.setCurrentItem(0);
            // onPageSelected loads nothing for position 0, so this tap loads the closure list's
            // page 0 itself.
            closureListView.loadPage(0);

        } else if (v.getId() == R.id.tab_second) {
            pager.setCurrentItem(1);


        } else if (v.getId() == R.id.tab_third) {
            // With room id 0 the pager has only two pages, and ViewPager clamps 2 to the last
            // index, so this shows the unclosure list at position 1.
            pager.setCurrentItem(2);
        } else if (v.getId() == R.id.clear_tv) {
            showClearConfirm();
        } else if (v.getId() == R.id.close_tv) {
            this.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the closure list whatever the room id.
        if (position == 0) {

            tabFirst.setTextColor(selectedColor);
            tabSecond.setTextColor(normalColor);
            tabThird.setTextColor(normalColor);
            tabFirst.setTextSize(selectedTextSize);
            tabSecond.setTextSize(normalTextSize);
            tabThird.setTextSize(normalTextSize);

        } else if (position == 1) {
            // Without a room, position 1 is the unclosure list. It belongs to the third tab
            // because the second tab is hidden, so the third tab is highlighted and its list is
            // loaded from page 0.
            if (RoomUserManager2.getInstance().getRoomId() == 0) {
                tabFirst.setTextColor(normalColor);
                tabSecond.setTextColor(normalColor);
                tabThird.setTextColor(selectedColor);
                tabFirst.setTextSize(normalTextSize);
                tabSecond.setTextSize(normalTextSize);
                tabThird.setTextSize(selectedTextSize);
                unclosureUserListView.loadPage(0);
            } else {
                tabFirst.setTextColor(normalColor);
                tabSecond.setTextColor(selectedColor);
                tabThird.setTextColor(normalColor);
                tabFirst.setTextSize(normalTextSize);
                tabSecond.setTextSize(selectedTextSize);
                tabThird.setTextSize(normalTextSize);

            }
        } else {
            // Position 2 exists only with a room, and there it is the unclosure list.
            tabFirst.setTextColor(normalColor);
            tabSecond.setTextColor(normalColor);
            tabThird.setTextColor(selectedColor);
            tabFirst.setTextSize(normalTextSize);
            tabSecond.setTextSize(normalTextSize);
            tabThird.setTextSize(selectedTextSize);

            unclosureUserListView.loadPage(0);
        }
        // Slides the indicator by one tab width, half or a third of the screen, using integer
        // math. At 1080 px, page 0 to 1 moves 0 to 540 px with two tabs, or 0 to 360 px with
        // three. Offsets are added to the leftMargin set in setupPages.
        if (RoomUserManager2.getInstance().getRoomId() == 0) {
            indicatorAnimation = new TranslateAnimation(
                    currentPage * screenWidth / 2, screenWidth * position / 2,
                    0f, 0f);
        } else {
            indicatorAnimation = new TranslateAnimation(
                    currentPage * screenWidth / 3, screenWidth * position / 3,
                    0f, 0f);
        }
        indicatorAnimation.setDuration(280);
        indicatorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the indicator at its end offset after the 280 ms run. The next slide
        // starts from currentPage's offset, so it continues from the same spot.
        indicatorAnimation.setFillAfter(true);
        indicator.startAnimation(indicatorAnimation);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Showing resets the page. Without a room it selects page 0 and loads the closure list. With a
     * room it selects 0 and then 1, so onPageSelected(1) runs and highlights the room user tab
     * even if the pager was already on page 1. The closure list is reloaded in both cases.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (RoomUserManager2.getInstance().getRoomId() == 0) {
            pager.setCurrentItem(0);
            closureListView.loadPage(0);
        }else {
            pager.setCurrentItem(0);
            pager.setCurrentItem(1);
        }
        if (closureListView != null) {
            closureListView.reload();
        }
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_closure, null);

        // Both tab colors must be loaded before any onPageSelected call restyles the tabs.
        normalColor = activity.getResources().getColor(R.color.color_444444);
        selectedColor = activity.getResources().getColor(R.color.color_3B4CFF);
        singRequest = new SingRequest();
        initViews();
        setupPages();
        // Match-parent size, focusable and outside-touchable. Clipping is disabled, so the window
        // may extend past the screen bounds.
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.AnimationFade);
        setOutsideTouchable(true);


    }

    /**
     * Prepends one entry to the caller's list, changing it in place, and hands the whole list to
     * roomUserView. reportBy must parse as a long, or parseLong throws NumberFormatException.
     * reportBy becomes the user id and reportId the nickname. roomUserView exists only if the room
     * id was above zero when setupPages ran.
     */
    public void insertUser(final String reportId, final String reportBy, final ArrayList<RoomUserInfo> infos) {
        RoomUserInfo info = new RoomUserInfo();
        info.setUserId(Long.parseLong(reportBy));
        info.setUserNikeName(reportId);
        infos.add(0, info);
        roomUserView.setData(infos);
    }
}

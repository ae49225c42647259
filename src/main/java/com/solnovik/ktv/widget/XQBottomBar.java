/*
 * A room bottom bar that inflates its buttons, filters rapid repeat taps with ClickFilter, and
 * forwards each accepted tap to a single OnBottomBarListener. It also shows the quick-send gift as
 * an SVGA animation loaded from the gift's URL, which is refreshed on attach and whenever a
 * gift-list reset event arrives over the EventBus. A numeric badge is set through setWeiduView.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.lib.app.base.util.ClickFilter;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.bean.EventList;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.gift.Gift;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.event.EventBusHelper;

import java.net.URL;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XQBottomBar extends RelativeLayout implements View.OnClickListener {
    private ClickFilter clickFilter;
    private OnBottomBarListener bottomBarListener;
    private ImageView firstIconView;
    private ImageView secondIconView;
    private TextView weiduText;

    private SVGAImageView giftSvgaView;
    private Gift quickGift;

    FrameLayout giftContainer;

    SVGAParser svgaParser;

    public XQBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_in:
                // Every case needs a listener to be set and a tap that clickFilter does not
                // reject; otherwise the tap is dropped without notice.
                if (bottomBarListener != null && !clickFilter.isFastClick(R.id.gift_in)) {
                    bottomBarListener.onGiftInClick();
                }
                break;
            case R.id.first_icon:
                if (bottomBarListener != null && !clickFilter.isFastClick(R.id.first_icon)) {
                    bottomBarListener.onFirstIconClick();
                }
                break;
            case R.id.second_icon_rl:
                if (bottomBarListener != null && !clickFilter.isFastClick(R.id.second_icon_rl)) {
                    bottomBarListener.onSecondIconLayoutClick();
                }
                break;
            case R.id.second_icon:
                // The second icon is checked with the id of its enclosing second_icon_rl rather
                // than its own id.
                if (bottomBarListener != null && !clickFilter.isFastClick(R.id.second_icon_rl)) {
                    bottomBarListener.onSecondIconClick();
                }
                break;
            case R.id.quick_gift_icon:
                if (bottomBarListener != null && !clickFilter.isFastClick(R.id.quick_gift_icon)) {
                    // Passes the gift that setQuickGiftIconView stored last, which is null until a
                    // gift with a URL has been set.
                    bottomBarListener.onQuickGiftClick(quickGift);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftResult(EventList<GiftListResetBean> result) {
        // Re-reads the quick gift from GiftManager; the event payload itself is not read.
        setQuickGiftIconView(GiftManager.getInstance().getQuickGift());
    }

    public void setOnBottomBarListener(OnBottomBarListener bottomBarListener) {
        this.bottomBarListener = bottomBarListener;
    }

    public void setQuickGiftIconView(Gift gift) {
        // A null gift or one without a gifUrl is ignored, so the previous gift and its animation
        // stay.
        if (gift == null || TextUtils.isEmpty(gift.gifUrl)) {
            return;
        }
        quickGift=gift;
        loadGiftSvga(gift.gifUrl,giftSvgaView);
    }

    public void setWeiduView(int weiduCount) {
        // Zero or negative counts hide the badge; positive counts are formatted by
        // CommonUtils.formatCount before they are shown.
        if (weiduCount <= 0) {
            weiduText.setVisibility(GONE);
        } else {
            weiduText.setText(CommonUtils.formatCount(weiduCount));
            weiduText.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The quick gift is reloaded on each attach, so the icon matches GiftManager's gift at
        // that moment.
        setQuickGiftIconView(GiftManager.getInstance().getQuickGift());
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    private void initViews() {
        EventBusHelper.getInstance().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_bottom_bar, this, true);
        findViewById(R.id.gift_in).setOnClickListener(this);
        findViewById(R.id.second_icon_rl).setOnClickListener(this);
        firstIconView = findViewById(R.id.first_icon);
        firstIconView.setOnClickListener(this);
        secondIconView = findViewById(R.id.second_icon);
        secondIconView.setOnClickListener(this);
        weiduText = findViewById(R.id.weidu_view);
        giftContainer = findViewById(R.id.gift_container);
        giftSvgaView=findViewById(R.id.quick_gift_icon);
        giftSvgaView.setOnClickListener(this);
        clickFilter = new ClickFilter();
        clickFilter.setFilterIds(new int[]{R.id.gift_in, R.id.first_icon, R.id.second_icon_rl});
    }

    final void loadGiftSvga(String path, SVGAImageView view) {
      // The parser is created on first use and reused for later loads.
      if(svgaParser==null) {
        svgaParser = new SVGAParser(getContext());
      }
            try {
                // new URL throws for a malformed gifUrl. That exception, and any other thrown
                // while starting the decode, is swallowed and the icon stays as it was. The
                // callback receives the target view and the path.
                svgaParser.decodeFromURL(new URL(path), new SvgaParseCallback2(this, view,path));
            }catch (Exception e){
              System.out.print(true);
            }
    }

    /**
     * Callbacks for the bar's taps, one per button; onQuickGiftClick receives the stored quick
     * gift.
     */
    public interface OnBottomBarListener {
        void onGiftInClick();

        void onFirstIconClick();

        void onSecondIconLayoutClick();

        void onSecondIconClick();

        void onQuickGiftClick(Gift gift);
    }
}

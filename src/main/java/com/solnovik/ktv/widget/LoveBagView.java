/*
 * Bottom panel offering three lucky bags. initViews inflates the layout, fills the three tiles,
 * selects bag 1 and wires the clicks. selectBag keeps selectedBag, the checked tile, the buy label
 * and the price in step. A buy tap compares the balance from setDiamond with that price, locks
 * input, plays the chosen bag's animation and sends the choice through XiangQinRoomManager. The
 * shared bagSvgaListener then hides the panel. showPanel and hidePanel slide the panel in and out,
 * guarded by the showing and hiding flags, and the help button toggles a web page container.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class LoveBagView extends RelativeLayout implements View.OnClickListener {
    LoveBagItemView bagOne;
    LoveBagItemView bagTwo;
    LoveBagItemView bagThree;
    RelativeLayout webContainer;
    RelativeLayout webCloseArea;
    View maskView;
    TextView buyButton;
    ImageView helpButton;
    TextView balanceText;
    WebView webView;
    FragmentManager fragmentManager;
    /**
     * Bag number from 1 to 3. Only selectBag changes it, always together with price.
     */
    int selectedBag = 1;
    /**
     * Starts at 0, so until setDiamond is called every buy fails the check (0 < 50) and opens the
     * pay dialog.
     */
    private double balance;
    private double price;

    /**
     * One listener instance serves all three tiles; bindListeners attaches it.
     */
    LoveBagItemView.SVGAListener bagSvgaListener = new LoveBagSvgaListener(this);
    /**
     * Set by showPanel and hidePanel to drop repeated calls while a slide is in progress; each
     * method clears the other flag.
     */
    boolean showing;
    boolean hiding;


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    LuckyListener luckyListener;

    public void setLuckyListener(LuckyListener listener) {
        this.luckyListener = listener;
    }

    public LoveBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bag, this, true);
        bagOne = (LoveBagItemView) findViewById(R.id.love_bag_1);
        bagTwo = (LoveBagItemView) findViewById(R.id.love_bag_2);
        bagThree = (LoveBagItemView) findViewById(R.id.love_bag_3);
        maskView = findViewById(R.id.mask_view);
        webContainer = (RelativeLayout) findViewById(R.id.web_container);
        webCloseArea = (RelativeLayout) findViewById(R.id.close_web_area);
        webContainer.setVisibility(GONE);
        bagOne.setCheck(true);
        bagOne.setData("一见钟情", " 最高奖励\n5000红钻", "svga/lucky_bag1.svga");
        bagTwo.setCheck(false);
        bagTwo.setData("两情相悦", "  最高奖励\n10000红钻", "svga/lucky_bag2.svga");
        bagThree.setCheck(false);
        bagThree.setData("三生三世", "   最高奖励\n100000红钻", "svga/lucky_bag3.svga");
        buyButton = (TextView) findViewById(R.id.buy_button);
        balanceText = (TextView) findViewById(R.id.balance_text);
        helpButton = (ImageView) findViewById(R.id.help_button);
        webView = (WebView) findViewById(R.id.web_view);
        // Must come after the buyButton lookup, since selectBag writes its label. Here it sets
        // "50钻" and a price of 50.
        selectBag(1);
        buyButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        webCloseArea.setOnClickListener(this);

        // Each tile gets the shared SVGA listener and its own check listener object.
        bindListeners();
        configureWebView();
        // Calls the override below, enabling the tiles and buttons now that all of them are found.
        setClickable(true);
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true); // 开启DOM存储
        webSettings.setAppCacheEnabled(true); // 开启缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提升渲染优先级
        webSettings.setAllowFileAccessFromFileURLs(false); // 不允许file协议页面访问其他file资源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true); // 开启js执行
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置JavaScript是否可以打开窗口
        webSettings.setUseWideViewPort(true); // 设置使用广角视窗
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置webView默认滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    public interface LuckyListener {
        void onBuy();

        void onDismiss();
    }

    /**
     * Returns early if the panel is not visible or a hide is already running. It slides down by
     * its own full height (0 to 1.0) over 200 ms and does not change visibility itself;
     * LoveBagAnimationListener3 receives the animation events.
     */
    public void hidePanel() {
        if (this.getVisibility() != VISIBLE) {
            return;
        }
        if (hiding) {
            return;
        } else {
            hiding = true;
            showing = false;
        }

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        this.startAnimation(animation);
        animation.setAnimationListener(new LoveBagAnimationListener3(this));
    }

    public void bindListeners() {
        bagOne.setSvgaListener(bagSvgaListener);
        bagTwo.setSvgaListener(bagSvgaListener);
        bagThree.setSvgaListener(bagSvgaListener);
        bagOne.setCheckListener(new LoveBagCheckListener(this));
        bagTwo.setCheckListener(new LoveBagCheckListenerTwo(this));
        bagThree.setCheckListener(new LoveBagCheckListener2(this));
    }

    public void showPanel() {
        if (this.getVisibility() == View.VISIBLE) {
            return;
        }
        // Returns if the panel is already visible or a show is running. It resets to bag 1 and
        // re-enables the input a buy disabled, then slides up from one own height below. The panel
        // turns VISIBLE right after the slide starts, so another call stops at the first check.
        if (showing) {
            return;
        } else {
            showing = true;
            hiding = false;
        }

        selectBag(1);
        this.setClickable(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new LoveBagAnimationListener2(this));
        this.startAnimation(animation);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the help page into the WebView on every call, then slides the container up over 200 ms
     * and makes it visible.
     */
    public void showWebPage() {
        webView.loadUrl("https://webapp.example/2020/golden_bag/index_app.html");
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        webContainer.startAnimation(animation);
        webContainer.setVisibility(View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        // Each case checks ClickThrottle with its own view id before acting. The exception is a
        // mask tap that hides the whole panel, which is not throttled.
        switch (v.getId()) {
            case R.id.buy_button:
                if (ClickThrottle.isRapidClick(R.id.buy_button)) {
                    return;
                }
                // Example: a balance of 80 with bag 2 selected (price 100) only opens the pay
                // dialog; with a balance of 120 the buy goes ahead.
                if (balance < price) {
                    CommonUtils.showPayDialogNoCallback(fragmentManager);
                    return;
                }
                // Input stays disabled until showPanel re-enables it, so the selection cannot
                // change during the animation.
                setClickable(false);
                if (selectedBag == 1) {
                    bagOne.playSvga();
                } else if (selectedBag == 2) {
                    bagTwo.playSvga();
                } else if (selectedBag == 3) {
                    bagThree.playSvga();
                }
                XiangQinRoomManager.getInstance().sendLuckyOpt(selectedBag);
                XiangQinRoomManager.getInstance().setLuckyOptID(null);
                XiangQinRoomManager.getInstance().setLoading(false);
                break;
            case R.id.help_button:
                if (ClickThrottle.isRapidClick(R.id.help_button)) {
                    return;
                }
                if (webContainer.getVisibility() == VISIBLE) {
                    hideWebPage();
                } else {
                    showWebPage();
                }
                return;
            case R.id.mask_view:
                // A mask tap first closes the web page if it is visible; only when the page is not
                // visible does the tap hide the whole panel.
                if (webContainer.getVisibility() == VISIBLE) {
                    if (ClickThrottle.isRapidClick(R.id.mask_view)) {
                        return;
                    }
                    hideWebPage();
                    return;
                }
                hidePanel();
                return;
            case R.id.close_web_area:
                if (ClickThrottle.isRapidClick(R.id.close_web_area)) {
                    return;
                }
                if (webContainer.getVisibility() == VISIBLE) {
                    hideWebPage();
                }
                return;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        bagOne.setClickable(clickable);
        bagOne.setMyClickable(clickable);
        bagTwo.setClickable(clickable);
        bagTwo.setMyClickable(clickable);
        bagThree.setClickable(clickable);
        bagThree.setMyClickable(clickable);
        buyButton.setClickable(clickable);
        helpButton.setClickable(clickable);
    }

    /**
     * The balance prints as a double: setDiamond(120) shows "我的余额:120.0钻".
     */
    public void setDiamond(double d) {
        balance = d;
        if (balanceText != null) {
            balanceText.setText("我的余额:" + d + "钻");
        }
    }

    /**
     * Prices 50, 100 and 200 match the button labels. Any number other than 1, 2 or 3 changes
     * nothing.
     */
    final void selectBag(int number) {
        if (number == 1) {
            selectedBag = 1;
            bagOne.setCheck(true);
            bagTwo.setCheck(false);
            bagThree.setCheck(false);
            buyButton.setText("50钻");
            price = 50;

        } else if (number == 2) {
            selectedBag = 2;
            bagOne.setCheck(false);
            bagTwo.setCheck(true);
            bagThree.setCheck(false);
            buyButton.setText("100钻");
            price = 100;

        } else if (number == 3) {
            selectedBag = 3;
            bagOne.setCheck(false);
            bagTwo.setCheck(false);
            bagThree.setCheck(true);
            buyButton.setText("200钻");
            price = 200;

        }
    }

    /**
     * Slides the web container down by its own height over 200 ms and leaves its visibility
     * unchanged, so the onClick checks still see VISIBLE during the slide.
     * LoveBagAnimationListener receives the animation events.
     */
    public void hideWebPage() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new LoveBagAnimationListener(this));
        webContainer.startAnimation(animation);
    }


}

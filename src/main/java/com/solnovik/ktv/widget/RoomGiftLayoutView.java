/*
 * Builds the whole gift panel in code as a bottom-anchored sheet inside a full-size frame, then
 * drives it through init, show, selection and send. init stores the connection and room type,
 * resets the selection and rebuilds both pagers from GiftManager. show registers for gift-list
 * events, picks a default receiver and slides the sheet up. Adapter taps arrive through
 * SelectRelay in onGiftSelected, which keeps only one of the room or package selections. sendGift
 * takes the selection matching the visible page, checks receiver, count and balance or stock, then
 * uses one of three send routes; the owner reports results back through setCoin,
 * updateBagGoodCount and onGiftSent.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.ChatRoomManager;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.adapter.GiftPackageViewPagerAdapter;
import com.solnovik.ktv.adapter.GiftRoomViewPagerAdapter;
import com.solnovik.ktv.bean.EventList;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.SingleLoginConnection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import guagua.RedtoneRoomChooseSong_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomPresentGoodsRQ_pb;

/**
 * 送礼面板：礼物页（按页签分页）、背包页、数量选择、余额、接收人和赠送按钮。
 * KTV房(1)、相亲房(2)、专属房(4)经房间服送出(1033 礼物 / 1105 背包)；多人大厅(1000)经
 * ChatRoomManager 送出；私聊、主页、网页(0/-1/-2)经单点登录服送出(7007 礼物 / 7023 背包)，
 * 回包 7008/7024 由调用方处理并回调 setCoin / updateBagGoodCount。
 */
public class RoomGiftLayoutView extends FrameLayout {

    /** 房间类型：多人大厅 */
    private static final int ROOM_TYPE_CHAT_ROOM = 1000;

    /** 自定义数量对话框是否已准备好：0 未准备 */
    static int customCountState = 0;
    /** 最近选中礼物在其页中的位置，所有实例共用 */
    static int selectedIndex = -1;

    // 页签、标记
    int currentTab;
    CompoundButton giftCheckBox;
    CompoundButton firstToggle;
    CompoundButton secondToggle;
    View defaultMarkView;
    View firstMarkView;
    View secondMarkView;
    View detailLayout;
    private TextView detailText;

    // 礼物页
    View giftLayout;
    ViewPager viewPager;
    TextView giftIndicator;
    View emptyView;
    GiftRoomViewPagerAdapter giftPanel;
    GiftPager giftPager;
    /**
     * Room pages followed by package pages, rebuilt on every refresh. indexInPage and the
     * empty-page check in GiftTabCheckedListener rely on this order and on giftPackageList forming
     * its tail.
     */
    List<GiftListResetBean> giftLists = new ArrayList<>();
    /**
     * Selected room gift; onGiftSelected clears it when a package gift is picked and clears
     * selectedPackageGift when a room gift is picked.
     */
    Gift selection;

    // 背包页
    View packageLayout;
    private ViewPager packagePager;
    TextView packageIndicator;
    View emptyPackageView;
    GiftPackageViewPagerAdapter packagePanel;
    List<GiftListResetBean> giftPackageList = new ArrayList<>();
    Gift selectedPackageGift;
    OnPackageCloseListener packageCloseListener;

    // 数量
    TextView countText;
    TextView giftCountText;
    /**
     * Paired by index with giftCountTips when the count popup is filled, e.g. 520 pairs with the
     * tip at index 1.
     */
    String[] giftCountValues = {"1314", "520", "188", "66", "30", "10", "1"};
    private String[] giftCountTips = {"一生一世", "我爱你", "要抱抱", "一切顺利", "想你", "十全十美", "一心一意"};
    GiftCountSelector giftCountSelector;
    InputDialog customCountDialog;
    private GiftCountPopup countPopup;

    // 余额、接收人
    private TextView coinText;
    private TextView receiverText;
    private TextView guardSendInfoView;
    private GiftSendPanel sendPanel;
    private View panelView;
    private GiftTabBar giftTabBar;

    /**
     * -1 means the balance is not known yet: the label shows -- and sendGift skips the balance
     * check.
     */
    private double coin = -1;
    private RoomUserInfo selUser;
    /**
     * 0 means no previous receiver, and defaultReceiver then skips that lookup.
     */
    private long sortSelecterId;
    private RoomServerConnection roomServer;
    private int roomType;
    private OnShowDismissListener showDismissListener;

    /** 面板显示时拦截速配弹窗 */
    boolean intercepted;
    /**
     * Added to SuPeiManager while the view is attached to a window, and removed on detach or
     * release.
     */
    private RoomGiftInterceptor interceptor;
    /**
     * One relay shared by both adapters, including the gift adapters that refreshGiftList creates
     * anew.
     */
    private final GiftSelectListener selectListener = new SelectRelay(this);

    public RoomGiftLayoutView(Context context) {
        this(context, null);
    }

    public RoomGiftLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 上方透明区域点击关闭面板
        setOnClickListener(new HideClickListener(this));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#E61B1B3B"));
        // Clickable so taps on the sheet itself are consumed and do not reach the frame's
        // HideClickListener, which closes the panel.
        panel.setClickable(true);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.BOTTOM;
        addView(panel, panelParams);
        panelView = panel;
        int pad = dp(10);

        // 守护提示
        guardSendInfoView = newText(context, 12, Color.parseColor("#FFD36B"));
        guardSendInfoView.setPadding(pad, pad / 2, pad, 0);
        guardSendInfoView.setVisibility(GONE);
        panel.addView(guardSendInfoView);

        // 接收人、福袋
        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        topRow.setPadding(pad, pad / 2, pad, pad / 2);
        receiverText = newText(context, 13, Color.WHITE);
        topRow.addView(receiverText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView loveBagButton = newText(context, 13, Color.parseColor("#FF5DF5"));
        loveBagButton.setText("福袋");
        loveBagButton.setOnClickListener(new LoveBagClickListener(this));
        topRow.addView(loveBagButton);
        panel.addView(topRow);

        // 礼物 / 背包 页签
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabRow.setGravity(Gravity.CENTER_VERTICAL);
        tabRow.setPadding(pad, 0, pad, 0);
        giftCheckBox = newToggle(context, "礼物");
        // Checked before its listener is attached, so GiftTabCheckedListener does not run while
        // packageCheckBox is still unset.
        giftCheckBox.setChecked(true);
        giftCheckBox.setOnCheckedChangeListener(new GiftTabCheckedListener(this));
        tabRow.addView(giftCheckBox);
        CheckBox packageCheckBox = newToggle(context, "背包");
        packageCheckBox.setOnCheckedChangeListener(new GiftCheckedListener(this));
        // CompoundButton toggles its checked state before the click listener runs, so
        // PackageClickListener already sees the new state.
        packageCheckBox.setOnClickListener(new PackageClickListener(this));
        tabRow.addView(packageCheckBox);
        giftTabBar = new GiftTabBar(context, null);
        tabRow.addView(giftTabBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        panel.addView(tabRow);
        // Assigned only after both listeners are attached; GiftTabCheckedListener and reset read
        // this field, so neither may run before this point.
        this.packageCheckBox = packageCheckBox;

        // 选中礼物详情
        LinearLayout detail = new LinearLayout(context);
        detail.setOrientation(LinearLayout.HORIZONTAL);
        detail.setGravity(Gravity.CENTER_VERTICAL);
        detail.setPadding(pad, 0, pad, 0);
        defaultMarkView = newText(context, 12, Color.parseColor("#9797B0"));
        ((TextView) defaultMarkView).setText("●");
        detail.addView(defaultMarkView);
        firstMarkView = newText(context, 12, Color.parseColor("#FF5DF5"));
        ((TextView) firstMarkView).setText("●");
        firstMarkView.setVisibility(INVISIBLE);
        detail.addView(firstMarkView);
        secondMarkView = newText(context, 12, Color.parseColor("#FFD36B"));
        ((TextView) secondMarkView).setText("●");
        secondMarkView.setVisibility(INVISIBLE);
        detail.addView(secondMarkView);
        detailText = newText(context, 12, Color.WHITE);
        detail.addView(detailText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        firstToggle = new CheckBox(context);
        firstToggle.setVisibility(GONE);
        detail.addView(firstToggle);
        secondToggle = new CheckBox(context);
        secondToggle.setVisibility(GONE);
        detail.addView(secondToggle);
        // The detail row stays hidden until onGiftSelected fills it.
        detail.setVisibility(GONE);
        panel.addView(detail);
        detailLayout = detail;

        // 礼物页 / 背包页
        FrameLayout pages = new FrameLayout(context);
        // Both pages and their empty-state texts are stacked in one fixed 200 dp frame, and
        // visibility decides which one shows.
        panel.addView(pages, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));

        LinearLayout giftPage = new LinearLayout(context);
        giftPage.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        giftPage.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        giftIndicator = newText(context, 11, Color.parseColor("#9797B0"));
        giftIndicator.setGravity(Gravity.CENTER);
        giftPage.addView(giftIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pages.addView(giftPage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        giftLayout = giftPage;
        TextView empty = newText(context, 13, Color.parseColor("#9797B0"));
        empty.setText("暂无礼物");
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(GONE);
        pages.addView(empty, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = empty;

        LinearLayout packagePage = new LinearLayout(context);
        packagePage.setOrientation(LinearLayout.VERTICAL);
        packagePager = new ViewPager(context);
        packagePager.setId(View.generateViewId());
        packagePage.addView(packagePager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        packageIndicator = newText(context, 11, Color.parseColor("#9797B0"));
        packageIndicator.setGravity(Gravity.CENTER);
        packagePage.addView(packageIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The package page starts hidden, matching the gift tab checked above.
        packagePage.setVisibility(GONE);
        pages.addView(packagePage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        packageLayout = packagePage;
        TextView emptyPackage = newText(context, 13, Color.parseColor("#9797B0"));
        emptyPackage.setText("背包空空如也");
        emptyPackage.setGravity(Gravity.CENTER);
        emptyPackage.setVisibility(GONE);
        pages.addView(emptyPackage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyPackageView = emptyPackage;

        // 余额、数量、赠送
        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomRow.setPadding(pad, pad / 2, pad, pad);
        coinText = newText(context, 13, Color.parseColor("#FFD36B"));
        bottomRow.addView(coinText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countText = newText(context, 14, Color.WHITE);
        countText.setText("1");
        countText.setGravity(Gravity.CENTER);
        countText.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        countText.setPadding(pad, pad / 2, pad, pad / 2);
        // Tapping the count opens the preset count popup anchored below it.
        countText.setOnClickListener(new CountClickListener(this));
        bottomRow.addView(countText);
        giftCountText = countText;
        sendPanel = new GiftSendPanel(context);
        sendPanel.setOnClickSendGiftListener(new GiftSendListener(this));
        bottomRow.addView(sendPanel);
        panel.addView(bottomRow);

        // Created after the views because both helpers touch countText, the pagers and the empty
        // views.
        giftPager = new GiftPager();
        giftCountSelector = new GiftCountSelector();
        viewPager.addOnPageChangeListener(new PageIndicatorListener(this, false));
        packagePager.addOnPageChangeListener(new PageIndicatorListener(this, true));

        // Adapters are created only when an Activity is found in the context chain; otherwise
        // giftPanel and packagePanel stay null and every refresh skips them.
        Activity activity = findActivity(context);
        if (activity != null) {
            giftPanel = new GiftRoomViewPagerAdapter(activity, selectListener);
            packagePanel = new GiftPackageViewPagerAdapter(activity, selectListener);
            viewPager.setAdapter(giftPanel);
            packagePager.setAdapter(packagePanel);
        }
        interceptor = new RoomGiftInterceptor(this);
        // With coin at -1 and no receiver, the labels start as "红钻：--" and the receiver prompt.
        updateCoinText();
        updateReceiverText();
    }

    private CheckBox packageCheckBox;

    private int dp(float value) {
        return DensityUtils.dip2px(getContext(), value);
    }

    private static TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        return textView;
    }

    private CheckBox newToggle(Context context, String text) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        box.setTextColor(Color.WHITE);
        box.setButtonDrawable(null);
        box.setPadding(dp(8), dp(6), dp(8), dp(6));
        return box;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------------------------------------------------ 绑定

    /**
     * 绑定送礼通道。roomServer 为空时 roomType 1000 走多人大厅，其余走单点登录服。
     */
    public void init(RoomServerConnection roomServer, int roomType) {
        // Reset runs before the lists are rebuilt, so no gift object from the previous lists stays
        // selected.
        this.roomServer = roomServer;
        this.roomType = roomType;
        reset();
        refreshGiftList();
    }

    /**
     * bindRoomServer, setRoomServer, initGifts, prepare, resetGiftPanel and selectGift below all
     * only forward to init; show with arguments also calls show afterwards.
     */
    public void bindRoomServer(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
    }

    public void setRoomServer(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
    }

    public void initGifts(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
    }

    public void prepare(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
    }

    public void resetGiftPanel(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
    }

    public void selectGift(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
    }

    public void show(RoomServerConnection roomServer, int roomType) {
        init(roomServer, roomType);
        show();
    }

    public void setOnShowDismissListener(OnShowDismissListener listener) {
        this.showDismissListener = listener;
    }

    // ------------------------------------------------------------------ 接收人、余额

    public void setSeleUser(RoomUserInfo user) {
        // A null user brings back the receiver prompt.
        this.selUser = user;
        updateReceiverText();
    }

    public RoomUserInfo getSelUser() {
        return selUser;
    }

    /**
     * 记下最近一次收礼人，同一人再次被选中时不用重选。
     */
    public void setSortSelecterId(long userId) {
        // When the selected user has this id, the receiver label gets the (上次) suffix.
        this.sortSelecterId = userId;
        updateReceiverText();
    }

    public void setCoin(double coin) {
        this.coin = coin;
        updateCoinText();
    }

    public TextView getGuardSendInfoView() {
        return guardSendInfoView;
    }

    /**
     * 没选接收人时：上次收礼的人（仍在房间），KTV房再退到正在唱歌的人。
     */
    private RoomUserInfo defaultReceiver() {
        // With no room connection there is no default, so the chat-room and single-login routes in
        // sendGift need an explicitly selected receiver.
        if (roomServer == null) {
            return null;
        }
        RoomUserInfo user = null;
        // In the KTV room, the last receiver counts only if still in the room user list, and
        // otherwise the singer of the playing song is used; other rooms look up the last receiver
        // through XiangQinRoomManager only.
        if (roomType == 1) {
            if (sortSelecterId != 0) {
                user = findKtvUser(sortSelecterId);
            }
            RedtoneRoomChooseSong_pb.ChooseSongInfo playing = ChooseSongManager.getInstance().getPlayingSong();
            if (user == null && playing != null) {
                user = findKtvUser(playing.getSongUserId());
            }
        } else if (sortSelecterId != 0) {
            user = XiangQinRoomManager.getInstance().getUserById(sortSelecterId);
        }
        // The current user is never picked as the default receiver.
        if (user != null && user.userId == UserManager.getUid2()) {
            return null;
        }
        return user;
    }

    /**
     * Linear scan that skips null entries; a null user list gives null.
     */
    private static RoomUserInfo findKtvUser(long userId) {
        List<RoomUserInfo> users = RoomUserManager2.getInstance().getUserList();
        if (users != null) {
            for (RoomUserInfo user : users) {
                if (user != null && user.userId == userId) {
                    return user;
                }
            }
        }
        return null;
    }

    private void updateCoinText() {
        if (coinText == null) {
            return;
        }
        // Examples: -1 shows "--", 120.0 shows "红钻：120" without the decimal, 12.5 shows "红钻：12.5".
        if (coin < 0) {
            coinText.setText("红钻：--");
        } else if (coin == Math.floor(coin)) {
            coinText.setText("红钻：" + (long) coin);
        } else {
            coinText.setText("红钻：" + coin);
        }
    }

    private void updateReceiverText() {
        if (receiverText == null) {
            return;
        }
        if (selUser == null) {
            receiverText.setText("请选择送礼对象");
        } else {
            // An empty nickname falls back to the user id, e.g. "送给：10086".
            String name = TextUtils.isEmpty(selUser.userNikeName) ? String.valueOf(selUser.userId) : selUser.userNikeName;
            receiverText.setText(selUser.userId == sortSelecterId ? "送给：" + name + "（上次）" : "送给：" + name);
        }
    }

    // ------------------------------------------------------------------ 礼物列表

    /**
     * 从 GiftManager 取礼物页和背包页重建面板。
     */
    public void refreshGiftList() {
        List<GiftListResetBean> roomPages = GiftManager.getInstance().getRoomGiftList();
        giftPackageList = GiftManager.getInstance().getPackageGiftList();
        // A new list is built, so any list handed out earlier is not modified.
        giftLists = new ArrayList<>();
        giftLists.addAll(roomPages);
        giftLists.addAll(giftPackageList);
        if (giftPanel != null) {
            // 换一个新的适配器：ViewPager 才会丢掉已经显示的旧页
            Activity activity = findActivity(getContext());
            if (activity != null) {
                giftPanel.release();
                giftPanel = new GiftRoomViewPagerAdapter(activity, selectListener);
                giftPanel.setGiftMap(roomPages);
                viewPager.setAdapter(giftPanel);
            }
        }
        if (packagePanel != null) {
            packagePanel.setGiftMap(giftPackageList);
            // setGiftMap 换了新的页，ViewPager 却留着旧页（旧数量）：重新交给它，页数和数量都跟上
            packagePager.setAdapter(packagePanel);
        }
        // The empty text is shown only when the list is empty and its own page is the visible one,
        // e.g. no room pages while the package tab is open leaves it hidden.
        emptyView.setVisibility(roomPages.isEmpty() && giftLayout.getVisibility() == VISIBLE ? VISIBLE : GONE);
        emptyPackageView.setVisibility(giftPackageList.isEmpty() && packageLayout.getVisibility() == VISIBLE ? VISIBLE : GONE);
        // The tab bar is rebuilt with a fresh click listener on every refresh.
        giftTabBar.setTabs(GiftManager.getInstance().getGiftTabNames(), new RoomGiftTabClickListener(this));
        updateIndicator(giftIndicator, viewPager);
        updateIndicator(packageIndicator, packagePager);
    }

    /**
     * refresh only rebuilds the lists; refreshGiftLayout also redraws the receiver and balance
     * labels, and refreshLayout is the same as refreshGiftLayout.
     */
    public void refresh() {
        refreshGiftList();
    }

    public void refreshGiftLayout() {
        refreshGiftList();
        updateReceiverText();
        updateCoinText();
    }

    public void refreshLayout() {
        refreshGiftLayout();
    }

    /**
     * Rebuilds only the package side and leaves the gift adapter as it is; giftLists is rebuilt in
     * the same room-then-package order.
     */
    public void refreshPackageList() {
        giftPackageList = GiftManager.getInstance().getPackageGiftList();
        List<GiftListResetBean> all = new ArrayList<>(GiftManager.getInstance().getRoomGiftList());
        all.addAll(giftPackageList);
        giftLists = all;
        if (packagePanel != null) {
            packagePanel.setGiftMap(giftPackageList);
            packagePager.setAdapter(packagePanel);
        }
        emptyPackageView.setVisibility(giftPackageList.isEmpty() && packageLayout.getVisibility() == VISIBLE ? VISIBLE : GONE);
        updateIndicator(packageIndicator, packagePager);
    }

    /**
     * 页签对应的第一页在礼物页中的位置。
     */
    public int getPagePosition(int tab) {
        // Example: tabs ["热门", "豪华"] and page typeNames [热门, 热门, 豪华] give 2 for tab 1; an unknown
        // tab or a name with no page gives 0.
        List<String> tabNames = GiftManager.getInstance().getGiftTabNames();
        if (tab < 0 || tab >= tabNames.size()) {
            return 0;
        }
        String name = tabNames.get(tab);
        List<GiftListResetBean> roomPages = GiftManager.getInstance().getRoomGiftList();
        for (int i = 0; i < roomPages.size(); i++) {
            if (name.equals(roomPages.get(i).typeName)) {
                return i;
            }
        }
        return 0;
    }

    void updateIndicator(TextView indicator, ViewPager pager) {
        // Example: a current item of 0 with 3 pages shows "1/3"; a single page, no pages or no
        // adapter leaves the text blank.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= 1) {
            indicator.setText("");
        } else {
            indicator.setText((pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftList(EventList event) {
        // The rebuild is posted to the view's queue rather than run inside the event callback;
        // room list events and package list events each trigger only their own refresh.
        if (GiftManager.roomGiftAction.equals(event.getType())) {
            post(new GiftLayoutRefreshTask(this));
        } else if (GiftManager.userPackageGiftAction.equals(event.getType())) {
            post(new PackageRefreshTask(this));
        }
    }

    // ------------------------------------------------------------------ 选择

    void onGiftSelected(Gift gift) {
        // Null picks are ignored and keep the current selection.
        if (gift == null) {
            return;
        }
        if (gift.giftOriginType == Gift.PACKAGE_GIFT_TYPE) {
            selectedPackageGift = gift;
            selection = null;
        } else {
            selection = gift;
            selectedPackageGift = null;
        }
        // Shared static: index within the first page in giftLists that holds this gift, or -1.
        selectedIndex = indexInPage(gift);
        // A non-numeric id is passed as 0 by parseId.
        sendPanel.setSelectedGiftId(parseId(gift.giftId));
        // Example: "玫瑰" at price "1" reads "玫瑰  1红钻"; the same gift from the package with 3 left
        // reads "玫瑰  剩余3个"; a description, if any, is appended after two spaces.
        StringBuilder detail = new StringBuilder(gift.name == null ? "" : gift.name);
        if (gift.giftOriginType == Gift.PACKAGE_GIFT_TYPE) {
            detail.append("  剩余").append(gift.giftCount).append("个");
        } else {
            detail.append("  ").append(gift.giftPrice).append("红钻");
        }
        if (!TextUtils.isEmpty(gift.giftDesc)) {
            detail.append("  ").append(gift.giftDesc);
        }
        detailText.setText(detail.toString());
        detailLayout.setVisibility(VISIBLE);
        // The first mark is shown for a room gift and the second for a package gift, and the
        // default mark is hidden either way.
        defaultMarkView.setVisibility(INVISIBLE);
        if (gift.giftOriginType == Gift.PACKAGE_GIFT_TYPE) {
            secondMarkView.setVisibility(VISIBLE);
            firstMarkView.setVisibility(INVISIBLE);
        } else {
            firstMarkView.setVisibility(VISIBLE);
            secondMarkView.setVisibility(INVISIBLE);
        }
    }

    private int indexInPage(Gift gift) {
        // Searches room pages before package pages and returns the position inside the page, not
        // across pages; the match uses Gift.equals.
        for (GiftListResetBean bean : giftLists) {
            int index = bean.dataSource.indexOf(gift);
            if (index >= 0) {
                return index;
            }
        }
        return -1;
    }

    private Gift getSelectedGift() {
        // Which selection counts depends only on which page is visible, not on which one was
        // picked last.
        if (packageLayout.getVisibility() == VISIBLE) {
            return selectedPackageGift;
        }
        return selection;
    }

    // ------------------------------------------------------------------ 数量

    int getGiftCount() {
        try {
            // Examples: "66" gives 66, while "0", "-5" or text that is not a number all give 1.
            int count = Integer.parseInt(countText.getText().toString().trim());
            return count > 0 ? count : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 双击连送：按给定数量再送一次上次选中的礼物。
     */
    public void setGiftCount(int count) {
        // Counts of 0 or below are ignored, and the count box is left unchanged.
        if (count <= 0) {
            return;
        }
        countText.setText(String.valueOf(count));
        Gift gift = getSelectedGift();
        if (gift != null) {
            // Sends the selected gift by its own id, so sendGift does no id lookup on this path.
            sendGift(Integer.parseInt(gift.giftId));
        }
    }

    void showCountList() {
        // Created once and reused; later calls only show it again below the count box.
        if (countPopup == null) {
            countPopup = new GiftCountPopup(getContext());
            countPopup.populateList(giftCountTips, giftCountValues, false);
            countPopup.setOnItemClickListener(new RoomGiftItemClickListener(this));
        }
        countPopup.showAsDropDown(countText);
    }

    void hideCountList() {
        if (countPopup != null && countPopup.isShowing()) {
            countPopup.dismiss();
        }
    }

    /**
     * 自定义数量对话框，首次使用时创建并设好回调。
     */
    void prepareCustomCount() {
        // The dialog is reused, but its title, listeners and the shared customCountState are set
        // again on each call.
        if (customCountDialog == null) {
            customCountDialog = new InputDialog(getContext());
        }
        customCountDialog.setTitle("请输入赠送数量");
        customCountDialog.setOnClickListener(new CustomCountListener(this));
        customCountDialog.setOnDismissListener(new GiftDialogDismissListener(this));
        customCountState = 1;
    }

    void applyCustomCount(String input) {
        try {
            // A count of 0 or below is dropped without a message; only text that is not a number
            // shows the toast.
            int count = Integer.parseInt(input.trim());
            if (count > 0) {
                countText.setText(String.valueOf(count));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast(getContext(), "请输入正确的数量");
        }
    }

    // ------------------------------------------------------------------ 赠送

    /**
     * 赠送给定 id 的礼物（背包页打开时从背包里找），数量取数量框，先查余额和背包数量。
     */
    public void sendGift(int giftId) {
        Gift gift = getSelectedGift();
        // 页签切换后选中会被清掉，这时不送
        if (gift != null && !String.valueOf(giftId).equals(gift.giftId)) {
            // When the given id differs from the selection, the gift is looked up by id: in the
            // package list while the package page is open, and otherwise anywhere GiftManager
            // knows.
            gift = packageLayout.getVisibility() == VISIBLE
                    ? GiftManager.getInstance().findGiftIn(giftId, giftPackageList)
                    : GiftManager.getInstance().findGiftByIdAnywhere(giftId);
        }
        // The application context is used for toasts so they do not depend on this view's window.
        Context context = SingApplication.getInstance().getApplicationContext();
        if (gift == null) {
            ToastUtils.showLongToast(context, "请选择礼物");
            return;
        }
        // Falls back to defaultReceiver once and shows the result, so a later send keeps that
        // receiver.
        if (selUser == null) {
            selUser = defaultReceiver();
            updateReceiverText();
        }
        if (selUser == null) {
            ToastUtils.showLongToast(context, "请选择送礼对象");
            return;
        }
        if (selUser.userId == UserManager.getUid2()) {
            ToastUtils.showLongToast(context, "不能给自己送礼物");
            return;
        }
        int count = getGiftCount();
        boolean isPackage = gift.giftOriginType == Gift.PACKAGE_GIFT_TYPE;
        // Package gifts check stock, e.g. 3 left with count 10 stops here; room gifts check price
        // times count against the balance, e.g. price "10" times 66 = 660 against a coin of 500
        // stops; the balance check is skipped while coin is -1.
        if (isPackage) {
            if (gift.giftCount < count) {
                ToastUtils.showLongToast(context, "当前礼物数量不足");
                return;
            }
        } else if (coin >= 0 && parsePrice(gift.giftPrice) * count > coin) {
            ToastUtils.showLongToast(context, "您的余额不足以赠“" + gift.name + "x" + count + "”");
            return;
        }
        // Both counters are written on the shared Gift object before sending.
        gift.sendNumber = count;
        gift.lastSendNumber = count;
        long recvUserId = selUser.userId;
        // 0 when the receiver is already a friend; otherwise 1 for a price of 20 or more, e.g.
        // "20" gives 1 and "19.9" gives 0.
        int isAddGoodFriend = FriendsManager.getInstance().isFriend(recvUserId) ? 0 : (parsePrice(gift.giftPrice) >= 20 ? 1 : 0);
        // 1 only when the own user info is known and its sex differs from the receiver's.
        int isOppositeSex = UserManager.getUserInfo() != null && UserManager.getUserInfo().sex != selUser.sexual ? 1 : 0;

        // The route depends on the room connection first and on the room type second; only the two
        // connection routes build protobuf requests here.
        if (roomServer != null) {
            long roomId64 = roomServer.loginBuilder.getRoomId64();
            if (isPackage) {
                // The package request takes the value returned by roomServer.tryHeartbeat() as its
                // session key.
                roomServer.sendPack((short) 1105, buildPackageRQ(gift, count, recvUserId, roomId64, roomServer.tryHeartbeat(), isAddGoodFriend));
            } else {
                roomServer.sendPack((short) 1033, buildPresentRQ(gift, count, recvUserId, roomId64, isAddGoodFriend, isOppositeSex));
            }
        } else if (roomType == ROOM_TYPE_CHAT_ROOM) {
            // ChatRoomManager 的第三个参数作 basegoodsid，第四个作价格
            ChatRoomManager.getInstance().sendGift(recvUserId, gift.giftId, gift.baseGoodId, gift.giftPrice, count,
                    isOppositeSex, gift.giftType, isPackage ? 1 : 0);
        } else {
            // The single-login route sends room id 0 and uses the connection's session key for
            // package gifts.
            SingleLoginConnection connection = SingleLoginConnection.getInstance();
            if (isPackage) {
                connection.sendPack((short) 7023, buildPackageRQ(gift, count, recvUserId, 0, connection.getSessionKey(), isAddGoodFriend));
            } else {
                connection.sendPack((short) 7007, buildPresentRQ(gift, count, recvUserId, 0, isAddGoodFriend, isOppositeSex));
            }
        }
    }

    /**
     * The room id goes into both roomId64 and roomOwnerId64, the 32-bit roomid is -1, and ids go
     * through parseId.
     */
    private RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ buildPresentRQ(Gift gift, int count, long recvUserId, long roomId64, int isAddGoodFriend, int isOppositeSex) {
        RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.Builder builder = RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.newBuilder();
        builder.setRoomId64(roomId64);
        builder.setRoomOwnerId64(roomId64);
        builder.setRoomType(roomType);
        builder.setRoomid(-1);
        builder.setUserid(UserManager.getUid2());
        builder.setRecvuserid(recvUserId);
        builder.setGoodsid(parseId(gift.giftId));
        builder.setBasegoodsid(parseId(gift.baseGoodId));
        builder.setGoodscount(count);
        builder.setIsAddGoodFriend(isAddGoodFriend);
        builder.setIsOppositeSex(isOppositeSex);
        return builder.build();
    }

    /**
     * Carries the send and receive user ids, the room id, good id, count and type, the session key
     * and the friend flag.
     */
    private RedtoneRoomLogin_pb.PackageRQ buildPackageRQ(Gift gift, int count, long recvUserId, long roomId64, int sessionKey, int isAddGoodFriend) {
        RedtoneRoomLogin_pb.PackageRQ.Builder builder = RedtoneRoomLogin_pb.PackageRQ.newBuilder();
        builder.setI64SendUserID(UserManager.getUid2());
        builder.setI64RecvUserID(recvUserId);
        builder.setRoomID(roomId64);
        builder.setIGoodID(parseId(gift.giftId));
        builder.setIGoodCount(count);
        builder.setSessionKey(sessionKey);
        builder.setIGoodType(gift.giftType);
        builder.setMIIsAddGoodFriend(isAddGoodFriend);
        return builder.build();
    }

    /**
     * A null or non-numeric id gives 0 instead of throwing.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null or unparsable price gives 0, so such gifts pass the balance check.
     */
    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 送礼成功：数量回到 1，面板收起。
     */
    public void onGiftSent() {
        // The selected gift is kept, so the next show still has it selected with a count of 1.
        countText.setText("1");
        hide();
    }

    // ------------------------------------------------------------------ 背包数量

    public void updateBagGoodCount(int goodId, int count) {
        // The lookup runs now, but the count update is posted; a selected package gift that
        // reaches 0 is cleared at once so it cannot be sent again in the meantime.
        Gift gift = GiftManager.getInstance().findGiftIn(goodId, giftPackageList);
        // 数量在界面线程更新
        post(new GiftCountUpdater(this, gift, count));
        if (gift != null && count <= 0) {
            if (gift.equals(selectedPackageGift)) {
                selectedPackageGift = null;
                detailLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * updateBagCount, updateBagGift, updatePackageGoodCount and updateGoodsCount all forward to
     * updateBagGoodCount.
     */
    public void updateBagCount(int goodId, int count) {
        updateBagGoodCount(goodId, count);
    }

    public void updateBagGift(int goodId, int count) {
        updateBagGoodCount(goodId, count);
    }

    public void updatePackageGoodCount(int goodId, int count) {
        updateBagGoodCount(goodId, count);
    }

    public void updateGoodsCount(int goodId, int count) {
        updateBagGoodCount(goodId, count);
    }

    // ------------------------------------------------------------------ 显示、隐藏

    public void show() {
        // Registration also happens on attach, so it is guarded to register only once.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        // INVISIBLE after hide counts as not visible, so the slide-in and onShow happen only on
        // the change to visible; a repeated show only refreshes.
        boolean wasVisible = getVisibility() == VISIBLE;
        setVisibility(VISIBLE);
        intercepted = true;
        if (selUser == null) {
            selUser = defaultReceiver();
        }
        refreshGiftLayout();
        if (!wasVisible) {
            // Slides the sheet up from one own height below its resting place, over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(200);
            panelView.startAnimation(animation);
            if (showDismissListener != null) {
                showDismissListener.onShow();
            }
        }
    }

    /**
     * open, showPanel, showGiftPanel and showGiftLayout only forward to show.
     */
    public void open() {
        show();
    }

    public void showPanel() {
        show();
    }

    public void showGiftPanel() {
        show();
    }

    public void showGiftLayout() {
        show();
    }

    public void hide() {
        hideCountList();
        // Cleared before the visibility check, so even a hide on a hidden panel stops the
        // interception.
        intercepted = false;
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Slides the sheet down by its own height over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        animation.setAnimationListener(new RoomGiftAnimationListener(this));
        panelView.startAnimation(animation);
        // 动画结束前就置为不可见，保证调用方马上读到的状态正确
        setVisibility(INVISIBLE);
        if (showDismissListener != null) {
            showDismissListener.onDismiss();
        }
    }

    /**
     * hidePanel, hideGiftPanel, hideGiftLayout and dismiss only forward to hide.
     */
    public void hidePanel() {
        hide();
    }

    public void hideGiftPanel() {
        hide();
    }

    public void hideGiftLayout() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    void onLoveBagClick() {
        if (showDismissListener != null) {
            showDismissListener.onLoveBagClick();
        }
    }

    /**
     * 清除选中礼物、数量回到 1、回到礼物页。
     */
    public void reset() {
        selection = null;
        selectedPackageGift = null;
        sendPanel.setSelectedGiftId(-1);
        if (giftPanel != null) {
            giftPanel.clearSelection();
        }
        if (packagePanel != null) {
            packagePanel.clearSelection();
        }
        detailLayout.setVisibility(GONE);
        defaultMarkView.setVisibility(VISIBLE);
        firstMarkView.setVisibility(INVISIBLE);
        secondMarkView.setVisibility(INVISIBLE);
        giftCountSelector.reset();
        // The package tab is unchecked first; a gift tab that was unchecked then gets a true
        // change, and GiftTabCheckedListener switches back to the gift page.
        if (packageCheckBox.isChecked()) {
            packageCheckBox.setChecked(false);
        }
        giftCheckBox.setChecked(true);
    }

    public void resetGiftPanel() {
        reset();
    }

    public void clear() {
        reset();
        // Beyond reset, also drops the receiver and empties both lists, so defaultReceiver is
        // consulted again on the next show.
        selUser = null;
        giftLists = new ArrayList<>();
        giftPackageList = new ArrayList<>();
        updateReceiverText();
    }

    public void release() {
        // Undoes what show and attach set up, and closes the popup and the dialog; the panel's
        // visibility is left as is, and the owner gets no further show or dismiss callbacks.
        hideCountList();
        intercepted = false;
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        SuPeiManager.getInstance().removeInterceptor(interceptor);
        if (giftPanel != null) {
            giftPanel.release();
        }
        if (packagePanel != null) {
            packagePanel.release();
        }
        if (customCountDialog != null && customCountDialog.isShowing()) {
            customCountDialog.dismiss();
        }
        showDismissListener = null;
    }

    public void destroy() {
        release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counterpart of onDetachedFromWindow; together with show, this keeps the bus registration
        // single.
        SuPeiManager.getInstance().addInterceptor(interceptor);
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unhooks before super so no interceptor or event can reach a detached view.
        SuPeiManager.getInstance().removeInterceptor(interceptor);
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ 内部类、接口

    public interface GiftSelectListener {
        void onGiftSelected(Gift gift);
    }

    public interface OnShowDismissListener {
        void onShow();

        void onDismiss();

        void onLoveBagClick();
    }

    public interface OnPackageCloseListener {
        void onPackageClosed();
    }

    /**
     * 礼物页的翻页与刷新。
     */
    class GiftPager {
        void refresh() {
            // Keeps the current selection across the rebuild and selects it again, so the detail
            // row and selectedIndex match the new lists.
            Gift keep = selection != null ? selection : selectedPackageGift;
            refreshGiftList();
            if (keep != null) {
                onGiftSelected(keep);
            }
        }

        void selectFirstPage() {
            // Hides the empty text and moves the adapter's default selection to its first item
            // when there is any page.
            emptyView.setVisibility(GONE);
            viewPager.setCurrentItem(0);
            if (giftPanel != null && giftPanel.getCount() > 0) {
                giftPanel.selectDefaultItem(0);
            }
        }
    }

    /**
     * 数量选择：回到 1 并收起数量列表。
     */
    class GiftCountSelector {
        void reset() {
            // Shared by reset: the count goes back to 1 and the preset popup closes.
            countText.setText("1");
            hideCountList();
        }
    }

    /**
     * 礼物页、背包页的点选都交给面板。
     */
    static class SelectRelay implements GiftSelectListener {
        final RoomGiftLayoutView view;

        SelectRelay(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onGiftSelected(Gift gift) {
            // Forwards adapter taps to the panel that owns this relay.
            view.onGiftSelected(gift);
        }
    }

    static class HideClickListener implements View.OnClickListener {
        final RoomGiftLayoutView view;

        HideClickListener(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Reached only by taps on the frame outside the sheet, because the sheet consumes its
            // own taps.
            view.hide();
        }
    }

    static class LoveBagClickListener implements View.OnClickListener {
        final RoomGiftLayoutView view;

        LoveBagClickListener(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.onLoveBagClick();
        }
    }

    static class CountClickListener implements View.OnClickListener {
        final RoomGiftLayoutView view;

        CountClickListener(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.showCountList();
        }
    }

    /**
     * 礼物页签选中时收起背包页。
     */
    static class GiftTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final RoomGiftLayoutView view;

        GiftTabCheckedListener(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                // 两个页签总有一个选中：背包没选中时礼物页签不能取消
                if (!view.packageCheckBox.isChecked()) {
                    buttonView.setChecked(true);
                }
                return;
            }
            // Switching to the gift page also unchecks the package tab.
            view.packageCheckBox.setChecked(false);
            view.packageLayout.setVisibility(GONE);
            view.packageIndicator.setVisibility(GONE);
            view.emptyPackageView.setVisibility(GONE);
            view.giftLayout.setVisibility(VISIBLE);
            view.giftIndicator.setVisibility(VISIBLE);
            // The room page count is giftLists minus the package pages, e.g. 5 - 2 = 3 hides the
            // empty text, while 2 - 2 = 0 shows it.
            view.emptyView.setVisibility(view.giftLists.size() - view.giftPackageList.size() <= 0 ? VISIBLE : GONE);
        }
    }

    /**
     * 点掉背包页签后回到礼物页。
     */
    static class PackageClickListener implements View.OnClickListener {
        final RoomGiftLayoutView view;

        PackageClickListener(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Unchecking the package tab by a tap switches back to the gift page.
            if (!view.packageCheckBox.isChecked()) {
                view.giftCheckBox.setChecked(true);
            }
        }
    }

    static class CustomCountListener implements DialogInterface.OnClickListener {
        final RoomGiftLayoutView view;

        CustomCountListener(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button applies the typed count and closes the dialog; other
            // buttons leave it to the dialog itself.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                view.applyCustomCount(view.customCountDialog.getInputText());
                dialog.dismiss();
            }
        }
    }

    static class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        final RoomGiftLayoutView view;
        final boolean packagePage;

        PageIndicatorListener(RoomGiftLayoutView view, boolean packagePage) {
            this.view = view;
            this.packagePage = packagePage;
        }

        @Override
        public void onPageSelected(int position) {
            // The flag chosen at construction decides which pager and indicator are updated.
            if (packagePage) {
                view.updateIndicator(view.packageIndicator, view.packagePager);
            } else {
                view.updateIndicator(view.giftIndicator, view.viewPager);
            }
        }
    }

    static class PackageRefreshTask implements Runnable {
        final RoomGiftLayoutView view;

        PackageRefreshTask(RoomGiftLayoutView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Refreshes only the package side, as posted by onEventGiftList for package list
            // events.
            view.refreshPackageList();
        }
    }
}

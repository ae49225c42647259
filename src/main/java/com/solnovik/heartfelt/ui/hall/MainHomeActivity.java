/*
 * Hosts the app's main screen: four bottom tabs, each backed by a fragment that is added on first
 * selection and then only hidden or shown. initData starts the HTTP requests made through
 * SingRequest, registers the feature managers and opens the hall and single-login socket
 * connections. Replies and server pushes come back as EventBus events handled by the @Subscribe
 * methods on the main thread, which may start further requests or navigation. Much of the
 * coordination goes through static fields in RuntimeState and UserManager plus shared preferences.
 * Examples are pending room jumps, pending opus playback and one-shot prompt flags.
 */
package com.solnovik.heartfelt.ui.hall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.live.lib.widget.ui.WaitingDialog;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.bean.FreeTalkTipBean;
import com.solnovik.heartfelt.bean.ImArgusBean;
import com.solnovik.heartfelt.bean.MineDataBean;
import com.solnovik.heartfelt.bean.OpenAutonBean;
import com.solnovik.heartfelt.bean.PushMessage;
import com.solnovik.heartfelt.bean.RankingListLocationBean;
import com.solnovik.heartfelt.bean.RongToken;
import com.solnovik.heartfelt.bean.SingleOpusBean;
import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.ChatRoomStatus;
import com.solnovik.heartfelt.http.rs.HallServerError;
import com.solnovik.heartfelt.http.rs.RsUpdateInfo;
import com.solnovik.heartfelt.logic.ChatRoomManager;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.InvestPaymentHost;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UpdateManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.logic.VipInviteManager;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.hall.fragment.HallFragment;
import com.solnovik.heartfelt.ui.hall.fragment.MessageFragment;
import com.solnovik.heartfelt.ui.hall.fragment.MineFragment;
import com.solnovik.heartfelt.ui.hall.fragment.RankingListFragment;
import com.solnovik.heartfelt.ui.hall.fragment.RecommendFragment;
import com.solnovik.heartfelt.ui.sing.RecordingCompletedActivity;
import com.solnovik.heartfelt.ui.sing.SaveShareActivity;
import com.solnovik.heartfelt.ui.sing.SingActivity;
import com.solnovik.heartfelt.ui.sing.WorksPlayActivity;
import com.solnovik.heartfelt.utils.AreaXmlParser;
import com.solnovik.heartfelt.utils.AreaXmlParser;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.PreferenceUtils;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.MarqueeTextView;
import com.solnovik.heartfelt.widget.dialog.FreeTalkTipDialog;
import com.solnovik.heartfelt.widget.dialog.XQSealPointDialog;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.activity.XQRoomActivity;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.bean.BeautificationBean;
import com.solnovik.ktv.bean.CloseRoomBean;
import com.solnovik.ktv.bean.CloseUserBean;
import com.solnovik.ktv.bean.FreeInvitationRoomBean;
import com.solnovik.ktv.bean.FreeInvitationRoomBean2;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RsGuideBean;
import com.solnovik.ktv.bean.TrackMessageBean;
import com.solnovik.ktv.bean.UnsuspendBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.hotpatch.PatchRepairState;
import com.solnovik.ktv.room.ExclusiveRoomManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.ServerMessage.HallMsg;
import com.solnovik.ktv.socket.ServerMessage.SingleLoginMsg;
import com.solnovik.ktv.socket.SingleErrorEvent;
import com.solnovik.ktv.socket.SingleLoginConnection;
import com.solnovik.ktv.socket.SocketHolder;
import com.solnovik.ktv.widget.NewUserGuideFristView;
import com.solnovik.ktv.widget.NewUserGuideView;
import com.solnovik.ktv.widget.NewUserGuideView3;
import com.tencent.tauth.Tencent;

import app.event.EventBusHelper;
import app.util.AppInfoUtil;
import app.util.Logger;
import app.util.SharedPrefsHelper;

import guagua.RedtoneAdminOpRoomRS_pb;
import guagua.RedtoneAdminOpUserRS_pb;
import guagua.RedtoneCreateI64RoomRQ_pb;
import guagua.RedtoneCreateRoomRS_pb;
import guagua.RedtoneGuardGoalBlance_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneHallLoginRS_pb;
import guagua.RedtoneHallQueryRoomInfoRS_pb;
import guagua.RedtoneImTransmitRS_pb;
import guagua.RedtoneLoginHall_pb;
import guagua.RedtoneResetUserProfileNotice_pb;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the TabLayout listener in initTabs. The View.OnClickListener implementation
 * has an empty onClick, so clicks are handled by the separate listeners set in initListeners and
 * initData.
 */
public class MainHomeActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener, View.OnClickListener {

    private static final String TAG = "MainHomeActivity";

    /**
     * The view fields are bound by Butter Knife from the numeric view ids in the annotations, so
     * they are only usable after the base class has bound the layout.
     */
    @BindView(2131298531) public TabLayout tabLayout;
    @BindView(2131297055) MarqueeTextView chatRoomTextTips;
    @BindView(2131297054) LinearLayout chatRoomEntrance;
    @BindView(2131296952) NewUserGuideView3 freeInvitationView;
    @BindView(2131297089) View hodle_view;
    /**
     * Kept as a field so onDestroy can cancel the background cache-building task started by
     * startMineTask.
     */
    private MineAsyncTask mineTask;

    private FragmentManager fragmentManager;
    /**
     * Tab position is used as an index into this array, tabDrawables, fragmentTags and the
     * fragments list, so all four must keep the same length and order.
     */
    private String[] tabTitles = {"推荐", "相亲", "消息", "我的"};
    private Drawable[] tabDrawables;
    /**
     * These tags are what findFragmentByTag looks up in onActivityResult, isMineFragmentVisible,
     * showFragmentByTag and onTabReselected, so they must match the tags passed when fragments are
     * added.
     */
    private String[] fragmentTags = {"recommend_fragment", "hall_fragment", "message_fragment", "mine_fragment"};
    /**
     * The fragment on screen now; switchFragment hides it before showing the next one and then
     * replaces it. It is null until showFragmentByTag adds the first fragment.
     */
    private Fragment currentFragment;
    /**
     * Filled by initFragments in tab order and emptied in finish; onTabSelected reads it by tab
     * position, so it must not be touched between those two calls.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(2131297649)
    NewUserGuideFristView new_guide_view_frist;
    @BindView(2131297648)
    NewUserGuideView newUserGuideView;
    SingRequest singRequest;
    WaitingDialog waitingDialog;
    FreeInvitationRoomBean2.UserBean freeInvitationUser;
    /**
     * One-shot timers for the two socket reconnects; each start method cancels any pending timer
     * first, so a burst of error events collapses into a single retry 5 seconds after the last
     * one.
     */
    private Timer singleLoginTimer;
    private Timer hallReconnectTimer;
    private PopupWindow minePopup;
    /**
     * Last known chat-room availability, updated from the ChatRoomStatus reply and from the 5022
     * chat-room query; onTabSelected uses it to decide whether the entrance is shown.
     */
    private boolean chatRoomEnabled;
    /**
     * Time of the most recent user-suspension reply, used to drop repeated suspension toasts that
     * arrive within 800 ms of each other.
     */
    private long lastCloseUserTime;
    /**
     * Set to true whenever the matching reconnect timer is scheduled.
     */
    boolean hallReconnectScheduled;
    boolean singleLoginReconnectScheduled;
    private String[] locationPermissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean tipShown = false;
    /**
     * Preference string read once in initData; only the exact value "true" lets the 5033 and 5035
     * hall messages store a track message.
     */
    private String roadVisible;
    /**
     * Created with this activity, registered in initData for system and private conversations, and
     * removed in onDestroy so RongIM stops calling back into a destroyed screen.
     */
    private IUnReadMessageObserver unreadObserver = new UnreadMessageObserver(this);

    /**
     * Creates a fresh task each call and keeps it in mineTask; initData calls it once per activity
     * creation.
     */
    private void startMineTask() {
        //处理下耗时的逻辑，如城市等数据
        mineTask = new MineAsyncTask(this);
        mineTask.execute();
    }

    /**
     * Prefers the token cached in preferences and connects at once. With no cached token it only
     * asks the server when a user is logged in; the reply comes back in onEventRongToken, which
     * caches it and then connects. With no token and no login, nothing happens here.
     */
    private void connectRongToken() {
        String token = SharedPrefsHelper.getRongToken(this);
        if (TextUtils.isEmpty(token)) {
            if (UserManager.isLoggedIn()) {
                singRequest.reqRongToken();
            }
        } else {
            Logger.debug(TAG, "rong cache token found");
            MessageManager.getInstance().connect(token);
        }
    }

    private boolean locationSet = false;

    /**
     * Sends the broadcast command that music players listening for
     * "com.android.music.musicservicecommand" treat as a pause request, so other playback stops
     * when the home screen opens.
     */
    private void pauseMusicPlayer() {
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    /**
     * Reads a push payload parked in preferences, clears the stored value before handling it so
     * the same push is not replayed by a later hall login, then hands it to MessageManager.
     */
    private void handlePushMessage() {
        String pushJson = SharedPrefsHelper.getRongPushExtToken(this);
        if (!TextUtils.isEmpty(pushJson)) {
            // Clearing happens before handlePush, so the payload is dropped from storage even if
            // handling it fails.
            SharedPrefsHelper.putRongPushExtToken(this, "");
            PushMessage message = new PushMessage(pushJson);
            MessageManager.getInstance().handlePush(this, message);
        }
    }

    /**
     * RuntimeState.taskId above zero means a room is waiting to be opened from a share. The query
     * is only sent while the hall socket is connected; otherwise taskId stays set. Because this
     * runs after each successful hall login (case 5002), the jump is retried on the next login.
     */
    private void jumpToSingRoomIfNeeded() {
        if (RuntimeState.taskId > 0) {
            Logger.debug("shell", "跳转到歌房");
            if (HallServer.tryHeartbeat().isConnected())
            {
                RoomNavigator.queryRoomInfo(this, RuntimeState.taskId, 22, "分享进房间");//查询歌房状态
            }
        }
    }

    /**
     * Reports whether the ranking-location reply said the user's location has been set; it turns
     * true in onEventRankingListHasSetLocation.
     */
    public boolean isLocationSet() {
        return locationSet;
    }

    /**
     * Static nested task holding only a weak reference, so the running task does not keep the
     * activity reachable. It fills three object-list caches that other screens read: old and new
     * province/city lists and an occupation list.
     */
    public static class MineAsyncTask extends AsyncTask<String, Integer, String> {

        private WeakReference<Context> contextRef;

        public MineAsyncTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Each cache is rebuilt only when reading it gives an empty list, so after a successful
         * first run later launches skip all parsing. The returned value is always null and unused.
         */
        @Override
        protected String doInBackground(String... strings) {
            //解析城市
            if (FileUtils2.readObjectList(contextRef.get(), "hongyinprovince").isEmpty()) {
                //省市
                AssetManager asset = contextRef.get().getAssets();
                try {
                    // The bundled XML is parsed with a SAX parser. AreaXmlParser collects
                    // ProvinceModel objects as elements stream past, and getProvinces gives the
                    // finished list once parse returns.
                    InputStream input = asset.open("citys_data.xml");
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    SAXParser parser = factory.newSAXParser();
                    AreaXmlParser handler = new AreaXmlParser();
                    parser.parse(input, handler);
                    input.close();
                    List<ProvinceModel> list = handler.getProvinces();
                    FileUtils2.writeObjectList(contextRef.get(),
                            "hongyinprovince", list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //解析新的省市数据
            if (FileUtils2.readObjectList(contextRef.get(), "newhongyinprovince").isEmpty()) {
                //省市
                AssetManager asset = contextRef.get().getAssets();
                try {
                    InputStream input = asset.open("new_citys_data.xml");
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    SAXParser parser = factory.newSAXParser();
                    AreaXmlParser handler = new AreaXmlParser();
                    parser.parse(input, handler);
                    input.close();
                    List<ProvinceModel> list = handler.getProvinces();
                    FileUtils2.writeObjectList(contextRef.get(),
                            "newhongyinprovince", list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //解析职业
            if (FileUtils2.readObjectList(contextRef.get(), "vocationname").isEmpty()) {
                // Occupations come from a JSON asset instead of XML and are stored as TwoJsonBean
                // entries under their own key.
                List<TwoJsonBean> lists = FileUtils2.readTwoJsonFromAssets(contextRef.get(), "career.json");
                FileUtils2.writeObjectList(contextRef.get(), "vocationname", lists);
            }
            return null;
        }
    }

    @Override
    protected boolean hasTitleBar() { return false; }

    /**
     * The layout resource id returned here is inflated by the base class before initData runs.
     */
    @Override
    protected int getLayoutId() { return 2131492910; }

    /**
     * The order matters. tabDrawables must exist before initTabs builds the tab views, and
     * initFragments must fill the list before fragments.get(0) is shown. reqUpdateVersion starts
     * the chain that reaches initLoadingHelper from onEventUpdateVersion or from the update-cancel
     * event.
     */
    @Override
    protected void initData(Bundle bundle) {
        // On MIUI only, the status bar is styled with the given color resource; other systems keep
        // the default.
        if (OSUtil.isMIUI()) { StatusBarUtil.setStatusBar(this, true, 2131100110); }
        // Cached once per creation; a preference change is not seen until the activity is
        // recreated.
        roadVisible = SharedPrefsHelper.getString3(this, "jufan", "road_visiable");
        startMineTask();
        singRequest = new SingRequest();
        // The reply arrives in onEventUpdateVersion. The third-party info and beauty requests
        // answer through their own events, such as onEventBeautification.
        singRequest.reqUpdateVersion();
        singRequest.reqThirdInfo();
        singRequest.getBeacuty();
        fragmentManager = getSupportFragmentManager();
        tabDrawables = new Drawable[] {
            getDrawable(2131231734),
            getDrawable(2131231730),
            getDrawable(2131231736),
            getDrawable(2131231740)};
        initTabs();
        // Its reply sets locationSet through onEventRankingListHasSetLocation.
        requestRankingLocation();
        initFragments();
        initListeners();
        // Only the first tab's fragment is added here; the others are added lazily by
        // switchFragment on first selection.
        showFragmentByTag(fragments.get(0), "recommend_fragment");
        // Empties the app's temporary directory on each home-screen creation so files left by
        // earlier sessions do not pile up.
        FileUtils2.deleteDirectory(PathUtils.getAvailableFilePath(this, PathConstants.tempDir, ""), false);
        FriendsManager.getInstance().init();
        FriendsManager.getInstance().requestFriends();
        // The real-name status reply is handled in onEventOpenAuton.
        singRequest.openAutonym();
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE);
        ExclusiveRoomManager.getInstance().register();
        InvestPaymentHost.getInstance().init();
        VipInviteManager.getInstance().register();
        ChatRoomManager.getInstance().init(this);
        // The chat-room manager is initialised with this activity before it starts requesting;
        // release in onDestroy undoes it.
        ChatRoomManager.getInstance().startRequesting();
        // Default entrance text; onEventRsClientArgs replaces it with the server's last message
        // when one is present.
        chatRoomTextTips.setMarqueeText("多人大厅邀您一起嗨聊");
        // The reply is handled in onEventImArgusBean, which sets the free-chat tip flag and the
        // message count.
        singRequest.getImArgs();
        hodle_view.setOnClickListener(new HodleClickListener(this));
        updateYouthModeView();
        pauseMusicPlayer();
        // Both socket connections are opened here. Their login replies come back through
        // onEventHallServerMsg (5002) and onEventSingleLoginServerMsg (7002), and their errors
        // start the reconnect timers.
        HallServer.tryHeartbeat().connect();
        SingleLoginConnection.tryHeartbeat().connect();
        SvgaCache.init();
        connectRongToken();
        // In youth mode the profile request is skipped, so the Mine red dot and profile popup
        // logic in onEventMineInfo do not run.
        if (!UserManager.isYouthModelOn(this)) {
            singRequest.reqMineInfo();
        }
    }

    /**
     * hodle_view works as a cover shown only while youth mode is on; its click listener is set in
     * initData. Called at creation and again on each YouthModel event.
     */
    public void updateYouthModeView() {
        if (UserManager.isYouthModelOn(this)) {
            hodle_view.setVisibility(View.VISIBLE);
        } else {
            hodle_view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to the screen. Besides refreshing unread counts and patch state, it
     * consumes one-shot navigation requests left in RuntimeState by other screens, and it checks
     * chat-room status again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RongPushClient.clearAllNotifications(this);
        // Resets the permission manager's in-progress flag, since a permission dialog may have
        // paused this activity.
        PermissionManager.getInstance().requesting = false;
        MessageManager.getInstance().refreshUnread();
        PatchRepairState.getInstance().startPatch(this);
        MessageManager.getInstance().setChatting(false);
        // selectedIndex works as a one-shot request: both handled values reset it to -1 before
        // opening the web page, so the page opens once and not on every later resume. Other values
        // are ignored.
        int selected = RuntimeState.selectedIndex;
        if (selected == 1) {
            RuntimeState.selectedIndex = -1;
            // The user id is encrypted with DesUtils and sent with the app version as query
            // parameters; the page opens without a title bar.
            String url = MessageFormat.format("http://collect.example/collectWord/index.html?guagua_id={0}&did={1}&oemid=80",
                DesUtils.encrypt("YOUR_DES_KEY", "" + UserManager.getUid2()), BaseApplication.appVersion);
            Intent intent = new Intent(super.context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("show_title", false);
            startActivity(intent);
        } else if (selected == 2) {
            RuntimeState.selectedIndex = -1;
            // Opens whatever page another screen stored in currentPath, adding the same encrypted
            // id. An empty path just consumes the request; RuntimeState.autoPlay decides whether a
            // title is shown.
            String currentPath = RuntimeState.currentPath;
            if (!TextUtils.isEmpty(currentPath)) {
                String url = currentPath + "?guagua_id=" + DesUtils.encrypt("YOUR_DES_KEY", "" + UserManager.getUid2()) + "&did=" + BaseApplication.defaultText + "&oemid=80";
                Intent intent = new Intent(super.context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("show_title", RuntimeState.autoPlay);
                startActivity(intent);
            }
        }
        Log.e("dbg", "MainHomeActivity Resume");
        // A pending opus playback is described by startPosition (a user id) and lastSyncTime. Both
        // must be positive for the request to go out; onEventSingleOpusBean resets both to -1 once
        // it handles the reply, so it is not requested again.
        if (RuntimeState.startPosition > 0) {
            long lastSyncTime = RuntimeState.lastSyncTime;
            if (lastSyncTime > 0) {
                singRequest.reqUserOpusBean(lastSyncTime);
            }
        }
        // Marks that the app has passed the home screen at least once, for the code that reads
        // this flag.
        SharedPrefsHelper.putBoolean2(this, "first_boot", "sp_is_second_login", true);
        // Checked on every resume so the chat-room entrance follows server-side changes; the reply
        // arrives in onEventRsClientArgs.
        singRequest.getChatRoomStatus();
    }

    /**
     * The order must match tabTitles and fragmentTags because onTabSelected picks fragments by tab
     * position. Position 2 is a MessageFragment made with argument 0.
     */
    private void initFragments() {
        fragments.add(new RecommendFragment());
        fragments.add(new HallFragment());
        fragments.add(new MessageFragment(0));
        fragments.add(new MineFragment());
    }

    /**
     * Wires the two guide views and the free-invitation view to their listener classes. The
     * chat-room entrance refuses entry in youth mode with a toast.
     */
    private void initListeners() {
        freeInvitationView.setOnResultListener(new FreeInvitationResultListener(this));
        new_guide_view_frist.setGuideListener(new GuideListener(this));
        newUserGuideView.setOnCallback(new GuideCallback(this));
        chatRoomEntrance.setOnClickListener(v -> {
            if (UserManager.isYouthModelOn(this)) {
                Toast.makeText(this, "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
                return;
            }
            // ClickThrottle drops quick repeat taps so a single room-info request goes out; the
            // reply comes back as hall command 5022 with the chat-room source.
            if (!ClickThrottle.isRapidClick()) { // 安一个重复点击拦截器
                ChatRoomManager.getInstance().requestRoomInfo();
            }
        });
    }

    /**
     * Empties the fragment list after the activity is finishing; tab code that runs after this
     * would find no fragments.
     */
    @Override public void finish() {
        super.finish();
        fragments.clear();
        Log.e("dbg", "MainHomeActivity finish");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("dbg", "MainHomeActivity pause");
    }

    /**
     * Mine-tab results are forwarded by tag because that fragment starts activities for results.
     * The data is then also passed to the Tencent SDK, which handles QQ login or share callbacks
     * through TencentListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = fragmentManager.findFragmentByTag("mine_fragment");
        if (fragment != null) { fragment.onActivityResult(requestCode, resultCode, data); }
        Tencent.onActivityResultData(requestCode, resultCode, data, new TencentListener(this));
    }

    /**
     * Re-delivered intents can ask for a tab. intentWhere 1 selects tab 1, and the youth-mode flag
     * selects tab 0 after a toast. If both are present the youth-mode selection runs last and
     * wins. Selecting a different tab goes through onTabSelected, which swaps the fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int intentWhere = intent.getIntExtra("intentWhere", -1);
            if (intentWhere > 0) {
                if (intentWhere == 1) {
                    TabLayout.Tab tab = tabLayout.getTabAt(1);
                    tab.select();
                }
            }

            boolean is_youth_model = intent.getBooleanExtra("is_youth_model", false);
            if (is_youth_model) {
                Toast.makeText(this, "青少年模式已开启", Toast.LENGTH_LONG).show();
                tabLayout.getTabAt(0).select();
            }
        }
    }

    /**
     * Back does not close the screen directly; it opens a confirm dialog, and leaving is done by
     * BackPressListener on the confirm button.
     */
    @Override
    public void onBackPressed() {
        String title = getString(2131755442);
        String button1 = getString(2131755083);
        CommonUtils.buildDialog(this, null, title, getString(2131755084), button1,
                new BackPressListener(this), null, true);
    }

    /**
     * Cancels any pending hall reconnect and schedules a single HallReconnectTask 5000 ms later.
     * java.util.Timer runs the task on its own background thread, not the main thread.
     */
    void startHallReconnectTimer() {
        Logger.debug("shell", "大厅开启timer 重连机制启动");
        if (hallReconnectTimer != null) {
            hallReconnectTimer.cancel();
            hallReconnectTimer = null;
        }
        hallReconnectTimer = new Timer();
        HallReconnectTask task = new HallReconnectTask(this);
        hallReconnectTimer.schedule(task, 5000);
        hallReconnectScheduled = true;
    }

    /**
     * Same pattern as the hall timer, for the single-login connection: one pending 5-second retry,
     * replaced when a new error arrives.
     */
    void startSingleLoginReconnectTimer() {
        Logger.debug("shell", "单点开启timer 重连机制启动");
        if (singleLoginTimer != null) {
            singleLoginTimer.cancel();
            singleLoginTimer = null;
        }
        singleLoginTimer = new Timer();
        SingleLoginReconnectTask task = new SingleLoginReconnectTask(this);
        singleLoginTimer.schedule(task, 5000);
        singleLoginReconnectScheduled = true;
    }

    /**
     * Undoes the registrations made in initData (unread observer, payment host, VIP invite, chat
     * room) and stops the background cache task and both reconnect timers so none fire after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        SuPeiManager.getInstance().destroy();
        InvestPaymentHost.getInstance().release();
        VipInviteManager.getInstance().destroy();
        ChatRoomManager.getInstance().release();
        super.onDestroy();
        mineTask.cancel(true);

        if (singleLoginTimer != null) {
            singleLoginTimer.cancel();
            singleLoginTimer = null;
        }

        if (hallReconnectTimer != null) {
            hallReconnectTimer.cancel();
            hallReconnectTimer = null;
        }
    }

    /**
     * True only when the Mine fragment has been added, is resumed and is not hidden; with
     * hide/show switching, a fragment can stay added and resumed while hidden.
     */
    public boolean isMineFragmentVisible() {
        Fragment fragment = fragmentManager.findFragmentByTag("mine_fragment");
        return fragment != null && fragment.isResumed() && fragment.isVisible();
    }

    /**
     * Needs more than two fragments in the list and looks at index 1. It answers true only when
     * that entry is a RankingListFragment that is visible, and false in every other case.
     */
    public boolean isRankingListVisible() {
        if (fragments != null && fragments.size() > 2) {
            Fragment fragment = fragments.get(1);
            if (fragment != null && fragment instanceof RankingListFragment) {
                return ((RankingListFragment) fragment).isVisible();
            }
            return false;
        }
        return false;
    }

    /**
     * Kept public so fragments can ask again; the reply lands in onEventRankingListHasSetLocation.
     */
    public void requestRankingLocation() { singRequest.reqRankingLocation(); }

    @Override public void onClick(View v) {}

    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) { waitingDialog.dismiss(); }
    }

    /**
     * The dialog is built once and reused, so the two cancel flags only take effect on the first
     * call; later calls reuse the first settings. Showing is skipped if it is already up.
     */
    public void showWaitingDialog(boolean backCancelable, boolean outsideCancelable) {
        if (waitingDialog == null) {
            WaitingDialog waitingDialog = new WaitingDialog(this);
            waitingDialog.setBackCancelable(backCancelable);
            waitingDialog.setOutsideCancelable(outsideCancelable);
            waitingDialog.setShowProgress(true);
            this.waitingDialog = waitingDialog;
        }
        if (!this.waitingDialog.isShowing()) { this.waitingDialog.show(); }
    }

    /**
     * Starts the new-user guide chain once update checks are done. In youth mode the guides are
     * skipped and the fallback in disconnectAllServices runs; otherwise the free-on-mic request
     * with argument 1 is answered by onEventRoomData.
     */
    public void initLoadingHelper() {
        if (UserManager.isYouthModelOn(this)) {
            disconnectAllServices();
            return;
        }
        singRequest.reqFreeOnMicRoom(1);
    }

    /**
     * Initialises SuPeiManager with this activity and schedules its first-in and out-room steps.
     * It is the common fallback at the end of each guide path: youth mode, a failed guide request,
     * or states 2 to 4.
     */
    public void disconnectAllServices() {
        SuPeiManager.getInstance().init(this);
        SuPeiManager.getInstance().scheduleFirstIn();
        SuPeiManager.getInstance().scheduleOutRoom();
    }

    /**
     * Tab mode 1 is TabLayout's fixed mode, so all four tabs share the width. Each tab uses a
     * custom view from createTabView.
     */
    private void initTabs() {
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(2131100110)));
        tabLayout.setTabMode(1);
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(tabTitles[i], tabDrawables[i]));
            tab.setText(tabTitles[i]);
            tab.setIcon(2131231769);
            // Only the first tab is added as selected. The selection listener is added after the
            // loop, so this initial selection does not call onTabSelected, and initData shows the
            // first fragment itself.
            tabLayout.addTab(tab, i == 0);
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Adds the fragment only if it is not added yet and no hall fragment exists.
     * executePendingTransactions makes the add happen now, so isAdded is true before any tab
     * switch. commitAllowingStateLoss avoids an exception if state was already saved.
     */
    private void showFragmentByTag(Fragment fragment, String tag) {
        if (!fragment.isAdded() && fragmentManager.findFragmentByTag("hall_fragment") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) { transaction.hide(currentFragment); }
            transaction.add(2131296947, fragment, tag);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            currentFragment = null;
            currentFragment = fragment;
        }
    }

    /**
     * Hides the current fragment and either adds the target the first time (with its tag) or shows
     * it again, so each tab's fragment keeps its state between switches. currentFragment is
     * updated even though the commit runs later.
     */
    public void switchFragment(Fragment from, Fragment to, String tag) {
        if (from == null || to == null) { return; }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(2131296947, to, tag).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
    }

    /**
     * Puts back the unselected icon for the tab being left; the resource per position matches the
     * tabDrawables used when the tabs were built.
     */
    @Override public void onTabUnselected(TabLayout.Tab tab) {
        ImageView iconView = tab.getCustomView().findViewById(R.id.icon);
        iconView.setVisibility(View.VISIBLE);
        if (tab.getPosition() == 0) {
            iconView.setImageResource(2131231734);
        } else if (tab.getPosition() == 1) {
            iconView.setImageResource(2131231730);
        } else if (tab.getPosition() == 2) {
            iconView.setImageResource(2131231736);
        } else if (tab.getPosition() == 3) {
            iconView.setImageResource(2131231740);
        }
    }

    /**
     * Swaps fragments, puts in the selected icon, and reports a page-view action for the tab. The
     * chat-room entrance follows chatRoomEnabled on the first three tabs but is always hidden on
     * the Mine tab.
     */
    @Override public void onTabSelected(TabLayout.Tab tab) {
        switchFragment(currentFragment, fragments.get(tab.getPosition()), fragmentTags[tab.getPosition()]);
        ImageView iconView = tab.getCustomView().findViewById(R.id.icon);
        iconView.setVisibility(View.VISIBLE);
        chatRoomEntrance.setVisibility(chatRoomEnabled ? View.VISIBLE : View.GONE);
        switch (tab.getPosition()) {
            case 0:
                iconView.setImageResource(2131231735);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Home-Recommend",
                    UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", ""));
                break;
            case 1:
                iconView.setImageResource(2131231731);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Home_home",
                    UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", ""));
                break;
            case 2:
                // Opening the message tab refreshes the new-likes count. If the free-chat tip flag
                // set by onEventImArgusBean is on, it posts the tip event; onEventFreeTalkTipBean
                // clears the flag, so the tip appears once.
                iconView.setImageResource(2131231739);
                singRequest.reqLikesNewNum();
                if (RuntimeState.isVisible) { // 免费聊提示
                    EventBusHelper.getInstance().post(new FreeTalkTipBean());
                }
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Home_Msg",
                    UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", ""));
                break;
            case 3:
                iconView.setImageResource(2131231743);
                // Any profile popup anchored above the tab bar is dismissed when the Mine tab
                // itself is opened.
                dismissMinePopup();
                chatRoomEntrance.setVisibility(View.GONE);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Home_My",
                    UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", ""));
                break;
        }
    }

    /**
     * Builds a tab view with the unselected drawable. The first tab, "推荐", gets its selected icon
     * at once because it starts selected and onTabSelected does not run for that first selection.
     */
    private View createTabView(String title, Drawable drawable) {
        View view = LayoutInflater.from(this).inflate(2131493258, null);
        ImageView iconView = view.findViewById(R.id.icon);
        TextView titleView = view.findViewById(2131298539);
        iconView.setImageDrawable(drawable);
        titleView.setText(title);
        iconView.setVisibility(View.VISIBLE);
        if (title.equals("推荐")) {
            iconView.setImageResource(2131231735);
        }
        return view;
    }

    /**
     * Tapping the active tab again (throttled) asks that page to refresh: the recommend page shows
     * loading, the matchmaking page shows its empty state, and each reports an action. The message
     * and Mine tabs do nothing.
     */
    @Override public void onTabReselected(TabLayout.Tab tab) {
        if (ClickThrottle.isRapidClick()) { return; }
        if (tab.getPosition() == 0) { // 推荐
            Fragment fragment = fragmentManager.findFragmentByTag("recommend_fragment");
            if (fragment != null && fragment instanceof RecommendFragment) {
                RecommendFragment recommendFragment = (RecommendFragment) fragment;
                Logger.info("xxxx", "main onTabReselected");
                recommendFragment.showLoading();
            }
            RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Home-Recommend",
                UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", ""));
        } else if (tab.getPosition() == 1) { // 相亲
            Fragment fragment = fragmentManager.findFragmentByTag("hall_fragment");
            if (fragment != null && fragment instanceof HallFragment) {
                HallFragment hallFragment = (HallFragment) fragment;
                hallFragment.showEmpty();
            }
            RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Home_home",
                UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", ""));
        }
    }

    /**
     * EventBus picks the handler by parameter type, so this SocketHolder overload and the
     * HallServerError overload below are separate subscriptions despite sharing a name. This one
     * schedules a hall reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerError(SocketHolder serverError) { startHallReconnectTimer(); }

    /**
     * Only tells the user there is no network: the waiting dialog is closed and any showing toast
     * is cancelled first so the message is not queued behind it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerError(HallServerError serverError) {
        dismissWaitingDialog();
        ToastUtils.cancelToast();
        ToastUtils.showToast(this, "没有网络连接哦~");
    }

    /**
     * Acts only on a successful reply with data. When enabled, the entrance is shown unless the
     * Mine tab is selected, and the marquee uses the server's last message when it is not empty,
     * else the default invite text. When disabled, the entrance is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsClientArgs(ChatRoomStatus clientArgs) {
        if (clientArgs.isSuccess()  && clientArgs.hasData()) {
            String text = "多人大厅邀您一起嗨聊";
            LogUtils.logCaller("isChatroom_enabled: " + clientArgs.getData().isChatroom_enabled());
            LogUtils.logCaller("getLast_message: " + clientArgs.getData().getLast_message());
            chatRoomEnabled = clientArgs.getData().isChatroom_enabled();
            if (clientArgs.getData().isChatroom_enabled()) {
                if (tabLayout.getSelectedTabPosition() != 3) { chatRoomEntrance.setVisibility(View.VISIBLE); }
                if (clientArgs.getData().getLast_message() != null && !TextUtils.isEmpty(clientArgs.getData().getLast_message())) {
                    text = clientArgs.getData().getLast_message();
                }
                chatRoomTextTips.setMarqueeText(text);
            } else {
                chatRoomEntrance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a successful user-info reply, each socket that is not connected is reconnected, but
     * only when a user id (above zero) exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsUserInfo(UserInfoBean event) {
        if (event.isSuccess()) {
            if (!HallServer.tryHeartbeat().isConnected() && UserManager.getUid2() > 0) {
                Logger.debug("shell", "大厅登录");
                HallServer.tryHeartbeat().connect();
            }
            if (!SingleLoginConnection.tryHeartbeat().isConnected() && UserManager.getUid2() > 0) {
                SingleLoginConnection.tryHeartbeat().connect();
            }
        }
    }

    /**
     * On a successful location fix, the area code, longitude and latitude are sent to the server
     * as strings, and the city name is stored on the cached user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationBean bean) {
        if (bean.isSuccess()) {
            BDLocation location = bean.getLocation();
            singRequest.reportUserLocation(location.getAdCode(), bean.getLocation().getLongitude()+"",
                bean.getLocation().getLatitude()+"");
            UserManager.getUserInfo().cityName = location.getCity();
        }
    }

    /**
     * A newly issued token is cached so later launches can connect in connectRongToken without a
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRongToken(RongToken token) {
        if (token.isSuccess()) {
            Logger.verbose(TAG, "onEventRongToken()");
            SharedPrefsHelper.putRongToken(this, token.token);
            MessageManager.getInstance().connect(token.token);
        }
    }

    /**
     * The Mine red dot shows unless faceUrlState is 1. When userInfoStatus is not 1, the first
     * call stores the current time and stops, and calls on that same day stop too. Example: first
     * seen on one day, no popup that day; the next day showMinePopup runs, and it only shows once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMineInfo(MineDataBean event) {
        if (event.isSuccess()) {
            if (event.faceUrlState == 1) { setMineRedDotVisible(false); }
            else { setMineRedDotVisible(true); }
            if (event.userInfoStatus != 1) {
                // The key includes the user id, so each account on the device keeps its own
                // first-boot timestamp.
                long firstBootDate = PreferenceUtils.getLong2(this,
                    "user_first_boot_date" + "" + UserManager.getUid2(), 0L);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String today = format.format(new Date());
                LogUtils.logCaller("sp:" + firstBootDate);
                if (0L == firstBootDate) {
                    PreferenceUtils.putLong(this,
                        "user_first_boot_date" + "" + UserManager.getUid2(), System.currentTimeMillis());
                    return;
                }
                // Both sides are formatted as yyyy-MM-dd, so this compares calendar days in the
                // device's default time zone, not 24-hour spans.
                if (today.equals(format.format(new Date(firstBootDate)))) { return; }
                showMinePopup();
            }
        }
    }

    /**
     * Answer to the second free-on-mic request. State 1 keeps the user and shows the
     * non-full-screen invitation view; states 2, 3 and 4 and a failed reply fall back to
     * disconnectAllServices. Other states do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomData2(FreeInvitationRoomBean2 model) {
        if (model.isSuccess()) {
            FreeInvitationRoomBean2.UserBean data = model.model;
            int state = data.state;
            if (state == 1) {
                freeInvitationUser = data;
                freeInvitationView.setVisibility(View.VISIBLE);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()),
                    "nonfull_screen_free_guide_show", "1"));
            } else if (state == 2 ||
                state == 3 ||
                state == 4) {
                disconnectAllServices();
            }
        } else {
            Logger.info(TAG, "服务器异常,引导数据获取失败3");
            disconnectAllServices();
        }
    }

    /**
     * Answer to the first free-on-mic request. State 1 fills and shows the full-screen guide;
     * state 2 moves on to reqGuideData, handled by onEventGuide; states 3 and 4 and a failed reply
     * take the fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomData(FreeInvitationRoomBean model) {
        if (model.isSuccess()) {
            int state = model.model.state;
            if (state == 1) {
                new_guide_view_frist.setData(model);
                new_guide_view_frist.setVisibility(View.VISIBLE);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()),
                    "full_screen_free_guide_show", "1"));
            } else if (state == 2) {
                singRequest.reqGuideData();
            } else if (state == 3 || state == 4) {
                disconnectAllServices();
            }
        } else {
            disconnectAllServices();
            Logger.info(TAG, "服务器异常,引导数据获取失败");
        }
    }

    /**
     * A guide list with entries is shown using the user's sex. An empty list moves on to the
     * second free-on-mic request with argument 2, and a failed reply takes the fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuide(RsGuideBean model) {
        if (model.isSuccess()) {
            if (!model.datas.isEmpty()) { newUserGuideView.showGuide(model.datas, UserManager.getUserInfo().sex); }
            else { singRequest.reqFreeOnMicRoom2(2); }
        } else {
            Logger.info(TAG, "服务器异常,引导数据获取失败2");
            disconnectAllServices();
        }
    }

    /**
     * The dot lives in the custom view of tab 3, so this only works after initTabs has created the
     * tabs.
     */
    public void setMineRedDotVisible(boolean visible) {
        ImageView iv = tabLayout.getTabAt(3).getCustomView().findViewById(2131297256);
        if (visible) { iv.setVisibility(View.VISIBLE); }
        else { iv.setVisibility(View.GONE); }
    }

    /**
     * Dispatches hall socket messages by command id. Each case casts getBody to the protobuf
     * response type for that command, so a case and its type must stay paired. Unknown ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(HallMsg msg) {
        int cmdId = msg.getCmd();
        switch (cmdId) {
            case 5002: {
                RedtoneHallLoginRS_pb.RedtoneHallLoginRS rs = (RedtoneHallLoginRS_pb.RedtoneHallLoginRS) msg.getBody();
                int result = rs.getLoginresult();
                // Login result 1 is success. After it, any parked push is handled, a pending room
                // jump is retried, and command 5034 asks for the last track message; its
                // RedtoneActLastMsgRS reply is handled under 5035. Result 2 closes the hall
                // connection.
                if (result == 1) {
                    handlePushMessage();
                    jumpToSingRoomIfNeeded();
                    RedtoneHallLoginRQ_pb.RedtoneActLastMsgRQ.Builder builder = RedtoneHallLoginRQ_pb.RedtoneActLastMsgRQ.newBuilder();
                    builder.setSessionKey(HallServer.tryHeartbeat().connectInternal());
                    builder.setActType(0);
                    HallServer.tryHeartbeat().sendPack((short) 5034, builder.build());
                }
                if (result == 2) {
                    HallServer.tryHeartbeat().close();
                }
                break;
            }
            case 5011: { //创建房间
                // The waiting dialog shown by onEventCreatEXCRoom is closed whatever the result
                // is.
                dismissWaitingDialog();
                RedtoneCreateRoomRS_pb.RedtoneCreateRoomRS rs2 = (RedtoneCreateRoomRS_pb.RedtoneCreateRoomRS) msg.getBody();
                if (rs2.getResult() == 1) {
                    Logger.info("dev2", "创建完成" + TimeUtils.formatTime(System.currentTimeMillis()));
                    RoomParams roomParams = new RoomParams();
                    roomParams.roomName = rs2.getRoomname();
                    roomParams.isCreatRoom = true;
                    roomParams.shareState = -1;
                    roomParams.roomState = rs2.getRoomset();
                    roomParams.password = rs2.getLockroomnum();
                    roomParams.roomId = rs2.getI64Roomid();
                    roomParams.casaddr = rs2.getCasaddr().trim();
                    roomParams.casport = rs2.getCasport();
                    roomParams.description = rs2.getDescription();
                    roomParams.anchor_url = UserManager.getBigAvatarUrl();
                    roomParams.type = rs2.getRoomtype();
                    // fromType 1 marks a room created automatically through onEventCreatEXCRoom.
                    // It changes the label stored in SingApplication.userId and the entry source
                    // passed to enterRoom: 3 for automatic, 0 otherwise.
                    if (rs2.getFromType() == 1) {
                        SingApplication.userId = "自动创建房间";
                    } else {
                        SingApplication.userId = "创建房间";
                    }
                    SingApplication.startTime = rs2.getI64Roomid();
                    // A push is sent only for a room that is newly created and has room type 4.
                    if (rs2.getIsNewCreatRoom() == 1 && rs2.getRoomtype() == 4) {
                        singRequest.sendPush(rs2.getI64Roomid());
                    }
                    RoomNavigator.enterRoom(this,
                        roomParams.roomId, roomParams.casaddr, roomParams.casport,
                        roomParams.roomState, roomParams.type, roomParams.anchor_url, rs2.getFromType() == 1 ? 3 : 0);
                } else {
                    // When an automatic creation fails, the hall is told with command 5031. The
                    // mic user ids come from UserManager.creatExcRoom, stored by
                    // onEventCreatEXCRoom before the create request, and the result flag set here
                    // is the value the 5032 handler treats as a failed transfer.
                    if (rs2.getFromType() == 1) {
                        RedtoneHallLoginRQ_pb.VipRoomBroadRQ.Builder builder = RedtoneHallLoginRQ_pb.VipRoomBroadRQ.newBuilder();
                        builder.setSessionKey(HallServer.tryHeartbeat().connectInternal());
                        builder.setShizhuID(rs2.getI64Roomid());
                        builder.setVipRoomID(rs2.getI64Roomid());
                        builder.setVipRoomIP(rs2.getCasaddr().trim());
                        builder.setVipRoomPort(rs2.getCasport());
                        builder.setManMicUserID(UserManager.creatExcRoom.manMicUserID);
                        builder.setWomMicUserID(UserManager.creatExcRoom.womMicUserID);
                        builder.setVipRoomCreateResult(1);

                        HallServer.tryHeartbeat().sendPack((short) 5031, builder.build());
                    }

                    if (!TextUtils.isEmpty(rs2.getErrinfo())) {
                        ToastUtils.showToast(this, rs2.getErrinfo());
                    }
                }
                break;
            }
            case 5022: {
                RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS roomInfoRs = (RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS) msg.getBody();
                // fromType 1000 marks queries from the chat-room entrance. Result 1 enters unless
                // the roomset value is 3, which shows the room-full toast; any other result marks
                // the chat room disabled and hides the entrance.
                if (roomInfoRs.getFromType() == 1000) {
                    if (roomInfoRs.getResult() == 1) {
                        chatRoomEnabled = true;
                        if (roomInfoRs.getRoomset() == 3) {
                            ToastUtils.showToast(this, "多人大厅人数已满，请稍后再试");
                        } else {
                            ChatRoomManager.enterRoom(SingApplication.getInstance(),
                                roomInfoRs.getI64Roomid(),
                                roomInfoRs.getCasaddr(),
                                roomInfoRs.getCasport(),
                                0,
                                1000,
                                roomInfoRs.getRoomurl(),
                                false, 0);
                        }
                    } else if (roomInfoRs.getResult() == 2) {
                        chatRoomEnabled = false;
                        ToastUtils.showToast(this, "多人大厅已关闭");
                        chatRoomEntrance.setVisibility(View.GONE);
                    } else {
                        chatRoomEnabled = false;
                        ToastUtils.showToast(this, "多人大厅已关闭");
                        chatRoomEntrance.setVisibility(View.GONE);
                    }
                } else {
                    // Other room entries are opened from the top activity, since the query may
                    // have started on another screen.
                    Activity topActivity = ActivityStack.getTopActivity();
                    if (roomInfoRs.getFromType() == 2) {
                        if (roomInfoRs.getResult() == 1) { // 1成功,0失败
                            if (roomInfoRs.getRoomtype() == 5) {
                                ToastUtils.showToast(topActivity, "当前房间已关闭");
                            } else {
                                RoomNavigator.enterRoom(topActivity, roomInfoRs.getI64Roomid(), roomInfoRs.getCasaddr(), roomInfoRs.getCasport(),
                                    roomInfoRs.getRoomset(), roomInfoRs.getRoomtype(), roomInfoRs.getRoomurl(), 2);
                            }
                        } else {
                            ToastUtils.showToast(this, "您喜欢的嘉宾房间刚好下线了");
                        }
                    } else if (roomInfoRs.getFromType() != 6 && roomInfoRs.getFromType() != 7) {
                        if (roomInfoRs.getFromType() == 0) {
                            if (roomInfoRs.getQuerytype() == 21 ||
                                roomInfoRs.getQuerytype() == 22) {
                                if (roomInfoRs.getResult() == 1) { // 1成功
                                    // If the user is already in the requested sing room, nothing
                                    // happens. If a different sing room is open, it is finished
                                    // before entering. For the matchmaking room screen, the
                                    // pending taskId is cleared first, and entry stops only when
                                    // it is the same room.
                                    if (ActivityStack.hasActivity(KtvRoomActivity.class.getName())) {
                                        if (RoomUserManager2.getInstance().getRoomId() == roomInfoRs.getI64Roomid()) {
                                            return;
                                        }
                                        ActivityStack.findActivity(KtvRoomActivity.class.getName()).finish();
                                    } else if (ActivityStack.hasActivity(XQRoomActivity.class.getName())) {
                                        RuntimeState.taskId = 0L;
                                        if (XiangQinRoomManager.getInstance().getRoomId() == roomInfoRs.getI64Roomid()) {
                                            return;
                                        }
                                    }
                                    // Room type 5 is reported as closed instead of being entered;
                                    // the same check is made in the source 2 and source 6/7
                                    // branches.
                                    if (roomInfoRs.getRoomtype() == 5) {
                                        ToastUtils.showToast(topActivity, "当前房间已关闭");
                                    } else {
                                        RoomNavigator.enterRoom(topActivity, roomInfoRs.getI64Roomid(), roomInfoRs.getCasaddr(), roomInfoRs.getCasport(),
                                            roomInfoRs.getRoomset(), roomInfoRs.getRoomtype(), roomInfoRs.getRoomurl());
                                    }
                                } else {
                                    RuntimeState.taskId = 0L;
                                    ToastUtils.showToast(this, "房间已关闭");
                                }
                                break;
                            }
                        }
                    } else {
                        if (roomInfoRs.getResult() == 1) {
                            if (roomInfoRs.getRoomtype() == 5) {
                                ToastUtils.showToast(topActivity, "当前房间已关闭");
                            } else {
                                RoomNavigator.enterRoom(topActivity, roomInfoRs.getI64Roomid(), roomInfoRs.getCasaddr(), roomInfoRs.getCasport(),
                                    roomInfoRs.getRoomset(), roomInfoRs.getRoomtype(), roomInfoRs.getRoomurl(), roomInfoRs.getFromType());
                            }
                        } else {
                            ToastUtils.showToast(this, "房间已关闭");
                        }
                    }
                }
                break;
            }
            // Reply to a room suspend (optype 1) or unsuspend (optype 2). Only a successful reply
            // posts CloseRoomBean with the operation and room id. A toast shows for every reply,
            // where result 0 reads as failure and any other value as success.
            case 5014: { //	封停-解封房间 返回
                RedtoneAdminOpRoomRS_pb.RedtoneAdminOpRoomRS rs4 = (RedtoneAdminOpRoomRS_pb.RedtoneAdminOpRoomRS) msg.getBody();
                long managerid = rs4.getManagerid();
                int optype = rs4.getOptype(); // 操作类型 1 封停 2 解封
                long roomid = rs4.getI64Roomid();
                int result = rs4.getResult(); // 结果 0 =失败 1=成功
                String info = rs4.getInfo(); // 信息
                String result_s = result == 0 ? "失败" : "成功";
                String option = optype == 1 ? "封停" : "解封";

                if (optype == 1 && result == 1) {
                    EventBusHelper.getInstance().post(new CloseRoomBean(1, roomid));
                } else if (optype == 2 && result == 1) {
                    EventBusHelper.getInstance().post(new CloseRoomBean(2, roomid));
                }

                ToastUtils.showToast(this, option + result_s);

                Logger.debug("shell", "管理者ID：" + managerid + "--" + option + roomid + "结果是" + result_s + info);
                break;
            }
            case 5015: { //	封停-解封用户 返回
                RedtoneAdminOpUserRS_pb.RedtoneAdminOpUserRS rs5 = (RedtoneAdminOpUserRS_pb.RedtoneAdminOpUserRS) msg.getBody();
                long managerid = rs5.getManagerid();
                int optype = rs5.getOptype(); // 操作类型 1 封停 2 解封
                long roomid = rs5.getI64Roomid();
                long userid = rs5.getUserid();
                int result = rs5.getResult(); // 结果 0 =失败 1=成功

                String result_s = result == 0 ? "失败" : "成功";
                String option =  optype == 1 ? "封停" : "解封";

                // A successful suspension posts CloseUserBean, and a successful unsuspension posts
                // UnsuspendBean with the user id, for room screens listening on the bus.
                if (optype == 1 && result == 1) {
                    EventBusHelper.getInstance().post(new CloseUserBean());
                } else if (optype == 2 && result == 1) {
                    EventBusHelper.getInstance().post(new UnsuspendBean(userid));
                }

                // Suspension toasts are throttled: replies 300 ms apart give one toast, since the
                // second comes within 800 ms of lastCloseUserTime. Unsuspend toasts always show,
                // and every reply updates the timestamp.
                if (optype == 1) {
                    if (System.currentTimeMillis() - lastCloseUserTime > 800) {
                        ToastUtils.showToast(this, option + result_s);
                    }
                } else if (optype == 2) {
                    ToastUtils.showToast(this, option + result_s);
                }

                lastCloseUserTime = System.currentTimeMillis();

                Logger.debug("shell", "管理者ID：" + managerid + "--" + option + ":" + userid + "他在的歌房号" + roomid + "结果是" + result_s);
                break;
            }
            case 5020: { //	大厅重置资料弹框提示
                Logger.debug("shell", "大厅重置资料弹框提示");
                RedtoneResetUserProfileNotice_pb.RedtoneResetUserProfileNotice rs11 = (RedtoneResetUserProfileNotice_pb.RedtoneResetUserProfileNotice) msg.getBody();
                // The server's reset tips are shown in a one-button dialog on whichever activity
                // is on top.
                CommonUtils.buildDialog(ActivityStack.getTopActivity(), "信息重置",
                    rs11.getResettips(), "确定", "", null, null, true);
                break;
            }
            case 5026: {
                // A guard-relationship change naming a target user, a new user and an old user. If
                // the target is the current user, the new user gains and the old user loses guard
                // type 2 in messages, IM user info and friends, and handling stops. Otherwise,
                // being the new user adds guard type 1 toward the target, and being the old user
                // removes it.
                RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceID lable = (RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceID) msg.getBody();
                if (lable.getDuifangUserid() == UserManager.getUid2()) { //发过来的对方id是自己的id
                    MessageManager.getInstance().updateGuardGoal(lable.getNewuserid() + "", true);
                    IMUserInfoProvider.getInstance().updateGuard(lable.getNewuserid() + "", 2, true);
                    FriendsManager.getInstance().setGuardStatus(lable.getNewuserid(), 2, true);

                    MessageManager.getInstance().updateGuardGoal(lable.getOlduserid() + "", false);
                    IMUserInfoProvider.getInstance().updateGuard(lable.getOlduserid() + "", 2, false);
                    FriendsManager.getInstance().setGuardStatus(lable.getOlduserid(), 2, false);
                    break;
                }
                if (lable.getNewuserid() == UserManager.getUid2()) {
                    MessageManager.getInstance().updateGuardian(lable.getDuifangUserid() + "");
                    IMUserInfoProvider.getInstance().updateGuard(lable.getDuifangUserid() + "", 1, true);
                    FriendsManager.getInstance().setGuardStatus(lable.getDuifangUserid(), 1, true);
                }
                if (lable.getOlduserid() == UserManager.getUid2()) {
                    IMUserInfoProvider.getInstance().updateGuard(lable.getDuifangUserid() + "", 1, false);
                    FriendsManager.getInstance().setGuardStatus(lable.getDuifangUserid(), 1, false);
                }
                break;
            }
            // Broadcast about moving into a VIP room. Create result 1, the value sent by the 5011
            // failure path, shows a transfer-failed toast to the two mic users and sends them back
            // to the source room. Other users hear that the room was created.
            case 5032: {
                RedtoneHallLoginRQ_pb.VipRoomBroadID vipRoom = (RedtoneHallLoginRQ_pb.VipRoomBroadID) msg.getBody();
                if (vipRoom.getVipRoomCreateResult() == 1) {
                    if (vipRoom.getManMicUserID() == UserManager.getUid2() ||
                        vipRoom.getWomMicUserID() == UserManager.getUid2()) {
                        Toast.makeText(this, "转房间失败", Toast.LENGTH_LONG).show();
                        InvestPaymentHost.getInstance().reset();
                        InvestPaymentHost.getInstance().returnToRoom(vipRoom.getShizhuID());
                    } else {
                        InvestPaymentHost.getInstance().onVipRoomCreated(vipRoom.getVipRoomID());
                    }
                } else {
                    // On a successful move, each of the two mic users jumps to the new room
                    // through JumpEXCRoom while the app is in the foreground; in the background,
                    // the payment host is reset and returns them to the source room.
                    if (vipRoom.getManMicUserID() == UserManager.getUid2() ||
                        vipRoom.getWomMicUserID() == UserManager.getUid2()) {
                        if (!SingApplication.getInstance().isInBackground()) {
                            EventBusHelper.getInstance().post(new RoomLogicEvent.JumpEXCRoom(vipRoom.getVipRoomID(),
                                vipRoom.getVipRoomIP(),
                                vipRoom.getVipRoomPort()));
                        } else {
                            InvestPaymentHost.getInstance().reset();
                            InvestPaymentHost.getInstance().returnToRoom(vipRoom.getShizhuID());
                        }
                    } else {
                        InvestPaymentHost.getInstance().onVipRoomCreated(vipRoom.getVipRoomID());
                    }
                }
                break;
            }
            case 5035: {
                RedtoneHallLoginRQ_pb.RedtoneActLastMsgRS body = (RedtoneHallLoginRQ_pb.RedtoneActLastMsgRS) msg.getBody();
                // Kept only while roadVisible is "true", and only when the reply has result 0 and
                // zero time difference. The JSON message becomes the app-wide
                // UserManager.trackMessage, with its creation time and text length set.
                if (roadVisible.equals("true")) {
                    if (body.getResult() == 0 && body.getTimeDifference() == 0) {
                        TrackMessageBean trackBean = GsonInstance.INSTANCE.getInstance().fromJson(body.getMsgData(), TrackMessageBean.class);
                        trackBean.setCreatTime(body.getCreateTime());
                        trackBean.initTextLength();
                        UserManager.trackMessage = trackBean;
                    }
                }
                break;
            }
            case 5033: {
                RedtoneHallLoginRQ_pb.RedtoneStationBroadCast broadCast = (RedtoneHallLoginRQ_pb.RedtoneStationBroadCast) msg.getBody();
                // Live track broadcasts replace the stored track message in the same way, without
                // the result and time checks used for the 5035 reply.
                if (roadVisible.equals("true")) {
                    TrackMessageBean trackBean = GsonInstance.INSTANCE.getInstance().fromJson(broadCast.getMsgData(), TrackMessageBean.class);
                    trackBean.setCreatTime(broadCast.getCreateTime());
                    trackBean.initTextLength();
                    Logger.info("dev99", "--trackBean-" + trackBean.toString());
                    UserManager.trackMessage = trackBean;
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Dispatches single-login socket messages by command id, each cast to its protobuf body type.
     * Unknown commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingleLoginServerMsg(SingleLoginMsg msg) {
        switch (msg.getCmd()) {
            case 7002: {
                RedtoneLoginHall_pb.RedtoneLoginHallLoginRS rs = (RedtoneLoginHall_pb.RedtoneLoginHallLoginRS) msg.getBody();
                long userId = rs.getUserid();
                int sun = rs.getSessionkey();
                int loginResult = rs.getLoginresult();
                String errorInfo = rs.getErrorinfo();
                String uuid = rs.getUuid();
                long unlocktime = rs.getUnlocktime();
                LogUtils.logCaller("loginResult:" + loginResult);
                // Login result 2 means the account is blocked. Both sockets are closed, so no
                // reconnect loop starts from this reply, and the block dialog shows the server's
                // text and unlock time.
                if (2 == loginResult) {
                    HallServer.tryHeartbeat().close();
                    SingleLoginConnection.tryHeartbeat().close();
                    UserManager.showSealPoint(this, new XQSealPointDialog.SealPointInfo(errorInfo, unlocktime));
                }
                break;
            }
            // Forced logout. Local user data is cleared first. With error text and an unlock time
            // above zero it is treated as a block; otherwise QQ is logged out and a dialog says
            // the account signed in on another device at the current time, with
            // SingleLoginExitListener on its exit button.
            case 7004: {
                RedtoneLoginHall_pb.RedtoneLoginHallForceExitID rs1 = (RedtoneLoginHall_pb.RedtoneLoginHallForceExitID) msg.getBody();
                long userId1 = rs1.getUserid();
                String errorInfo1 = rs1.getErrorinfo();
                long unlocktime1 = rs1.getUnlocktime();
                Logger.debug("shell", "退出包id："+userId1);
                SharedPrefsHelper.clearUserLevel(this);
                UserManager.clearUser();
                if (!TextUtils.isEmpty(errorInfo1) && unlocktime1 > 0) {
                    // 封点走这里
                    UserManager.showSealPoint(this, new XQSealPointDialog.SealPointInfo(errorInfo1, unlocktime1));
                } else {
                    Tencent.createInstance(QqShare.appId, this).logout(this);
                    String  str = TimeUtils.formatTime(new Date(System.currentTimeMillis()));
                    CommonUtils.buildDialog(ActivityStack.getTopActivity(), "下线通知",
                        "你的帐号于" + str + "在另一台设备登录。如非本人操作，则密码可能已泄露。", "退出", "",
                        null, new SingleLoginExitListener(this), false);
                }
                break;
            }
            case 7006: {
                RedtoneImTransmitRS_pb.RedtoneImTransmitRS transmitRs = (RedtoneImTransmitRS_pb.RedtoneImTransmitRS) msg.getBody();
                // A friend-relationship notice for the current user refreshes the friend list. The
                // toast with the other user's nickname shows only while the app is in the
                // foreground.
                if (transmitRs.getRuserid() == UserManager.getUid2()) {
                    FriendsManager.getInstance().requestFriends();
                    if (AppInfoUtil.isAppInForeground(this)) {
                        ToastUtils.showToast(this, transmitRs.getSnickname() + "成为你的好友");
                    }
                    break;
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Single-login socket errors schedule a reconnect in 5 seconds, replacing any pending one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingleLogin(SingleErrorEvent event) { startSingleLoginReconnectTimer(); }

    /**
     * A successful reply caches the version info as JSON under "VERSION" and shows the update
     * notice. Update value 0 continues to the guide flow at once. Other values wait for the
     * UndataVersionCancle event, and a failed reply continues straight away so the guides are not
     * blocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateVersion(RsUpdateInfo rs) {
        if (rs.isSuccess()) {
            RsUpdateInfo.VersionInfo vi = rs.getData();
            if (vi != null) {
                PreferenceUtils.putString(this, "VERSION",
                    GsonInstance.INSTANCE.getInstance().toJson(vi)); // 缓存更新返回信息
                UpdateManager.getInstance().setData(this,
                    vi.version, vi.update, vi.url, vi.info);
                UpdateManager.getInstance().showNoticeDialog2();
                if (vi.update == 0) { initLoadingHelper(); }
            }
        } else {
            initLoadingHelper();
        }
    }

    /**
     * Looks only at the first entry of the returned list; isLocation 1 sets the flag, and an empty
     * or missing list leaves it as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRankingListHasSetLocation(RankingListLocationBean bean) {
        if (bean != null && bean.location != null && bean.location.size() > 0) {
            if (bean.location.get(0).isLocation == 1) {
                locationSet = true;
            }
        }
    }

    /**
     * The event's raw JSON is parsed again into a new bean to reach the nested data. Autonym
     * status 1 is stored as verified, any other value as not verified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAuton(OpenAutonBean bean) {
        if (bean.isSuccess()) {
            OpenAutonBean openAuton = GsonInstance.INSTANCE.getInstance().fromJson(bean.getContentJson(),
                OpenAutonBean.class);
            SharedPrefsHelper.setRealNameStatus(this, openAuton.getData().getAutonymStatus() == 1);
        } else {
            Logger.info("dev", "OpenAutonBean 失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUndataVersionCancle(RoomLogicEvent.UndataVersionCancle tag) { initLoadingHelper(); }

    /**
     * Opens a shared or synced opus for playback. startPosition carries the owner's user id, and
     * both pending fields are reset to -1 so the reply is used once. At most one open sing-related
     * screen is finished, checked in the listed order, before WorksPlayActivity starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingleOpusBean(SingleOpusBean bean) {
        if (bean.isSuccess() && bean.getHistoryOpus() != null) {
            long suid = RuntimeState.startPosition;
            if (suid < 0) { return; }
            RuntimeState.startPosition = -1;
            RuntimeState.lastSyncTime = -1;
            if (ActivityStack.hasActivity(KtvRoomActivity.class.getName())) {
                ActivityStack.findActivity(KtvRoomActivity.class.getName()).finish();
            } else if (ActivityStack.hasActivity(SingActivity.class.getName())) {
                ActivityStack.findActivity(SingActivity.class.getName()).finish();
            } else if (ActivityStack.hasActivity(RecordingCompletedActivity.class.getName())) {
                ActivityStack.findActivity(RecordingCompletedActivity.class.getName()).finish();
            } else if (ActivityStack.hasActivity(SaveShareActivity.class.getName())) {
                ActivityStack.findActivity(SaveShareActivity.class.getName()).finish();
            } else if (ActivityStack.hasActivity(WorksPlayActivity.class.getName())) {
                ActivityStack.findActivity(WorksPlayActivity.class.getName()).finish();
            }
            SingleOpusBean.HistoryOpus historyOpus = bean.getHistoryOpus();
            // The history record is copied field by field into a SongInfo marked with status 2 and
            // source type 2. Several SongInfo fields carry opus data as listed, such as the opus
            // id in modifiedTime and hash, and the score in position.
            SongInfo info = new SongInfo();
            info.setModifiedTime(historyOpus.opusId);
            info.setSongId(historyOpus.songID);
            info.setHash(historyOpus.opusId + "");
            info.setStatus(2);
            info.setSourceType(2);
            info.setFileSize(historyOpus.m4aFileduration);
            info.setTimestamp(0L);
            info.setFileExt("m4a");
            info.setSingerName(historyOpus.starName);
            info.setSongName(historyOpus.songName);
            info.setDownloadUrl(historyOpus.uploadpath);
            info.setDownloadUrl2(historyOpus.m4aFileUrl);
            info.setLyrDownloadUrl(historyOpus.m4aKrcUrl);
            info.setMalDownloadUrl(historyOpus.rtFileId);
            info.setCreateTime(TimeUtils.formatDateTime(new Date(historyOpus.careatTime)));
            info.setImageUrl(historyOpus.songPictUrl);
            info.setPosition(historyOpus.score);
            info.setLastPlayed(historyOpus.careatTime);
            info.setQuality(historyOpus.rank);
            info.setProvince_describe(historyOpus.province_describe);
            info.setCity_describe(historyOpus.city_describe);
            info.setChannelCount(historyOpus.like_count);

            Intent intent = new Intent(this, WorksPlayActivity.class);
            intent.putExtra("song_info", info);
            intent.putExtra("headImg", historyOpus.userHeadImg);
            intent.putExtra("nickName", historyOpus.userNickName);
            // The owner's id is passed under the key "suer_id", which the receiving screen must
            // read with the same spelling.
            intent.putExtra("suer_id", suid);
            startActivity(intent);
        }
    }

    /**
     * Shows this screen's blocking dialog unless the payment host already shows one, then runs
     * JumpExclusiveRoomTask after 500 ms on a Handler on the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJumpEXCRoom(RoomLogicEvent.JumpEXCRoom event) {
        if (!InvestPaymentHost.getInstance().isWaitingShown()) {
            showWaitingDialog(false, false);
        }
        new Handler().postDelayed(new JumpExclusiveRoomTask(this, event), 500);
    }

    /**
     * Builds an automatic room-create request (room type 5, fromType 1) with the user's avatar and
     * location, or an empty location. The event is stored in UserManager.creatExcRoom first
     * because a failed 5011 reply reads its mic user ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreatEXCRoom(RoomLogicEvent.CreatEXCRoom event) {
        UserManager.creatExcRoom = event;
        RedtoneCreateI64RoomRQ_pb.RedtoneCreateI64RoomRQ.Builder builder = RedtoneCreateI64RoomRQ_pb.RedtoneCreateI64RoomRQ.newBuilder();
        builder.setUserid(UserManager.getUid2());
        builder.setSessionkey(HallServer.tryHeartbeat().connectInternal());
        builder.setUserfaceurl(UserManager.getBigAvatarUrl());//用户的图片地址
        builder.setRoomtype(5); //房间的模式
        String loc = "";
        if (!TextUtils.isEmpty(UserManager.getUserInfo().getLocation())) {
            loc = UserManager.getUserInfo().getLocation();
        } else {
            loc = "";
        }
        builder.setUsercurpos(loc);
        builder.setFromType(1);
        // The dialog blocks the screen until the 5011 reply dismisses it.
        showWaitingDialog(false, false);
        HallServer.tryHeartbeat().sendPack((short) 5023, builder.build());
    }

    /**
     * Clearing RuntimeState.isVisible before showing makes the free-chat tip one-shot: later
     * message-tab selections no longer post the tip event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFreeTalkTipBean(FreeTalkTipBean bean) {
        if (bean.isSuccess()) {
            RuntimeState.isVisible = false;
            new FreeTalkTipDialog(ActivityStack.getTopActivity()).show();
        }
    }

    /**
     * The tip flag is on only for new users whose settings ask for the free-count prompt. On
     * failure the message count falls back to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventImArgusBean(ImArgusBean bean) {
        if (bean.isSuccess()) {
            RuntimeState.isVisible = bean.data.is_new && bean.data.if_prompt_im_free_number_of_times;
            UserManager.messageCount = bean.data.message_count;
        } else {
            UserManager.messageCount = 4;
        }
    }

    /**
     * Beauty and filter settings are saved under a key that includes the user id, so each account
     * keeps its own values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBeautification(BeautificationBean event) {
        if (event.isSuccess()) {
            SharedPrefsHelper.putString2(this, "jufan",
                "beautification" + UserManager.getUid2(), event.beauty_param); // 美肤 滤镜等数据持久化
        }
    }

    /**
     * The dialog names one of two role titles, chosen by UserManager.isFemale(), and
     * MasterCancelListener handles its confirm button; the dialog cannot be cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomMasterCancel(RoomLogicEvent.XQRoomMasterCancel event) {
        String roomTypeName = UserManager.isFemale() ? "红娘" : "月老";
        CommonUtils.buildDialog(this, "", "您的" + roomTypeName+"身份已失效\n房间自动关闭",
            "确定", "", new MasterCancelListener(this), null, false);
    }

    /**
     * Youth mode changes made elsewhere update the cover view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventYouthModel(RoomLogicEvent.YouthModel tag) { updateYouthModeView(); }

    /**
     * Safe to call before the popup exists; the null check covers the case where showMinePopup
     * never built it.
     */
    private void dismissMinePopup() {
        if (minePopup != null) {
            minePopup.dismiss();
        }
    }

    // 只弹一次，显示在底部导航栏上方，30秒后自动消失
    private void showMinePopup() {
        // The shown flag is saved before any view work, so the popup counts as shown even if
        // displaying it fails. The view is inflated once and reused. Non-female users get a
        // different text resource.
        if (PreferenceUtils.getInt(this, "show_mine_pop", 0) == 1) {
            return;
        }
        PreferenceUtils.putInt(this, "show_mine_pop", 1);
        if (minePopup == null) {
            View view = LayoutInflater.from(this).inflate(2131493218, null);
            TextView contentView = view.findViewById(R.id.tv_content);
            if (!UserManager.isFemale()) {
                contentView.setText(2131756142);
            }
            minePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        minePopup.setBackgroundDrawable(new ColorDrawable());
        minePopup.setOutsideTouchable(true);
        // Posted to tabLayout so the tab bar has been measured. The popup sits 4 dp from the right
        // edge and tab height plus 10 dp above the bottom.
        tabLayout.post(() -> minePopup.showAtLocation(tabLayout, Gravity.BOTTOM | Gravity.RIGHT,
                CommonUtils.dp2px(4.0F),
                tabLayout.getHeight() + CommonUtils.dp2px(10.0F)));
        mWorkHandler.postDelayed(() -> minePopup.dismiss(), 30000L);
    }

}

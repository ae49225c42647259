/*
 * Base AppCompatActivity that assembles each page, runs two message loops and reacts to network
 * changes. onCreate registers with ActivityStack, EventBusHelper and a network broadcast receiver.
 * It inflates getLayoutId() into the R.layout.fragment_activity root unless useRootContainer() is
 * false, and wires the title bar. It then creates mainHandler on the main looper and workerHandler
 * on a background HandlerThread, and calls initData. Messages reach onHandleMessage on the main
 * thread and onWorkerMessage on the worker thread, and network events arrive through
 * onEventNetChange. finish and onDestroy both undo the registrations and stop the handlers, with
 * receiverRegistered preventing a second unregister.
 */
package com.solnovik.heartfelt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.NetChangeBean;
import com.solnovik.heartfelt.entity.http.NetWorkChangeReceiver;
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.WeakReferenceHandler;
import app.util.Logger;
import app.mvp.ActivityHelperInterface;
import app.event.EventBusHelper;
import lib.mvp.core.dialog.LoadingDialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SplashBaseActivity extends AppCompatActivity implements ActivityHelperInterface {
    protected Activity activity;
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected TextView titleView;
    /**
     * The R.id.titlebar_layout view, found by setContentView; onCreate hides it when
     * isStatusBarVisible() returns false.
     */
    protected View statusBarView;
    public Context appContext;
    /**
     * Registered in onCreate for Wi-Fi and connectivity actions and unregistered once, in finish
     * or onDestroy, as tracked by receiverRegistered.
     */
    protected NetWorkChangeReceiver netChangeReceiver;

    /**
     * Messages sent here run onHandleMessage on the main thread.
     */
    public WeakReferenceHandler mainHandler;
    /**
     * Messages sent here run onWorkerMessage on workerThread; both handlers exist only from
     * onCreate until stopHandlers.
     */
    public WeakReferenceHandler workerHandler;
    private HandlerThread workerThread;

    private ViewGroup rootContainer;
    private TextView thirdButton;
    /**
     * Created and initialised in onCreate and released in finish; getPresenter returns it.
     */
    private LoadingDialogHelper loadingHelper;

    private boolean translucentStatusBar = false;
    /**
     * onCreate overwrites this from lightTheme before painting the spacer. A value set through
     * setStatusBarColor is only used if it is set in between, e.g. from initRootContainer.
     */
    private int statusBarColor = Color.WHITE;
    /**
     * True after onCreate, onStart, onRestart, onResume and onActivityResult; false after onStop,
     * finish and onDestroy.
     */
    protected boolean resumed = false;
    /**
     * Must already be set when onCreate runs, because it chooses primary_dark over white for both
     * the spacer color and the setStatusBar call.
     */
    protected boolean lightTheme = false;
    /**
     * Prevents the receiver from being unregistered twice, since both finish and onDestroy try to
     * unregister it.
     */
    private boolean receiverRegistered = false;
    /**
     * Set true as the last step of onCreate.
     */
    private boolean created = false;

    /**
     * With the default translucentStatusBar value of false, this makes the window status bar
     * transparent and sizes the spacer. When isTranslucentStatusBar() returns true, neither
     * happens.
     */
    private void applyStatusBarTransparency(View content) {
        if (!isTranslucentStatusBar()) {
            StatusBarUtil.setStatusBarTransparent(getWindow());
            applyStatusBarPadding(content, StatusBarUtil.isSupported());
        }
    }

    /**
     * Creates the helper only once, but calls init on it each time this runs.
     */
    private void initLoadingHelper() {
        if (this.loadingHelper == null) {
            this.loadingHelper = new LoadingDialogHelper(this);
        }
        this.loadingHelper.init();
    }

    /**
     * Shows the no-network toast only when the event reports no connection and NetworkUtils also
     * finds none; a connected event does nothing.
     */
    public void onNetworkStateChanged(boolean isConnectNetwork) {
        if (!isConnectNetwork && !NetworkUtils.isNetworkAvailable(appContext)) {
            ToastUtils.showBottomResToast(this, R.string.net_inactive);
        }
    }

    public void setStatusBarColor(int color) {
        statusBarColor = color;
    }

    /**
     * Releases the loading helper, leaves EventBus, drops the receiver and stops the handlers
     * before super.finish. It relies on loadingHelper having been set in onCreate.
     */
    public void finish() {
        loadingHelper.release();
        EventBusHelper.getInstance().unregister(this);
        resumed = false;
        if (receiverRegistered) {
            unregisterReceiver(netChangeReceiver);
            receiverRegistered = false;
        }

        canFinish();

        stopHandlers();
        super.finish();
    }

    /**
     * Clears each handler's reference and drops all its pending callbacks and messages, then quits
     * the worker looper, so queued work does not run after the page closes. Each step is skipped
     * for a field that is still null.
     */
    private void stopHandlers() {
        if (mainHandler != null) {
            mainHandler.clearReference();
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (workerHandler != null) {
            workerHandler.clearReference();
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    // Keeps text size independent of the system font scale.
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Any font scale other than 1 is set back to 1, keeping the rest of the configuration.
        // updateConfiguration changes the shared Resources, so later calls see scale 1.
        if (config.fontScale != 1) {
            config = new Configuration(config);
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    protected abstract int getLayoutId();

    protected void initRootContainer()
    {
    }

    protected abstract void initData(Bundle paramBundle);

    /**
     * Runs on the main thread for each message sent to mainHandler; the default ignores it.
     */
    protected void onHandleMessage(Message message)
    {
    }

    /**
     * Runs on workerThread for each message sent to workerHandler, so views must not be touched
     * directly here.
     */
    protected void onWorkerMessage(Message message)
    {
    }

    public void onRightBtnClick(View view)
    {
    }

    public void onThirdBtnClick(View view)
    {
    }

    /** The page's loading helper, created by initLoadingHelper in onCreate. */
    protected LoadingDialogHelper getPresenter()
    {
        return loadingHelper;
    }

    /**
     * Returning false places the layout directly as content and skips the root container, the
     * title bar wiring and the final setStatusBar call.
     */
    protected boolean useRootContainer()
    {
        return true;
    }

    protected boolean isTranslucentStatusBar()
    {
        return this.translucentStatusBar;
    }

    /**
     * Returning false hides the title bar layout; this is only read when the root container is
     * used.
     */
    protected boolean isStatusBarVisible() {
        return true;
    }

    /**
     * Coming back from another activity marks this one as resumed again.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resumed = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A changed font scale is pushed back to 1 through getResources before the platform
        // handles the new configuration.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not passed on: both super.onCreate and initData receive null, so the
        // page is built fresh each time.
        super.onCreate(null);
        initLoadingHelper();
        if (getPresenter() != null) {
            getPresenter().init();
        }
        this.resumed = true;
        EventBusHelper.getInstance().register(this);
        activity = this;
        ActivityStack.addActivity(activity);
        // Listens for Wi-Fi state, network state and connectivity broadcasts.
        netChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netChangeReceiver, filter);
        receiverRegistered = true;
        this.appContext = getApplicationContext();
        // Opaque version of primary_dark for light themes, white otherwise.
        statusBarColor = ColorUtils.toOpaqueColor(ContextCompat.getColor(this.appContext, this.lightTheme ? R.color.primary_dark : R.color.white));
        // Shared root layout that holds the title bar; initRootContainer runs after it is inflated
        // and before the page is added to it.
        rootContainer = (ViewGroup) LayoutInflater.from(this.appContext).inflate(R.layout.fragment_activity, null);
        initRootContainer();
        // Inflated with the activity context, unlike the root, so the page layout uses the
        // activity theme.
        View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
        if (useRootContainer() && rootContainer != null) {
            addViewToGroup(rootContainer, content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Goes through the overridden setContentView(View), which finds the title bar views
            // and sets the statusBarView used just below.
            setContentView(rootContainer);
            applyStatusBarTransparency(rootContainer);
            if (!isStatusBarVisible()) {
                statusBarView.setVisibility(View.GONE);
            }
        } else {
            // Calls super directly, so no title bar lookup happens for a page without the root
            // container.
            super.setContentView(content);
            applyStatusBarTransparency(content);
        }
        // Views are bound only after the content is in place.
        ButterKnife.bind(this);
        // The handlers and worker thread are built before initData so that subclasses can send
        // messages from it.
        mainHandler = new WeakReferenceHandler<>(Looper.getMainLooper(), this, new SplashBaseActivityMessageHandler(this));
        workerThread = new HandlerThread("loadActivityData", 10);
        workerThread.start();
        workerHandler = new WeakReferenceHandler<>(workerThread.getLooper(), this, new SplashBaseActivityCallbackHandler(this));
        initData(null);
        if (useRootContainer()) {
            StatusBarUtil.setStatusBar(this, true, this.lightTheme ? R.color.primary_dark : R.color.white);
        }
        created = true;
    }

    protected void onDestroy() {
        Logger.debug("kai", "kai onDestroy");
        resumed = false;
        // The handlers and worker thread are also stopped here, in case finish was not called.
        stopHandlers();
        ActivityStack.removeActivity(activity);
        EventBusHelper.getInstance().unregister(this);
        if (receiverRegistered) {
            unregisterReceiver(netChangeReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread by EventBus while the activity is registered, from onCreate
     * until finish or onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNetChange(NetChangeBean netChangeBean) {
        Logger.verbose("net", "-----onEventNetChange----" + netChangeBean.isConnection());
        onNetworkStateChanged(netChangeBean.isConnection());
    }

    /**
     * Default left button action closes the page.
     */
    public void onLeftBtnClick(View view)
    {
        finish();
    }

    protected void onRestart()
    {
        super.onRestart();
        resumed = true;
    }

    /**
     * The bundle is logged, then any exception from restoring view state is caught and dropped.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        Logger.info("BXCP", this + "  onRestoreInstanceState -----" + savedInstanceState);
        try
        {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception localException) {
        }
    }

    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    protected void onStart()
    {
        super.onStart();
        this.resumed = true;
    }

    protected void onStop() {
        super.onStop();
        this.resumed = false;
    }

    /**
     * When the root container is used, the layout has to contain the left, right and third title
     * bar buttons, because each is looked up and given a listener without a null check.
     */
    public void setContentView(View view) {
        super.setContentView(view);
        if (useRootContainer()) {
            leftButton = ((ImageButton) view.findViewById(R.id.titlebar_left_button));
            rightButton = ((ImageButton) view.findViewById(R.id.titlebar_right_button));
            thirdButton = (TextView) view.findViewById(R.id.titlebar_third_button);
            titleView = ((TextView) view.findViewById(R.id.titlebar_title));
            statusBarView = view.findViewById(R.id.titlebar_layout);
            leftButton.setOnClickListener(new SplashBaseActivityLeftClickListener(this));
            rightButton.setOnClickListener(new SplashBaseActivityRightClickListener(this));
            thirdButton.setOnClickListener(new SplashBaseActivityThirdClickListener(this));
        }
    }

    /**
     * Hook called from finish before the handlers stop; the default returns true.
     */
    protected boolean canFinish() {
        return true;
    }

    /**
     * Sets only the custom title text; with no title view the call does nothing.
     */
    @Override
    public void setTitle(int titleId)
    {
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title)
    {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Sizes the statusbar_height view to full width and the status bar height, then paints it
     * statusBarColor. If the view is absent nothing changes, and if isApplied is false it is
     * hidden. The params class matches the parent, e.g. a FrameLayout parent gets
     * FrameLayout.LayoutParams(MATCH_PARENT, height).
     */
    private void applyStatusBarPadding(final View content, boolean isApplied) {
        View statusBarView = content.findViewById(R.id.statusbar_height);
        if (statusBarView == null) {
            return;
        }
        int statusBarHeight;
        if (!isApplied) {
            statusBarView.setVisibility(View.GONE);
            return;
        }
        ViewParent parent = statusBarView.getParent();
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this.appContext);
        if (parent instanceof ConstraintLayout) {
            statusBarView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        } else if (parent instanceof LinearLayout) {
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        } else if (parent instanceof RelativeLayout) {
            statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        } else if (parent instanceof FrameLayout) {
            statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        } else if (parent instanceof ViewGroup) {
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        statusBarView.setVisibility(View.VISIBLE);
        statusBarView.setBackgroundColor(statusBarColor);
    }

    /**
     * Picks the LayoutParams subclass the group expects. The final branch
     * covers every other ViewGroup.
     */
    private void addViewToGroup(ViewGroup group, View view, int width, int height) {
        if (group instanceof ConstraintLayout) {
            group.addView(view, new ConstraintLayout.LayoutParams(width, height));
        } else if (group instanceof LinearLayout) {
            group.addView(view, new LinearLayout.LayoutParams(width, height));
        } else if (group instanceof RelativeLayout) {
            group.addView(view, new RelativeLayout.LayoutParams(width, height));
        } else if (group instanceof FrameLayout) {
            group.addView(view, new FrameLayout.LayoutParams(width, height));
        } else if (group instanceof ViewGroup) {
            group.addView(view, new ViewGroup.LayoutParams(width, height));
        }
    }
}

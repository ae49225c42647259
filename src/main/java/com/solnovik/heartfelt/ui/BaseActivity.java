/*
 * Base for the app's screens. onCreate wraps the subclass layout from getLayoutId inside a shared
 * title-bar layout, or uses it alone when hasTitleBar is false. It then sizes a status-bar spacer,
 * binds views with ButterKnife, starts two handlers and finally calls initData. Subclasses hook in
 * through onPreInit, initData, onNetworkState and the switches hasTitleBar, isToolbarVisible and
 * isStatusBarTransparent. The foreground flag follows the lifecycle callbacks, and font scaling is
 * pinned to 1. Registrations made in onCreate (EventBus, the network receiver, ActivityStack, the
 * background HandlerThread) are undone in finish, onDestroy or both.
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
import android.os.Process;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import app.mvp.ActivityHelperInterface;
import app.mvp.ViewPresenter;
import lib.mvp.core.dialog.LoadingDialogHelper;
import app.event.EventBusHelper;
import app.util.Logger;
import app.analytics.AnalyticsHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础Activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityHelperInterface {
	/**
	 * Set to this in onCreate and used as the key for ActivityStack add and remove.
	 */
	public Activity activity;
	private boolean statusBarTransparent = false;
	private int statusBarColor = Color.WHITE;
	/**
	 * Set true by onCreate, onStart, onRestart, onResume and onActivityResult, and set false by
	 * onStop, finish and onDestroy; onPause leaves it unchanged.
	 */
	protected boolean foreground = false;
	protected boolean lightTheme = false;
	/**
	 * Set after registerReceiver and cleared on the first unregister, so finish followed by
	 * onDestroy unregisters only once; unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered.
	 */
	private boolean receiverRegistered = false;
	private ViewGroup contentLayout;
	protected View toolbarView;
	private LoadingDialogHelper loadingHelper;
	private boolean created = false;
	/**
	 * The application context, assigned in onCreate; it is null before that.
	 */
	public Context context;
	protected TextView titleView;
	protected ImageButton leftButton, rightButton;
	private TextView subTitleView;
	/**
	 * Created in onCreate on the main looper with BaseActivityMessageHandler as its callback.
	 */
	public WeakReferenceHandler mWorkHandler;
	/**
	 * Created on dataThread's looper, so its messages are handled on the background thread.
	 */
	public WeakReferenceHandler mMainHandler;
	private HandlerThread dataThread;
	protected NetWorkChangeReceiver netChangeReceiver;

	protected abstract int getLayoutId();

	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * Runs only while isStatusBarTransparent() returns false, which is the default. The window is
	 * made transparent under the status bar, then applyStatusBar sizes and colours the spacer view
	 * in the given layout.
	 */
	private void setupStatusBar(View contentLayout) {
		if (!isStatusBarTransparent()) {
			StatusBarUtil.setStatusBarTransparent(getWindow());
			applyStatusBar(contentLayout, StatusBarUtil.isSupported());
		}
	}

	/**
	 * An existing helper is reused, but init is called on every call.
	 */
	private void initLoadingHelper() {
		if (loadingHelper == null) {
			loadingHelper = new LoadingDialogHelper(this);
		}
		loadingHelper.init();
	}

	/**
	 * Shows the subtitle in place of the right button. Empty or null text changes nothing and
	 * returns null. Needs the views looked up in setContentView, so it works only for title-bar
	 * layouts after onCreate.
	 */
	protected TextView setSubTitle(String text) {
		if (!TextUtils.isEmpty(text)) {
			subTitleView.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			subTitleView.setText(text);
			return subTitleView;
		}
		return null;
	}

	/**
	 * Read by applyStatusBar. onCreate overwrites it from a theme colour before the status bar is
	 * set up, so a value set before onCreate is lost, while one set in onPreInit is used.
	 */
	public void setStatusBarColor(int statusBarColor) {
		this.statusBarColor = statusBarColor;
	}

	protected void handleWorkMessage(Message msg) {
	}

    protected void handleMainMessage(Message msg) {
    }

	@Override
	public void finish() {
        // Teardown starts here rather than waiting for onDestroy; onDestroy repeats the EventBus,
        // receiver and thread steps.
        loadingHelper.dismiss();

        EventBusHelper.getInstance().unregister(this);
        foreground = false;
		if (receiverRegistered) {
			unregisterReceiver(netChangeReceiver);
			receiverRegistered = false;
		}
		canFinish();
		if (mWorkHandler != null) {
			// Clearing the reference and then removing all callbacks and messages (null token)
			// keeps queued work from reaching this activity after finish.
			mWorkHandler.clearReference();
			mWorkHandler.removeCallbacksAndMessages(null);
		}
		if (mMainHandler != null) {
			mMainHandler.clearReference();
			mMainHandler.removeCallbacksAndMessages(null);
		}
		if (dataThread != null) {
			// quit discards messages still queued on the background looper without running them.
			dataThread.quit();
		}

		super.finish();
	}

	protected boolean canFinish(){
		return true;
	}

	@Override
	public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		// Example: with a system font scale of 1.3, the configuration is copied, its fontScale is
		// set to 1 and it is pushed back with updateConfiguration, so text renders as at scale 1.
		// When the scale is already 1, nothing is copied.
		if (configuration.fontScale != 1) {
			configuration = new Configuration(configuration);
			configuration.fontScale = 1;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	protected boolean isStatusBarTransparent() {
		return statusBarTransparent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is delivered before onResume, so the flag is raised as soon as the activity is
		// returning.
		foreground = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the scale-1 configuration when the new configuration carries another scale.
		if (newConfig.fontScale != 1)
			getResources();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved state is not passed on: super.onCreate receives null and initData below is also
		// called with null, so subclasses always start without restored state.
		super.onCreate(null);
		// Paired with ViewPresenter.releaseFrom in onDestroy.
		ViewPresenter.injectInto(this);
		initLoadingHelper();
		// Hidden so the support action bar does not appear above the inflated layout.
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}


		foreground = true;
        EventBusHelper.getInstance().register(this);
        activity = this;
        ActivityStack.addActivity(activity);
        netChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The filter covers Wi‑Fi state, Wi‑Fi network state and connectivity broadcasts.
        registerReceiver(netChangeReceiver, filter);
        receiverRegistered = true;
        this.context = getApplicationContext();
        // lightTheme is read here, before onPreInit, so changing it in onPreInit affects only the
        // StatusBarUtil.setStatusBar call at the end of onCreate.
        statusBarColor = ColorUtils.toOpaqueColor(ContextCompat.getColor(context, lightTheme ? 2131099709 : 2131100110));
        // The shared title-bar layout is inflated without a parent; if the result is null, the
        // subclass layout is used alone.
        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(2131492933, null);
		// Runs after statusBarColor is chosen but before the subclass layout is inflated, so a
		// subclass can still call setStatusBarColor here.
		onPreInit();
		View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
		// With a title bar, the subclass view fills contentLayout and contentLayout goes through
		// the overridden setContentView, which looks up the title views; toolbarView must be found
		// there for the hide below to work.
		if (hasTitleBar() && contentLayout != null) {
			addViewWithLayout(contentLayout, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			setContentView(contentLayout);
			setupStatusBar(contentLayout);

			if (!isToolbarVisible()) {
				toolbarView.setVisibility(View.GONE);
			}
		} else {
			// super.setContentView skips the override, so titleView, the buttons and toolbarView
			// stay null; setTitle tolerates that.
			super.setContentView(contentView);
			setupStatusBar(contentView);
		}
		// Bound after the content view is set so ButterKnife can find the views in it.
		ButterKnife.bind(this);
		mWorkHandler = new WeakReferenceHandler<>(Looper.getMainLooper(), this, new BaseActivityMessageHandler(this));

		// start must come before getLooper, which returns null while the thread is not running and
		// otherwise waits until its looper is ready.
		dataThread = new HandlerThread("loadActivityData", Process.THREAD_PRIORITY_BACKGROUND);
		dataThread.start();
		mMainHandler = new WeakReferenceHandler<>(dataThread.getLooper(), this, new BaseActivityCallbackHandler(this));
		// Called after both handlers exist, so initData can post to them.
		initData(null);
		if (hasTitleBar()) {
			StatusBarUtil.setStatusBar(this, true, lightTheme ? 2131099709 : 2131100110);
		}
		created = true;
	}

	protected boolean hasTitleBar() {
		return true;
	}

	protected void onPreInit() {
	}

	@Override
	protected void onDestroy() {
		Logger.debug("xie", "xie onDestroy");
		ViewPresenter.releaseFrom(this);
		foreground = false;
		ActivityStack.removeActivity(activity);
        EventBusHelper.getInstance().unregister(this);
		if (receiverRegistered) {
			unregisterReceiver(netChangeReceiver);

			receiverRegistered = false;
		}
		// Quit again here because onDestroy can run without finish having been called.
		if (dataThread != null) {
			dataThread.quit();
		}
		super.onDestroy();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNetChange(NetChangeBean bean) {
	    // EventBus delivers each posted NetChangeBean on the main thread.
	    Logger.verbose("net","-----onEventNetChange----"+bean.isConnection());
        onNetworkState(bean.isConnection());
    }

	public void onLeftBtnClick(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 记录Activity的页面*/
		AnalyticsHelper.trackPause(this);
	}

    public void onRightBtnClick(View view) {
    }

	protected boolean isToolbarVisible() {
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		foreground = true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Logger.info("BXCP", this + "  onRestoreInstanceState -----" + savedInstanceState);
		// Any exception from restoring view state is caught and dropped, leaving the views as
		// freshly created.
		try { super.onRestoreInstanceState(savedInstanceState); } catch (Exception e) { }
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 记录Activity的页面*/
		AnalyticsHelper.trackResume(this);
		foreground = true;

	}

	@Override
	protected void onStart() {
		super.onStart();
		foreground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		foreground = false;
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
		if (hasTitleBar()) {
			leftButton = (ImageButton) contentView.findViewById(R.id.leftButton);
			rightButton = (ImageButton) contentView.findViewById(R.id.rightButton);
			subTitleView = (TextView) contentView.findViewById(R.id.subTitle);
			titleView = (TextView) contentView.findViewById(R.id.title);
			toolbarView = contentView.findViewById(R.id.toolbar);
			leftButton.setOnClickListener(new BaseActivityLeftClickListener(this));
			rightButton.setOnClickListener(new BaseActivityRightClickListener(this));
			subTitleView.setOnClickListener(new BaseActivityRightButtonListener(this));
		}

	}

	@Override
	public void setTitle(int titleId) {
		if (titleView != null) {
			titleView.setText(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Returns early when the layout has no statusBarImage view. Otherwise the spacer is hidden if
	 * StatusBarUtil reports no support. If it does, the spacer gets the status bar height with
	 * LayoutParams of its parent's type, replacing any params from XML, and is painted with
	 * statusBarColor.
	 */
	private void applyStatusBar(View contentView, boolean isSupported) {
		View statusBarImage = contentView.findViewById(R.id.statusBarImage);
		if (statusBarImage == null) {
			return;
		}
		if (!isSupported) {
			statusBarImage.setVisibility(View.GONE);
		} else {
			ViewParent parent = statusBarImage.getParent();
			int height = StatusBarUtil.getStatusBarHeight(context);
			// LayoutParams must match the parent's class, so the specific layouts are tested first
			// and plain ViewGroup params are the fallback.
			if (parent instanceof ConstraintLayout) {
				statusBarImage.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof LinearLayout) {
				statusBarImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof RelativeLayout) {
				statusBarImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof FrameLayout) {
				statusBarImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else if (parent instanceof ViewGroup) {
				statusBarImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
			statusBarImage.setVisibility(View.VISIBLE);
			statusBarImage.setBackgroundColor(statusBarColor);
		}
	}

    /**
     * Acts only on a lost connection, and shows the toast only if NetworkUtils also finds no
     * network, so a disconnect event while a network is still available shows nothing. Connect
     * events do nothing here.
     */
    public void onNetworkState(boolean type) {
	    if (!type) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showBottomResToast(this, 2131756118);
            }
        }
    }

	/**
	 * Uses the same parent-type dispatch as applyStatusBar; because parentView is a ViewGroup, the
	 * last branch catches any other type.
	 */
	private void addViewWithLayout(ViewGroup parentView, View childView, int width, int height) {
		if (parentView instanceof ConstraintLayout) {
			parentView.addView(childView, new ConstraintLayout.LayoutParams(width, height));
		} else if (parentView instanceof LinearLayout) {
			parentView.addView(childView, new LinearLayout.LayoutParams(width, height));
		} else if (parentView instanceof RelativeLayout) {
			parentView.addView(childView, new RelativeLayout.LayoutParams(width, height));
		} else if (parentView instanceof FrameLayout) {
			parentView.addView(childView, new FrameLayout.LayoutParams(width, height));
		} else if (parentView instanceof ViewGroup) {
			parentView.addView(childView, new ViewGroup.LayoutParams(width, height));
		}
	}
}

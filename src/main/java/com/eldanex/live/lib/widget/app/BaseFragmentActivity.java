/*
 * Abstract base for fragment activities that registers each instance in ActivityStack from
 * onCreate to onDestroy. Unless a subclass returns false from hasTitleBar, it installs a custom
 * title layout and binds the title text and the left and right buttons. The title feature is
 * requested in onCreate, and setContentView then sets the title layout and looks up its views, so
 * setTitle takes effect only after a content view is set. A back press goes through
 * onLeftBtnClick, which finishes the activity, and finish cancels this activity's HTTP requests.
 * The lifecycle callbacks drive the started flag, analytics tracking and toast cleanup.
 */
package com.eldanex.live.lib.widget.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.request.HttpManager;
import com.eldanex.live.lib.widget.ui.TitleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.LayoutIds;
import app.ViewIds;
import app.analytics.AnalyticsHelper;
import app.dialog.toast.ToastHelper;
import app.util.Logger;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Alias of this, assigned in onCreate. ActivityStack registration and the title window calls
     * go through it, so it is null until onCreate runs.
     */
    protected Activity activity;
    // 元素
    protected TitleView titleView;
    protected TextView titleText;
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    /**
     * True between onStart and onStop, that is, while the activity is visible.
     */
    protected boolean started = false;// 标记是否可以启动Activity

    // 有标题栏
    public boolean hasTitleBar() {
        return true;
    }

    // 结束时取消网络请求
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 516, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // HttpManager is shared: only the requests tagged with this activity are cancelled.
        HttpManager.getInstance().cancelAll(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 528, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.debug("BaseFragmentActivity", "onBackPressed()");
        // Back presses are routed through onLeftBtnClick, so overriding the left button also
        // changes back behaviour. By default both finish the activity.
        onLeftBtnClick(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 510,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 活动记录
        activity = this;
        ActivityStack.addActivity(activity);

        // 有标题栏则开启功能
        if (hasTitleBar()) {
            // Window features have to be requested before any content is set, which is why this
            // sits in onCreate rather than in setContentView.
            activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 515, new Class[0], void.class).isSupported) {
            return;
        }
        // Removed before super.onDestroy. A finishing activity stays in ActivityStack until this
        // point, even after finish() has been called.
        ActivityStack.removeActivity(activity);
        super.onDestroy();
    }

    public void onLeftBtnClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 517, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 513, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // Hides any toast shown through ToastHelper once this screen is paused.
        ToastHelper.cancelToast();
        AnalyticsHelper.trackPause(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 512, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }

    public void onRightBtnClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 518, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // By default this shows a centered toast with the text right. Subclasses override it to
        // give the right button its own action.
        ToastHelper.showCenterToast(this, "right", true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 511, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        started = true;

    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 514, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        started = false;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 526,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.setContentView(layoutResID);
        if (hasTitleBar()) {
            // Applies the title layout for the custom-title feature requested in onCreate. The
            // lookups below find views inside that layout, so all four fields stay null when
            // hasTitleBar is false.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.gg_title_view);

            // 标题栏
            titleView = (TitleView) findViewById(ViewIds.navigatebar);

            // 标题栏的标题和返回按钮
            leftButton = (ImageButton) findViewById(ViewIds.title_button_left);
            rightButton = (ImageButton) findViewById(ViewIds.title_button_right);
            titleText = (TextView) findViewById(ViewIds.title_text);
        }
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 527, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        super.setContentView(view);
        if (hasTitleBar()) {
            // Same title setup as the layout-id overload, for a content view built in code.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.gg_title_view);

            // 标题栏
            titleView = (TitleView) findViewById(ViewIds.navigatebar);

            // 标题栏的标题和返回按钮
            leftButton = (ImageButton) findViewById(ViewIds.title_button_left);
            rightButton = (ImageButton) findViewById(ViewIds.title_button_right);
            titleText = (TextView) findViewById(ViewIds.title_text);
        }
    }

    // 设置标题
    @Override
    public void setTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 519,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Before setContentView, or without a title bar, titleText is null and the call does
        // nothing. super.setTitle is not called, so the window title is not changed either.
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    // 设置标题
    @Override
    public void setTitle(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 520,
                new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 529,
                new Class[]{BroadcastReceiver.class}, void.class).isSupported) {
            return;
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Any
        // exception here is swallowed, so a repeated unregister has no effect.
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            // 忽略异常
        }
    }
}

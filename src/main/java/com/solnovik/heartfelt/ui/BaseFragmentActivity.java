/*
 * Base FragmentActivity that builds each screen from a subclass layout: onCreate inflates
 * getLayoutId(), installs it as content, sizes and colors the status bar spacer, binds ButterKnife
 * views and then calls initData. When hasCustomTitle() is true, the overridden
 * setContentView(View) looks up the title bar buttons and title text and wires the buttons to
 * onLeftBtnClick and onRightBtnClick. Back presses also go to onLeftBtnClick, whose default is
 * finish. The activity registers itself with ActivityStack on create and removes itself on
 * destroy, tracks start and stop in started, and reports pause and resume to AnalyticsHelper.
 */
package com.solnovik.heartfelt.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldanex.live.lib.net.http.request.HttpManager;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import app.analytics.AnalyticsHelper;
import app.util.Logger;

public abstract class BaseFragmentActivity extends FragmentActivity
{
    /**
     * Set to this in onCreate and used for the ActivityStack entry and the window feature request;
     * it is null before onCreate.
     */
    protected Activity activity;

    /**
     * Title bar views are looked up by setContentView only when hasCustomTitle() is true; each one
     * stays null if the layout lacks its id.
     */
    protected ImageButton leftButton;

    protected ImageButton rightButton;

    protected TextView titleView;

    /**
     * True between onStart and onStop, false otherwise.
     */
    protected boolean started = false;

    /**
     * Application context taken in onCreate; it is also used to inflate the page layout and to
     * read the status bar height.
     */
    public Context appContext;

    private ViewGroup contentContainer;

    /**
     * Background color that applyTitleBar gives the status bar spacer. setBarColor only affects
     * the spacer if it is called before that step runs in onCreate.
     */
    private int barColor = Color.WHITE;
    private boolean immersiveStatusBar = false;

    /**
     * Makes the window status bar transparent while immersiveStatusBar is false, then sizes the
     * spacer view inside content according to whether StatusBarUtil reports support.
     */
    private void applyStatusBar(View content)
    {
        if (!immersiveStatusBar)
        {
            StatusBarUtil.setStatusBarTransparent(getWindow());
        }
        applyTitleBar(content, StatusBarUtil.isSupported());
    }

    public void setBarColor(int color)
    {
        barColor = color;
    }

    /**
     * Subclasses return false to skip the custom title window feature, the title bar lookup and
     * the final setStatusBar call in onCreate.
     */
    protected boolean hasCustomTitle()
    {
        return true;
    }

    /**
     * Called once at the end of onCreate, with the saved state bundle, after the content view is
     * set and ButterKnife has bound the views.
     */
    protected abstract void initData(Bundle paramBundle);

    /**
     * Hook that runs in onCreate before the layout is inflated; the default does nothing.
     */
    protected void initViews()
    {
    }

    protected abstract int getLayoutId();

    public void finish()
    {
        super.finish();
        // Runs after super.finish() and asks the shared HttpManager instance to cancel the requests
        // tagged with this activity.
        HttpManager.getInstance().cancelAll(this);
    }

    /**
     * Back is routed through onLeftBtnClick with a null view, so a subclass that overrides that
     * method also changes back behavior and must accept a null view.
     */
    public void onBackPressed()
    {
        Logger.debug("BaseFragmentActivity", "onBackPressed()");
        onLeftBtnClick(null);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Registered here and removed again in onDestroy.
        ActivityStack.addActivity(activity);

        // The window feature has to be requested before any setContentView call, which is why this
        // step comes first.
        if (hasCustomTitle()) {
            this.activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        this.appContext = getApplicationContext();
        initViews();

        LayoutInflater inflater = LayoutInflater.from(appContext);
        // Inflated with the application context and no parent, so the layout's root params are
        // dropped and replaced by addViewToGroup or by setContentView.
        View content = inflater.inflate(getLayoutId(), null);

        // The page is wrapped in contentContainer only when one exists. Otherwise the inflated
        // layout goes straight in through the overridden setContentView(View).
        if ((hasCustomTitle()) && (contentContainer != null)) {
            addViewToGroup(contentContainer, content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(contentContainer);
            applyStatusBar(contentContainer);
        } else {
            setContentView(content);
            applyStatusBar(content);
        }
        // Binding comes after the content is set so that the annotated views can be found.
        ButterKnife.bind(this);
        initData(savedInstanceState);

        if (hasCustomTitle()) {
            // Applies the status bar style with the white color resource as the last step of
            // creation.
            StatusBarUtil.setStatusBar(this, true, R.color.white);
        }
    }

    protected void onDestroy()
    {
        ActivityStack.removeActivity(this.activity);
        super.onDestroy();
    }

    /**
     * Default left button action closes the page; it is also reached from onBackPressed.
     */
    public void onLeftBtnClick(View view)
    {
        finish();
    }

    protected void onPause()
    {
        super.onPause();
        AnalyticsHelper.trackPause(this);
    }

    protected void onResume()
    {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }

    /**
     * Default right button action shows a long toast with the text right; subclasses override it.
     */
    public void onRightBtnClick(View view)
    {
        ToastUtils.showLongToast(this, "right");
    }

    protected void onStart()
    {
        super.onStart();
        started = true;
    }

    protected void onStop()
    {
        super.onStop();
        started = false;
    }

    /**
     * Resource variant: it looks up the title bar views in the window but, unlike the View
     * overload, attaches no click listeners.
     */
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        if (hasCustomTitle()) {
            leftButton = ((ImageButton)findViewById(R.id.titlebar_left_button));
            rightButton = ((ImageButton)findViewById(R.id.titlebar_right_button));

            titleView = ((TextView)findViewById(R.id.titlebar_title));
        }
    }

    /**
     * Sets the text of the custom title view only. When that view is null the call does nothing
     * and the window title is left unchanged.
     */
    public void setTitle(int titleId)
    {
        if (titleView != null)
            titleView.setText(titleId);
    }

    /**
     * Any exception from the platform call, such as the one for a receiver that is not registered,
     * is caught and dropped, so callers need no registration check.
     */
    public void unregisterReceiver(BroadcastReceiver receiver)
    {
        try
        {
            super.unregisterReceiver(receiver);
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Same rule as the resource overload: without a title view nothing changes.
     */
    public void setTitle(CharSequence title)
    {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Resizes the view with id statusbar_height to full width and the status bar height, then
     * paints it barColor. If the view is absent nothing happens; if isApplied is false it is
     * hidden. The params class follows the parent, e.g. a LinearLayout parent gets
     * LinearLayout.LayoutParams(MATCH_PARENT, height). A parent that is not a ViewGroup leaves the
     * params unchanged, but the view is still shown and colored.
     */
    private void applyTitleBar(View content, boolean isApplied)
    {
        View title = content.findViewById(R.id.statusbar_height);
        if (title == null)
            return;
        int height;
        if (!isApplied)
        {
            title.setVisibility(View.GONE);
            return;
        }
        ViewParent parent = title.getParent();
        height = StatusBarUtil.getStatusBarHeight(this.appContext);
        if ((parent instanceof ConstraintLayout)) {
            title.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        else if ((parent instanceof LinearLayout)) {
            title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        else if ((parent instanceof RelativeLayout)) {
            title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        else if ((parent instanceof FrameLayout)) {
            title.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        else if ((parent instanceof ViewGroup)) {
            title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        title.setVisibility(View.VISIBLE);
        title.setBackgroundColor(barColor);
    }

    /**
     * When hasCustomTitle() is true the title bar buttons found in the view get click listeners;
     * a button missing from the view is left null.
     */
    public void setContentView(View view)
    {
        super.setContentView(view);
        if (hasCustomTitle())
        {
            leftButton = ((ImageButton)view.findViewById(R.id.titlebar_left_button));
            rightButton = ((ImageButton)view.findViewById(R.id.titlebar_right_button));

            titleView = ((TextView)view.findViewById(R.id.titlebar_title));

            if (leftButton != null)
                leftButton.setOnClickListener(new BaseFragmentActivityLeftClickListener(this));
            if (rightButton != null)
                rightButton.setOnClickListener(new BaseFragmentActivityRightClickListener(this));
        }
    }

    /**
     * Picks the LayoutParams subclass the group expects. The final branch
     * covers every other ViewGroup.
     */
    private void addViewToGroup(ViewGroup group, View view, int width, int height)
    {
        if ((group instanceof ConstraintLayout))
            group.addView(view, new ConstraintLayout.LayoutParams(width, height));
        else if ((group instanceof LinearLayout))
            group.addView(view, new LinearLayout.LayoutParams(width, height));
        else if ((group instanceof RelativeLayout))
            group.addView(view, new RelativeLayout.LayoutParams(width, height));
        else if ((group instanceof FrameLayout))
            group.addView(view, new FrameLayout.LayoutParams(width, height));
        else if ((group instanceof ViewGroup))
            group.addView(view, new ViewGroup.LayoutParams(width, height));
    }


}

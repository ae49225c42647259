/*
 * Shows a web page inside a WebView screen, with an optional title bar and progress bar. onCreate
 * takes the URL, title and display flags from the launching intent, or from the path of its data
 * URI, and initData hands off to initViews. initViews binds the views, configures the WebView,
 * attaches the JavaScript bridge and loads the page. Page links go through a command dispatcher
 * before normal loading, and back presses and close-page events step back or finish; onResume can
 * reload and onDestroy tears the WebView down.
 */
package com.solnovik.heartfelt.ui.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.CloseWebPageBean;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebJsInterface;
import com.solnovik.heartfelt.ui.SplashBaseActivity;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;
import app.util.NetworkUtil;

public class UserPrivacyWebViewActivity extends SplashBaseActivity implements HomeReceiver.OnHomePressClickListener {

    /**
     * Page address from the "url" extra, or the data URI path minus its leading slash; loadUrl
     * resolves it with ApiHost.resolve on every load.
     */
    protected String url;
    protected int actId = 0;
    protected boolean showTitle = true;
    protected String title;
    /**
     * Starts false here, but onCreate overwrites it with the "need_show_progress" extra, whose
     * default is true; it gates both showing the bar in initViews and hiding it in the clients.
     */
    protected boolean needShowProgress = false;
    // true 时在onResume刷新页面
    public boolean needRefresh = false;

    protected WebView webView;
    protected View progressBar;//加载数据进度条
    private RelativeLayout contentLayout;
    private RelativeLayout titleBar;//标题栏
    private ImageButton backButton;//返回按钮
    private TextView titleText;//当前界面的标题

    /**
     * Steps back in WebView history while there is any, so a page reached by navigation returns to
     * its predecessor; only on the first page does it close the activity. Shared by onBackPressed
     * and the close-page event.
     */
    final void goBackOrFinish() {
        if (webView.canGoBack()) {//是否可以后退
            webView.goBack();//后退
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        if (OSUtil.isMIUI()) {
            StatusBarUtil.setStatusBar(this, true, R.color.common_bg_color);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.container);
        webView = (WebView) findViewById(R.id.webView);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        backButton = (ImageButton) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.self_title);
        progressBar = findViewById(R.id.progress_bar);

        // With the title bar hidden, MyWebChromeClient also skips page titles.
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new UserPrivacyBackClickListener(this));

        // An intent title wins over the page's own title: MyWebChromeClient only applies a
        // received title when this one is empty.
        if (showTitle && !TextUtils.isEmpty(title)) {
            setSelfTitle(title);
        }

        // The bar stays until progress reaches 100 or a load error occurs, both handled by the
        // nested clients.
        if (needShowProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = webView.getSettings();
        // DOM storage lets page scripts keep localStorage data even though page caching is off.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Script in pages loaded from file URLs may not read other file URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // JavaScript is needed for the bridge added below; pages may also open windows without a
        // user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBlockNetworkImage(false);
        // 支持同时加载https和http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Hardware acceleration is forced on the window; any failure is only printed, so setup
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both clients hold the activity weakly, so the WebView does not keep a finished activity
        // alive through them.
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));
        // Page scripts reach WebJsInterface as window.RedSing; it is given the content layout as
        // its container view.
        webView.addJavascriptInterface(new WebJsInterface(this, contentLayout), "RedSing");

        // The load starts before the check below, and loadUrl itself skips loading when offline.
        loadUrl();
        Logger.info("UserPrivacyWebViewActivity", url);

        // Offline, the user sees two toasts: the short one from loadUrl and this long network
        // hint.
        if (!NetworkUtil.isNetworkConnected(SingApplication.getInstance())) {
            ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.network_exception_hint));
            return;
        }

    }

    /**
     * Used for the first load and for refreshes from onResume. Offline it only shows a toast and
     * leaves the current page as it is; online it resolves url through ApiHost before loading.
     */
    private void loadUrl() {
        if (!NetworkUtils.isNetworkAvailable(UserPrivacyWebViewActivity.this)){
            Toast.makeText(UserPrivacyWebViewActivity.this,"请检出网络",Toast.LENGTH_SHORT).show();
        }else {
            webView.loadUrl(ApiHost.resolve(url));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected boolean useRootContainer() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    /**
     * A home press closes the screen only for the in-app index page; any other URL, or a null one,
     * keeps it open.
     */
    @Override
    public void onHomePressClick() {
        if (url != null) {
            if (url.contains("static/dist/index.html")) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the Tencent SDK, which reports through
        // UserPrivacyTencentListener for flows it started.
        Tencent.onActivityResultData(requestCode, resultCode, data, new UserPrivacyTencentListener(this));
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Extras are read before super.onCreate so they are in place when the base activity's own
     * creation runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        showTitle = intent.getBooleanExtra("show_title", true);
        needRefresh = intent.getBooleanExtra("need_refresh", false);
        url = intent.getStringExtra("url");
        actId = intent.getIntExtra("act_id", 0);
        needShowProgress = intent.getBooleanExtra("need_show_progress", true);
        title = intent.getStringExtra("title");

        // A missing or empty url falls back to the intent data; e.g. data path
        // "/static/dist/index.html" becomes url "static/dist/index.html".
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            // super.onCreate is still called before finish, since an Activity must call it on
            // every onCreate path.
            if (uri == null) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            url = uri.getPath().substring(1);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the progress bar at 100 percent and fills the title from the page.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<UserPrivacyWebViewActivity> activityRef;

        public MyWebChromeClient(UserPrivacyWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Hidden only when the bar was shown; 100 marks the load as complete.
            if (activityRef.get().needShowProgress) {
                if (newProgress == 100) {
                    activityRef.get().progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when the title bar is visible and the intent gave no
            // title.
            if (activityRef.get().showTitle) {
                if (TextUtils.isEmpty(activityRef.get().title)) {
                    activityRef.get().setSelfTitle(title);
                }
            }
        }
    }

    /**
     * Adds logging of each loaded resource and hides the progress bar on a load error; URL
     * commands come from BaseWebViewClient.
     */
    private static class MyWebViewClient extends BaseWebViewClient {
        private WeakReference<UserPrivacyWebViewActivity> activityRef;

        public MyWebViewClient(UserPrivacyWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
            // Commands parsed from page URLs are carried out by an ActivityWebCmdHandler bound to
            // this activity.
            this.setWebCmdHandler(new ActivityWebCmdHandler(activityRef.get()));
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.info("UserPrivacyWebViewActivity", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (activityRef.get().needShowProgress) {
                activityRef.get().progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives page links to WebCmdDispatcher first; only URLs it does not handle load normally.
     */
    public static class BaseWebViewClient extends WebViewClient {

        private WebCmdDispatcher cmdParser = new WebCmdDispatcher();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug("BaseWebViewClient", "onPageFinished =" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug("BaseWebViewClient", "onPageStarted url=" + url);
        }

        /**
         * Null resets to a fresh dispatcher, so cmdParser is never null afterward. A handler set
         * earlier stays on the old dispatcher, so call this before setWebCmdHandler.
         */
        public void setCmdParser(WebCmdDispatcher cmdParser) {
            this.cmdParser = cmdParser;
            if (this.cmdParser == null) {
                this.cmdParser = new WebCmdDispatcher();
            }
        }

        public void setWebCmdHandler(WebCmdHandler handler) {
            this.cmdParser.setWebCmdHandler(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("BaseWebViewClient", "shouldOverrideUrlLoading url=" + url);
            // True tells the WebView the URL was consumed and must not be loaded.
            if (cmdParser != null && cmdParser.handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }



    /**
     * EventBus delivers this on the main thread. backFinish true steps back like the back key;
     * false closes the screen at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseWebPage(CloseWebPageBean bean) {
        if (bean.backFinish) {
            goBackOrFinish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy before initViews bound the views. The WebView is
        // detached from its parent and emptied before destroy.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        // A refresh runs on every resume when need_refresh was set, including the first resume
        // after onCreate.
        if (needRefresh) {
            Logger.debug("WebViewActvity", "webview reload");
            loadUrl();
        }
        super.onResume();
    }

    /**
     * The null check allows calls before initViews has bound the views.
     */
    public void setSelfTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

}

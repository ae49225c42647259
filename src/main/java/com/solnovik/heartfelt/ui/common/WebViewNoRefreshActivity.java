/*
 * Shows web pages as a stack of WebViews inside one FrameLayout. The start URL loads in the bottom
 * view, and each link to a URL not yet in urlHistory opens in a new view laid on top instead of
 * replacing the page, so going back shows the earlier page as it was left. onCreate reads the
 * launch options from the intent, initData builds the screen, and addWebView creates and
 * configures each layer. The back button, the hardware back key and a CloseWebPageBean event all
 * pop one layer through initLoadingHelper, and activity results are passed to the Tencent SDK.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.CloseWebPageBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebJsInterface;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.NetworkUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewNoRefreshActivity extends BaseActivity {
    private RelativeLayout titleBar;
    private RelativeLayout toolbar;
    private TextView titleText;
    private ImageButton backButton;
    protected View progressBar;
    private SingRequest singRequest;
    protected String url;
    protected int actId = 0;
    protected boolean showTitle = true;
    /**
     * Starts false here, but onCreate sets it from the intent with a default of true, so the
     * progress bar shows unless the caller passes false.
     */
    protected boolean needShowProgress = false;
    public boolean needRefresh = false;
    protected String title;
    private int childCount;
    protected FrameLayout webViewContainer;
    /**
     * URLs of the layers above the start page, oldest first. The start URL is never added, so
     * while every extra layer comes from shouldOverrideUrlLoading the list holds one entry fewer
     * than the container holds children, which lets initLoadingHelper pop both together.
     */
    private List<String> urlHistory = new ArrayList<>();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Runs on the main thread because initLoadingHelper removes views. The event closes only the
     * top layer, like a back press, and leaves the activity only when a single page is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseWebPage(CloseWebPageBean closeWebPageBean) {
        initLoadingHelper();
    }


    // Removes the topmost web view, or leaves the activity when only one is left.
    final void initLoadingHelper() {
        // Example: the start page plus two opened links gives three children and two history
        // entries, so one call leaves two children and one entry; a call with one child left takes
        // the default back handling.
        childCount = webViewContainer.getChildCount();
        if (childCount > 1) {
            webViewContainer.removeViewAt(childCount - 1);
            urlHistory.remove(urlHistory.size() - 1);
        } else {
            // Calls the superclass handler directly, because this class's onBackPressed would call
            // back into this method.
            super.onBackPressed();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // 没有链接时 onCreate 随即关闭页面, 不建网页
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // webViewContainer, progressBar and the title views are first assigned in initViews, so
        // every method that uses them depends on this call having run.
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        if (OSUtil.isSpecialOs()) {
            StatusBarUtil.setStatusBar(this, true, R.color.suipeii);
        }
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        webViewContainer = (FrameLayout) findViewById(R.id.webview_container);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);

        progressBar = findViewById(R.id.progress_bar);

        // When the intent's show_title is false the whole title row is hidden, and onReceivedTitle
        // ignores page titles as well.
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new WebViewNoRefreshBackClickListener(this));
        // An explicit title from the intent wins, and onReceivedTitle fills the title only when
        // this one is empty.
        if (showTitle && !TextUtils.isEmpty(title)) {
            setSelfTitle(title);
        }

        singRequest = new SingRequest();

        if (needShowProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The start page becomes the bottom layer and is not recorded in urlHistory, so
        // initLoadingHelper never removes it.
        addWebView(url);
        Logger.log("WebViewNoRefreshActivity", url);
        // Without a network a long toast with the web_error text appears, but the WebView has
        // already been created and asked to load.
        if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.web_error));
            return;
        }

    }


    /**
     * Builds one layer: a CustomWebView with JavaScript, DOM storage and script-opened windows
     * enabled, its own page and chrome clients and the RedSing bridge. It then loads url and adds
     * the view on top of the container at full size.
     */
    public void addWebView(String url) {
        final CustomWebView webView = new CustomWebView(this);
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        // Each load goes to the network instead of the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Script in pages loaded from file URLs may not read other file URLs or other origins.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        ws.setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets HTTPS pages load some insecure content,
            // such as images, that the stricter default would block.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The flag is set on the window, so it covers every layer, and setting it again for later
        // layers changes nothing. Any exception is only printed, and the view is still built.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // Each layer gets new client objects, and MyWebViewClient also ties the URL command
        // dispatcher to this activity.
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));

        // Pages reach native code through the object named RedSing, and each layer gets its own
        // WebJsInterface bound to this activity and the toolbar.
        webView.addJavascriptInterface(new WebJsInterface(WebViewNoRefreshActivity.this, toolbar), "RedSing");


        // Loading starts before the view is attached. Adding it last puts it on top, because a
        // FrameLayout draws later children above earlier ones.
        webView.loadUrl(url);
        webViewContainer.addView(webView);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the Tencent SDK with a listener whose callbacks are all
        // empty.
        Tencent.onActivityResultData(requestCode, resultCode, data, new WebViewNoRefreshTencentListener(this));
    }


    @Override
    public void onBackPressed() {
        // The hardware back key pops one layer instead of leaving at once.
        initLoadingHelper();
    }


    @Override
    public void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        showTitle = intent.getBooleanExtra("show_title", true);
        needRefresh = intent.getBooleanExtra("need_refresh", false);
        url = intent.getStringExtra("url");
        actId = intent.getIntExtra("act_id", 0);
        needShowProgress = intent.getBooleanExtra("need_show_progress", true);
        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            if (uri == null) {
                // With neither a url extra nor a data URI there is nothing to show. super.onCreate
                // must still run, because Android requires it, before finish closes the activity.
                super.onCreate(bundle);
                finish();
                return;
            }
            // Without a url extra, the URL is the data URI's path minus its leading slash; for
            // example, a path of /index.html gives index.html.
            url = uri.getPath().substring(1);
        }
        urlHistory.clear();
        super.onCreate(bundle);
    }


    /**
     * Page client for each layer that routes URL commands to an ActivityWebCmdHandler for this
     * activity and hides the progress bar when a load fails.
     */
    private class MyWebViewClient extends BaseWebViewClient {
        private WeakReference<WebViewNoRefreshActivity> activityRef;

        public MyWebViewClient(WebViewNoRefreshActivity activity) {
            activityRef = new WeakReference<>(activity);
            setWebCmdHandler(new ActivityWebCmdHandler(activityRef.get()));
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            Logger.log("WebViewNoRefreshActivity", url);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Hides the progress bar on a load error as well as when progress reaches 100.
            if (activityRef.get().needShowProgress) {
                activityRef.get().progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Static and holding only a weak reference, so a WebView that outlives the activity does not
     * keep it through this client.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<WebViewNoRefreshActivity> activityRef;

        public MyWebChromeClient(WebViewNoRefreshActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // One progress bar serves all layers, so the first layer to reach 100 hides it, and
            // nothing in this class shows it again for later layers.
            if (activityRef.get().needShowProgress && newProgress == 100) {
                activityRef.get().progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Page titles fill the title text only when the title row is shown and the intent gave
            // no title. Each layer's title overwrites the text, and popping a layer does not
            // restore the one below.
            if (activityRef.get().showTitle) {
                if (TextUtils.isEmpty(activityRef.get().title)) {
                    activityRef.get().setSelfTitle(title);
                }
            }
        }
    }

    public void setSelfTitle(String titleStr) {
        // The null check covers calls made before initViews has run, or when it never runs because
        // the URL was empty.
        if (titleText != null) {
            titleText.setText(titleStr);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_webview_activity_no_refresh;
    }


    /**
     * An inner class rather than a static one, so it can reach urlHistory and addWebView to stack
     * new layers.
     */
    private class BaseWebViewClient extends WebViewClient {
        private WebCmdDispatcher cmdParser = new WebCmdDispatcher();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Logger.debug("BaseWebViewClient", "onPageStarted url=" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Logger.debug("BaseWebViewClient", "onPageFinished =" + url);
        }

        public void setCmdParser(WebCmdDispatcher cmdParser) {
            // A null argument is replaced by a fresh dispatcher, which keeps cmdParser non-null.
            // Any new dispatcher drops the handler set by setWebCmdHandler, so set the parser
            // before the handler.
            this.cmdParser = cmdParser;
            if (this.cmdParser == null) {
                this.cmdParser = new WebCmdDispatcher();
            }
        }

        public void setWebCmdHandler(WebCmdHandler handler) {
            cmdParser.setWebCmdHandler(handler);
        }

        // Each URL not opened before gets its own web view stacked on top.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.debug("BaseWebViewClient", "shouldOverrideUrlLoading url=" + url);

            // URLs that the dispatcher handles as commands are consumed and never loaded as pages.
            if ((cmdParser != null) && (cmdParser.handleUrl(url))) {
                return true;
            }

            // Example: tapping link A on the start page pushes a new layer and records A. If a
            // page then navigates to A again, the current WebView loads it in place; once A's
            // layer is popped, A can be stacked anew.
            if (!urlHistory.contains(url)) {
                addWebView(url);
                urlHistory.add(url);
                return true;
            } else {
                // The default returns false, which lets the current WebView load the URL itself.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }
}

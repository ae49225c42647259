/*
 * Activity that shows a CustomWebView for a URL taken from the "url" extra or, failing that, from
 * the intent data path. It exposes a WebJsInterface to page script as "RedSing" and routes
 * navigations through a WebCmdDispatcher. It also relays EventBus events back into the page as
 * JavaScript calls. onCreate reads the extras, finishing at once when no URL exists, and registers
 * a SuPeiManager interceptor; initData then builds the views and loads the page. onDestroy tears
 * down the WebView and removes the interceptor.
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

import com.alibaba.fastjson.JSON;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.CloseWebPageBean;
import com.solnovik.heartfelt.bean.JSCallAndroidBack;
import com.solnovik.heartfelt.bean.PayCallBackForJsEvent;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebJsInterface;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.manager.GiftManager;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;
import app.util.NetworkUtil;

public class GameWebViewActivity extends BaseActivity {

    protected String url;
    protected int actId = 0;
    protected boolean showTitle = true;
    boolean needRequestSuipei;
    protected boolean showProgress = false;
    protected String pageTitle;

    protected View progressView;
    private RelativeLayout titleBar;
    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout container;

    protected CustomWebView webView;

    /**
     * Shared by back presses and close events: steps back in web history while possible, and
     * closes the activity only from the first page.
     */
    final void initLoadingHelper(){
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        if(OSUtil.canChangeStatusBar()){
            StatusBarUtil.setStatusBar(this,true,R.color.image_color_bg);
        }

        container = findViewById(R.id.container);

        webView = findViewById(R.id.webview);
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.title_back);
        titleText =  findViewById(R.id.title_text);
        progressView = findViewById(R.id.loading);

        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new GameWebViewBackClickListener(this));

        // A title from the intent takes precedence; when it is empty, MyWebChromeClient fills the
        // bar from the page's own title.
        if (showTitle){
            if (!TextUtils.isEmpty(pageTitle)) {
                setSelfTitle(pageTitle);
            }
        }

        GiftManager.init();
        if (showProgress) {
            progressView.setVisibility(View.VISIBLE);
        }

        //配置webview
        WebSettings setting = webView.getSettings();
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // The database and the app cache share one directory under the app's internal files.
        String dbPath =  getFilesDir().getAbsolutePath() + "/appcache/";
        setting.setDatabasePath(dbPath);
        setting.setAppCachePath(dbPath);
        setting.setJavaScriptEnabled(true);
        // Scripts in file: pages may not read other file URLs or content from any origin.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the compatibility mode lets a secure page load some insecure
            // sub-resources.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 打开硬件加速
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));

        // Page script reaches the WebJsInterface as the global object RedSing.
        webView.addJavascriptInterface(new WebJsInterface(this, container),"RedSing");
        // Loading starts before the network check, so an unavailable network only adds a toast and
        // does not stop the load.
        loadPage();
        Logger.info("WebViewActivity", url);
        // 判断网络是否可用,不可用时提示
        if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.network_not_available));
            return;
        }
    }

    /**
     * Gives every navigation URL to a WebCmdDispatcher first; a URL the dispatcher handles is
     * treated as a command and is not loaded.
     */
    private static class BaseWebViewClient extends WebViewClient {

        private WebCmdDispatcher cmdDispatcher = new WebCmdDispatcher();

        public BaseWebViewClient() {}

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

        public void setCmdParser(WebCmdDispatcher dispatcher) {
            cmdDispatcher = dispatcher;
            // A null dispatcher is replaced with a new one, so shouldOverrideUrlLoading and
            // setWebCmdHandler always have an object to call.
            if (cmdDispatcher == null) {
                cmdDispatcher = new WebCmdDispatcher();
            }
        }

        /**
         * The handler goes to the current dispatcher; a later setCmdParser swaps in a dispatcher
         * that does not carry this handler.
         */
        public void setWebCmdHandler(WebCmdHandler handler) {
            cmdDispatcher.setWebCmdHandler(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("BaseWebViewClient", "shouldOverrideUrlLoading url=" + url);
            WebCmdDispatcher dispatcher = cmdDispatcher;
            // Returning true cancels the WebView's own load of the URL.
            if (dispatcher != null && dispatcher.handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Reaches the activity only through a WeakReference, so the client does not keep it alive.
     */
    private static class MyWebChromeClient extends WebChromeClient {

        private WeakReference<GameWebViewActivity> activityRef;

        public MyWebChromeClient(GameWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The loading view is hidden only at 100 percent and only if the intent asked for it
            // to be shown.
            if (activityRef.get().showProgress && (newProgress == 100)) {
                activityRef.get().progressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (activityRef.get().showTitle && TextUtils.isEmpty(activityRef.get().pageTitle)) {
                activityRef.get().setSelfTitle(title);
            }
        }

    }

    private static class MyWebViewClient extends BaseWebViewClient {

        private WeakReference<GameWebViewActivity> activityRef;

        public MyWebViewClient(GameWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
            // The command handler is built on this activity, so commands from page URLs act on it.
            setWebCmdHandler(new ActivityWebCmdHandler(activityRef.get()));
        }

        @Override
        public void onLoadResource(WebView webview, String url) {
            super.onLoadResource(webview,url);
            Logger.info("WebViewActivity",url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A load error also hides the loading view, since a failed page may never report 100
            // percent progress.
            if (activityRef.get().showProgress) {
                activityRef.get().progressView.setVisibility(View.GONE);
            }
        }

    }

    private void loadPage() {
        webView.loadUrl(url);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the Tencent SDK together with a
        // GameWebViewTencentListener for this activity.
        Tencent.onActivityResultData(requestCode,resultCode,data,new GameWebViewTencentListener(this));   //qq回调
    }

    @Override
    public void onBackPressed() {
        initLoadingHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults when extras are absent: title bar and loading view shown, act_id 0,
        // need_req_suipei true.
        showTitle = intent.getBooleanExtra("show_title", true);
        needRequestSuipei = intent.getBooleanExtra("need_req_suipei",true);
        url = intent.getStringExtra("url");
        actId = intent.getIntExtra("act_id", 0);
        showProgress = intent.getBooleanExtra("need_show_progress", true);
        pageTitle = intent.getStringExtra("title");
        // Without a url extra, the data path minus its leading slash is used; for example, a data
        // path of "/page.html" gives "page.html".
        if (TextUtils.isEmpty(url)) {
            Uri data = intent.getData();
            if (data == null) {
                // super.onCreate still runs before finish, because an Activity that skips it fails
                // when the framework checks the super call.
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            url = data.getPath().substring(1);
        }
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; the field stays null when onCreate returned
        // early.
        interceptor = new GameWebViewInterceptor(this);
        
       SuPeiManager.getInstance().addInterceptor(interceptor);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 没有链接时 onCreate 随即关闭页面, 不建网页
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mwebview;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private SuPeiManager.SupeiInteceptor interceptor;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null when initViews never ran, for example after an early finish in onCreate.
        if (webView != null) {
            // The view is detached and its loading, script and content stopped before destroy;
            // destroy comes last, and the WebView must not be used after it.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        if (interceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(interceptor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseWebPage(CloseWebPageBean bean){
        // backFinish chooses between a history step back and closing the page straight away.
        if(bean.backFinish){
            initLoadingHelper();
        }else {
            finish();
        }
    }

    /**
     * 保存图片后回调给H5对应的方法
     * @param jsCall
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJSCallAndroidBack(JSCallAndroidBack jsCall) {
        // Only successful type-1 results are handled: arge "1" shows the saved toast and any other
        // value the failure toast. The page method is then called with arge as its raw argument,
        // so method "onSaved" and arge "1" run "onSaved(1)".
        if (jsCall.isSuccess() && jsCall.getType() == 1) {
            ToastUtils.showLongToast(context, "1".equals(jsCall.getArge())?"保存成功":"保存失败");
            // 给要调的方法以字符的方式拼装，绝不能漏没括号
            runJavascript(jsCall.getMethod() + "(" + jsCall.getArge() + ")",null);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPay(PayCallBackForJsEvent event){
        if(event!=null){
            // The event is serialized to JSON and then serialized again as a JSON string literal,
            // so payCallback receives a quoted string such as "{\"k\":1}" and not an object.
            String jsonString = JSON.toJSONString(event);
            runJavascript("payCallback("+JSON.toJSONString(jsonString)+")", null);
        }
    }

    /**
     * 设置页面标题
     * @param title
     */
    public void setSelfTitle(String title){
        // titleText is null until initViews runs, so titles set earlier are ignored.
        if(titleText != null){
            titleText.setText(title);
        }
    }

    public void runJavascript(String params, JsResultCallback callback){
        // The "javascript:" prefix is put before the statement; the result goes to a
        // GameWebViewResultCallback that wraps the caller's callback, which may be null.
        webView.evaluateJavascript("javascript:" + params, new GameWebViewResultCallback(this,callback));
    }
}

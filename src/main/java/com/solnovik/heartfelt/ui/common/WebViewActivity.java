/*
 * Hosts a web page in an activity whose behaviour is set by intent extras read in onCreate, and
 * links that page to native features. Page URLs are first offered to a WebCmdDispatcher, page
 * script reaches native code through the RedSing interface, and native code answers through
 * callJavascript. initData runs initWebView only when a URL was found; initWebView configures the
 * view and calls loadContent, which uses the network URL or, when offline with caching on, the web
 * archive that MyWebViewClient saved after an earlier load. In guardian mode a gift panel is
 * driven by EventBus events carrying balances and gift results, and guardianId decides which gifts
 * count. The SuPei interceptor added in onCreate is removed in onDestroy, where the WebView is
 * also detached and destroyed.
 */
package com.solnovik.heartfelt.ui.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.CloseWebPageBean;
import com.solnovik.heartfelt.bean.JSCallAndroidBack;
import com.solnovik.heartfelt.bean.PayCallBackForJsEvent;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebJsInterface;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.tencent.tauth.Tencent;

import app.util.CryptoUtils;
import app.util.Logger;
import app.util.NetworkUtil;

import guagua.RedtoneGuardGoalBlance_pb;
import guagua.RedtoneLoginHallPresentGoodsRS;
import guagua.RedtoneLoginHall_pb;

import io.rong.common.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity implements HomeReceiver.OnHomePressClickListener {
    /**
     * Page address, taken from the "url" extra or, when that is empty, from the intent data path;
     * initData builds nothing while it stays empty.
     */
    protected String url;

    protected int actId = 0;
    /**
     * 显示标题栏
     */
    protected boolean showTitle = true;

    /**
     * Title from the "title" extra; when set it wins over the title the page reports, because
     * onReceivedTitle only writes a title while this is empty.
     */
    protected String pageTitle;

    /**
     * Shows the progress view from initWebView on; it is hidden when progress reaches 100 or a
     * load error arrives, and nothing in this class shows it again.
     */
    protected boolean needShowProgress = false;

    /**
     * When true, each finished page is saved as a web archive, and an offline open loads that
     * archive instead of the URL.
     */
    protected boolean needCache = false;    // 是否缓存网页

    public boolean needRefresh = false;

    boolean needReqSuipei;

    protected CustomWebView webView;

    private RelativeLayout titleBar;

    private ImageButton backButton;

    private TextView titleView2;

    protected View progressView;

    private RelativeLayout rootLayout;

    private SuPeiManager.SupeiInteceptor supeiInterceptor;

    /**
     * Steps back through the WebView history while there is any, so one back press undoes one
     * navigation; the activity closes only from the first page.
     */
    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Single dialog slot shared by showTipDialog and showGiftDialog, so this activity shows at
     * most one of their dialogs at a time.
     */
    private DialogDismissCallBacks dialog;

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        // On MIUI the status bar is set to a white background with the light-mode flag passed as
        // true.
        if (OSUtil.isMIUI()) {
            StatusBarUtil.setStatusBar(WebViewActivity.this, true, R.color.white);
        }

        rootLayout = findViewById(R.id.root_layout);
        webView = (CustomWebView) findViewById(R.id.web_view);
        titleBar = (RelativeLayout) findViewById(R.id.title_layout);
        backButton = (ImageButton) findViewById(R.id.title_back_button);
        titleView2 = (TextView) findViewById(R.id.title_tv_2);
        progressView = findViewById(R.id.progress_bar);
        giftLayoutView = findViewById(R.id.room_gift_layout_view);
        giftLayoutView.setVisibility(View.VISIBLE);
        giftLayoutView.setVisibility(View.INVISIBLE);
        /* 如果showTitle为false则直接删除标题栏*/
        if (!showTitle) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new WebViewBackClickListener(this));
        /*如果有标题则显示*/
        if (showTitle && !TextUtils.isEmpty(pageTitle)) {
            setSelfTitle(pageTitle);
        }
        // Guardian mode pushes the WebView down by the status bar height, recolours the root and
        // asks for the guard balance at once; the answer arrives later through onEventHallMsg.
        if(isGuardian){
            RelativeLayout.LayoutParams webParams = (RelativeLayout.LayoutParams)webView.getLayoutParams();
            webParams.setMargins(0,StatusBarUtil.getStatusBarHeight(activity),0,0);
            webView.setLayoutParams(webParams);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.heartfelt_bg_background));
            AdminOperationManager.getInstance().requestGuardBalance(guardianId);
        }
        // Created only here, so onResume's guardian balance request relies on initWebView having
        // run first.
        singRequest = new SingRequest();
        GiftManager.init();

        /* 如果需要显示进度条 */
        if (needShowProgress) {
            progressView.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE keeps the WebView's HTTP cache out of use, so offline viewing depends only
        // on the saved archive read by loadLocalPage.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置支持javascript解析
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // File URLs may not read other files or reach other origins, which limits what a loaded
        // archive or asset page can access.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


        webSettings.setBlockNetworkImage(false);
        //Android5.0以上允许http与https混用打开
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The hardware acceleration flag is set on the window; any exception is only printed, so
        // the page still loads.
        try {
            /* 开启硬件加速 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // needCache is copied into the client here, so changing the field after this call does not
        // change whether pages are archived.
        webView.setWebViewClient(new MyWebViewClient(this,needCache));
        webView.setWebChromeClient(new MyWebChromeClient(this));
        /* 添加通用Js接口*/
        webView.addJavascriptInterface(new WebJsInterface(this, rootLayout), "RedSing");


        loadContent();
        Logger.d("WebViewActivity", url);
        // The no-network toast comes after loadContent, so with caching on the archived page may
        // already be loading when the user sees it.
        if (!NetworkUtil.isNetworkConnected(SingApplication.getInstance())) {
            ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.tip_network_none));
        }

    }

    /**
     * Builds the archive path from external storage plus CryptoUtils.encode(url) and ".mht", the
     * same path MyWebViewClient.onPageFinished writes to.
     */
    private void loadLocalPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /* 4.4及以上使用该方法 */
            String mUrl =
                    "file:///" + Environment.getExternalStorageDirectory() + File.separator + "guagua/sing/" +
                            CryptoUtils.encode(url) + ".mht";
            // With no archive, only the privacy and service URLs fall back to bundled asset pages;
            // for any other URL the missing archive path is loaded as it is.
            if (!FileUtils2.fileExists(mUrl)) {
                if (url.equals("https://app.example/item/privacy.html")) {
                    mUrl = "file:///android_asset/webhtml/privacy.html";
                } else if (url.equals("https://app.example/item/service.html")) {
                    mUrl = "file:///android_asset/webhtml/service.html";
                }
            }
            webView.loadUrl(mUrl);
        } else {
            // Before Android 4.4 the archive is read as text and passed to loadDataWithBaseURL
            // with the web archive MIME type; without an archive the asset fallback is loaded as a
            // URL instead.
            try {
                /* 4.4以下使用该方法 */
                String content = null;
                String archivePath = Environment.getExternalStorageDirectory() + File.separator + "guagua/sing/" +
                        CryptoUtils.encode(url) + ".mht";
                if (!FileUtils2.fileExists(archivePath)) {
                    if (url.equals("https://app.example/item/privacy.html")) {
                        content = "file:///android_asset/webhtml/privacy.html";
                    } else if (url.equals("https://app.example/item/service.html")) {
                        content = "file:///android_asset/webhtml/service.html";
                    }
                    webView.loadUrl(content);
                } else {
                    content = FileUtils.getStringFromFile(archivePath);
                    webView.loadDataWithBaseURL(null,
                            content, "application/x-webarchive-xml", "UTF-8", null);
                }
            } catch (Exception e) {
                // Any read or load exception is printed and swallowed, leaving the WebView on
                // whatever it showed before.
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载内容
     */
    private void loadContent() {
        /*如果无网络并且需要缓存则加载本地页面*/
        if (!NetworkUtils.isConnected(this) && needCache) {
            loadLocalPage();
        }
        /*否则使用URL加载*/
        else {
            webView.loadUrl(url);
        }
    }

    /**
     * Dismisses any dialog still showing, then builds a one-button notice whose button is handled
     * by WebViewDialogCancelListener.
     */
    public void showTipDialog(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = CommonUtils.buildDialog(this, "提示", message, "确定", "", new WebViewDialogCancelListener(this), null, true);
    }

    /**
     * Same single-dialog rule as showTipDialog, but with a recharge button and a cancel button
     * handled by WebViewExitDialogListener.
     */
    public void showGiftDialog(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = CommonUtils.buildDialog(this, "送礼提示", message, "充红钻", "取消", new WebViewExitDialogListener(this), null, true);
    }

    /**
     * finish的时候调用
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Holds the activity through a WeakReference, so the WebView's client does not by itself keep
     * a finished activity reachable.
     */
    private static class MyWebViewClient extends BaseWebViewClient {

        private WeakReference<WebViewActivity> activityRef;
        private boolean needCache;

        public MyWebViewClient(WebViewActivity activity, boolean needCache) {
            this.activityRef = new WeakReference<>(activity);
            this.needCache = needCache;
            // Links URL commands from the page to an ActivityWebCmdHandler for this activity
            // through the dispatcher in BaseWebViewClient.
            this.setWebCmdHandler(new ActivityWebCmdHandler(activityRef.get()));
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.d("WebViewActivity", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            /* 如果是需要缓存网页则对当前URL对应的网页进行缓存*/
            if (needCache) {
                // The archive is named after the URL that finished loading, so after a redirect it
                // is stored under the final URL rather than the one passed in the intent.
                view.saveWebArchive(Environment.getExternalStorageDirectory() + File.separator
                        + "guagua/sing/" + CryptoUtils.encode(url) + ".mht");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            /* 如果设置了需要进度条，则隐藏进度条 */
            if (activityRef.get().needShowProgress) {
                activityRef.get().progressView.setVisibility(View.GONE);
            }
        }

    }

    private static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<WebViewActivity> activityRef;

        public MyWebChromeClient(WebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only a load reaching 100 hides the view; progress values below that leave it as it
            // is.
            if (activityRef.get().needShowProgress) {
                if (newProgress == 100) {
                    activityRef.get().progressView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Needs the title bar on and no intent title; for example, with no "title" extra and a
            // page titled "Rank", the bar shows "Rank".
            if (activityRef.get().showTitle && TextUtils.isEmpty(activityRef.get().pageTitle)) {
                activityRef.get().setSelfTitle(title);
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Tencent SDK after the base class, with
        // WebViewTencentListener receiving the outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, new WebViewTencentListener(this));
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * 页面加载入前调用
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        /* 是否显示顶部标题栏 */
        showTitle = intent.getBooleanExtra("show_title", true);
        /* 是否需要缓存网页 */
        needCache = intent.getBooleanExtra("need_cache", false);
        needRefresh = intent.getBooleanExtra("need_refresh", false);
        needReqSuipei = intent.getBooleanExtra("need_req_suipei", true);
        /* 网页主链接 */
        url = intent.getStringExtra("url");
        /* 活动ID */
        actId = intent.getIntExtra("act_id", 0);
        /* 是否需要显示加载进度条? */
        needShowProgress = intent.getBooleanExtra("need_show_progress", true);
        /* 标题，如果有则以此为准否则全然看网页的标题*/
        pageTitle = intent.getStringExtra("title");

        isGuardian = intent.getBooleanExtra("extra_is_guardian",false);
        guardianId = intent.getLongExtra("extra_guardian_id",0);

        /* 如果没有传入URL，则从intent的data中取得*/
        if (TextUtils.isEmpty(url)) {
            // Falls back to the intent data; its path minus the leading slash becomes the URL, so
            // a path "/page.html" gives "page.html".
            Uri data = getIntent().getData();
            if (data == null){
                // super.onCreate must still be called before finishing, since an Android activity
                // that returns from onCreate without it fails.
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            url = data.getPath().substring(1);
        }

        super.onCreate(savedInstanceState);
        supeiInterceptor = new WebViewInterceptor(this);
        // Registered only after a URL was found; onDestroy removes the same instance.
        SuPeiManager.getInstance().addInterceptor(supeiInterceptor);

    }

    /*
     *   页面销毁后调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is taken out of its parent and stripped of child views before destroy,
            // so no view tree still refers to it once it is destroyed.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (giftLayoutView != null) {
            giftLayoutView.release();
        }
        if(supeiInterceptor != null){
            SuPeiManager.getInstance().removeInterceptor(supeiInterceptor);
        }

    }
    /*
    * 关闭页面
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseWebPage(CloseWebPageBean closeWebPageBean) {
        // backFinish true steps back in history first, as the back key does; false closes the page
        // at once.
        if(closeWebPageBean.backFinish) {
            goBackOrFinish();
        }else{
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJSCallAndroidBack(JSCallAndroidBack event){
        // Only successful events of type 1 are handled; for example, method "onSave" with argument
        // "1" shows the success toast and runs onSave(1) in the page.
        if(!event.isSuccess()) return;
        if(event.getType() == 1){ //保存页面类型
            ToastUtils.showLongToast(activity,"1".equals(event.getArge())?"保存成功":"保存失败");
            // The argument is placed into the call without quotes, so it must already be a valid
            // JavaScript expression.
            callJavascript(event.getMethod()+"("+event.getArge()+")",null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPay(PayCallBackForJsEvent event) {
        if (event != null) {
            // Serialising twice makes the event's JSON a quoted JSON string, so payCallback
            // receives one string argument, for example "{\"a\":1}" for an object {a:1}.
            callJavascript("payCallback(" + JSON.toJSONString(JSON.toJSONString(event)) + ")", null);
        }
    }


    RoomGiftLayoutView giftLayoutView;

    private SingRequest singRequest;

    private TextView guardSendInfoView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallMsg(ServerMessage.HallMsg event){
        // Command 5025 is the only one handled here, and its payload is cast to the guard goal
        // balance response.
        if(event.getCmd() == 5025){
            RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRS rs = (RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRS)event.getMessage();
            int goalBlance = rs.getGoalBlance();
            Logger.i("shell","还差额度："+goalBlance);
            if(giftLayoutView != null){
                guardSendInfoView = giftLayoutView.getGuardSendInfoView();
            }
            if(guardSendInfoView != null) {
                guardSendInfoView.setVisibility(View.VISIBLE);
                // A positive value is put into the text, for example 30 gives a prompt naming 30
                // red diamonds; zero or less shows the message to keep guarding.
                if(goalBlance > 0) {
                    guardSendInfoView.setText("赠送" + goalBlance + "红钻的礼物即可抢占TA的守护");
                }else{
                    guardSendInfoView.setText("赠送礼物持续守护TA");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserRichsBean(UserRichsBean richsBean) {
        if (richsBean.isSuccess()) {
            // Sets the gift panel's coin display from the diamond field of a successful bean.
            giftLayoutView.setCoin(richsBean.diamond);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventServerMsg(ServerMessage.SingleLoginMsg msg) {
        switch (msg.getCmd()){
            case 7008:
                // The refresh task is posted two seconds later on every 7008 message, before the
                // top-activity check, so it runs even when this page is covered.
                webView.postDelayed(new WebViewRefreshTask(this),2000);
                if (!ActivityStack.isTopActivity(getClass().getName())) {
                    return;
                }
                RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS giftBean = (RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS) msg.getMessage();
                if (giftBean.getResult() == 0) {
                    int count = giftBean.getGoodscount();
                    double coin = giftBean.getBalance();

                    // A balance of -1 is skipped, and only the current user's own sends change the
                    // shown coin.
                    if (coin != -1 && giftBean.getUserid() == UserManager.getUid2()) {
                        giftLayoutView.setCoin(coin);
                    }
                    /* 只处理自己送给当前守护对象的礼物 */
                    if (giftBean.getUserid() != UserManager.getUid2() ||
                            giftBean.getRecvuserid() != guardianId) {
                        return;
                    }
                    // After a successful send to the guarded user, a gift message goes out, the
                    // panel reloads, a toast shows, and the guard balance is asked for again so
                    // the prompt text follows.
                    MessageManager.getInstance().sendGiftMessage(giftBean.getRecvuserid() + "", giftBean.getGoodsid(), count, false);
                    giftLayoutView.refresh();
                    ToastUtils.showBottomLayoutToast(context, "赠送成功");

                    AdminOperationManager.getInstance().requestGuardBalance(guardianId);

                } else if(giftBean.getResult() == 126){
                    // Result 126 opens the recharge dialog naming the gift found by its goods id
                    // and the count, for example "Rose" and 3 give "Rose x3".
                    showGiftDialog("您的余额不足以赠“" + GiftManager.getInstance().findGiftByIdAnywhere(giftBean.getGoodsid()).name+ "x"+ giftBean.getGoodscount()+ "”");
                }else{
                    showTipDialog(giftBean.getDescribe());
                }

                break;

            case 7024:
                RedtoneLoginHall_pb.LoginHall_PackageRS presentGiftGoodsBean = (RedtoneLoginHall_pb.LoginHall_PackageRS) msg.getMessage();
                // Result 0 updates the bag count for that gift; 3 and 5 share one toast, 1 has its
                // own, and any other result is ignored.
                switch (presentGiftGoodsBean.getIResult()) {
                    case 0:
                        int giftId = presentGiftGoodsBean.getIGoodID();
                        int count = presentGiftGoodsBean.getIBagGoodCount();
                        giftLayoutView.updateGoodsCount(giftId, count);
                        break;
                    case 5:
                    case 3:
                        ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "赠送失败，礼物已过期");
                        break;
                    case 1:
                        ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "当前礼物数量不足");

                        break;
                }
                break;

        }
    }

    /**
     * Adds the "javascript:" prefix and runs the code with evaluateJavascript; the result is
     * passed to the given callback through WebViewResultCallback.
     */
    public void callJavascript(String s, JsResultCallback jsResultCallback) {
        webView.evaluateJavascript("javascript:"+s,
                new WebViewResultCallback(this, jsResultCallback));
    }

    private static class BaseWebViewClient extends WebViewClient {

        /**
         * Starts with its own dispatcher; setCmdParser puts a new one in place when given null, so
         * shouldOverrideUrlLoading finds a dispatcher after either path.
         */
        private WebCmdDispatcher cmdParser = new WebCmdDispatcher();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.v("BaseWebViewClient", "onPageFinished =" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.v("BaseWebViewClient", "onPageStarted url=" + url);
        }

        public void setCmdParser(WebCmdDispatcher cmdParser) {
            this.cmdParser = cmdParser;
            if (this.cmdParser == null) {
                this.cmdParser = new WebCmdDispatcher();
            }
        }

        public void setWebCmdHandler(WebCmdHandler webCmdHandler) {
            cmdParser.setWebCmdHandler(webCmdHandler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            Logger.v("BaseWebViewClient", "shouldOverrideUrlLoading url=" + url);

            // Returning true when the dispatcher handles a URL stops the WebView from navigating
            // to it; other URLs get the default handling.
            if (cmdParser != null && cmdParser.handleUrl(url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(webview, url);
        }

    }

    private boolean isGuardian;
    private long guardianId;



    @Override
    protected void onResume() {
        /*家族守护需要重新刷余额*/
        if(isGuardian){
            // In guardian mode each resume asks for the diamond balance, and the needRefresh
            // reload is not done at all.
            singRequest.reqUserRiches("diamond");
        }
        else if (needRefresh) {
            // Reloads through loadContent, so an offline resume with caching on shows the archive
            // again.
            Logger.v("WebViewActvity", "webview reload");
            loadContent();
        }
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 没有链接时 onCreate 随即关闭页面, 不建网页
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initWebView();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    public void setSelfTitle(String title) {
        if (titleView2 != null) {
            titleView2.setText(title);
        }
    }


    @Override
    public void onHomePressClick() {
        // Pressing Home closes this page only when its URL contains that index path; for other
        // pages the press does nothing here.
        if (url != null && url.contains("static/dist/index.html")) {
            finish();
        }
    }

    public void selectUser(String userId,String account,String headUrl,String niception) {
        // A userId that is not a number throws NumberFormatException before any state changes; on
        // success the new guardianId also becomes the receiver that onEventServerMsg accepts.
        guardianId = Long.parseLong(userId);
        AdminOperationManager.getInstance().requestGuardBalance(guardianId);
        // Clears the chosen gift before the new receiver is set, so a gift picked for the earlier
        // user is not kept.
        giftLayoutView.selectGift(null,-1);
        RoomUserInfo userInfo = new RoomUserInfo();
        userInfo.setUserId(guardianId);
        userInfo.setUserPhotoUrl(headUrl);
        userInfo.setUserNikeName(niception);
        giftLayoutView.setSeleUser(userInfo);
        giftLayoutView.refreshLayout();
    }
}

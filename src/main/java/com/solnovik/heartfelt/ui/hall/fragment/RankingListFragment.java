/*
 * Shows a web page in a CustomWebView inside a fragment and links it to native events. initViews
 * builds the page URL from the encrypted user id, the device id and the "from" argument.
 * initWebView then sets up the WebView, attaches both clients and calls loadWebPage. That call
 * loads the live URL when the network is connected and a saved .mht archive when it is not.
 * CustomWebViewClient saves each finished page as such an archive and hands bridge URLs to
 * WebCmdDispatcher. EventBus handlers run on the main thread and pass location and phone-binding
 * results back into the page through evaluateScript.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsChangeBingPhone;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.common.CustomWebView;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.hall.UpdateListenerRegistry;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.ktv.bean.ReportLocationBean;

import io.rong.common.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.CryptoUtils;

public class RankingListFragment extends BaseFragment implements UpdateListenerRegistry.UpdateListener {

    @BindView(R.id.fragment_ranking_list_web_view)
    CustomWebView webView;
    @BindView(R.id.fragment_ranking_list_progress)
    View progressBar;
    /**
     * Set once in initViews after its placeholders are replaced. CryptoUtils.toFileName turns it
     * into the archive file name, so loadLocalPage finds a page that onPageFinished saved under
     * the same URL.
     */
    private String url;
    private String from;
    private SingRequest singRequest;
    /**
     * onEventSaveUserInfo reports a location only while this is empty.
     */
    String locationAddress = null;//定位的地址
    /**
     * Kept by onHiddenChanged, onPause and onResume; the location handlers send nothing to the
     * page while it is false.
     */
    private boolean isVisibleToUser = false;//标识当前Fragment是否可见

    /**
     * Returns false when MainHomeActivity is not on ActivityStack, so location then counts as not
     * yet reported.
     */
    private boolean isLocationSet() {//去主页面标记是否已经定位上传过地址
        MainHomeActivity mainHomeActivity = (MainHomeActivity) ActivityStack.findActivity(MainHomeActivity.class.getName());
        if (mainHomeActivity != null) {
            return mainHomeActivity.isLocationSet();
        }
        return false;
    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //通用设置
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // With the cache off, every online load goes to the network; offline content comes from
        // the saved archive instead.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // These two settings stop pages loaded from file URLs, such as the archives and bundled
        // assets, from reading other file or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //启动硬件加速
        try {
            // The flag is set on the host activity's window, so it affects the whole activity and
            // not only the WebView. Any exception, for example from a detached fragment, is
            // printed and setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clients are attached before the first load so that it already gets bridge routing
        // and progress handling.
        webView.setWebViewClient(new CustomWebViewClient(this, from));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        //默认加载url
        loadWebPage();

    }


    /**
     * 加载本地化网页
     */
    private void loadLocalPage() {
        String url = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This uses the same directory and name scheme as onPageFinished. When no archive
            // exists, the privacy and service pages fall back to bundled assets; for any other URL
            // the archive path is loaded as built.
            url = "file:///" + Environment.getExternalStorageDirectory() + File.separator + "appdata/sing/" + CryptoUtils.toFileName(this.url) + ".mht";
            if (!FileUtils2.fileExists(url)) {
                if (this.url.equals("https://web.example/item/privacy.html")) {
                    url = "file:///android_asset/webhtml/privacy.html";
                } else if (this.url.equals("https://web.example/item/service.html")) {
                    url = "file:///android_asset/webhtml/service.html";
                }
            }
            webView.loadUrl(url);
        } else {//Android4.4以下需要自己实现网页本地化
            // Here the archive is read as text and passed to loadDataWithBaseURL with the
            // web-archive MIME type and no base URL. When the archive is missing, the asset
            // fallback is loaded by URL. Read errors are printed and nothing is loaded.
            String htmlData = null;
            try {
                String archivePath = Environment.getExternalStorageDirectory() + File.separator + "appdata/sing/" + CryptoUtils.toFileName(this.url) + ".mht";
                if (!FileUtils2.fileExists(archivePath)) {
                    if (this.url.equals("https://web.example/item/privacy.html")) {
                        htmlData = "file:///android_asset/webhtml/privacy.html";
                    } else if (this.url.equals("https://web.example/item/service.html")) {
                        htmlData = "file:///android_asset/webhtml/service.html";
                    }
                    webView.loadUrl(htmlData);
                } else {
                    htmlData = FileUtils.getStringFromFile(archivePath);
                    webView.loadDataWithBaseURL(null, htmlData, "application/x-webarchive-xml", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when MainHomeActivity is not on ActivityStack.
     */
    final void notifyMainHome() {
        MainHomeActivity mainHomeActivity = (MainHomeActivity) ActivityStack.findActivity(MainHomeActivity.class.getName());
        if (mainHomeActivity != null) {
            mainHomeActivity.requestRankingLocation();
        }
    }

    /**
     * app调用前端消息
     *
     * @param func
     */
    public void evaluateScript(String func) {
        // func must be a complete script call, such as locationAddrCallback('true'). The result is
        // ignored.
        webView.evaluateJavascript("javascript:" + func, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled. For example, it's becomes it\'s, and a null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 加载url
     */
    public void loadWebPage() {
        // With a context, a missing network connection selects the local page. Without one, the
        // URL is loaded directly if it is non-empty and the view is bound, with no network check.
        if (getContext() != null) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                loadLocalPage();
            } else {
                webView.loadUrl(this.url);
            }
        } else {
            if (!TextUtils.isEmpty(this.url)) {
                if (webView != null) {
                    webView.loadUrl(this.url);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in initViews so that onUpdate stops reloading once the view is
        // gone.
        UpdateListenerRegistry.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportLocation(ReportLocationBean reportLocationBean) {
        // The page gets the result as the string 'true' or 'false', and only while it is visible.
        if (isVisibleToUser) {
            if (reportLocationBean.isSuccess()) {
                evaluateScript("locationAddrCallback('true')");
            } else {
                evaluateScript("locationAddrCallback('false')");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsChangeBingPhone(RsChangeBingPhone rsChangeBingPhone) {
        // Unlike the location handlers, this one does not check visibility. Success passes the
        // boolean true. Failure passes one escaped string: the message can't bind becomes
        // bindPhoneNumCallback('false,can\'t bind').
        if (rsChangeBingPhone.isSuccess()) {
            evaluateScript("bindPhoneNumCallback(true)");
        } else {
            evaluateScript("bindPhoneNumCallback('false," + escapeJsString(rsChangeBingPhone.getMessage()) + "')");
        }
    }

    /**
     * eventbus 事件处理,收到地理位置的经纬度详细信息
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUserInfo(LocationBean bean) {
        // A report is sent only when the page is visible, no address is held here and the main
        // page has not marked a location. On success the coordinates are turned into strings by
        // concatenation. On failure the page is told false at once.
        if (isVisibleToUser && TextUtils.isEmpty(locationAddress) && (!isLocationSet())) {//如果主页面没有标记了经纬度
            if (bean.isSuccess()) {
                singRequest.reportUserLocation(bean.getLocation().getAddress(), "" + bean.getLocation().getLongitude(),
                        "" + bean.getLocation().getLatitude());
            } else {
                evaluateScript("locationAddrCallback('false')");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment counts as not visible.
        this.isVisibleToUser = !hidden;

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inside MainHomeActivity, visibility follows whether that activity shows the ranking
        // list; any other host counts as visible.
        if (getActivity() instanceof MainHomeActivity) {
            isVisibleToUser = ((MainHomeActivity) getActivity()).isRankingListVisible();
        } else {
            isVisibleToUser = true;
        }
    }

    @Override
    protected void handleMainMessage(Message msg) {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // initWebView comes last because it needs the from and url values set above.
        Log.e("dev", "RankingListFragment init");
        requestRefresh();
        UpdateListenerRegistry.getInstance().addListener(this);

        // The arguments must be present; a "from" of "room" hides the title.
        from = getArguments().getString("from");
        if ("room".equals(from)) {
            setTitleEnabled(false);
        } else {
            setTitleEnabled(true);
        }
        singRequest = new SingRequest();
        // Three placeholders are replaced: guagua_id=guagua_id, deviceId and from. With from set
        // to "room", type=from becomes type=room.
        url = "https://web.example/singing_top/index.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80";
        if (url.contains("guagua_id") && url.contains("deviceId") && url.contains("type")) {
            url = url.replace("guagua_id=guagua_id", "guagua_id=" + DesUtils.encrypt("YOUR_KEY", UserManager.getUid2() + ""));
            url = url.replace("deviceId", DeviceUtils.getDeviceId(getContext()));
            url = url.replace("from", from);
        }
        initWebView();
    }

    @Override
    public void onUpdate(int code, Object newValue) {
        // Only update code 6 reloads the page; every other code is ignored.
        if (code == 6) {
            loadWebPage();
        }
    }


    /**
     * A static class with a weak reference, so the client does not keep the fragment alive after
     * it is destroyed.
     */
    private static class CustomWebViewClient extends WebViewClient {
        private WeakReference<RankingListFragment> fragmentRef;
        private WebCmdDispatcher bridge;

        public CustomWebViewClient(RankingListFragment fragment, String from) {
            fragmentRef = new WeakReference<>(fragment);
            bridge = new WebCmdDispatcher();
            // The command handler is bound to the activity that holds the fragment when the client
            // is created.
            this.setWebCmdHandler(new ActivityWebCmdHandler(fragmentRef.get().getActivity()));
            bridge.setFromWhere(from);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page is saved under the URL it finished at; loadLocalPage later reads
            // the archive for the fragment's own URL.
            view.saveWebArchive(Environment.getExternalStorageDirectory() + File.separator + "appdata/sing/" + CryptoUtils.toFileName(url) + ".mht");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            RankingListFragment fragment = fragmentRef.get();
            // The null checks cover a collected fragment and a progress bar already cleared by
            // unbind.
            if (fragment != null && fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
        }

        public void setWebCmdHandler(WebCmdHandler webCmdHandler) {
            bridge.setWebCmdHandler(webCmdHandler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs the dispatcher handles are consumed and never loaded; all others go through
            // default handling.
            if (bridge != null && bridge.handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private static class CustomWebChromeClient extends WebChromeClient {
        private WeakReference<RankingListFragment> fragmentRef;

        public CustomWebChromeClient(RankingListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides only at 100 percent; onReceivedError also hides it when a load fails.
            if (newProgress == 100) {
                fragmentRef.get().progressBar.setVisibility(View.GONE);
            }
        }
    }

}

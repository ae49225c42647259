/*
 * Shows a ranking page in a WebView and links it to app events. initViews reads the "from" source
 * and builds the page URL from the encrypted user id, the device id and the source; initWebView
 * then sets up the settings and clients and loads the page. Online, the page is fetched without
 * cache and each finished page is saved as a web archive; offline, loadLocalOrUrl uses that
 * archive or a bundled asset. EventBus results for phone binding and location go back to the page
 * through callJs, and the location events count only between onResume and onPause, as tracked in
 * resumed.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsChangeBingPhone;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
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

import app.util.CryptoUtils;
import app.util.Logger;

import io.rong.common.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRankingListFragment extends BaseFragment {


    @BindView(R.id.web_view)
    CustomWebView webView;

    @BindView(R.id.loading_progress_bar)
    View progressBar;

    /**
     * Copy of the "from" argument, set in initViews; it is written into the page URL and given to
     * the command dispatcher.
     */
    private String sourceFrom;
    /**
     * Stays null unless initViews builds it; loadPage, the archive file name and the offline
     * fallbacks all depend on it.
     */
    private String url;

    /**
     * Only tested for emptiness before a location is reported; null and "" both count as no
     * address.
     */
    String locationAddress = null;
    /**
     * True only between onResume and onPause; location events that arrive outside that window are
     * dropped.
     */
    private boolean resumed = false;
    private SingRequest singRequest;

    /**
     * The source is stored under "from", the key that initViews reads back.
     */
    public static RoomRankingListFragment newInstance(String sourceFrom) {
        RoomRankingListFragment fragment = new RoomRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", sourceFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static String TAG = "RoomRankingListFragment";





    /**
     * False both when MainHomeActivity is not in the ActivityStack and when it has no location
     * set.
     */
    private boolean hasLocationSet() {
        MainHomeActivity mainActivity = (MainHomeActivity) ActivityStack
                .findActivity(MainHomeActivity.class.getName());
        if (mainActivity != null && mainActivity.isLocationSet()) {
            return true;
        }
        return false;
    }

    /**
     * Must run after url and sourceFrom are set, because it passes sourceFrom to the client and
     * ends by loading the page.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE sends every online load to the network, so offline display relies on the
        // saved archive and not on the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        try {
            // The window hardware-acceleration flag is set only from Honeycomb on; a failure here
            // is printed and the page still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow()
                        .setFlags(
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new CustomWebViewClient(this, sourceFrom));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        loadPage();
    }

    /**
     * Holds the fragment weakly so the WebView client does not keep a destroyed fragment alive.
     * Command URLs go through a WebCmdDispatcher tagged with the source.
     */
    private static class CustomWebViewClient extends WebViewClient {
        private WeakReference<RoomRankingListFragment> fragmentRef;
        private WebCmdDispatcher webCmdProcessor;

        public CustomWebViewClient(RoomRankingListFragment fragment, String sourceFrom) {
            fragmentRef = new WeakReference<>(fragment);
            webCmdProcessor = new WebCmdDispatcher();
            // The fragment is read back right after being wrapped; the constructor argument still
            // holds it strongly, so the handler receives its activity.
            setWebCmdHandler(new ActivityWebCmdHandler(fragmentRef.get().getActivity()));
            webCmdProcessor.setFromWhere(sourceFrom);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Keep a web archive of the page for offline loading
            view.saveWebArchive(Environment.getExternalStorageDirectory() + File.separator
                    + "guagua/sing/" + CryptoUtils.digest(url) + ".mht");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("ddddd", "shouldOverrideUrlLoading");
            // A URL the dispatcher handles is consumed; returning true keeps the WebView from
            // navigating to it.
            if (webCmdProcessor != null && webCmdProcessor.handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The fragment may be collected or unbound, so both it and its progress bar are
            // checked before the bar is hidden.
            RoomRankingListFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Replaces the handler that the dispatcher passes commands to; the constructor installs
         * one built from the fragment's activity.
         */
        public void setWebCmdHandler(WebCmdHandler handler) {
            webCmdProcessor.setWebCmdHandler(handler);
        }
    }

    /**
     * Does nothing when MainHomeActivity is not in the ActivityStack.
     */
    final void refreshMainHome() {
        MainHomeActivity mainActivity = (MainHomeActivity) ActivityStack.findActivity(MainHomeActivity.class.getName());
        if (mainActivity != null) {
            mainActivity.requestRankingLocation();
        }
    }

    private static class CustomWebChromeClient extends WebChromeClient {
        private WeakReference<RoomRankingListFragment> fragmentRef;

        public CustomWebChromeClient(RoomRankingListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden only at 100; load errors are handled by the client's
            // onReceivedError.
            if (newProgress == 100) {
                fragmentRef.get().progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs a call expression in the page. For example, callJs("locationAddrCallback('true')")
     * evaluates "javascript:locationAddrCallback('true')" and passes the result to a
     * RankingListCallback.
     */
    public void callJs(String method) {
        Logger.debug(TAG, "calljs-----methodName=" + method);
        webView.evaluateJavascript("javascript:" + method, new RankingListCallback(this));
    }

    public void loadPage() {
        // With a network the live URL is loaded; without one the offline path is used.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            webView.loadUrl(url);
        } else {
            loadLocalOrUrl();
        }
    }

    // Offline: load the saved web archive, or a bundled asset for the privacy and service pages
    private void loadLocalOrUrl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the archive is opened as a file URL. When it is missing, only the
            // privacy and service pages switch to assets, and any other page still loads the
            // archive path.
            String fileName = "file:///" + Environment.getExternalStorageDirectory() + File.separator
                    + "guagua/sing/" + CryptoUtils.digest(url) + ".mht";
            if (!FileUtils2.fileExists(fileName)) {
                if (url.equals("https://app-host.example/item/privacy.html")) {
                    fileName = "file:///android_asset/webhtml/privacy.html";
                } else if (url.equals("https://app-host.example/item/service.html")) {
                    fileName = "file:///android_asset/webhtml/service.html";
                }
            }
            webView.loadUrl(fileName);
        } else {
            // Before KitKat the archive text is read and given to loadDataWithBaseURL as
            // web-archive XML. Without an archive, only the two known pages get an asset URL, and
            // any exception is printed with nothing loaded.
            try {
                String content = null;
                String archivePath = Environment.getExternalStorageDirectory() + File.separator
                        + "guagua/sing/" + CryptoUtils.digest(url) + ".mht";
                if (!FileUtils2.fileExists(archivePath)) {
                    if (url.equals("https://app-host.example/item/privacy.html")) {
                        content = "file:///android_asset/webhtml/privacy.html";
                    } else if (url.equals("https://app-host.example/item/service.html")) {
                        content = "file:///android_asset/webhtml/service.html";
                    }
                    webView.loadUrl(content);
                } else {
                    content = FileUtils.getStringFromFile(archivePath);
                    webView.loadDataWithBaseURL(null, content, "application/x-webarchive-xml", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("djb","RoomrankinglistFragment onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("djb","RoomrankinglistFragment onDestroyView");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        requestRefresh();
        sourceFrom = getArguments().getString("from");
        // The title is disabled only when the source is "room"; a missing source leaves it
        // enabled.
        setTitleEnabled(!"room".equals(sourceFrom));
        singRequest = new SingRequest();
        // The template is filled by text replacement: the guagua_id value becomes the
        // DES-encrypted uid, deviceId becomes the device id, and every "from" in the string built
        // so far becomes the source. With source "room" the query ends in type=room&oemid=80.
        if ("https://app-host.example/singing_top/index.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80".contains("guagua_id") && "https://app-host.example/singing_top/index.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80".contains("deviceId")
                && "https://app-host.example/singing_top/index.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80".contains("type")) {
            url = "https://app-host.example/singing_top/index.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80".replace("guagua_id=guagua_id", "guagua_id=" + DesUtils.encrypt("DES_KEY_PLACEHOLDER", UserManager.getUid2() + ""));
            url = url.replace("deviceId", DeviceUtils.getDeviceId(getContext()));
            url = url.replace("from", sourceFrom);
        }
        // Runs last so that the client receives sourceFrom and the page loads the finished url.
        initWebView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_room_ranking_list;
    }

    /**
     * No data loading or handler work happens here; all content comes through the WebView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    protected void handleMainMessage(Message msg) {

    }


    /**
     * Always forwarded to the page, whether or not the fragment is resumed; on success, listeners
     * are also notified with 6 and no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsChangeBingPhone(RsChangeBingPhone rs) {
        if (rs.isSuccess()) {
            callJs("bindPhoneNumCallback(true)");
            UpdateListenerRegistry.getInstance().notifyListeners(6, null);
        } else {
            // A failure sends a single quoted string: with the message "timeout" the page gets
            // bindPhoneNumCallback('false,timeout').
            callJs("bindPhoneNumCallback('false," + rs.getMessage() + "')");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUserInfo(LocationBean bean) {
        if (resumed) {
            // Acts only when no address is known here and MainHomeActivity has none set. On
            // success, the address is reported with latitude and longitude as strings; on failure,
            // the page is told false at once.
            if (TextUtils.isEmpty(locationAddress) && !hasLocationSet()) {
                if (bean.isSuccess()) {
                    singRequest.reportUserLocation(bean.getLocation().getAddress(), bean.getLocation().getLatitude() + "",
                            bean.getLocation().getLongitude() + "");
                } else {
                    callJs("locationAddrCallback('false')");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportLocation(ReportLocationBean bean) {
        // The result of the location report is passed to the page as 'true' or 'false'.
        if (resumed) {
            if (bean.isSuccess()) {
                callJs("locationAddrCallback('true')");
            } else {
                callJs("locationAddrCallback('false')");
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so that location events arriving in the background are ignored.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}

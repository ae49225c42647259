/*
 * Shows a web page in a dialog fragment, with an optional styled title bar, and keeps an offline
 * copy of each page it finishes loading. newInstance stores the URL and title flag as arguments,
 * and onPrepare reads them back. initViews styles the title bar, then initWebView configures the
 * WebView, installs the clients and the window.RedSing bridge and calls loadPage. Online the URL
 * loads directly; offline, loadWebContent reads the web archive that CustomWebViewClient saved
 * under the cache dir, named by the URL's hash, or a bundled asset for two known pages. EventBus
 * events from native code are passed back into the page through evaluateJs.
 */
package com.solnovik.heartfelt.ui.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.bean.JSCallAndroidBack;
import com.solnovik.heartfelt.bean.PayCallBackForJsEvent;
import com.solnovik.heartfelt.jsbridge.ActivityWebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebCmdDispatcher;
import com.solnovik.heartfelt.jsbridge.WebCmdHandler;
import com.solnovik.heartfelt.jsbridge.WebJsInterface;
import com.solnovik.heartfelt.ui.BaseDialogFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import io.rong.common.FileUtils;
import io.rong.imlib.R;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.CryptoUtils;

public class WebDialogFragment extends BaseDialogFragment {

    @BindView(2131299052)
    CustomWebView webView;
    @BindView(2131298218)
    View progressBar;
    @BindView(2131296418)
    AppCompatImageView back;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(2131298610)
    FrameLayout titleLayout;
    @BindView(2131296636)
    ConstraintLayout clRootView;
    private String url;
    private String fromWhere;
    private boolean showTitle;

    /**
     * Arguments survive fragment re-creation; onPrepare reads them back under the same keys.
     */
    public static WebDialogFragment newInstance(String url, boolean showTitle) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle args = new Bundle();
        args.putString("url_key", url);
        args.putBoolean("title_key", showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same settings as the web activity, but without its network-image and mixed-content options.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


        // The flag is set on the host activity's window, so it stays on after the dialog is
        // dismissed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new CustomWebViewClient(this,fromWhere));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.addJavascriptInterface(new WebJsInterface(getContext(), clRootView), "RedSing");

        // The load starts only after the clients are set, so onPageFinished archives even the
        // first page.
        loadPage();
    }

    /**
     * Offline fallback. The archive name is cacheDir/hash(url).mht, the same name onPageFinished
     * writes, so only pages that finished loading online before can be reread.
     */
    private void loadWebContent() {
        // From KitKat on, the archive is loaded as a file URL; when it is missing, the privacy and
        // service pages fall back to copies in assets/webhtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = "file:///" + getContext().getCacheDir() + File.separator + CryptoUtils.hash(url) + ".mht";
            boolean exsit = FileUtils2.fileExists(path);
            if (!exsit) {
                if (url.equals("https://app-site.example/item/privacy.html")) {
                    path = "file:///android_asset/webhtml/privacy.html";
                } else if (url.equals("https://app-site.example/item/service.html")) {
                    path = "file:///android_asset/webhtml/service.html";
                }
            }
            webView.loadUrl(path);

        } else {
            // Older releases read the archive into a string and load it as web-archive data; a
            // missing archive uses the same asset fallback through loadUrl. Read errors are only
            // printed.
            try {
                String archivePath = getContext().getCacheDir() + File.separator + CryptoUtils.hash(url) + ".mht";
                boolean exsit = FileUtils2.fileExists(archivePath);
                String contents = exsit ? FileUtils.getStringFromFile(archivePath) : null;
                if (!exsit) {
                    if (url.equals("https://app-site.example/item/privacy.html")) {
                        contents = "file:///android_asset/webhtml/privacy.html";
                    } else if (url.equals("https://app-site.example/item/service.html")) {
                        contents = "file:///android_asset/webhtml/service.html";
                    }
                    webView.loadUrl(contents);
                } else {
                    webView.loadDataWithBaseURL(null, contents, "application/x-webarchive-xml", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    @Override
    public void initViews() {
        // useDefaultStyle comes from the base dialog: the default style pads the title below the
        // status bar; otherwise the title gets a white background with rounded top corners.
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
            if (useDefaultStyle) {
                titleLayout.setPadding(0, CommonUtils.getStatusBarHeight(getContext()), 0, 0);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                int radius = DensityUtils.dp2px(getContext(), 9.0F);
                // Radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
                // only the two top corners round.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                titleLayout.setBackground(gradientDrawable);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        initWebView();
    }

    @Override
    protected void onPrepare() {
        // Without arguments, url stays null and showTitle false.
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url_key");
            showTitle = args.getBoolean("title_key");
        }
    }


    /**
     * With a context, network state picks the live URL or the offline copy. Without one it cannot
     * check, so it loads the live URL when there is one and the view is bound.
     */
    public void loadPage() {
        if (getContext() != null) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                loadWebContent();
            } else {
                webView.loadUrl(url);
            }
        } else {
            if (!TextUtils.isEmpty(url) && webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493003;
    }

    private static class CustomWebViewClient extends WebViewClient {
        private WeakReference<WebDialogFragment> fragmentRef;
        private WebCmdDispatcher cmdParser;


        public CustomWebViewClient(WebDialogFragment fragment,String fromWhere) {
            fragmentRef = new WeakReference<>(fragment);
            cmdParser = new WebCmdDispatcher();
            // Commands from page URLs run against the fragment's host activity, taken when the
            // client is built.
            this.setWebCmdHandler(new ActivityWebCmdHandler(fragmentRef.get().getActivity()));
            cmdParser.setFromWhere(fromWhere);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page is archived under the hash of its URL, overwriting any earlier
            // copy, for loadWebContent to read offline.
            view.saveWebArchive(view.getContext().getCacheDir() + File.separator + CryptoUtils.hash(url) + ".mht");

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            WebDialogFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
        }

        public void setWebCmdHandler(WebCmdHandler handler) {
            cmdParser.setWebCmdHandler(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The dispatcher gets each link first; true stops the WebView from loading it.
            if (cmdParser != null && cmdParser.handleUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private static class CustomWebChromeClient extends WebChromeClient {
        private WeakReference<WebDialogFragment> fragmentRef;

        public CustomWebChromeClient(WebDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar goes away at 100 whether or not it was shown; the null checks cover
            // a collected fragment or unbound views.
            if (newProgress == 100) {
                if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().progressBar != null) {

                    fragmentRef.get().progressBar.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Unlike the activity, the page title always replaces the title text here.
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().titleText != null) {
                fragmentRef.get().titleText.setText(title);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJSCallAndroidBack(JSCallAndroidBack event) {
        // Only successful type-1 callbacks are handled: a toast reports saved or failed from the
        // argument "1", then the page's named function gets the argument unquoted, e.g. method
        // "onSave" with argument "1" runs onSave(1).
        if (event.isSuccess() && event.getType() == 1) {
            ToastUtils.showLongToast(getActivity(), "1".equals(event.getArge()) ? "保存成功" : "保存失败");
            String method = event.getMethod();
            evaluateJs(method + "(" + event.getArge() + ")", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPay(PayCallBackForJsEvent event) {
        if (event != null) {
            String method = "payCallback";
            // The event goes in as JSON inside a single-quoted string. Backslashes are escaped
            // first so the ones added before quotes are not doubled: {"m":"it's"} becomes
            // payCallback('{"m":"it\'s"}').
            String arge = com.alibaba.fastjson.JSON.toJSONString(event);
            // escape for a single-quoted JS string literal
            arge = arge.replace("\\", "\\\\").replace("'", "\\'");
            evaluateJs(method + "('" + arge + "')", null);
        }
    }

    @OnClick(2131296418)
    public void onViewClicked(View view) {
        // The back view closes the dialog; allowing state loss avoids an exception if the host's
        // state was already saved.
        if (view.getId() == 2131296418) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Runs the script in the current page; WebDialogResultCallback gets this fragment and the
     * optional callback, which may be null.
     */
    public void evaluateJs(String method, final JsResultCallback callback) {
        webView.evaluateJavascript("javascript:" + method, new WebDialogResultCallback(this, callback));
    }
}

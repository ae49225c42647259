/*
 * Carries out bridge commands for one host Activity. WebCmdDispatcher parses a command URL and
 * calls the matching method here. Each method launches a screen, finishes the host or sets its
 * result, or posts an event on the app event bus. A few commands instead act on other live screens
 * found through ActivityStack. The collect-word dialog is created once and reused.
 */
package com.solnovik.heartfelt.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.bean.CloseWebPageBean;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.personal.PersonalWalletActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindActivity;
import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.LocationPermissionManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.CollectWordDialog;
import com.solnovik.ktv.activity.KtvRoomActivity;

import app.event.EventBusHelper;
import app.util.NetworkUtil;

public class ActivityWebCmdHandler implements WebCmdHandler {

    /**
     * Host screen that the commands act on; it is protected so subclasses can use it.
     */
    protected Activity activity;
    private CollectWordDialog collectWordDialog;

    public ActivityWebCmdHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openWebPage(String url) {
        // Without a network the page is not opened, and a bottom toast is shown instead.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showBottomResToast(activity, R.string.no_network);
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void requestLocationPermission() {
        // Requests coarse and fine location through the shared manager, passing a callback that
        // starts LocationHelper.
        LocationPermissionManager.getInstance().requestLocation(activity, () ->
                        LocationHelper.startLocation(),
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void openPhoneBind() {
        PhoneBindActivity.launch(activity, false);
    }

    @Override
    public void openEditUserInfo() {
        EditUserInfoActivity.launch(activity,0);
    }

    @Override
    public void closeWebPage() {
        if (activity != null) {
            // Closing is done by posting CloseWebPageBean(true) on the event bus rather than
            // finishing the host directly.
            EventBusHelper.getInstance().post(new CloseWebPageBean(true));
        }
    }

    @Override
    public void openWallet() {
        activity.startActivity(new Intent(activity, PersonalWalletActivity.class));
    }

    @Override
    public void finishWithResult() {
        if (activity != null) {
            // The caller sees 200 as the result code; finishWithSuccess sets the same code.
            activity.setResult(200);
            activity.finish();
        }
    }

    @Override
    public void showCollectWordDialog() {
        // The host must be an AppCompatActivity, because the cast is needed to get the support
        // FragmentManager.
        FragmentManager manager =  ((AppCompatActivity) activity).getSupportFragmentManager();

        if (collectWordDialog == null) {
            collectWordDialog = new CollectWordDialog();
        }
        collectWordDialog.show(manager, "collectWord");
    }

    @Override
    public void backToHome() {
        // finish() only schedules destruction, so the host can still start the Intent afterwards;
        // intentWhere is set to 1 for MainHomeActivity to read.
        activity.finish();
        Intent intent = new Intent(activity, MainHomeActivity.class);
        intent.putExtra("intentWhere", 1);
        activity.startActivity(intent);
    }

    @Override
    public void openHomePage(String userId) {
        HomePageActivity.start(activity, userId);
    }

    @Override
    public void finishWithSuccess() {
        if (activity != null) {
            activity.setResult(200);
            activity.finish();
        }
    }

    @Override
    public void enterRoom(String roomId, String roomView) {
        // roomView is the dispatcher's fromWhere value. When it is empty nothing happens, and when
        // it is "room" any open KtvRoomActivity is finished first.
        if (!TextUtils.isEmpty(roomView)) {
            if ("room".equals(roomView)) {
                // This local shadows the field only inside this block, so reportEvent below uses
                // the host.
                Activity activity = ActivityStack.findActivity(KtvRoomActivity.class.getName());
                if (activity != null) {
                    activity.finish();
                }
            }
            // roomId must be numeric, because Long.valueOf throws otherwise;
            // WebCmdDispatcher.handleUrl catches that and returns false.
            CommonUtils.reportEvent(activity, Long.valueOf(roomId), "", "", 0);
        }
    }

    @Override
    public void updateWebPage(String imAppId, String imSessionId, String headUrl, String nickname) {
        WebViewActivity webViewActivity = null;
        // Prefers the host when it is itself a WebViewActivity, and otherwise uses one found on
        // ActivityStack; with neither, nothing happens. The dispatcher fills the arguments from
        // URL parameters 5 to 8, in order.
        if (activity != null && activity instanceof WebViewActivity) {
            webViewActivity = (WebViewActivity) activity;
        } else {
            Activity activity = ActivityStack.findActivity(WebViewActivity.class.getName());
            if (activity != null && activity instanceof WebViewActivity) {
                webViewActivity = (WebViewActivity) activity;
            }
        }
        if (webViewActivity != null) {
            webViewActivity.selectUser(imAppId, imSessionId, headUrl, nickname);
        }
    }

    @Override
    public void doNothing() {

    }

    @Override
    public void handleParams(SparseArray<String> params) {

    }
}

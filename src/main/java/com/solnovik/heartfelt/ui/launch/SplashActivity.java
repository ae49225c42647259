/*
 * Runs the launch screen: once the user agreement is accepted, it starts app services and asks for
 * client settings. It then requests storage and phone-state permissions, skipping any group denied
 * in the last 48 hours, and signs in with stored credentials or hands over to LoginActivity.
 * Answers arrive in the @Subscribe handlers on the main thread: a successful login leads to a home
 * user info request, whose answer picks the next screen in navigateAfterLogin. The request field
 * is created in startupFlow, so every method using it depends on that call. Launch data is shared
 * through static fields of RuntimeState, SingApplication and BaseApplication.
 */
package com.solnovik.heartfelt.ui.launch;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.eldanex.live.lib.net.http.utils.UrlUtils;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.HomeUserInfo;
import com.solnovik.heartfelt.constant.AppConstants;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsClientArgs;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.StorageDirs;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.SplashBaseActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.personal.BasicInfoActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindActivity;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.TwoButtonDialog;

import app.util.DeviceHelper;
import app.util.Logger;
import app.util.SharedPrefsHelper;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends SplashBaseActivity implements AppConstants {

    /**
     * Wake-up listener for OpenInstall. It is used in startupFlow and again in onNewIntent, so
     * data on a new intent delivered to this running screen is read too.
     */
    AppWakeUpAdapter openInstallListener = new SplashInstallDataListener(this);
    /**
     * Shared request helper; it stays null until startupFlow creates it.
     */
    SingRequest request;


    // Reads the launch parameters (room invite, collect link or shared opus) into RuntimeState
    final void handleLaunchParams(){
        // Nothing happens when accountName is null or empty. Otherwise it must parse as a JSON
        // object, and only the first of the three key groups found is applied.
        if (!TextUtils.isEmpty(RuntimeState.accountName)) {
            JSONObject obj = JSON.parseObject(RuntimeState.accountName);
            // Room invite: for example {"roomid":42,"inviteNo":"a1"} sets taskId to 42 and
            // searchKeyword to a1, and clears the first-launch flag.
            if(obj.containsKey("roomid")) {
                RuntimeState.taskId = obj.getLongValue("roomid");
                RuntimeState.searchKeyword = obj.getString("inviteNo");
                SingApplication.isFirstLaunch = false;
            }else if(obj.containsKey("collect")){
                // Collect link: autoPlay starts true and changes only when a non-empty collectUrl
                // comes with a non-empty isShowBar, so isShowBar 1 keeps it on and 0 turns it off.
                RuntimeState.autoPlay = true;
                RuntimeState.selectedIndex = obj.getIntValue("collect");
                String url = obj.getString("collectUrl");
                if(!TextUtils.isEmpty(url)) {
                    RuntimeState.currentPath = UrlUtils.decode(url, "UTF-8");
                    String status = obj.getString("isShowBar");
                    if(!TextUtils.isEmpty(status))
                        RuntimeState.autoPlay = status.equals("1");
                }
            }else if (obj.containsKey("ops_id") && obj.containsKey("uid")){
               // Shared opus: uid is decrypted with DesUtils before parsing, while ops_id is
               // parsed as sent.
               String encryptUid = obj.getString("uid");
               String opsid = obj.getString("ops_id");
                if(!TextUtils.isEmpty(encryptUid) && !TextUtils.isEmpty(opsid)) {
                    String uid = DesUtils.decrypt("CHANGEME", encryptUid);
                    // A value that is not a number ends the method; if only ops_id fails,
                    // startPosition has already been set from uid.
                    try {
                        RuntimeState.startPosition = Long.parseLong(uid);
                        RuntimeState.lastSyncTime = Long.parseLong(opsid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Both ids must be above 0 for the opus request, so a parsed 0 or negative id
                    // is stored but not requested.
                    if(RuntimeState.startPosition > 0 && RuntimeState.lastSyncTime > 0)
                        request.reqUserOpusBean(RuntimeState.lastSyncTime);
                }
            }

        }

    }
    @Override
    protected void initRootContainer() {
        super.initRootContainer();
        setStatusBarColor(0);
    }

    @Override
    protected int getLayoutId() {
        return 2131493199;
    }

    @Override
    protected boolean canFinish() {
        return false;
    }

    @Override
    protected boolean useRootContainer() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        openInstallListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationBean bean){
        // Only a successful location is kept. The address in deviceToken is what
        // navigateAfterLogin reports later, if it arrived before navigation.
        if(bean.isSuccess())
            SingApplication.deviceToken = bean.getLocation().getAddress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginRs(RsLogin rs) {
        if (rs.isShowToast()) {
            ToastUtils.showLongToast(this, rs.getMessage());
        }

        // Only a success that carries login info goes on to the home user info request. A failure,
        // or a success without login info, falls through to LoginActivity.
        if (rs.isSuccess()) {
            RsLogin.LoginInfo loginInfo = rs.getLoginInfo();
            if (loginInfo != null) {
                request.reqHomeUserInfo(loginInfo.getUid(), "all");
                return;
            }
        }
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsClientArgs(RsClientArgs rs) {
        // Settings are written only when the reply succeeded and has data; otherwise values stored
        // earlier stay unchanged.
        if (rs.isSuccess() && rs.hasData()) {
            String home_dialog_delay = rs.getData().getHome_dialog_delay();
            String inside_room_dialog_interval = rs.getData().getInside_room_dialog_interval();
            String outside_room_dialog_interval = rs.getData().getOutside_room_dialog_interval();
            boolean making_friends_tab_visble = rs.getData().getMaking_friends_tab_visble();//making_friends_tab_visble
            boolean exclusive_tab_visble = rs.getData().isExclusive_tab_visble();
            String inside_room_floating_message_visble = rs.getData().getInside_room_floating_message_visble();//inside_room_floating_message_visble

            long remove_lovers_diamond = rs.getData().getRemove_lovers_diamond();//remove_lovers_diamond
            long remove_diamond_lovers_diamond = rs.getData().getRemove_diamond_lovers_diamond();//remove_diamond_lovers_diamond
            int im_limit_count = rs.getData().getIm_limit_count();//im_limit_count
            int lucky_bag_visble = rs.getData().getLucky_bag_visble();//lucky_bag_visble
            int qixi_festival = rs.getData().getQixi_festival();//qixi_festival
            int teacher_pupil = rs.getData().getTeacher_pupil_man_visible();
            int sp_exc_box_switch = rs.getData().getExc_box_switch();
            boolean if_im_cost_male_fee = rs.getData().isIf_im_cost_male_fee();
            int sp_bag_visible_switch = rs.getData().getBag_visible();
            int youth_model_on = rs.getData().getYouth_model_on();
            int sp_h5_game_visible = rs.getData().getH5game_visible();
            // Everything goes into the jufan preference file, with several keys that differ from
            // the server names. For example, inside_room_dialog_interval is stored as
            // inside_dialog_interval, and inside_room_floating_message_visble as road_visiable.
            try {
                // The three string settings go through putIntPref, which catches its own parse
                // error. A value such as abc therefore skips only that key, and the rest are still
                // written.
                putIntPref("home_dialog_delay", home_dialog_delay);
                putIntPref("inside_dialog_interval", inside_room_dialog_interval);
                putIntPref("outside_dialog_interval", outside_room_dialog_interval);
                SharedPrefsHelper.putBoolean2(this, "jufan", "friends_tab_visble", making_friends_tab_visble);
                SharedPrefsHelper.putBoolean2(this, "jufan", "exclusive_tab_visble", exclusive_tab_visble);
                SharedPrefsHelper.putLong2(this, "jufan", "remove_lover_common", remove_lovers_diamond);
                SharedPrefsHelper.putLong2(this, "jufan", "remove_lover_diamond", remove_diamond_lovers_diamond);
                SharedPrefsHelper.putInt2(this, "jufan", "im_limit_count", im_limit_count);
                SharedPrefsHelper.putInt2(this, "jufan", "lucky_bag_visble", lucky_bag_visble);
                SharedPrefsHelper.putInt2(this, "jufan", "qixi_festival", qixi_festival);
                SharedPrefsHelper.putString2(this, "jufan", "road_visiable", inside_room_floating_message_visble);
                SharedPrefsHelper.putInt2(this, "jufan", "sp_teacher_man_visiable", teacher_pupil);
                SharedPrefsHelper.putInt2(this, "jufan", "sp_exc_box_switch", sp_exc_box_switch);
                SharedPrefsHelper.putInt2(this, "jufan", "sp_h5_game_visible", sp_h5_game_visible);
                SharedPrefsHelper.putBoolean2(this, "jufan", "sp_im_fee", if_im_cost_male_fee);
                SharedPrefsHelper.putInt2(this, "jufan", "sp_bag_visible_switch", sp_bag_visible_switch);
                SharedPrefsHelper.putInt2(this, "jufan", "youth_model_on", youth_model_on);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(HomeUserInfo hu) {
        // On success the user info is cached before navigateAfterLogin takes the login info from
        // UserManager; on failure the user has to sign in again.
        if (hu.isSuccess()) {
            UserManager.setUserInfo(hu);
            navigateAfterLogin(UserManager.getLoginInfo());
        }else {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, openInstallListener);
    }

    /**
     * Continues startup once permissions are settled: it stores DeviceHelper's device values in
     * BaseApplication, checks the install state and then tries an automatic login.
     */
    public void initLoadingHelper() {
        BaseApplication.defaultText = DeviceHelper.getDeviceId2(BaseApplication.getInstance());
        BaseApplication.defaultTitle = DeviceHelper.getImsi(BaseApplication.getInstance());
        BaseApplication.deviceInfo = DeviceHelper.getDeviceInfo();
        // Until sp_is_second_login is true in first_boot, install data is fetched through
        // OpenInstall with SplashOpenStateListener; after that, request.reqIsOpenState is called
        // instead.
        if (!SharedPrefsHelper.getBoolean4(this, "first_boot", "sp_is_second_login")) {
            OpenInstall.getInstall(new SplashOpenStateListener(this));
        } else {
            request.reqIsOpenState("");
        }

        RsLogin.LoginInfo loginInfo = UserManager.getLoginInfo();
        // Automatic login needs stored login info with a non-empty meck and a uid above 0. For
        // example, a uid of 0 sends the user to LoginActivity even when a meck is stored.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMeck()) && loginInfo.getUid() > 0) {
            loginWithCredentials(String.valueOf(loginInfo.getUid()), loginInfo.getMeck(), loginInfo.getLoginType());
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }
    }

    public void requestClientArgs() {
        request.req_ClientArgs();
    }

    /**
     * Main startup sequence, run from initData when the agreement was accepted earlier. The SDK
     * setup calls come first, then the request is created and client settings are asked for.
     */
    public void startupFlow() {
        SingApplication.getInstance().initLogging();
        SingApplication.getInstance().initAnalytics();
        SingApplication.getInstance().initAnalytics2();
        SingApplication.getInstance().initOpenInstall();
        SingApplication.getInstance().initShuzilm();
        SingApplication.getInstance().initDeviceId();
        SingApplication.getInstance().initRealIdentity();
        SingApplication.getInstance().initMessageService();
        request = new SingRequest();
        requestClientArgs();
        OpenInstall.getWakeUp(getIntent(), openInstallListener);
        // 0x00400000 is FLAG_ACTIVITY_BROUGHT_TO_FRONT: an existing task was brought forward, so
        // the splash closes at once instead of running startup again.
        if ((getIntent().getFlags() & 0x00400000) != 0) {
            Logger.log("SplashActivity", "onCreate finish FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            // If the home screen is still on the stack but the user is no longer logged in, all
            // activities close and LoginActivity opens with show_out_dialog set.
            if (ActivityStack.hasActivity(MainHomeActivity.class.getName()) && !UserManager.isLoggedIn()) {
                ActivityStack.finishAll();
                Intent intent = new Intent(ActivityStack.getTopActivity(), LoginActivity.class);
                intent.putExtra("show_out_dialog", true);
                startActivity(intent);
            }
            finish();
            return;
        }

        // With the home screen already running, its task is moved to the front and the splash
        // finishes without asking for permissions or logging in again.
        if (ActivityStack.hasActivity(MainHomeActivity.class.getName())) {
            Logger.log("SplashActivity", "onCreate finish MOVE_TASK_WITH_HOME");
            getIntent().getIntExtra("roomid", 0);
            Activity activity = ActivityStack.findActivity(MainHomeActivity.class.getName());
            int taskId2 = activity.getTaskId();
            ActivityManager activityManager2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager2.moveTaskToFront(taskId2, ActivityManager.MOVE_TASK_WITH_HOME);
            if (!UserManager.isLoggedIn()) {
                ActivityStack.finishAll();
                Intent intent = new Intent(ActivityStack.getTopActivity(), LoginActivity.class);
                intent.putExtra("show_out_dialog", true);
                startActivity(intent);
            }
            finish();
            return;
        }

        // Permissions are asked again only when the last request is older than 48 hours
        long timeStorage = SharedPrefsHelper.getLong3(this, "jufan", "permission_storage");
        // A timestamp is written when its permission is denied, and 48 * 60 * 60 * 1000 is
        // 172800000 ms. For example, storage denied 10 hours ago and phone state denied 3 days ago
        // lead to the third branch, which asks only for READ_PHONE_STATE.
        long timePhoneState = SharedPrefsHelper.getLong3(this, "jufan", "permission_phonestate");
        if ((System.currentTimeMillis() - timeStorage) > 48 * 60 * 60 * 1000
                && (System.currentTimeMillis() - timePhoneState) > 48 * 60 * 60 * 1000) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if ((System.currentTimeMillis() - timeStorage) > 48 * 60 * 60 * 1000
                && (System.currentTimeMillis() - timePhoneState) < 48 * 60 * 60 * 1000) {
            requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if ((System.currentTimeMillis() - timeStorage) < 48 * 60 * 60 * 1000
                && (System.currentTimeMillis() - timePhoneState) > 48 * 60 * 60 * 1000) {
            requestPermissions(Manifest.permission.READ_PHONE_STATE);
        } else {
            // Both groups were denied within 48 hours, so no dialog appears and startup goes
            // straight on.
            initLoadingHelper();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Startup waits for the user agreement. Until sp_is_accept_user_agreement is true in
        // first_boot, a TwoButtonDialog is shown and startupFlow is not called from here.
        boolean bUserAgreement =
                SharedPrefsHelper.getBoolean4(this, "first_boot", "sp_is_accept_user_agreement");
        if (!bUserAgreement) {
            TwoButtonDialog dlg = new TwoButtonDialog(this);
            dlg.setOnClickListener(new UserAgreementDialogListener(this));
            dlg.show();
        }else{
            startupFlow();
        }
    }

    private void navigateAfterLogin(RsLogin.LoginInfo loginInfo) {
        Intent intent;
        // Types 2 and 3, like any unknown type, only need basic info before the home screen. Type
        // 0 must also have a bound phone, checked first, so type 0 without a phone goes to
        // PhoneBindActivity even when basic info is missing.
        if (loginInfo.getLoginType().equals("2") || loginInfo.getLoginType().equals("3")) {
            if (!loginInfo.isBasicInfoExists()) {
                intent = new Intent(SplashActivity.this, BasicInfoActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, MainHomeActivity.class);
            }
        } else if (loginInfo.getLoginType().equals("0")) {
            if (!loginInfo.isBindMobile()) {
                intent = new Intent(SplashActivity.this, PhoneBindActivity.class);
                intent.putExtra("isCanExitApp", true);
            } else if (!loginInfo.isBasicInfoExists()) {
                intent = new Intent(SplashActivity.this, BasicInfoActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, MainHomeActivity.class);
            }
        } else {
            if (!loginInfo.isBasicInfoExists()) {
                intent = new Intent(SplashActivity.this, BasicInfoActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, MainHomeActivity.class);
            }
        }
        // The address saved by onEventLocation is reported only if it arrived before this point;
        // an empty deviceToken sends nothing.
        if(!TextUtils.isEmpty(SingApplication.deviceToken))
            request.reportUserLocation(SingApplication.deviceToken, null, null);
        // Launch extras travel on to whichever screen was chosen.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    /**
     * Parses value as an int and stores it under key in jufan. Null or non-numeric text throws
     * NumberFormatException, which is logged here, so the caller keeps writing the other settings.
     */
    private void putIntPref(String key, String value) {
        try {
            SharedPrefsHelper.putInt2(this, "jufan", key, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the login through a SingRequest made just for this call, not through the shared
     * request field.
     */
    private void loginWithCredentials(String uid, String meck, String loginType) {
        SingRequest request = new SingRequest();
        request.reqLogin(uid, meck, loginType);
    }

    /**
     * Asks for the given runtime permissions. The denied callback, the granted callback and the
     * path below Android 6 all end in initLoadingHelper, so startup continues whatever the user
     * chooses.
     */
    private void requestPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(permissions).onDenied(data -> {
                // Each denied permission stamps the current time under its key, and the 48-hour
                // check in startupFlow reads it on the next launch; the two storage permissions
                // share one key.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SingApplication.isTestMode = false;
                        SharedPrefsHelper.putLong2(SplashActivity.this, "jufan", "permission_storage", System.currentTimeMillis());
                    }
                    if (data.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        SharedPrefsHelper.putLong2(SplashActivity.this, "jufan", "permission_storage", System.currentTimeMillis());
                    }
                    if (data.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                        SharedPrefsHelper.putLong2(SplashActivity.this, "jufan", "permission_phonestate", System.currentTimeMillis());
                    }
                }
                initLoadingHelper();
            }).onGranted(data -> {
                // Only a granted WRITE_EXTERNAL_STORAGE sets isTestMode and makes sure the storage
                // directory exists; other grants just let startup continue.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SingApplication.isTestMode = true;
                        File dir = StorageDirs.getStorageDir();
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                }
                initLoadingHelper();
            }).start();
        } else {
            // Below Android 6, permissions are granted at install, so storage is treated as
            // available without a request.
            SingApplication.isTestMode = true;
            initLoadingHelper();
        }
    }
}

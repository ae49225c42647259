/*
 * Settings screen whose rows open other screens, a feedback page, a safety guide page, an
 * administrator popup, a cache-clearing dialog and a logout confirmation, all dispatched by view
 * id from one onClick switch. initData looks up the views, makes this activity their click
 * listener, resolves five cache directory paths and prebuilds an action sheet whose single item
 * deletes those directories. onResume refreshes the shown cache size each time the screen comes
 * back. Event-bus registration follows window attachment, and logout work is handed to delayed
 * tasks posted on a Handler.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.sing.lib.score.ScoreSettingActivity;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.widget.dialog.ActionSheetDialog;
import com.solnovik.ktv.widget.KtvClosurePopupWindow;

import app.event.EventBusHelper;
import app.util.SharedPrefsHelper;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout youthModelLayout;
    private RelativeLayout accountManagementLayout;
    private TextView cacheSizeText;
    private TextView youthModelStatusText;
    private TextView logoutButton;
    private RelativeLayout safetyGuideLayout;
    /**
     * Filled in initData; initLoadingHelper deletes each of these, so it must not run before
     * initData.
     */
    String cachePathA, cachePathB, cachePathC, cachePathD, cachePathE;
    DialogDismissCallBacks loadingDialog;
    ActionSheetDialog sheetDialog;
    private RelativeLayout ktvPopupLayout;
    private KtvClosurePopupWindow ktvClosurePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Deletes the five cache directories one after another, then writes a fixed zero size instead
     * of measuring again; onResume measures the folder anew on the next return.
     */
    private void initLoadingHelper() {
        FileUtils2.deleteDirectory(cachePathA, false);
        FileUtils2.deleteDirectory(cachePathB, false);
        FileUtils2.deleteDirectory(cachePathD, false);
        FileUtils2.deleteDirectory(cachePathC, false);
        FileUtils2.deleteDirectory(cachePathE, false);
        cacheSizeText.setText("0.0B");
    }

    /**
     * Clears the stored user level and shows a wait dialog with both buttons hidden and cancel
     * disabled, so the user cannot dismiss it. It then runs SettingLogoutTask with this activity
     * 600 ms later.
     */
    final void startCacheClear() {
        SharedPrefsHelper.clearUserLevel(getApplicationContext());
        loadingDialog = CommonUtils.buildDialog(this, null, getString(R.string.waiting_logout), "", "", null, null, false);
        loadingDialog.getLeftButton().setVisibility(View.GONE);
        loadingDialog.getRightButton().setVisibility(View.GONE);
        loadingDialog.setCancelable(false);
        // A no-argument Handler uses the looper of the thread that creates it, so the task runs on
        // that same thread after the delay.
        new Handler().postDelayed(new SettingLogoutTask(this), 600);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the subscription lasts only while the
        // window is attached.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.rl_set_about:
                startActivity(new Intent(this, AboutActivty.class));
                break;
            case R.id.rl_set_feedback:
                CommonUtils.startWebViewWithCache(this,"http://feedback.example/appPage/app/feedback.html",true,false);
                break;
            case R.id.rl_set_clear_cache:
                // The dialog has an empty title and no right label; the confirm choice is handled
                // by SettingConfirmListener.
                CommonUtils.buildDialog(this, "", "清除缓存", "一键清空", "", new SettingConfirmListener(this), null, true);
                break;
            case R.id.rl_set_youth_model:
                startActivity(new Intent(this, YouthModelSettingActivity.class));
                break;
            case R.id.rl_set_security:
                startActivity(new Intent(this, AccountManagementActivity.class));
                break;
            case R.id.tv_setting_logout:
                // Only the positive button acts, posting SettingRefreshTask after 200 ms; the
                // negative button and any other value fall through and do nothing.
                CommonUtils.buildDialog(this, null, getString(R.string.confirm_logout), getString(R.string.logout), getResources().getString(R.string.dialog_cancle), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                new Handler().postDelayed(new SettingRefreshTask(SettingActivity.this), 200);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                        }
                    }
                }, null, true);
                break;
            case R.id.rl_set_safety_guidance:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://guide.example/item/safetyGuide.html");
                intent.putExtra("show_title", true);
                startActivity(intent);
                break;
            case R.id.rl_set_manage_privilege://ktv管理员权限设置
                ktvClosurePopup = new KtvClosurePopupWindow(this);
                // logoutButton only supplies the window the popup attaches to; the popup is placed
                // at the bottom with zero offsets.
                ktvClosurePopup.showAtLocation(logoutButton, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_set_score:
                startActivity(new Intent(this, ScoreSettingActivity.class));
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so this label also replaces the fixed text written by
        // initLoadingHelper.
        cacheSizeText.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(PathUtils.getAvailableFilePath(this.context, PathConstants.cacheDir, "")))));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("设置");

        aboutLayout = (RelativeLayout) findViewById(R.id.rl_set_about);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_set_feedback);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_set_clear_cache);
        youthModelLayout = (RelativeLayout) findViewById(R.id.rl_set_youth_model);
        accountManagementLayout = (RelativeLayout) findViewById(R.id.rl_set_security);

        clearCacheLayout.setOnClickListener(SettingActivity.this);
        youthModelLayout.setOnClickListener(SettingActivity.this);
        accountManagementLayout.setOnClickListener(SettingActivity.this);

        cacheSizeText = (TextView) findViewById(R.id.tv_set_cache_size);
        youthModelStatusText = (TextView) findViewById(R.id.tv_set_youth_model_status);
        logoutButton = (TextView) findViewById(R.id.tv_setting_logout);
        safetyGuideLayout = (RelativeLayout) findViewById(R.id.rl_set_safety_guidance);
        ktvPopupLayout = (RelativeLayout) findViewById(R.id.rl_set_manage_privilege);
        // The administrator row is hidden for other users; its click listener is still attached
        // below, but a gone view receives no taps.
        ktvPopupLayout.setVisibility(UserManager.isAdministrator() ? View.VISIBLE : View.GONE);

        aboutLayout.setOnClickListener(SettingActivity.this);
        safetyGuideLayout.setOnClickListener(SettingActivity.this);
        feedbackLayout.setOnClickListener(SettingActivity.this);
        logoutButton.setOnClickListener(this);
        ktvPopupLayout.setOnClickListener(this);
        // The score row has no field and is looked up only to attach the listener.
        findViewById(R.id.rl_set_score).setOnClickListener(this);

        cachePathA = PathUtils.getAvailableFilePath(this.context, PathConstants.imageCacheDir, "");
        cachePathB = PathUtils.getAvailableFilePath(this.context, PathConstants.audioCacheDir, "");
        cachePathC = PathUtils.getAvailableFilePath(this.context, PathConstants.lyricsCacheDir, "");
        cachePathD = PathUtils.getAvailableFilePath(this.context, PathConstants.recorderCacheDir, "");
        cachePathE = PathUtils.getAvailableFilePath(this.context, PathConstants.malCacheDir, "");
        // The sheet is built once here with one red item; tapping it runs initLoadingHelper, which
        // depends on the paths resolved just above.
        ActionSheetDialog dialog = new ActionSheetDialog(this.activity);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addItem("清空", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        initLoadingHelper();
                    }
                });
        sheetDialog = dialog;

        // Only a stored value of exactly 1 shows the youth-mode row; the default 0 or any other
        // number hides it.
        if (SharedPrefsHelper.getIntWithDefault(this, "jufan", "youth_model_on", 0) == 1) {
            youthModelLayout.setVisibility(View.VISIBLE);
        } else {
            youthModelLayout.setVisibility(View.GONE);
        }
    }
}

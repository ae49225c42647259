/*
 * Shows the size of five cache folders and deletes one of them or all of them on request. initData
 * resolves each folder path once, writes each size label and builds two action sheets. A row click
 * stores which folder it stands for in selectedCacheType and opens the shared delete sheet, whose
 * listener deletes that folder, re-measures it and reports the action. The clear-all sheet calls
 * initLoadingHelper, which empties all five folders without a report. EventBus registration
 * follows the window: it starts on attach and ends on detach.
 */
package com.solnovik.heartfelt.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.widget.dialog.ActionSheetDialog;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;

import java.io.File;

public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_picture_cache_size)
    TextView tvPictureCacheSize;
    @BindView(R.id.layout_picture_cache)
    RelativeLayout layoutPictureCache;
    @BindView(R.id.tv_playback_cache_size)
    TextView tvPlaybackCacheSize;
    @BindView(R.id.layout_setting_playback_cache)
    RelativeLayout layoutSettingPlaybackCache;
    @BindView(R.id.tv_local_recording_size)
    TextView tvLocalRecordingSize;
    @BindView(R.id.layout_setting_local_recording)
    RelativeLayout layoutSettingLocalRecording;
    @BindView(R.id.tv_some_songs_size)
    TextView tvSomeSongsSize;
    @BindView(R.id.layout_setting_some_songs)
    RelativeLayout layoutSettingSomeSongs;
    @BindView(R.id.tv_some_mal_size)
    TextView tvSomeMalSize;
    @BindView(R.id.layout_setting_some_mal)
    RelativeLayout layoutSettingSomeMal;


    /**
     * Folder paths set once in initData and read by both sheets' handlers.
     */
    String pictureCachePath;
    String playbackCachePath;
    String recordingCachePath;
    String songsCachePath;
    String malCachePath;
    private ActionSheetDialog deleteDialog;
    private ActionSheetDialog clearAllDialog;
    /**
     * Which folder the delete sheet acts on: -1 until a row is clicked, then 0, 1, 2, 3 or 5 as
     * set in onClick, keeping its last value between clicks.
     */
    private int selectedCacheType = -1;
    private RoomReportManager reportLogger;

    @Override
    @OnClick({R.id.layout_picture_cache, R.id.layout_setting_playback_cache, R.id.layout_setting_local_recording, R.id.layout_setting_some_songs, R.id.tv_clear_all, R.id.layout_setting_some_mal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_picture_cache:
                selectedCacheType = 0;
                deleteDialog.show();
                break;
            case R.id.layout_setting_playback_cache:
                selectedCacheType = 1;
                deleteDialog.show();
                break;
            case R.id.layout_setting_local_recording:
                selectedCacheType = 2;
                deleteDialog.show();
                break;
            case R.id.layout_setting_some_songs:
                selectedCacheType = 3;
                deleteDialog.show();
                break;
            case R.id.tv_clear_all:
                // Uses its own sheet and leaves selectedCacheType untouched.
                clearAllDialog.show();
                break;
            case R.id.layout_setting_some_mal:
                selectedCacheType = 5;
                deleteDialog.show();
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow.
        EventBusHelper.getInstance().register(this);
    }


    /**
     * Acts only when which is 1. It deletes the chosen folder, writes its newly measured size back
     * to the label, and reports one My_Clear action labelled for that folder. Example: after the
     * picture row is tapped, selectedCacheType is 0, so pictureCachePath is emptied and
     * tvPictureCacheSize is refreshed.
     */
    private class MySheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {


        @Override
        public void onClick(int which) {

            if (which == 1) {
                // Stays null when selectedCacheType matches no case, such as -1, and then nothing
                // is reported.
                ReportActionBean reportActionBean = null;
                switch (selectedCacheType) {
                    case 0:
                        reportActionBean = new ReportActionBean(UserManager.getUserName(), "My_Clear", "图片缓存");
                        FileUtils2.deleteDirectory(pictureCachePath, false);
                        // The size is measured again after deletion instead of being set to zero,
                        // so anything left in the folder still shows.
                        tvPictureCacheSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(pictureCachePath))));
                        break;
                    case 1:
                        reportActionBean = new ReportActionBean(UserManager.getUserName(), "My_Clear", "播放缓存");
                        FileUtils2.deleteDirectory(playbackCachePath, false);
                        tvPlaybackCacheSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(playbackCachePath))));
                        break;
                    case 2:
                        reportActionBean = new ReportActionBean(UserManager.getUserName(), "My_Clear", "本地录音");
                        FileUtils2.deleteDirectory(recordingCachePath, false);
                        tvLocalRecordingSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(recordingCachePath))));
                        break;
                    case 3:
                        reportActionBean = new ReportActionBean(UserManager.getUserName(), "My_Clear", "歌词缓存");
                        FileUtils2.deleteDirectory(songsCachePath, false);
                        tvSomeSongsSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(songsCachePath))));
                        break;
                    case 4:
                        reportActionBean = new ReportActionBean(UserManager.getUserName(), "My_Clear", "一键清空");
                        // This branch runs the same full clear as the clear-all sheet.
                        initLoadingHelper();
                        break;
                    case 5:
                        reportActionBean = new ReportActionBean(UserManager.getUserName(), "My_Clear", "音准线缓存");
                        FileUtils2.deleteDirectory(malCachePath, false);
                        tvSomeMalSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(malCachePath))));
                    default:
                        break;

                }
                if (reportActionBean != null) {
                    reportLogger.reportAction(reportActionBean);
                }
            }

        }

    }



    /**
     * Empties the five folders one after another and refreshes each label right after its own
     * deletion. All of this runs on the calling thread, so the screen waits until the last folder
     * is done.
     */
    private void initLoadingHelper() {

        FileUtils2.deleteDirectory(pictureCachePath, false);
        tvPictureCacheSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(pictureCachePath))));
        FileUtils2.deleteDirectory(playbackCachePath, false);
        tvPlaybackCacheSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(playbackCachePath))));

        FileUtils2.deleteDirectory(recordingCachePath, false);
        tvLocalRecordingSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(recordingCachePath))));

        FileUtils2.deleteDirectory(songsCachePath, false);
        tvSomeSongsSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(songsCachePath))));

        FileUtils2.deleteDirectory(malCachePath, false);
        tvSomeMalSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(malCachePath))));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills the @BindView fields that initData and the handlers use.
        ButterKnife.bind(this);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("清空缓存");
        reportLogger = RoomReportManager.getInstance();
        // Each path comes from PathUtils with an empty third argument; the same five paths are
        // used for both measuring and deleting.
        pictureCachePath = PathUtils.getAvailableFilePath(context, PathConstants.imageCacheDir, "");
        playbackCachePath = PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, "");
        songsCachePath = PathUtils.getAvailableFilePath(context, PathConstants.lyricsCacheDir, "");
        recordingCachePath = PathUtils.getAvailableFilePath(context, PathConstants.recorderCacheDir, "");
        malCachePath = PathUtils.getAvailableFilePath(context, PathConstants.malCacheDir, "");

        // Labels show the formatted folder sizes when the screen opens and change only after a
        // deletion.
        tvPictureCacheSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(pictureCachePath))));
        tvPlaybackCacheSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(playbackCachePath))));
        tvLocalRecordingSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(recordingCachePath))));
        tvSomeSongsSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(songsCachePath))));
        tvSomeMalSize.setText(FileUtils2.formatFileSize(FileUtils2.getFolderSize(new File(malCachePath))));

        // One delete sheet serves all five rows; its item listener reads selectedCacheType at the
        // moment it is tapped.
        deleteDialog = new ActionSheetDialog(activity);
        deleteDialog.build();
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.addItem("删除", ActionSheetDialog.SheetItemColor.Red, new MySheetItemClickListener());


        clearAllDialog = new ActionSheetDialog(activity);
        clearAllDialog.build();
        clearAllDialog.setCancelable(true);
        clearAllDialog.setCanceledOnTouchOutside(true);
        // The lambda ignores which, so tapping the item always runs the full clear and reports
        // nothing.
        clearAllDialog.addItem("清空", ActionSheetDialog.SheetItemColor.Red, ((which -> initLoadingHelper())));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear_cache;
    }

}

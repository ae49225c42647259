/*
 * Opens with the finished song from its extras and lets the user publish a share text, share to
 * WeChat friends, WeChat Moments or QQ, or open the works list. If the work has no usable ops_id,
 * opening the page copies RecordStore.outputFile into the audio directory and queues it with
 * AudioUploadManager. Publishing goes through SingRequest, and the EventBus reply in
 * onEventShareInfo re-enables the button. Sharing first fetches an auth code through AuthManager
 * and ShareCallback; reportShare then builds one Bundle for the QQ or WeChat helper. QQ results
 * come back to shareHandler as messages 4000 and 4001.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.sing.lib.RecordStore;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.api.WxShare;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.ShareInfoBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.AllSingsOpusActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.AudioUploadManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 作品保存与分享：写一段分享语后发布(上报分享文案)，分享到微信好友/朋友圈/QQ，保存到"我的作品"。
 * 作品还没有上传(没有 ops_id)时，保存交给 AudioUploadManager 排队上传。
 * extras：song_info、ops_id、from。
 */
public class SaveShareActivity extends BaseActivity {

    /**
     * Base of the share link; reportShare appends opusid and uid to it.
     */
    static final String SHARE_URL = "https://api.example/share/opus";

    ImageView back_iv;
    TextView song_name;
    TextView score_tv;
    EditText edit_text;
    TextView text_number;
    TextView publish_tv;

    SongInfo songInfo;
    String opsId;
    String fromPage;
    /**
     * Caps the share text at 140 characters, enforced by the LengthFilter. The counter starts at
     * "0/140".
     */
    final int maxLength = 140;
    DialogDismissCallBacks loadingDialog;
    /**
     * Built on the main looper, so the QQ callbacks reach ShareResultHandler on the main thread.
     */
    Handler shareHandler;
    private SingRequest singRequest;
    /**
     * Set after a successful publish; later taps on publish only show a toast.
     */
    private boolean published;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_share;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        songInfo = intent.getParcelableExtra("song_info");
        opsId = intent.getStringExtra("ops_id");
        fromPage = intent.getStringExtra("from");
        if (songInfo == null) {
            finish();
            return;
        }
        singRequest = new SingRequest();
        shareHandler = new Handler(Looper.getMainLooper(), new ShareResultHandler(this));
        song_name.setText(songInfo.getSongName());
        score_tv.setText(songInfo.getScore() >= 0 ? songInfo.getScore() + "分" : "");
        edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        edit_text.setCursorVisible(false);
        edit_text.setOnClickListener(new EditTextClickListener(this));
        edit_text.addTextChangedListener(new TextNumberWatcher(this));
        text_number.setText("0/" + maxLength);
        // An empty or "0" ops_id counts as not yet uploaded.
        if (TextUtils.isEmpty(opsId) || "0".equals(opsId)) {
            saveAndUpload();
        }
    }

    /** 没有上传过的作品：存到作品目录并排队上传 */
    private void saveAndUpload() {
        File source = RecordStore.outputFile;
        if (source == null || !source.exists()) {
            ToastUtils.showLongToast(this, "作品文件不存在");
            return;
        }
        // The new name is the current time in milliseconds plus the source file's extension, so
        // "output.m4a" becomes "<millis>.m4a".
        String name = System.currentTimeMillis() + source.getName().substring(source.getName().lastIndexOf('.'));
        String target = PathUtils.getAvailableFilePath(this, PathConstants.audioDir, name);
        FileUtils2.copyFile(source.getPath(), target);
        // songInfo carries the copy's path into the upload queue.
        songInfo.setFilePath(target);
        AudioUploadManager.getInstance().enqueue(songInfo);
        ToastUtils.showLongToast(this, "作品已保存，正在上传");
    }

    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.publish_tv) {
            publish();
        } else if (id == R.id.share_wechat) {
            // The second argument is the platform index, which ShareCallback is also given: 0 for
            // WeChat friends, 1 for Moments, 2 for QQ.
            AuthManager.getInstance(this).fetchAuthCode("wechat", 0, new ShareCallback(this, 0));
        } else if (id == R.id.share_moments) {
            AuthManager.getInstance(this).fetchAuthCode("wechat", 1, new ShareCallback(this, 1));
        } else if (id == R.id.share_qq) {
            AuthManager.getInstance(this).fetchAuthCode("qq", 2, new ShareCallback(this, 2));
        } else if (id == R.id.my_works_tv) {
            startActivity(new Intent(this, AllSingsOpusActivity.class));
            // Finishes this page, so Back from the works list does not return here.
            finish();
        }
    }

    private String shareWords() {
        String words = edit_text.getText().toString().trim();
        // Text that is empty after trimming is replaced by a default line naming the song.
        return words.isEmpty() ? "我唱了《" + songInfo.getSongName() + "》，快来听听吧" : words;
    }

    /** 发布：上报作品的分享标题和分享语 */
    private void publish() {
        if (published) {
            ToastUtils.showLongToast(this, "已发布");
            return;
        }
        singRequest.reportShareInfo(String.valueOf(songInfo.getOpusId()), songInfo.getSongName(), shareWords());
        // The button stays disabled until the reply arrives, which stops duplicate requests.
        publish_tv.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShareInfo(ShareInfoBean bean) {
        // Re-enabled on both success and failure, so the user can retry.
        publish_tv.setEnabled(true);
        if (bean.isSuccess()) {
            published = true;
            ToastUtils.showLongToast(this, "发布成功");
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_Publish",
                    songInfo.getReportTitle(), String.valueOf(songInfo.getOpusId()), fromPage == null ? "" : fromPage, "", ""));
        } else {
            ToastUtils.showLongToast(this, "发布失败，请重试");
        }
    }

    /** 分享到第 index 个平台：0 微信好友，1 朋友圈，2 QQ */
    void reportShare(int index, String authCode) {
        // The same link is used as both the page link and the title link.
        String url = SHARE_URL + "?opusid=" + songInfo.getOpusId() + "&uid=" + UserManager.getUid2();
        Bundle bundle = new Bundle();
        bundle.putString("title", "我唱了《" + songInfo.getSongName() + "》");
        bundle.putString("content", shareWords());
        bundle.putString("url", url);
        bundle.putString("title_url", url);
        bundle.putString("image_url", songInfo.getImageUrl());
        boolean started;
        // Index 2 goes to QQ. Any other index goes to WeChat, where the index tells friends from
        // Moments.
        if (index == 2) {
            started = new QqShare(this).shareToQq(this, bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    shareHandler.sendEmptyMessage(4000);
                }

                @Override
                public void onError(UiError uiError) {
                    // The UiError is passed along as the message's obj.
                    shareHandler.sendMessage(shareHandler.obtainMessage(4001, uiError));
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // 微信没有安装时 WxShare 自己提示
            started = new WxShare(this).shareWebpage(this, bundle, index);
        }
        // The share is reported whether or not it started, with started sent as "true" or "false"
        // and a null auth code sent as "".
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_Share",
                String.valueOf(index), String.valueOf(songInfo.getOpusId()), String.valueOf(started), authCode == null ? "" : authCode, ""));
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog if one was set, so it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (shareHandler != null) {
            // Drops any pending QQ result messages, so none are handled after destroy.
            shareHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}

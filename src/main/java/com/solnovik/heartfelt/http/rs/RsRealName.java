/*
 * Handles the real-name verification response, which also carries sensitive-word list details.
 * specialParse reads data.badWords and, when both the version and URL are non-empty, logs the
 * version and stores the URL and version in SingApplication.appChannel and appId. It then calls
 * checkIsUpdate. That method reads the first line of the local illegalVer.txt on a new background
 * thread and starts SensitiveUpdateService unless that line equals the received version.
 */
package com.solnovik.heartfelt.http.rs;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.heartfelt.service.SensitiveUpdateService;

import app.util.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 实名认证返回
 */

public class RsRealName extends BaseBean {

    //敏感词汇版本
    private String badWordsVer;

    //敏感词汇地址
    private String badWordsUrl;

    @Override
    public void specialParse(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        JSONObject object = jsonObject.getJSONObject("data");

        if (object == null) {
            return;
        }
        // A missing badWords object ends parsing with both fields unchanged.
        JSONObject badWords = object.getJSONObject("badWords");
        if (badWords != null) {
            this.badWordsVer = badWords.getString("badWordsVer");
            this.badWordsUrl = badWords.getString("badWordsUrl");
            // If only one of the two is present, it is still stored in the instance fields, but
            // the global values and the update check are left alone.
            if (TextUtils.isEmpty(badWordsVer) || TextUtils.isEmpty(badWordsUrl)) {
                return;
            }
            Log.e("shell", "敏感词版本号是"+badWordsVer);
            SingApplication.appChannel = badWordsUrl;
            SingApplication.appId = badWordsVer;
            checkIsUpdate(badWordsVer);
        }
    }

    // 本地没有版本文件或版本号不一致时，启动敏感词更新服务
    private void checkIsUpdate(final String badWordsVer) {
        final File mIllegalVerFile = new File(SensitiveUpdateService.storagePath + "illegalVer.txt");
        // The file check runs off the calling thread, and its outcome is not reported back to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing version file starts the service directly, without reading anything.
                if (!mIllegalVerFile.exists()) {
                    Intent serviceIntent = new Intent(SingApplication.getInstance(), SensitiveUpdateService.class);
                    SingApplication.getInstance().startService(serviceIntent);
                    return;
                }

                BufferedReader buffer = null;
                String str = null;
                try {
                    buffer = new BufferedReader(new FileReader(mIllegalVerFile));
                    str = buffer.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on error, and tolerates a reader that was never opened.
                    IoUtil.closeQuietly(buffer);
                }
                // A read failure or empty file leaves str null or empty and falls through to start
                // the service. Only an exact, case-sensitive match skips it; for example, a file
                // holding "12" and a server value "13" starts the service.
                if (!TextUtils.isEmpty(str) && str.equals(badWordsVer)) {
                    return;
                }
                Intent serviceIntent = new Intent(SingApplication.getInstance(), SensitiveUpdateService.class);
                SingApplication.getInstance().startService(serviceIntent);
            }
        }).start();
    }
}

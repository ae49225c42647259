/*
 * Saves the svga animations of room gifts to external storage. A thread started by the constructor
 * runs cacheSvgaFiles. That method records an SvgaFile for each svga gift on the first room page
 * and for the hidden gift, then downloads every missing file to a .tmp path and renames it into
 * place. getSvgaPath maps a gift id to its file path. Paths come from the gift id plus a hash of
 * the url, so a changed url gets a new file.
 */
package com.solnovik.ktv.manager;

import com.eldanex.live.lib.net.http.ApiHost;
import android.os.Environment;
import android.os.Looper;

import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.gift.Gift;

import app.util.CryptoUtils;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SvgaCache {
    /**
     * Set by init; getInstance returns null until init has run.
     */
    static SvgaCache instance;

    public static class SvgaFile {
        public SvgaFile(String filePath, String giftId, String svgaUrl) {
            this.giftId = giftId;
            this.svgaUrl = svgaUrl;
            this.filePath = filePath;
        }
        public final String filePath;
        public final String giftId;
        public final String svgaUrl;
    }
    /**
     * Copy-on-write, so getSvgaPath can iterate on another thread while the cache thread appends
     * entries.
     */
    private List<SvgaFile> svgaFiles = null;

    private SvgaCache() {
        svgaFiles = new CopyOnWriteArrayList<>();
        Thread cacheThread = new SvgaCacheThread(this);
        cacheThread.start();
    }

    public static void init() {
        if(instance == null)
            instance = new SvgaCache();
    }

    final void cacheSvgaFiles() {
        Looper.prepare();
        GiftManager giftManager = GiftManager.getInstance();
        Looper.loop();

        // Only the first page is scanned, which is at most eight gifts given GiftManager's paging.
        // An empty list or an empty page returns without caching anything.
        List<GiftListResetBean> pages = giftManager.getRoomGiftList();
        if(pages.size() == 0) return;
        ArrayList<Gift> gifts = pages.get(0).getDataSource();
        if(gifts.size() == 0) return;

        for(int j=0; j<gifts.size(); ++j) {
            try {
                // 缓存 svga 数据
                if(gifts.get(j).type == 1) {
                    final String filePath = buildSvgaPath(gifts.get(j).svgaUrl, gifts.get(j).giftId);
                    svgaFiles.add(new SvgaFile(filePath, gifts.get(j).giftId, gifts.get(j).svgaUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The hidden gift is never placed in a page, so it is added here separately.
        Gift hiddenGift = giftManager.getHiddenGift();
        if(hiddenGift!=null && hiddenGift.type ==1){
            final String filePath = buildSvgaPath(hiddenGift.svgaUrl, hiddenGift.giftId);
            svgaFiles.add(new SvgaFile(filePath, hiddenGift.giftId, hiddenGift.svgaUrl));
        }

        for(int i=0; i<svgaFiles.size(); ++i) {
            final SvgaFile album = svgaFiles.get(i);
            final String filePath = buildSvgaPath(svgaFiles.get(i).svgaUrl, album.giftId);
            final String fileTempPath = buildTempPath(svgaFiles.get(i).svgaUrl, album.giftId);
            // An existing .svga file is skipped, so a finished download is not repeated. A
            // leftover .tmp is not checked here; downloadFile resumes it.
            if(new File(filePath).exists()) {
                Logger.debug("shell", filePath + "存在");
            } else {
                boolean isSuccessful = downloadFile(album.svgaUrl, fileTempPath);
                // Renaming only after a successful copy keeps partial data out of the .svga path
                // that getSvgaPath hands out.
                if(isSuccessful)
                    new File(fileTempPath).renameTo(new File(filePath));
            }
        }

    }

    public static SvgaCache getInstance() {
        return instance;
    }

    private String buildSvgaPath(String url, String id){
        String fileName = CryptoUtils.hash(url);
        return Environment.getExternalStorageDirectory()+"/.nomedia/redsing/svga/" + id +
                "/" + fileName + ".svga";
    }

    /**
     * Returns "" for an unknown id, and the first entry with a matching id wins. Otherwise the
     * path is recomputed from the url, whether or not the file has been downloaded yet.
     */
    public String getSvgaPath(String id) {
        SvgaFile targetAlbum = null;
        for(int i=0, size = svgaFiles.size(); i<size; ++i) {
            if(svgaFiles.get(i).giftId.equals(id)) {
                targetAlbum = svgaFiles.get(i);
                break;
            }
        }
        return targetAlbum == null? "" : buildSvgaPath(targetAlbum.svgaUrl, targetAlbum.giftId);
    }

    /**
     * Resumes from filePath's current length by sending a Range header: a 206 body is appended, a
     * 200 body replaces the file. Returns true only when a 200 or 206 body was copied to the end.
     * Any exception returns false.
     */
    private boolean downloadFile(String svgaUrl, String filePath) {
        Logger.debug("shell", svgaUrl + "网络下载svga文件");

        final int BUFFER_SIZE = 20 * 1024;
        File localFile = new File(filePath);
        File parentDirectory = localFile.getParentFile();
        // Creates the per-gift directory that holds both the .tmp file and the .svga file.
        if(!parentDirectory.exists()) parentDirectory.mkdirs();

        InputStream remoteFileInputStream = null;
        FileOutputStream localFileOutputStream = null;
        HttpURLConnection downloadConnection = null;
        // Stays 0 when the request fails before a reply arrives, so the 416 cleanup below runs
        // only on a real 416 reply.
        int responseCode = 0;
        boolean isSuccessful = false;

        try {
            downloadConnection = (HttpURLConnection) new URL(ApiHost.resolve(svgaUrl)).openConnection();
            downloadConnection.setReadTimeout(10000);
            downloadConnection.setConnectTimeout(15000);
            downloadConnection.setRequestMethod("GET");
            downloadConnection.setDoInput(true);
            // Identity encoding keeps the body byte-for-byte equal to the file, so the local
            // length is a valid Range offset.
            downloadConnection.setRequestProperty("Accept-Encoding", "identity");
            // A non-empty .tmp left by an earlier attempt is resumed: with 5000 bytes on disk, the
            // header asks for bytes=5000-.
            if (localFile.length() > 0)
                downloadConnection.setRequestProperty("Range", "bytes=" + localFile.length() + "-");
            downloadConnection.connect();
            responseCode = downloadConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                remoteFileInputStream = downloadConnection.getInputStream();
                // Opened in append mode only for 206 so a resumed body continues the partial file;
                // a full 200 body replaces it.
                localFileOutputStream = new FileOutputStream(filePath, responseCode == HttpURLConnection.HTTP_PARTIAL);

                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                while ((length = remoteFileInputStream.read(buffer)) > 0) {
                    localFileOutputStream.write(buffer,0, length);
                    localFileOutputStream.flush();
                }
                remoteFileInputStream.close();
                localFileOutputStream.close();
                isSuccessful = true;
            }
        } catch (Exception e) {
        }

        // Also reached after an exception, so any stream that was opened gets closed.
        try {
            if (remoteFileInputStream != null)
                remoteFileInputStream.close();
            if (localFileOutputStream != null)
                localFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (downloadConnection != null)
            downloadConnection.disconnect();

        // 416 表示续传范围无效，删除临时文件
        if (responseCode == 416)
            localFile.delete();
        return isSuccessful;

    }

    /**
     * The .tmp file sits next to the .svga file under the same hashed name, so the rename in
     * cacheSvgaFiles stays within one directory.
     */
    private String buildTempPath(String url, String id){
        String fileName = CryptoUtils.hash(url);
        return Environment.getExternalStorageDirectory() + "/.nomedia/redsing/svga/" + id +
                "/" + fileName + ".tmp";
    }

}

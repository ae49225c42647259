/*
 * Lists the device's images from MediaStore in a grid whose first cell opens the camera, lets the
 * user tick up to MAX_SELECT images and filter by album, and hands the lists to
 * ImPicturePreviewActivity through the static PicItemHolder fields instead of Intent extras.
 * refreshMediaItems queries on a worker thread and carries ticked paths over to the new MediaItem
 * objects. Back on the UI thread it rebuilds allItems and groupedItems, then calls showFolder,
 * which picks shownItems for the adapter and refreshes the preview button. The selected flag lives
 * on each shared MediaItem, so after the preview page returns the grid only needs redrawing. A new
 * camera photo goes to the media scanner with a listener that is given this activity.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solnovik.heartfelt.R;
import app.util.Logger;

import io.rong.imkit.utilities.KitStorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 私聊选图: 从系统媒体库(MediaStore)读出本机图片, 按相册分组显示在网格里, 第一格拍照。
 * 点图片或"预览"进入 ImPicturePreviewActivity, 在预览页发送; 预览页以 RESULT_FIRST_USER 返回的
 * 结果(sendOrigin + RETURN_RESULT)原样以 RESULT_OK 交给会话页 (请求码 10001)。
 * 最多只能选一张, 与预览页的限制一致。
 */
public class ImPictureSelectorActivity extends Activity implements View.OnClickListener {
    /**
     * Also names the worker thread that refreshMediaItems starts.
     */
    private static final String TAG = "ImPictureSelectorActivity";
    /** 预览页 */
    private static final int REQUEST_PREVIEW = 0;
    /** 拍照 */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Cap on ticked images across all albums. toggleSelect counts over allItems, not just the
     * shown album, so with 1 a second tick in any album is refused with a toast.
     */
    private static final int MAX_SELECT = 1;

    /** 相册名 -> 该相册的图片, 按修改时间倒序 */
    Map<String, List<MediaItem>> groupedItems = new LinkedHashMap<>();
    /** 之前已选的图片, 预览时排在最前 (由启动方通过 "selectedUris" 传入) */
    ArrayList<Uri> selectedUris;
    /** 是否发送原图 */
    boolean sendOrigin;

    /** 所有图片, 按修改时间倒序 */
    private List<MediaItem> allItems = new ArrayList<>();
    /** 当前显示的相册, null 为全部图片 */
    private String currentFolder;
    /**
     * Set either to allItems itself or to one list from groupedItems, never to a copy. The
     * adapter, openPreview and the preview page therefore work on the same MediaItem objects whose
     * selected flag is toggled.
     */
    private List<MediaItem> shownItems = new ArrayList<>();
    private GridView gridView;
    private TextView folderText;
    private TextView previewButton;
    private PictureAdapter adapter;
    /**
     * Absolute path the camera was told to write to. It is kept in the saved state because the
     * activity may be recreated while the camera app is in front, and onActivityResult needs it to
     * find the photo.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_picture_selector);
        // getParcelableArrayListExtra returns null when the starter sent no such extra.
        selectedUris = getIntent().getParcelableArrayListExtra("selectedUris");
        sendOrigin = getIntent().getBooleanExtra("sendOrigin", false);
        // On recreation the saved sendOrigin overrides the Intent value, so a choice changed on
        // the preview page survives.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            sendOrigin = savedInstanceState.getBoolean("sendOrigin", sendOrigin);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gv_pictures);
        folderText = (TextView) findViewById(R.id.tv_folder);
        previewButton = (TextView) findViewById(R.id.btn_preview);
        folderText.setOnClickListener(this);
        // The preview button gets its own listener; this activity's onClick only handles back and
        // the album label.
        previewButton.setOnClickListener(new ImPictureSelectorDoneListener(this));
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        // null keeps currentFolder, which starts as null, so the first load shows all images.
        refreshMediaItems(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
        outState.putBoolean("sendOrigin", sendOrigin);
    }

    /**
     * 从 MediaStore 重新读取图片并显示 folder 相册; folder 为 null 时保持当前相册。
     * 已选的图片(按路径)在重新读取后仍保持选中。
     */
    public void refreshMediaItems(final String folder) {
        // A refresh must start on the main thread, because selectedPaths reads allItems and only
        // the UI thread replaces that list.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 媒体扫描的回调在后台线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMediaItems(folder);
                }
            });
            return;
        }
        // Ticks are remembered by path because the query builds new MediaItem objects. For
        // example, if /x.jpg was ticked, the fresh item with that path gets selected=true, while a
        // ticked file the query no longer returns drops out of the count.
        final List<String> selectedPaths = new ArrayList<>();
        for (MediaItem item : allItems) {
            if (item.selected) {
                selectedPaths.add(item.path);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> items = queryImages();
                for (MediaItem item : items) {
                    item.selected = selectedPaths.contains(item.path);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The query can finish after the user has left, and a finishing activity
                        // is not updated.
                        if (isFinishing()) {
                            return;
                        }
                        allItems = items;
                        // A new LinkedHashMap keeps albums in the order their newest image
                        // appears, since items arrive newest first.
                        groupedItems = new LinkedHashMap<>();
                        for (MediaItem item : items) {
                            List<MediaItem> group = groupedItems.get(item.folder);
                            if (group == null) {
                                group = new ArrayList<>();
                                groupedItems.put(item.folder, group);
                            }
                            group.add(item);
                        }
                        // showFolder falls back to all images if the requested album is gone.
                        showFolder(folder != null ? folder : currentFolder);
                    }
                });
            }
        }, TAG).start();
    }

    private List<MediaItem> queryImages() {
        List<MediaItem> items = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            // SIZE>0 leaves out empty entries. DATE_MODIFIED DESC gives newest first, and both
            // allItems and every album list inherit that order.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return items;
            }
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 _ID, 1 DATA, 2 MIME_TYPE, 3
                // BUCKET_DISPLAY_NAME.
                String path = cursor.getString(1);
                // Rows with no path are always dropped. Rows whose file is missing are dropped
                // only when KitStorageUtils.isBuildAndTargetForQ is false; otherwise they are kept
                // with their content Uri.
                if (path == null || !new File(path).exists() && !KitStorageUtils.isBuildAndTargetForQ(this)) {
                    continue;
                }
                MediaItem item = new MediaItem();
                // getView loads the thumbnail through this content Uri built from _ID, not through
                // the file path.
                item.uriString = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
                item.path = path;
                item.mimeType = cursor.getString(2);
                item.folder = cursor.getString(3);
                // Without this, a null bucket would clash with showFolder, where a null folder
                // means all images.
                if (item.folder == null) {
                    item.folder = "";
                }
                item.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                items.add(item);
            }
        } catch (Exception e) {
            // A failing query is logged, and the rows read before the failure are still returned.
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    private void showFolder(String folder) {
        // An album that vanished after a refresh, for example because its last photo was deleted,
        // falls back to all images instead of giving a null list.
        if (folder != null && !groupedItems.containsKey(folder)) {
            folder = null;
        }
        currentFolder = folder;
        shownItems = folder == null ? allItems : groupedItems.get(folder);
        folderText.setText(folder == null ? "所有图片" : folder);
        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    /**
     * Counts over allItems, so ticks made in other albums count as well.
     */
    int getTotalSelectedNum() {
        int count = 0;
        for (MediaItem item : allItems) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }

    void updateToolbar() {
        int count = getTotalSelectedNum();
        previewButton.setEnabled(count > 0);
        // For example, one ticked image enables the button and shows 预览(1); none disables it and
        // shows 预览.
        previewButton.setText(count > 0 ? "预览" + "(" + count + ")"
                : "预览");
    }

    /**
     * 点图片: 以当前相册的图片进入预览, 从该图开始。
     */
    private void openPreview(int index) {
        // A fresh selected list is built on every open. previewItems is the shown list itself, so
        // the preview page pages through the current album, and index is a position in that list.
        PicItemHolder.selectedItems = new ArrayList<>();
        for (MediaItem item : allItems) {
            if (item.selected) {
                PicItemHolder.selectedItems.add(item);
            }
        }
        PicItemHolder.previewItems = shownItems;
        Intent intent = new Intent(this, ImPicturePreviewActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("sendOrigin", sendOrigin);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    private void toggleSelect(MediaItem item) {
        // Ticking is refused once MAX_SELECT items are ticked; unticking is never blocked.
        if (!item.selected && getTotalSelectedNum() >= MAX_SELECT) {
            Toast.makeText(this, String.format(getString(R.string.rc_selected_max_count), MAX_SELECT), Toast.LENGTH_SHORT).show();
            return;
        }
        // Files over 4 * 1024 * 1024 = 4194304 bytes cannot be ticked. File.length returns 0 for a
        // missing file, so such an item passes this check.
        if (!item.selected && new File(item.path).length() > 4 * 1024 * 1024L) {
            Toast.makeText(this, "图片过大，请控制在4M内", Toast.LENGTH_SHORT).show();
            return;
        }
        item.selected = !item.selected;
        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    /**
     * 拍照, 照片存到 kit 的图片目录; 拍好后交给媒体扫描, 扫描完成后重新读取图片(ImMediaScanListener)。
     */
    private void takePhoto() {
        File dir = new File(KitStorageUtils.getImageSavePath(this));
        // The millisecond timestamp gives each shot its own file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + getString(R.string.file_provider_temp), file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // If no app handles the capture intent, the user is told and nothing starts; cameraPath is
        // already set, but nothing reads it until a camera result arrives.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void chooseFolder() {
        final List<String> folders = new ArrayList<>(groupedItems.keySet());
        // Slot 0 is all images, so dialog index which maps to folders.get(which - 1). For example,
        // albums A(5) and B(2) give the names 所有图片 (7), A (5), B (2).
        String[] names = new String[folders.size() + 1];
        names[0] = "所有图片" + " (" + allItems.size() + ")";
        for (int i = 0; i < folders.size(); i++) {
            names[i + 1] = folders.get(i) + " (" + groupedItems.get(folders.get(i)).size() + ")";
        }
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFolder(which == 0 ? null : folders.get(which - 1));
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_folder) {
            chooseFolder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // The camera can report OK without writing a file; the exists check keeps a missing
            // path out of the scanner.
            if (resultCode == RESULT_OK && cameraPath != null && new File(cameraPath).exists()) {
                MediaScannerConnection.scanFile(this, new String[]{cameraPath}, new String[]{"image/jpeg"},
                        new ImMediaScanListener(this));
            }
            return;
        }
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_PREVIEW) {
            return;
        }
        // RESULT_FIRST_USER from the preview page means send. Its data Intent is passed on
        // unchanged as RESULT_OK to whoever started this page.
        if (resultCode == RESULT_FIRST_USER && data != null) {
            // 预览页点了发送: 把结果交给会话页
            setResult(RESULT_OK, data);
            finish();
        } else {
            // 预览页返回: 只带回原图选项, 选中状态已经改在各 MediaItem 上
            if (data != null) {
                // The previous value is kept when the preview page sends no sendOrigin extra.
                sendOrigin = data.getBooleanExtra("sendOrigin", sendOrigin);
            }
            adapter.notifyDataSetChanged();
            updateToolbar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static lists are cleared so they no longer hold this page's MediaItem lists after it
        // goes away.
        PicItemHolder.previewItems = null;
        PicItemHolder.selectedItems = null;
    }

    /**
     * 一张图片 (或视频), 字段与预览/发送页共用
     */
    public static class MediaItem {
        /** content:// 地址 */
        public String uriString;
        /** 文件路径 */
        public String path;
        public String mimeType;
        /** MediaStore.Files.FileColumns.MEDIA_TYPE_* */
        public int mediaType;
        /** 视频时长, 毫秒 */
        public long duration;
        /**
         * Shared selection flag, read and written by this page and the preview page.
         */
        public boolean selected;
        /** 所在相册 */
        String folder;
    }

    /**
     * 选图页与预览页之间传递的列表 (图片列表可能很大, 不放进 Intent)
     */
    public static class PicItemHolder {
        /** 预览页翻看的列表; null 时预览页只看 selectedItems */
        public static List<MediaItem> previewItems;
        /** 所有已选的图片 */
        public static List<MediaItem> selectedItems;
    }

    /**
     * Grid adapter over shownItems with the camera cell at position 0, so every picture position
     * is offset by one.
     */
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 第一格是拍照
            return shownItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 is the camera cell and has no item.
            return position == 0 ? null : shownItems.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are recycled, so each branch sets all three visibilities and its own click
                // listeners; a reused view may last have been the other kind of cell.
                convertView = LayoutInflater.from(ImPictureSelectorActivity.this).inflate(R.layout.im_picture_selector_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_select);
            TextView camera = (TextView) convertView.findViewById(R.id.tv_camera);
            if (position == 0) {
                image.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                camera.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return convertView;
            }
            final MediaItem item = shownItems.get(position - 1);
            camera.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            check.setVisibility(View.VISIBLE);
            Glide.with(ImPictureSelectorActivity.this).load(Uri.parse(item.uriString)).into(image);
            check.setChecked(item.selected);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(item);
                    // 被拒绝时 CheckBox 已经自己切换了, 以 item 为准
                    ((CheckBox) v).setChecked(item.selected);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position - 1 turns the grid position into an index in shownItems, which is
                    // the list the preview page pages through.
                    openPreview(position - 1);
                }
            });
            return convertView;
        }
    }
}

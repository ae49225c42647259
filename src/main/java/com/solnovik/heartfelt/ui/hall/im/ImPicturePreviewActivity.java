/*
 * Shows a full-screen pager over picked media and lets the user toggle each item's selection and
 * the original-size option before sending. The lists come from static fields of PicItemHolder
 * filled by the picker, so they must be set before this activity starts, and the MediaItem objects
 * are the picker's own: toggling a selected flag here changes it there too. The listener classes
 * receive this activity and reach its package-private fields, and the toolbar is redrawn through
 * updateToolbar from currentIndex and the selected count.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.hall.im.ImPictureSelectorActivity.MediaItem;
import com.solnovik.heartfelt.ui.hall.im.ImPictureSelectorActivity.PicItemHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 选图后的大图预览。从选图页的"预览"进入时翻看已选的图片, 点网格里的图片进入时翻看该相册
 * (PicItemHolder.previewItems), 从 extra "index" 开始。
 * 发送 (ImPicturePreviewSendListener) 以 RESULT_FIRST_USER 返回所选图片; 返回键/返回按钮
 * (ImPicturePreviewConfirmListener) 以 RESULT_OK 只带回原图选项。
 */
public class ImPicturePreviewActivity extends Activity {

    /** 正在翻看的列表 */
    List<MediaItem> mediaItems;
    /** 从网格进入时翻看的相册列表; 从"预览"进入时为 null */
    List<MediaItem> previewItems;
    /** 所有已选的图片 (与选图页共用 PicItemHolder.selectedItems) */
    List<MediaItem> selectedItems;
    /**
     * Index of the page on screen, kept within 0 to size-1 and updated by the page listener.
     */
    int currentIndex;
    /** 原图 */
    CheckedTextView originalOption;
    /** 选中当前图片 */
    CheckedTextView selectOption;

    private ViewPager viewPager;
    private TextView indexText;
    private TextView sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_picture_preview);
        // Read from statics rather than the intent, so these are the same list objects the picker
        // holds.
        previewItems = PicItemHolder.previewItems;
        selectedItems = PicItemHolder.selectedItems;
        // From the grid the album list itself is paged; otherwise a new list copies the selection,
        // so later changes to selectedItems do not change the pages.
        if (previewItems != null) {
            mediaItems = previewItems;
        } else {
            mediaItems = new ArrayList<>();
            if (selectedItems != null) {
                mediaItems.addAll(selectedItems);
            }
        }
        // With nothing to show the activity closes before any view is looked up, so updateToolbar
        // never sees an empty list.
        if (mediaItems.isEmpty()) {
            finish();
            return;
        }
        currentIndex = getIntent().getIntExtra("index", 0);
        // An out-of-range index falls back to the first page: index 7 with 5 items opens page 0.
        if (currentIndex < 0 || currentIndex >= mediaItems.size()) {
            currentIndex = 0;
        }

        viewPager = (ViewPager) findViewById(R.id.vp_preview);
        indexText = (TextView) findViewById(R.id.tv_index);
        originalOption = (CheckedTextView) findViewById(R.id.ctv_origin);
        selectOption = (CheckedTextView) findViewById(R.id.ctv_select);
        sendButton = (TextView) findViewById(R.id.btn_send);

        // The original-size option starts from the caller's sendOrigin extra, false when absent.
        originalOption.setChecked(getIntent().getBooleanExtra("sendOrigin", false));
        originalOption.setOnClickListener(new ImPicturePreviewCheckListener(this));
        selectOption.setOnClickListener(new ImPicturePreviewSelectListener(this));
        sendButton.setOnClickListener(new ImPicturePreviewSendListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new ImPicturePreviewConfirmListener(this));

        // The adapter holds the activity and reads mediaItems on each call rather than keeping its
        // own list.
        viewPager.setAdapter(new PreviewAdapter(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes keep currentIndex in step with the pager, which updateToolbar reads.
                currentIndex = position;
                updateToolbar();
            }
        });
        // For index 0 the pager is already on that page and reports no change, so updateToolbar is
        // called directly below.
        viewPager.setCurrentItem(currentIndex, false);
        updateToolbar();
    }

    @Override
    public void onBackPressed() {
        // 与返回按钮相同: 带回原图选项
        new ImPicturePreviewConfirmListener(this).onClick(null);
    }

    /**
     * 已选图片数: 翻看列表和已选列表中选中的, 同一张只算一次
     */
    int getTotalSelectedNum() {
        // The set counts an item once even if it is in both lists: 2 selected album items plus 3
        // in selectedItems, one of them the same item, gives 4.
        Set<MediaItem> selected = new LinkedHashSet<>();
        for (MediaItem item : mediaItems) {
            // Only items whose flag is still true count, so an item deselected here drops out
            // while still in selectedItems.
            if (item.selected) {
                selected.add(item);
            }
        }
        if (selectedItems != null) {
            for (MediaItem item : selectedItems) {
                if (item.selected) {
                    selected.add(item);
                }
            }
        }
        return selected.size();
    }

    void updateToolbar() {
        // One-based for display: the third of 8 pages reads 3/8.
        indexText.setText((currentIndex + 1) + "/" + mediaItems.size());
        // Follows the current page's own flag, so the check box changes as the user swipes.
        selectOption.setChecked(mediaItems.get(currentIndex).selected);
        int count = getTotalSelectedNum();
        // With nothing selected the button is disabled and shows no count; 2 selected reads 发送(2).
        sendButton.setEnabled(count > 0);
        sendButton.setText(count > 0 ? "发送(" + count + ")" : "发送");
    }

    /**
     * 每页一张大图; 视频页点击用外部播放器打开
     */
    static class PreviewAdapter extends PagerAdapter {
        final ImPicturePreviewActivity activity;

        PreviewAdapter(ImPicturePreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mediaItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MediaItem item = activity.mediaItems.get(position);
            // Pages are built in code: an image filling the frame, plus a centred play label for
            // videos.
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The load is tied to the activity through Glide.with, and the URI comes from the
            // item's stored string.
            Glide.with(activity).load(Uri.parse(item.uriString)).into(image);
            if (item.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                TextView play = new TextView(container.getContext());
                play.setText("播放");
                play.setTextColor(0xffffffff);
                page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // Only video pages get a click listener; tapping a picture page does nothing.
                page.setOnClickListener(new ImPreviewOpenFileListener(this, item));
            }
            // The pager expects the page added to the container here and removed again in
            // destroyItem.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

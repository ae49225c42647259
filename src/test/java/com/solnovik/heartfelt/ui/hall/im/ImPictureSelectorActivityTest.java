/*
 * Checks the chat picture selector and its preview using a fake media provider that serves one
 * real PNG from the cache directory. openSelector registers that provider under authority media,
 * builds the selector, and waits until its grid draws the picture. Each test taps views, then
 * builds the preview activity from the intent the selector started. The first test follows a small
 * picture through check, preview and send. The second writes a noise-filled photo over 4 MiB and
 * checks that the preview's original toggle refuses it. Native graphics mode makes Bitmap compress
 * and decode produce real bytes and real thumbnails.
 */
package com.solnovik.heartfelt.ui.hall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** 私聊发图: the selector shows the gallery's pictures (their thumbnails decoded as the program's host does), a checked one counts on 预览, a tapped one opens the preview, 发送 hands it back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImPictureSelectorActivityTest {

    @Test
    public void aPictureIsPickedPreviewedAndSent() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // A 64×40 blank bitmap compresses to a tiny PNG, far below any size limit.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImPictureSelectorActivity selector = openSelector(pic);
        // Child 0 is the camera cell, so child 1 is the gallery's single picture.
        View cell = ((GridView) selector.findViewById(R.id.gv_pictures)).getChildAt(1);
        assertNotNull("no thumbnail", ((ImageView) cell.findViewById(R.id.iv_picture)).getDrawable());
        // A zero width or height would mean the grid gave the picture no space.
        assertTrue("the picture has no room", cell.getHeight() > 0 && cell.getWidth() > 0);
        cell.findViewById(R.id.cb_select).performClick();
        // The count in parentheses is the number of checked pictures, so one check gives 预览(1).
        assertEquals("预览(1)", ((TextView) selector.findViewById(R.id.btn_preview)).getText().toString());

        // Tapping the cell itself, not its check box, starts the preview. The intent comes from
        // the selector's shadow and is fed to a fresh preview activity.
        cell.performClick();
        Intent preview = shadowOf(selector).getNextStartedActivity();
        ImPicturePreviewActivity previewer = Robolectric.buildActivity(ImPicturePreviewActivity.class, preview).setup().get();
        // 1/1 is the first of the one picture being previewed.
        assertEquals("1/1", ((TextView) previewer.findViewById(R.id.tv_index)).getText().toString());
        assertTrue(previewer.findViewById(R.id.vp_preview).getHeight() > 0);
        previewer.findViewById(R.id.btn_send).performClick();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(previewer).getResultCode());
        // The returned string must contain the picked file's path. Together with
        // RESULT_FIRST_USER, this is what counts as sent.
        String sent = shadowOf(previewer).getResultIntent().getStringExtra("android.intent.extra.RETURN_RESULT");
        assertTrue(sent, sent.contains(pic.getPath()));
    }

    /** 原图 with nothing picked picks the picture as 选中 does, so a photo over 4M is refused the same way. */
    @Test
    public void originalOnABigPhotoKeepsTheSizeLimit() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        // Random pixels barely compress. At 1300×1300 with fixed alpha, the colour data alone is
        // 1300·1300·3 = 5,070,000 bytes, so the PNG lands above 4,194,304.
        Bitmap photo = Bitmap.createBitmap(1300, 1300, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the file, and so its size, the same on every run.
        java.util.Random noise = new java.util.Random(1);
        int[] row = new int[1300];
        for (int y = 0; y < 1300; y++) {
            for (int x = 0; x < 1300; x++) {
                // Alpha is forced to 0xff and only the 24 colour bits are random.
                row[x] = 0xff000000 | noise.nextInt(0x1000000);
            }
            // One reusable 1300-int array is written a row at a time rather than allocating the
            // whole image as ints.
            photo.setPixels(row, 0, 1300, 0, y, 1300, 1);
        }
        try (FileOutputStream out = new FileOutputStream(pic)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 4 * 1024 * 1024 = 4,194,304 bytes. This guard proves the input really exceeds the limit
        // before the limit is tested.
        assertTrue(pic.length() > 4 * 1024 * 1024L);
        ImPictureSelectorActivity selector = openSelector(pic);
        ((GridView) selector.findViewById(R.id.gv_pictures)).getChildAt(1).performClick();
        // Only the cell is tapped and nothing is checked, so 原图 is hit with no picture picked yet.
        ImPicturePreviewActivity previewer = Robolectric.buildActivity(ImPicturePreviewActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        previewer.findViewById(R.id.ctv_origin).performClick();
        assertEquals("图片过大，请控制在4M内", ShadowToast.getTextOfLatestToast());
        // The button keeps plain 发送 with no count, so the refused picture did not become picked.
        assertEquals("发送", ((TextView) previewer.findViewById(R.id.btn_send)).getText().toString());
    }

    /** The selector over a gallery of one picture, waited for until the picture's thumbnail is drawn. */
    private static ImPictureSelectorActivity openSelector(File pic) throws Exception {
        // A one-row cursor with id, file path, MIME type and album name stands for a gallery of
        // one picture.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "bucket_display_name"});
        cursor.addRow(new Object[]{1, pic.getPath(), "image/png", "Camera"});
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query, whatever its URI, projection or selection, gets this same cursor.
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return cursor; }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
            // Content opened through this provider is the real PNG written by the test, read-only.
            public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
                return ParcelFileDescriptor.open(pic, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // The provider is attached with authority media before the shadow resolver is told to
        // route that authority to it.
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", media);

        ImPictureSelectorActivity selector = Robolectric.buildActivity(ImPictureSelectorActivity.class).setup().get();
        GridView grid = selector.findViewById(R.id.gv_pictures);
        // Waits up to 10 s of real time. Each pass idles the paused main looper 20 ms and sleeps
        // 20 ms, so work finishing on other threads gets time too.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (grid.getChildCount() < 2 // 拍照 + the picture, its thumbnail drawn
                || ((ImageView) grid.getChildAt(1).findViewById(R.id.iv_picture)).getDrawable() == null)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Returns even on timeout, and then the caller's own checks fail.
        return selector;
    }
}

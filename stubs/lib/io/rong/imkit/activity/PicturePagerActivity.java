// Stand-in for the RongCloud IM SDK (io.rong.imkit.activity.PicturePagerActivity): not the real library; shows the picture of the ImageMessage passed as extra "message" full screen; a long press saves it.
package io.rong.imkit.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

import io.rong.common.FileUtils;
import io.rong.imkit.utilities.KitStorageUtils;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class PicturePagerActivity extends FragmentActivity implements View.OnLongClickListener {
    /** Appended to the package name to give the action this screen is started with. */
    public static final String ACTION_SUFFIX = ".intent.action.picturepagerview";

    protected Message mMessage;
    protected ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnLongClickListener(this);
        mImageView.setOnClickListener(v -> finish());
        root.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        mMessage = getIntent() == null ? null : getIntent().getParcelableExtra("message");
        Uri uri = pictureUri();
        if (uri != null) {
            Glide.with(this).load(uri).into(mImageView);
        }
    }

    /** The full picture: the local file when there is one, else the uploaded url, else the thumbnail. */
    protected Uri pictureUri() {
        if (mMessage == null || !(mMessage.getContent() instanceof ImageMessage)) {
            return null;
        }
        ImageMessage image = (ImageMessage) mMessage.getContent();
        if (image.getLocalUri() != null) {
            return image.getLocalUri();
        }
        return image.getRemoteUri() != null ? image.getRemoteUri() : image.getThumUri();
    }

    /** Saves a local picture into the app's picture folder. */
    @Override
    public boolean onLongClick(View v) {
        Uri uri = pictureUri();
        if (uri == null || (uri.getScheme() != null && !"file".equals(uri.getScheme()) && !"content".equals(uri.getScheme()))) {
            return false;
        }
        String name = FileUtils.getFileNameWithPath(uri.getPath());
        String dest = KitStorageUtils.getImageSavePath(this) + File.separator + (name == null ? "picture.jpg" : name);
        boolean saved = FileUtils.copyFile(this, uri, dest);
        Toast.makeText(this, saved ? "图片已保存" : "保存失败", Toast.LENGTH_SHORT).show();
        return saved;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

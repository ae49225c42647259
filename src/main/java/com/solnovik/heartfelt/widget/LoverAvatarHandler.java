/*
 * Loads a circle-cropped avatar for a LoverInfoBean on this handler's looper, then passes the bean
 * and bitmap to LoverEnterRoomView.showEnter through view.post so the view is updated on its own
 * UI thread. The Glide get() call blocks until the image is ready, so the looper passed in should
 * belong to a background thread.
 */
package com.solnovik.heartfelt.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.bean.LoverInfoBean;

import java.util.concurrent.ExecutionException;

public class LoverAvatarHandler extends Handler {

    final LoverEnterRoomView view;

    LoverAvatarHandler(LoverEnterRoomView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        LoverInfoBean enter = (LoverInfoBean) msg.obj;
        if (msg != null) {
            try {
                // Blocks this handler's thread until Glide finishes loading and cropping the image
                // at faceUrl.
                Bitmap avatar = GlideApp.with(view.getContext())
                        .asBitmap()
                        .circleCrop()
                        .load(enter.faceUrl)
                        .submit()
                        .get();
                // The bitmap is also kept on the view, besides being passed to showEnter.
                view.avatar = avatar;

                view.post(() -> view.showEnter(enter, avatar));
            } catch (ExecutionException e) {
                e.printStackTrace();
                view.post(() -> view.showEnter(enter, null));
            } catch (InterruptedException e) {
                e.printStackTrace();
                view.post(() -> view.showEnter(enter, null));

            }
        }
    }
}

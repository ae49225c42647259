package com.solnovik.heartfelt.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.bean.UserLevelEnterBean;

import java.util.concurrent.ExecutionException;

/**
 * Handler for a background looper. It loads the entering user's head image, then hands display
 * back to the view on its own thread; a failed load shows the banner without the image.
 */
public class EnterLevelBitmapHandler extends Handler {
    final EnterLevelRoomAnimView view;

    EnterLevelBitmapHandler(EnterLevelRoomAnimView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null || !(message.obj instanceof UserLevelEnterBean)) {
            return;
        }
        final UserLevelEnterBean user = (UserLevelEnterBean) message.obj;
        Bitmap bitmap = null;
        try {
            // get() blocks until the image arrives, so this must not run on the main looper.
            bitmap = GlideApp.with(view.getContext()).asBitmap().circleCrop().load(user.headImg).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        view.cachedBitmap = bitmap;
        final Bitmap shown = bitmap;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.showUser(user, shown);
            }
        });
    }
}

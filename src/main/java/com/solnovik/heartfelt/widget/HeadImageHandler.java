/*
 * Handler that loads a guard user's head image on its looper and passes it to an
 * EnterXQRoomAnimView. It loads a circle-cropped bitmap through Glide, blocking on submit().get(),
 * stores it in the view's cachedBitmap, then posts a HeadImageRunnable. On an ExecutionException
 * or InterruptedException it posts showGuard with a null bitmap instead.
 */
package com.solnovik.heartfelt.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.bean.GuardUserBean;

import java.util.concurrent.ExecutionException;

public
class HeadImageHandler extends Handler {
    final EnterXQRoomAnimView view;
    
    HeadImageHandler(EnterXQRoomAnimView view, Looper looper) {
      super(looper);
      this.view = view;
    }
  
    public void handleMessage(Message message) {
      // message.obj must hold a GuardUserBean, or this cast throws.
      GuardUserBean user = (GuardUserBean)message.obj;
      if (message != null) {
        try {
          // get() blocks this looper's thread until Glide finishes the load.
          this.view.cachedBitmap = GlideApp.with(this.view.getContext()).asBitmap().circleCrop().load(user.headImg).submit().get();
          this.view.post(new HeadImageRunnable(this, user));
        } catch (ExecutionException e) {
          // When loading fails or is interrupted, the guard is still shown on the view's thread,
          // just with a null bitmap.
          e.printStackTrace();
          EnterXQRoomAnimView animView = this.view;
          animView.post(() -> animView.showGuard(user, (Bitmap)null));
        } catch (InterruptedException e) {
          e.printStackTrace();
          EnterXQRoomAnimView animView = this.view;
          animView.post(() -> animView.showGuard(user, (Bitmap)null));
        }
  
      }
    }
  }

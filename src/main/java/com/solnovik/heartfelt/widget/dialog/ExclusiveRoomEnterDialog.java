/*
 * Dialog with a close view and a start view for entering an exclusive room described by
 * roomParams. The close view dismisses the dialog. The start view sends message 100 to a
 * WeakReferenceHandler, unless it was clicked again too quickly. That handler runs on a background
 * HandlerThread and hands messages to a PermissionRequestHandler built on this dialog. The thread
 * is started in onStart and quit in onStop.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.WeakReferenceHandler;
import com.solnovik.ktv.ExcRoomParams;

import io.rong.imkit.R;

public class ExclusiveRoomEnterDialog extends Dialog {

  /**
   * Null until the first onStart, and replaced each time onStart starts a new thread.
   */
  public WeakReferenceHandler handler;
  AppCompatActivity activity;
  ExcRoomParams roomParams;
  private HandlerThread handlerThread;

  public ExclusiveRoomEnterDialog(AppCompatActivity activity, ExcRoomParams roomParams) {
    super(activity);
    this.activity = activity;
    this.roomParams = roomParams;
    // Set in the constructor, so the transparent window background is already in place when the
    // dialog is first shown.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492993);
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(true);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The handler thread runs while the dialog shows (onStart follows onCreate); onStop quits it.
    if (handlerThread == null) {
      handlerThread = new HandlerThread("ExclusiveRoomEnterDialog",Process.THREAD_PRIORITY_DEFAULT);
      handlerThread.start();
      // The handler keeps this dialog through the weak-reference wrapper and passes its messages
      // to a PermissionRequestHandler built on the dialog.
      handler = new WeakReferenceHandler<>(handlerThread.getLooper(), this, new PermissionRequestHandler(this));
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (handlerThread != null) {
      // quitSafely lets messages that are already due run before the looper stops; clearing the
      // field lets the next onStart create a fresh thread.
      handlerThread.quitSafely();
      handlerThread = null;
    }
  }


  @OnClick({2131296552, R.id.start})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case 2131296552:
        dismiss();
        break;
      case R.id.start:
        // The throttle is keyed on the start view's id, so only rapid repeat start clicks are
        // dropped; the close view is not throttled.
        if (ClickThrottle.isRapidClick(R.id.start))
          return;
        // Entering is handled on the background handler thread
        Message start = Message.obtain();
        start.what = 100;
        handler.sendMessage(start);
        break;
    }
  }
}

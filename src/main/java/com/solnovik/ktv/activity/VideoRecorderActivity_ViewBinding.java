/*
 * Wires VideoRecorderActivity's fields to the views found under source, then undoes that in
 * unbind. The constructor fills ten target fields. The five clickable views are also kept here,
 * each with its own listener object built from this binding and the target, so unbind can detach
 * those listeners later. After unbind the binding holds no target, and a second unbind throws.
 */
package com.solnovik.ktv.activity;

import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.widget.CameraRecordView;

/**
 * Binds the recorder views of VideoRecorderActivity by id; play, cancel, upload, back and camera
 * switch all go to onViewClicked. A missing view throws at bind time.
 */
public class VideoRecorderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that the bindings were
   * already cleared.
   */
  private VideoRecorderActivity target;

  /**
   * The five *View fields hold the clickable views only so unbind can remove their listeners; the
   * target fields are cleared separately.
   */
  private View ivPlayView;

  private View ivCancelView;

  private View ivUploadView;

  private View ivBackView;

  private View ivCameraChangeView;

  @UiThread
  public VideoRecorderActivity_ViewBinding(VideoRecorderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first, then cast for the typed
    // target field and kept for unbind.
    View view;
    // The quoted text names the field in the error raised when the id is absent or the view has
    // the wrong type.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'textureView'", TextureView.class);
    target.cameraRecord = Utils.findRequiredViewAsType(source, R.id.camera_record, "field 'cameraRecord'", CameraRecordView.class);
    target.plTextureView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'plTextureView'", PLVideoTextureView.class);
    target.rlWaitUpload = Utils.findRequiredViewAsType(source, R.id.rl_wait_upload, "field 'rlWaitUpload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new VideoRecorderTapListener(this, target));
    // ivTip is looked up but gets no click listener, so no view is kept for it.
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new VideoRecorderViewClickA(this, target));
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new VideoRecorderClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_camera_change, "field 'ivCameraChange' and method 'onViewClicked'");
    target.ivCameraChange = Utils.castView(view, R.id.iv_camera_change, "field 'ivCameraChange'", ImageView.class);
    ivCameraChangeView = view;
    view.setOnClickListener(new VideoRecorderViewClickC(this, target));
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new VideoRecorderViewClickB(this, target));
  }

  @Override
  public void unbind() {
    VideoRecorderActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails without touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target fields drops the activity's references to the bound views.
    target.textureView = null;
    target.cameraRecord = null;
    target.plTextureView = null;
    target.rlWaitUpload = null;
    target.ivPlay = null;
    target.ivTip = null;
    target.ivCancel = null;
    target.ivUpload = null;
    target.ivCameraChange = null;
    target.ivBack = null;

    // Listeners are removed before the references are dropped; each listener holds this binding
    // and the target, so a view left with one would keep both reachable.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCameraChangeView.setOnClickListener(null);
    ivCameraChangeView = null;
  }
}

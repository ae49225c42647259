/*
 * Guide panel that asks the user to upload a real front-facing photo as their avatar, with hint
 * text chosen by sex. Tapping upload calls ChangeHeadImgHelper.showWithDismissCallback, whose
 * dismissal closes the loading dialog. Outcomes arrive through UploadCallback: handleUploadResult
 * shows a failure toast and re-enables the button, and onSuccess posts one of two tasks depending
 * on whether the server flagged a face.
 */
package com.solnovik.heartfelt.ui.guidepage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsUploadHeadImg;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.edituserinfo.ChangeHeadImgHelper;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.ToastUtils;

public class GuideUploadHeaderView extends FrameLayout implements View.OnClickListener, ChangeHeadImgHelper.UploadCallback {
  private TextView uploadButton;
  private ImageView avatarView;
  private TextView hintView;
  private LoadingDialog progressDialog;
  private ChangeHeadImgHelper uploader;
  GuideHeightView.DismissAction dismissAction;

  public GuideUploadHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    uploadCroppedImg();
  }

  public GuideUploadHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    uploadCroppedImg();
  }

  /**
   * Inflates the layout and sets up the helper, loading dialog and hint text. It does not itself
   * upload anything.
   */
  private void uploadCroppedImg() {
    View rootView = LayoutInflater.from(getContext()).inflate(2131493027, this);
    avatarView = rootView.findViewById(R.id.avatar_view);
    hintView = rootView.findViewById(R.id.hint_view);
    uploadButton = rootView.findViewById(R.id.upload_button);
    uploadButton.setOnClickListener(this);

    if (uploader == null) {
      // The context is cast to Activity, so this view must be inflated with an Activity context or
      // construction throws ClassCastException.
      uploader = new ChangeHeadImgHelper((Activity)getContext(), this);
    }
    progressDialog = new LoadingDialog(getContext());

    if (UserManager.getUserInfo().sex == 1) {
      hintView.setText("上传真人正面帅照，\n让缘分从第一眼开始");
    } else {
      hintView.setText("上传真人正面美照，\n让缘分从第一眼开始");
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.upload_button) {
      if (ClickThrottle.isRapidClick(R.id.upload_button)) {
        return;
      }
      // 上传真人正面图片
      uploader.showWithDismissCallback(new GuideUploadDismissCallback(this));
    }
  }

  public void setDismissAction(GuideHeightView.DismissAction dismissAction) {
    this.dismissAction = dismissAction;
  }

  /**
   * Package-private so GuideUploadDismissCallback can call it. Does nothing when the dialog is
   * absent or not showing.
   */
  final void release() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void handleUploadResult(String headimgPath) {
    ToastUtils.showToast(getContext(), "上传失败，请重试");
    release();
    resetUploadButton();
  }

  @Override
  public void onSuccess(RsUploadHeadImg.ContentBean.DataBean data) {
    release();
    // A value of "1" posts the success task; any other value posts the failure task. Both run
    // later on the UI thread via View.post.
    if (data.getIsFace().equals("1")) {
      post(new AvatarUploadSuccessTask(this));
    } else {
      post(new AvatarUploadFailTask(this));
    }
  }

  /**
   * Restores the button's background drawable and enables it, undoing whatever state the upload
   * flow put it in.
   */
  public void resetUploadButton() {
    uploadButton.setBackground(getContext().getDrawable(2131232452));
    uploadButton.setEnabled(true);
  }
}

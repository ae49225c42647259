/*
 * Screen that edits either the user's profile or the friend-factor form, chosen by the "where"
 * extra read in initData: 0 selects the profile, any other value selects the friend factors.
 * initData wires up the adapter, asks the presenter to build rows and starts loading. Presenter
 * callbacks such as showModels, showMineUserInfo and showFriendFactor then fill the adapter, and
 * two of them return early while the activity is stopped. Edits are tracked in the
 * UserInfoSettings and FriendFactorSettings singletons, which decide whether leaving prompts to
 * save and are reset on destroy and after a successful save. Avatar changes go through
 * ChangeHeadImgHelper: pick or capture, crop in onActivityResult, then upload, with the result
 * returned to onSuccess.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.rs.RsUploadHeadImg;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils2;
import com.solnovik.heartfelt.utils.LocationPermissionManager;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.NicknameDialog;

import app.dialog.LoadingDialog;
import app.mvp.core.inject.InjectPresenter;

import app.util.NetworkUtil;

import io.rong.imlib.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserInfoActivity extends BaseActivity implements EditUserInfoView, EditUserInfoAdapter.ItemClickListener, ChangeHeadImgHelper.UploadCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.title)
    TextView title;
    @InjectPresenter
    private EditUserInfoPresenterImpl presenter;
    /**
     * Copied from the "where" extra, and -1 when the extra is absent. Every test here compares it
     * with 0: 0 takes the profile branch and anything else takes the friend-factor branch.
     */
    private int source;
    EditUserInfoAdapter adapter;
    private LinearLayoutManager layoutManager;
    public static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Set in onStop and cleared in onResume. While it is true, saving and the user-info and
     * friend-factor data callbacks do nothing.
     */
    private boolean isStopped = false;

    /**
     * The source value picks which presenter submit to call. The uploadHead argument does not
     * affect the branch.
     */
    final void submitChanges(boolean uploadHead) {
        //当UI展示期间，页面处于stopped中时忽略任何操作
        if (isStopped) {
            return;
        }
        if (source == 0) {
            presenter.submitUserInfo();
        } else {
            presenter.submitFriendFactor();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    private void requestLocationPermission() {
        // Both location permissions are requested together, and LocationHelper.startLocation is
        // passed as the action to run once access is available.
        LocationPermissionManager.getInstance().requestLocation(this, () -> LocationHelper.startLocation(), locationPermissions);
    }

    final void showUploadFailedDialog() {
        // Only the confirm button gets a listener, ConfirmDialogListener bound to this activity.
        // The cancel button gets null, and the final false is passed to buildDialog.
        CommonUtils.buildDialog(this, "", "您上传的头像不符合规则，请重新上传人脸照片", "重新上传", "取消", new ConfirmDialogListener(this), null, false);
    }

    private void checkUnsavedAndExit() {
        // The screen closes at once only when neither settings singleton reports a change.
        // Otherwise a save-or-discard dialog opens, and ExitDialogListener handles the choice.
        if (!FriendFactorSettings.getInstance().isAnyChanged() && !UserInfoSettings.getInstance().isAnyChanged()) {
            finish();
        } else {
            CommonUtils.buildDialog(this, "", "您修改的信息还未保存，是否保存", "保存", "不保存", new ExitDialogListener(this), null, false);
        }
    }

    /**
     * Created in initData if absent, then released and set to null in onDestroy. Code that runs
     * after destroy must not use it.
     */
    ChangeHeadImgHelper avatarPicker;

    @Override
    public void onModeChanged() {
        avatarPicker.showWithDismissCallback(new EditInfoDismissCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK is ignored for every request code, so a cancelled pick or
        // crop changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Request 102 produces the image to crop. When the helper needs the camera activity,
            // the image comes from the returned data URI; otherwise it comes from the file at the
            // helper's picture path.
            case 102:
                File headImgFile;
                if (avatarPicker.needsCameraActivity()) {
                    if (data == null || data.getData() == null) {
                        ToastUtils.showLongToast(this, "拍照异常，请重试！");
                        return;
                    }

                    String headImgPath = data.getData().toString()
                            .replace("file://", "");

                    headImgFile = new File(headImgPath);
                } else {
                    // correct the orientation of the camera photo before cropping
                    int degree = ImageUtils2.readExifRotation(avatarPicker.getPicPath());
                    // A zero EXIF rotation means the picture is used in place. Otherwise a rotated
                    // copy is written to photoDir as "<millis>.png", and that copy is the file
                    // sent to the crop.
                    if (degree != 0) {
                        Bitmap rotatedBitmap = ImageUtils2.loadRotatedBitmap(avatarPicker.getPicPath(), degree);
                        String rotatedImgName = System.currentTimeMillis() + ".png";
                        String rotatedImgPath = ImageUtils2.photoDir + File.separator + rotatedImgName;
                        ImageUtils2.saveBitmap(rotatedBitmap, ImageUtils2.photoDir, rotatedImgName);
                        headImgFile = new File(rotatedImgPath);
                    } else {
                        headImgFile = new File(avatarPicker.getPicPath());
                    }
                }
                Uri outputUri = Uri.fromFile(headImgFile);
                String cropHeadImgName = System.currentTimeMillis() + ".png";
                // The crop path is set on the helper from the same timestamped name passed to
                // startCrop, so the helper's path and the crop output match.
                avatarPicker.setCropPath(ImageUtils2.photoDir + File.separator + cropHeadImgName);
                try {
                    ImageUtils2.startCrop(this, outputUri, 1, 1, 640, 640, ImageUtils2.photoDir, cropHeadImgName);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(this, "拍照异常，请重试！");
                }
                break;

            case 101:
                // Request 101 needs a returned URI. A missing URI, or an IOException while
                // starting the crop, only shows a toast.
                if (data != null && data.getData() != null) {
                    String photoImgName = System.currentTimeMillis() + ".png";
                    avatarPicker.setCropPath(ImageUtils2.photoDir + File.separator + photoImgName);
                    try {
                        ImageUtils2.startCrop(this, data.getData(), 1, 1, 640, 640, ImageUtils2.photoDir, photoImgName);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast(this, "Get Photo failed.");
                    }
                } else {
                    ToastUtils.showLongToast(this, "Get Photo failed.");
                }
                break;
            case 103:
                // Request 103 starts the upload of the cropped image, but only when a network is
                // available. The loading dialog shown here is hidden in onSuccess or
                // handleUploadResult.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.showBottomResToast(this, R.string.network_no_use_please_check);
                    return;
                }
                loadingDialog.show();
                avatarPicker.uploadCroppedImg();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        checkUnsavedAndExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both trackers are singletons, so clearing them here keeps unsaved edits from carrying
        // over into the next opening of this screen.
        avatarPicker.release();
        avatarPicker = null;
        FriendFactorSettings.getInstance().resetChanges();
        UserInfoSettings.getInstance().resetChanges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationBean event) {
        if (event.isSuccess()) {
            BDLocation location = event.getLocation();
            if (TextUtils.isEmpty(UserManager.getUserInfo().location)
                    || !UserManager.getUserInfo().cityName.equals(location.getCity())) {
                String zipCode = location.getAdCode();
                if (!TextUtils.isEmpty(zipCode)) {
                    presenter.saveByParams(zipCode, "" + event.getLocation().getLongitude(), "" + event.getLocation().getLatitude());
                }
                //更新用户数据中的城市信息
                UserManager.getUserInfo().cityName = location.getCity();
                //刷新UI
                if (source == 0)
                    adapter.notifyItemChanged((2));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                checkUnsavedAndExit();
                break;
            case R.id.save:
                submitChanges(true);
                break;
        }
    }

    @Override
    public void showFriendFactor(FriendFractorBean friendFactor) {
        if (isStopped) {
            return;
        }
        EditUserInfoAdapter.Model model = adapter.getItem2(1);
        model.friendInfo = friendFactor;
        adapter.setItem(1, model);
    }

    @Override
    public void finishEdit() {
        finish();
    }

    /**
     * The source value becomes the "where" extra: 0 opens the profile form and other values open
     * the friend-factor form.
     */
    public static void launch(Context context, int source) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        intent.putExtra("where", source);
        context.startActivity(intent);
    }

    @Override
    public void onNicknameClick() {
        // Opens the nickname dialog built in initData. Its outcome comes back through
        // NicknameCallback.
        progressDialog.show();
    }

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (OSUtil.canChangeStatusBar()) {
            StatusBarUtil.setStatusBar(this, true, R.color.color_000000);
        }
        loadingDialog = new LoadingDialog(this);
        if (avatarPicker == null) {
            avatarPicker = new ChangeHeadImgHelper(this, this);
        }
        source = getIntent().getIntExtra("where", -1);
        title.setText(source == 0 ? "个人资料" : "交友条件");
        adapter = new EditUserInfoAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the header decoration only if the RecyclerView has none, so running initData again
        // does not stack it twice.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new HeadItemDecoration());
        }
        presenter.buildData(source);
        progressDialog = new NicknameDialog(this);
        progressDialog.setOnCallBackListner(new NicknameCallback(this));
        // The profile form passes "all" with the uid and then starts location. The friend-factor
        // form loads by the uid alone.
        if (source == 0) {
            presenter.loadByTwoParams("all", String.valueOf(UserManager.getUid2()));
            requestLocationPermission();
        } else {
            presenter.loadByParam(String.valueOf(UserManager.getUid2()));
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private NicknameDialog progressDialog;

    @Override
    public void showUploadProgress(boolean show) {
        ToastUtils.showToast(this, show ? "保存成功" : "保存失败");
        if (show) {
            finish();
            UserInfoSettings.getInstance().resetChanges();
            presenter.cancelRequests();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showModels(List<EditUserInfoAdapter.Model> models) {
        adapter.setItems(models);
    }

    @Override
    public void showMineUserInfo(MineUserInfoBean userInfo) {
        if (isStopped) {
            return;
        }
        //更新用户数据中的性别字段
        UserManager.getUserInfo().sex = userInfo.sex;
        List<EditUserInfoAdapter.Model> models = adapter.getItems();
        for (int i = 0; i < models.size(); i++) {
            EditUserInfoAdapter.Model model = models.get(i);
            model.userInfo = userInfo;
            adapter.setItem(i, model);
        }
    }


    @Override
    public void showProgress(boolean show) {
        ToastUtils.showToast(this, show ? "保存成功" : "保存失败");
        if (show) {
            FriendFactorSettings.getInstance().resetChanges();
            finish();
        }
    }

    @Override
    public void onSuccess(RsUploadHeadImg.ContentBean.DataBean data) {
        dismissLoading();
        final String isFace = data.getIsFace();
        if (isFace.equals("1")) {
            runOnUiThread(new UserHeadImgUpdateTask(this, data));
            UserInfoSettings.getInstance().setFaceUrlChanged(true);
            UserInfoSettings.getInstance().setFaceUrl(data.getHeadImgBig());
            UserInfoSettings.getInstance().setIsFace(isFace);
        } else {
            runOnUiThread(new UserInfoRefreshTask(this));
        }
    }

    @Override
    public void handleUploadResult(String msg) {
        dismissLoading();
    }
}

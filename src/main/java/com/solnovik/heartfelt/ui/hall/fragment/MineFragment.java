/*
 * Shows the user's own page as a RecyclerView of fixed entries, refreshes them from a profile
 * request, and drives avatar changes and real-person video verification. showContent builds the
 * entries, loadMineInfo sends reqMineInfo, and the MineDataBean reply comes back through EventBus
 * to onEventMineData. That handler either fills the entries through updateMineData or shows
 * verification failure dialogs, depending on the needTeacherCheck flag that loadMineInfo set.
 * Avatar changes go from camera or gallery through cropping in onActivityResult to an upload,
 * whose result reaches onSuccess. Verification runs as a chain of replies: auth info, then a video
 * token, then RPVerify. The paused flag, kept by onPause, onResume and onHiddenChanged, stops most
 * handlers from acting while the page is not in view.
 */
package com.solnovik.heartfelt.ui.hall.fragment;
import com.solnovik.heartfelt.ui.launch.DismissDialogListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.security.realidentity.RPVerify;
import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.recommend.HistoryItemDecoration;
import com.solnovik.heartfelt.adapter.recommend.MainHistoryOpusAdapter;
import com.solnovik.heartfelt.bean.ALiVideoResultBean;
import com.solnovik.heartfelt.bean.AliVidelTokenbean;
import com.solnovik.heartfelt.bean.AuthInfoBean;
import com.solnovik.heartfelt.bean.IncreasedTeacherBean;
import com.solnovik.heartfelt.bean.MineDataBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsUploadHeadImg;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.personal.edituserinfo.ChangeHeadImgHelper;
import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils2;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.PreferenceUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.ChangeHeadImgDialog;
import com.solnovik.ktv.bean.AuthTimesBean;
import com.yalantis.ucrop.UCrop;

import app.util.Logger;
import app.util.NetworkUtil;
import app.util.SharedPrefsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements ChangeHeadImgDialog.OnChangeClickListener, ChangeHeadImgHelper.UploadCallback {
    private static String TAG = "MineFragment" ;
    @BindView(R.id.recycler)
    RecyclerView recycler ;
    MainHistoryOpusAdapter opusAdapter ;
    private LinearLayoutManager layoutManager;
    public final int itemTypeHeader = 1000 ;
    public final int itemTypeSubHeader = 1001 ;
    private List<MainHistoryOpusAdapter.Model> opusModels = new ArrayList<>();
    private int mIndex = 0;
    private final int pageSize = 15 ;
    /**
     * Returned by the interceptor lambda that initViews registers each time it is asked.
     */
    private boolean refreshing = false ;
    private LoadingDialog loadingDialog;
    private ChangeHeadImgDialog headImgDialog;
    SingRequest singRequest ;
    /**
     * Set by loadMineInfo and read when the MineDataBean reply arrives: true routes the reply into
     * updateMineData, false into the video verification failure dialogs.
     */
    private boolean needTeacherCheck = false;
    /**
     * Created once in initViews and kept for the fragment's lifetime; it carries the camera
     * picture path and crop path between onActivityResult calls.
     */
    private ChangeHeadImgHelper avatarUploader;
    /**
     * Read from preferences in initViews; a value of 0 together with sex 1 hides the actionType 3
     * entry for ordinary users.
     */
    private int teacherManVisible;
    /**
     * True while the page is paused or hidden; five of the six EventBus handlers return early on
     * it, so replies that land in the background change nothing and open no dialogs.
     */
    private boolean paused = false ;


    /**
     * Rebuilds the list with 15 fixed entries and hands it to the adapter; dataBean is filled only
     * later by updateMineData. The five entries created hidden (viewType 1002 and actionTypes 2 to
     * 5) are exactly the ones updateMineData shows or hides again, so any new entry that must
     * toggle needs a branch there as well.
     */
    private void showContent(){
        // The same list instance is reused, so clearing first keeps a repeated call from stacking
        // duplicate entries.
        opusModels.clear();

        MainHistoryOpusAdapter.Model model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = itemTypeSubHeader ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model();
        model.viewType = 1005 ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1002 ;
        model.dontShowItem = true ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1003 ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 0 ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 1 ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 2 ;
        model.dontShowItem = true ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 3 ;
        model.dontShowItem = true ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 4 ;
        model.dontShowItem = true;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 5 ;
        model.dontShowItem = true;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 6 ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model() ;
        model.viewType = 1004 ;
        model.actionType = 7 ;
        opusModels.add(model) ;

        model = new MainHistoryOpusAdapter.Model();
        model.viewType = 1004;
        model.actionType = 8;
        opusModels.add(model);

        model = new MainHistoryOpusAdapter.Model();
        model.viewType = 1004;
        model.actionType = 10;
        opusModels.add(model);

        model = new MainHistoryOpusAdapter.Model();
        model.viewType = 1004;
        model.actionType = 11;
        opusModels.add(model);

        opusAdapter.setItems(opusModels);
    }


    /**
     * 关闭Loading的提示框
     */
    final void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onEditInfoClick() {
        // The chooser dialog is closed before leaving, so it is not still up when the user comes
        // back from the edit screen.
        if (headImgDialog != null && headImgDialog.isShowing()) {
            headImgDialog.dismiss();
        }
        EditUserInfoActivity.launch(getContext(), 0);
    }

    @Override
    public void onSuccess(RsUploadHeadImg.ContentBean.DataBean data) {
        dismissLoading();
        // Only an isFace value of "1" counts as accepted; the profile is then requested again so
        // the page picks up the new avatar. This calls reqMineInfo directly, so the reply is
        // routed by whatever needTeacherCheck the last loadMineInfo left. Any other value posts
        // the failure prompt through runOnUiThread so it is shown on the main thread.
        if (data.getIsFace().equals("1")){
            singRequest.reqMineInfo();
            Logger.debug(TAG,"success!!!! \uff1a");
        } else{
            //提示重新上传
            getActivity().runOnUiThread(new UploadFailedRunnable(this));
        }

    }

    /**
     * 上传失败
     */
    final void showUploadFailed() {
        ToastUtils.showLongToast(getActivity(), "上传失败，请上传真人正面照片");
    }

    /**
     * requestRefresh runs first; the rest must keep its order, since showContent needs opusAdapter
     * and loadMineInfo needs singRequest and loadingDialog, all created below.
     */
    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        requestRefresh() ;

        // The null check keeps a single uploader even when the view, and so initViews, is created
        // again.
        if (avatarUploader == null) {
            avatarUploader = new ChangeHeadImgHelper(getActivity(), this);
        }
        teacherManVisible = SharedPrefsHelper.getInt3(getActivity(), "jufan", "sp_teacher_man_visiable");


        singRequest = new SingRequest();
        layoutManager = new LinearLayoutManager( getContext()) ;
        opusAdapter = new MainHistoryOpusAdapter(getContext()) ;
        recycler.setOverScrollMode( View.OVER_SCROLL_NEVER );
        recycler.setAdapter( opusAdapter );
        recycler.setLayoutManager( layoutManager );
        // The guard adds the decoration at most once per RecyclerView, so it is never drawn twice.
        if( recycler.getItemDecorationCount() <= 0 ){
            recycler.addItemDecoration( new HistoryItemDecoration(getContext())) ;
        }

        // A pool size of 0 for viewType 1004 means such views are not kept for reuse, so each of
        // those rows gets a freshly created holder.
        recycler.getRecycledViewPool().setMaxRecycledViews(1004 , 0) ;
        ( (SimpleItemAnimator)recycler.getItemAnimator()).setSupportsChangeAnimations(false) ;

        recycler.getRecycledViewPool().setMaxRecycledViews(1004 , 0) ;

        loadingDialog = new LoadingDialog(getContext());
        headImgDialog = new ChangeHeadImgDialog(getContext(), this);

        opusAdapter.setOnItemCickListener( new OpusItemClickListener(this) );
        showContent();
        // Requests the profile with needTeacherCheck true, so the reply fills the list and then
        // sends reqeacherincreased.
        loadMineInfo(true) ;

        // Each call registers another interceptor that holds invitations back while this page
        // refreshes.
        SuPeiManager.getInstance().addInterceptor(()->refreshing);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleMainMessage(Message msg) {
        int what = msg.what;
    }

    public void changeHeadImg(){
        Logger.debug(TAG, "changeHeadImg");
        // Loading is shown before the picker opens; dismissLoading or handleUploadResult closes it
        // later.
        loadingDialog.show();
        avatarUploader.showWithDismissCallback(new HeadImgDismissCallback(this));
    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled photo or crop, is ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            Logger.info(TAG, "requestCode is " + requestCode);
            switch (requestCode) {

                // Photo result: the picture is found either from the returned intent or from the
                // path the uploader chose, and both paths end in a square crop into a new png in
                // photoDir.
                case 102: {
                    Uri uri;
                    if (avatarUploader.needsCameraActivity()) {
                        if (data != null && data.getData() != null) {
                            uri = data.getData();
                            String mfilepath = uri.toString().replace("file://", "");
                            File file = new File(mfilepath);
                            uri = Uri.fromFile(file);
                        } else {
                            ToastUtils.showLongToast(getActivity(), "拍照异常，请重试！");
                            return;
                        }
                    }else{
                        String picPath = avatarUploader.getPicPath();
                        File file = null;
                        // A non-zero EXIF rotation means the stored pixels are turned; the bitmap
                        // is loaded rotated and saved as a new png named by the current
                        // millisecond, so the crop starts from an upright image.
                        int rotationAngle = ImageUtils2.readExifRotation(picPath);
                        if (rotationAngle != 0) {
                            Bitmap bitmap = ImageUtils2.loadRotatedBitmap(picPath, rotationAngle);
                            String name = System.currentTimeMillis()+".png";

                            String filePath = ImageUtils2.photoDir + File.separator + name;
                            ImageUtils2.saveBitmap(bitmap, ImageUtils2.photoDir, name);
                            file = new File(filePath);
                        } else {
                            // 无需旋转
                            file = new File(picPath);
                        }
                        uri = Uri.fromFile(file);
                    }

                    Logger.info(TAG, "uri is " + uri.toString());
                    // The crop target gets its own timestamp name and is registered with
                    // setCropPath before cropping starts, so it is already set when the crop
                    // result comes back and uploadProfileImg runs.
                    String name = System.currentTimeMillis()+".png";
                    avatarUploader.setCropPath(ImageUtils2.photoDir + File.separator +name);
                    startCrop(uri, Uri.parse(ImageUtils2.photoDir + File.separator + name));
                    break;
                }

                // Both codes are treated as a finished crop (logged as REQUESTCODE_CROP); 69 is
                // UCrop's own request code, used by startCrop.
                case 69:
                case 103:
                    Logger.info(TAG, "REQUESTCODE_CROP");
                    // With no network only a toast is shown; nothing is uploaded or retried.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {//没有网络
                        ToastUtils.showBottomResToast(getActivity(), R.string.no_network_connection);
                    } else {
                        avatarUploader.uploadProfileImg();
                    }

                    break;
                case 101:
                    Logger.info(TAG, "REQUESTCODE_GALLERY");
                    // A gallery pick goes straight to cropping with no EXIF check;
                    // OSUtil.useSystemCrop chooses between the system crop (1:1, 640x640) and
                    // UCrop.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String name = System.currentTimeMillis()+".png";
                        avatarUploader.setCropPath(ImageUtils2.photoDir + File.separator +name);
                        try {
                            if (OSUtil.useSystemCrop()) {
                                ImageUtils2.startCrop(getActivity(), uri, 1, 1, 640, 640, ImageUtils2.photoDir,name);
                            } else {
                                startCrop(uri, Uri.parse(ImageUtils2.photoDir + File.separator + name));
                            }
                        } catch (IOException e) {
                            // 裁剪无法启动时提示用户
                            dismissLoading();
                            ToastUtils.showLongToast(getActivity(), "裁剪失败，请重试！");
                        }

                    } else {
                        ToastUtils.showLongToast(getActivity(), "Get Photo failed.");
                    }
                    break;
            }
        }


    }

    /**
     * Crops to a 1:1 square of at most 640x640 pixels with the bottom controls hidden, started
     * from the activity; the result comes back through onActivityResult as request code 69.
     */
    private void startCrop(Uri srcUri, Uri destUri) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.crop_toolbar));
        options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.crop_toolbar));
        options.setHideBottomControls(true);
        UCrop uCrop = UCrop.of(srcUri, destUri);
        uCrop.withAspectRatio(1.0F, 1.0F);
        uCrop.withOptions(options);
        uCrop.withMaxResultSize(640, 640);
        uCrop.start(getActivity());
    }

    private boolean isNewbieGuideShown() {
        // Only a stored value of exactly 1 counts as shown; a missing key reads as 0.
        return (PreferenceUtils.getInt(getContext(), "newbie_guide", 0) == 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity, so every caller
     * has to check.
     */
    private MainHomeActivity getMainActivity () {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainHomeActivity) {
            return (MainHomeActivity) activity;
        }
        return null;
    }

    /**
     * Sets the Mine red dot on MainHomeActivity; does nothing when that host is absent.
     */
    private void setMainBarShown(boolean isShown) {
        if (getMainActivity() != null) {
            getMainActivity().setMineRedDotVisible(isShown);
        }
    }

    /**
     * Shows only once the newbie guide is marked as shown; the dialog is created again if it is
     * missing.
     */
    private void showChangeHeadDialog(String userImage) {
        if (!isNewbieGuideShown()) {
            return;
        }
        if (headImgDialog == null) {
            headImgDialog = new ChangeHeadImgDialog(getContext(), this);
        }

        headImgDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetAuthIfo(AuthInfoBean authInfoBean) {
        // One step of the verification chain: with the page active and both name and identity card
        // present, it requests the video token, whose reply arrives in onEventReqAliToken.
        if (authInfoBean != null
                && authInfoBean.data != null) {
            if (!paused) {
                if (TextUtils.isEmpty(authInfoBean.data.name) || TextUtils.isEmpty(authInfoBean.data.identityCard)) {
                    ToastUtils.showToast(getContext(), "获取姓名或身份证号码失败");
                } else {
                    startAliVerify(authInfoBean.data.name, authInfoBean.data.identityCard);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIncreasedTeacher(IncreasedTeacherBean increasedTeacherBean) {
        if (paused) {
            return;
        }
        if (increasedTeacherBean.isSuccess()) {
            // Only isIncreased == 1 sets the flag and any other value clears it; the list is then
            // redrawn.
            RuntimeState.increasedTeacher = increasedTeacherBean.isIncreased == 1;
            opusAdapter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAliResult(ALiVideoResultBean aliVideoResultBean) {
        // Unlike the other handlers, this one is not gated by paused, so a result that arrives
        // while hidden still edits the list or reloads.
        if (aliVideoResultBean == null || !aliVideoResultBean.isSuccess() ) {
            if (aliVideoResultBean != null) {
                ToastUtils.showToast(getContext(), !TextUtils.isEmpty(aliVideoResultBean.getMessage()) ? aliVideoResultBean.getMessage() : "认证失败，请重试");
            }
        } else {
            // Status 1 patches the data in place instead of reloading: it marks videoAuthStatus on
            // one entry and requests user info. The index is 2 when the list has 8 items and 1
            // otherwise; with showContent's 15 entries that is index 1, the viewType 1005 entry.
            // updateMineData gives every entry the same MineDataBean, so the change is seen by all
            // of them.
            if (aliVideoResultBean.status == 1) {
                // 认证成功，更新图标显示
                List<MainHistoryOpusAdapter.Model> items = opusAdapter.getItems();
                int index = 1;
                if (items.size() == 8) {
                    index = 2;
                }
                MainHistoryOpusAdapter.Model model = items.get(index);
                model.dataBean.videoAuthStatus = 1;
                opusAdapter.setItem(index, model);
                singRequest.reqUserInfo("all");
            } else {
                // Any other status reloads with needTeacherCheck false, so the reply takes the
                // failure branch of onEventMineData: a retry dialog or the monthly limit.
                loadMineInfo(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqAuthNum (AuthTimesBean authTimesBean) {
        if (paused) {
            return;
        }
        if (authTimesBean == null || !authTimesBean.isSuccess()) {
            if (authTimesBean != null) {
                ToastUtils.showToast(getContext(), !TextUtils.isEmpty(authTimesBean.getMessage()) ? authTimesBean.getMessage() : "获取认证次数失败，请重试");
            }
        } else {
            // Zero or a negative count opens the used-up dialog. For example, times 2 instead
            // shows a prompt saying 2 attempts are left this month, and AuthDialogClickListener
            // handles its confirm button.
            if (authTimesBean.times <= 0) {
                showAuthTimesUsedUp();
            } else {
                // 弹出认证对话框
                CommonUtils.buildDialog(getContext(), "认证提醒", "本月您还可以实名认证"+authTimesBean.times+"次", "马上认证", "暂不认证", new AuthDialogClickListener(this), null,true);
            }
        }
    }

    private void showAuthTimesUsedUp() {
        CommonUtils.buildDialog(getContext(), "认证提醒", "实名认证次数已用完，如有问题请联系客服", "好的", "", new DismissDialogListener(this), null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqAliToken(AliVidelTokenbean aliVidelTokenbean) {
        if (paused) {
            return;
        }
        if (aliVidelTokenbean == null || !aliVidelTokenbean.isSuccess()) {
            if (aliVidelTokenbean != null) {
                ToastUtils.showToast(getContext(), !TextUtils.isEmpty(aliVidelTokenbean.getMessage()) ? aliVidelTokenbean.getMessage() : "获取token错误，请重试");
            }
        } else {
            // Starts the RPVerify flow with the token; AliVideoAuthListener receives both the
            // fragment and the token bean.
            RPVerify.start(getActivity(), aliVidelTokenbean.token, new AliVideoAuthListener(this, aliVidelTokenbean));
        }
    }

    /**
     * Entry point of the verification chain: its AuthInfoBean reply is handled by
     * onEventGetAuthIfo.
     */
    final void reqAuthInfo() {
        singRequest.getAuthInfo();
    }

    private void startAliVerify(String name, String identityCard) {
        singRequest.reqAliVideoToken(name, identityCard);
    }

    final void showMonthlyAuthLimit() {
        CommonUtils.buildDialog(getContext(), "", "（本月）实人认证机会已用完，如有问题请联系客服", "关闭", "", new DismissDialogListener(this), null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMineData(MineDataBean mineDataBean) {
        // Loading is dismissed before the paused check, so it does not stay up when a reply lands
        // while hidden; an unsuccessful reply does nothing more.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (paused == true) {
            return;
        }
        if ( mineDataBean.isSuccess() ){
            if (needTeacherCheck) {
                Logger.debug(TAG,"onEventMineData!!!!\uff1a");
                updateMineData(mineDataBean);
                //判断是不是教师身份
                singRequest.reqeacherincreased();
            } else {
                //认证失败 -》视频认证 与资料里名字不符
                if (mineDataBean.videoAuthRemainTimes > 0) {
                    // For example, videoAuthRemainTimes 2 gives a retry dialog naming 2 attempts;
                    // 0 or less gives the monthly limit dialog.
                    showVideoAuthFailed(mineDataBean);
                } else {
                    showMonthlyAuthLimit();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads and clears paused; going hidden drops any pending message
        // 2000 posted by updateMineData and pauses the handlers.
        if (!hidden) {
            loadMineInfo(true);
            paused = false;
        } else {
            super.mainHandler.removeMessages(2000);
            paused = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getMainActivity() != null) {
            // A hidden fragment is still resumed with its activity, so the host is asked whether
            // the Mine tab is the visible one; outside MainHomeActivity the page counts as
            // visible.
            paused = !getMainActivity().isMineFragmentVisible();
        } else {
            paused = false;
        }
        if (!paused) {
            loadMineInfo(true);
        }
    }

    private void updateMineData(MineDataBean mineDataBean) {
        Logger.debug(TAG, "updateDate!!!!\uff1a");
        // faceUrlState 1 clears the red dot; any other state shows it and may open the
        // change-avatar dialog.
        if (mineDataBean.faceUrlState == 1) {
            setMainBarShown(false);
        } else {
            boolean guideShown = (PreferenceUtils.getInt(getContext(), "newbie_guide", 0) == 1);
            if (!paused && mineDataBean.faceUrlState != 1 && guideShown) {
                showChangeHeadDialog(mineDataBean.faceUrl);
            }
            setMainBarShown(true);
        }
        // 保存userIde
        if ( mineDataBean.userIde != UserManager.getUserInfo().userIde ||
                mineDataBean.matchmakerLevel != UserManager.getUserInfo().matchmakerLevel) {
            // Writes into the object returned by UserManager.getUserInfo, and only when either
            // value differs.
            UserInfoBean userInfoBean = UserManager.getUserInfo();
            userInfoBean.userIde = mineDataBean.userIde;
            userInfoBean.matchmakerLevel = mineDataBean.matchmakerLevel;
        }

        boolean math = UserManager.getUserInfo().isMathMaker();

        List<MainHistoryOpusAdapter.Model> modelList = opusAdapter.getItems();
        for( int i = 0 ; i < modelList.size(); i++ ){
            MainHistoryOpusAdapter.Model model = modelList.get(i) ;
            if( model != null ){
                // Visibility below is worked out again from user info on each reply, overriding
                // the defaults set in showContent.
                model.dataBean = mineDataBean;
                if (model.viewType == 1002){
                    model.dontShowItem = !math;
                }
                if (model.viewType == 1004 && model.actionType == 2){
                    //房间长图认证图标显示判断
                    if (UserManager.getUserInfo().exRoomAuth == 1){
                        model.dontShowItem = false;
                    } else {
                        model.dontShowItem = true;
                    }
                    // Integer.parseInt throws NumberFormatException when exRoomCoverStatus is null
                    // or not a number, which would stop the loop before the refresh.
                    UserManager.getUserInfo().exRoomCoverStatus = Integer.parseInt(model.dataBean.exRoomCoverStatus);
                }
                if (model.viewType == 1004 && model.actionType == 3){
                    //判断是教师还是普通用户
                    if (UserManager.getUserInfo().isOrdinaryUser()){
                        // Ordinary users see this entry unless teacherManVisible is 0 and sex is
                        // 1; users who are not ordinary never see it.
                        if (teacherManVisible == 0 && UserManager.getUserInfo().sex == 1){
                            model.dontShowItem = true;
                        } else {
                            model.dontShowItem = false;
                        }
                    } else {
                        model.dontShowItem = true;
                    }
                }
                // actionTypes 4 and 5 follow the reverse rule from actionType 3: they are shown
                // only to users who are not ordinary.
                if (model.viewType == 1004 && model.actionType == 4){
                    //判断是教师还是普通用户
                    if (!UserManager.getUserInfo().isOrdinaryUser()){
                        model.dontShowItem = false;
                    } else {
                        model.dontShowItem = true;
                    }
                }
                if (model.viewType == 1004 && model.actionType == 5){
                    //判断是教师还是普通用户
                    if (!UserManager.getUserInfo().isOrdinaryUser()){
                        model.dontShowItem = false;
                    } else {
                        model.dontShowItem = true;
                    }
                }
            }

        }
        opusAdapter.refresh();
        // For example, no faces with both statuses at 0 posts message 2000 one second later;
        // faceList has to be non-null here.
        if (mineDataBean.faceList.size() <= 0
                && mineDataBean.userInfoStatus != 1 && mineDataBean.friendFactorStatus != 1) {
            // 资料不完整时延迟发送提示消息
            super.mainHandler.sendEmptyMessageDelayed(2000, 1000L);
        }
    }

    private void showVideoAuthFailed(MineDataBean mineDataBean) {
        CommonUtils.buildDialog(getContext(), "", "认证失败与身份证持有人面部信息不相符，本月您还可以视频认证"+mineDataBean.videoAuthRemainTimes+"次", "重新认证", "关闭", new VideoAuthRetryListener(this), null, false);
    }

    /**
     * needTeacherCheck is set before the request so the reply is routed by this call's argument;
     * the loading dialog is shown only if it is not already up, and onEventMineData dismisses it.
     */
    private void loadMineInfo(boolean checkTeacher) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        needTeacherCheck = checkTeacher;
        singRequest.reqMineInfo();
    }

    /**
     * 上传失败
     */
    @Override
    public void handleUploadResult(String errorString) {
        // The error string is not shown; only the loading dialog is closed.
        dismissLoading();
    }

    @Override
    protected void onBeforeCreateView() {
        // Guarded because getContext returns null while the fragment is not attached.
        if (getContext() != null) {
            setBackgroundResId(R.drawable.bg_shape_new_index) ;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }
}

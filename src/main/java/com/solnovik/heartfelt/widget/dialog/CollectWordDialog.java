/*
 * Bottom-anchored dialog fragment that lets the user share a promotional link to a WeChat chat,
 * WeChat Timeline or QQ. A click on one of three bound views goes to doShare. doShare checks the
 * network and then calls share, which builds a Bundle of title, link, text and image and passes it
 * to ShareManager. Results come back two ways. QQ reports through ShareListener, which posts codes
 * 4000, 4001 or 4003 to a Handler so handleMessage can toast and dismiss. Other results arrive as
 * ShareRespState events on the EventBus, which the fragment joins in onCreate and leaves in
 * onDismiss.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.bean.ShareRespState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.api.ShareManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectWordDialog extends DialogFragment implements Handler.Callback {
    /**
     * Title and body text that buildShareBundle copies into every share Bundle.
     */
    String shareTitle = "元旦欢唱乐开花，集字红包到你家";
    String shareContent = "999元现金大奖尽在交心，快来和我一起欢唱集字领红包。";
    private ShareManager shareUtil;
    /**
     * Created in onCreate with this fragment as its callback, so messages from ShareListener are
     * handled in handleMessage on the thread that ran onCreate.
     */
    private Handler handler;
    /**
     * The tip dialog currently built by handleMessage, if any; the previous one is dismissed
     * before a new one replaces it, so tips do not stack.
     */
    DialogDismissCallBacks tipDialog;

    // 0 and 1 go through WeChat, 3 through QQ
    private void share(int id, String inviteCode) {
        Bundle mShareBundle = buildShareBundle(id, "" + System.currentTimeMillis());
        // The invite share is recorded before any platform is opened, so it is recorded even if
        // the share later fails or is cancelled; doShare always passes an empty code.
        new SingRequest().getRecordInviteShare(inviteCode);
        // An id other than 0, 1 or 3 still builds a Bundle and records the share, but opens no
        // platform.
        switch (id) {
            case 0:
                shareUtil.shareToWxSession(mShareBundle);
                break;
            case 1:
                shareUtil.shareToWxTimeline(mShareBundle);
                break;
            case 3:
                // Only the QQ path passes a ShareListener, so only QQ results reach handleMessage.
                shareUtil.shareToQqFromManager(mShareBundle, new ShareListener());
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes match those posted by ShareListener: 4000 complete, 4001 error, 4003 cancel.
        // Returning false for any other code lets the Handler run its own handleMessage.
        switch (msg.what) {
            case 4000:
                ToastUtils.showLongToast(getActivity(),"分享成功");
                onShareSuccess();
                dismiss();
                return true;
            // On error the fragment is dismissed and a failure toast shown; a tip dialog follows
            // only when the error names a missing or unsupported client.
            case 4001:
                dismiss();
                ToastUtils.showLongToast(getContext(),"分享失败");
                // The match is on the simple class name of msg.obj, which ShareListener sets to
                // the UiError it received; a name matching none of the listed ones gets only the
                // toast.
                String errorMessage = msg.obj.getClass().getSimpleName();
                if (errorMessage.contains("WechatClientNotExistException")
                        || errorMessage.contains("WechatTimelineNotSupportedException")
                        || errorMessage.contains("WechatFavoriteNotSupportedException")) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    // The WeChat tip gets a CollectWordDismissListener and the QQ tip below gets a
                    // CollectWordCancelListener, each built on this fragment; both pass an empty
                    // second label and no second listener.
                    tipDialog = CommonUtils.buildDialog(getContext(), "提示", "请先安装或升级微信应用后再分享", "好的", "", new CollectWordDismissListener(this), null, false);
                } else if (errorMessage.contains("QQClientNotExistException")) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    tipDialog = CommonUtils.buildDialog(getContext(), "提示", "请先安装或升级QQ应用后再分享", "好的", "", new CollectWordCancelListener(this), null, false);
                }
                return true;
            case 4003:
                dismiss();
                return true;
            default:
                return false;

        }
    }

    /**
     * Each bound view maps to a platform id for share: this one to 3 (QQ), the next to 0 (WeChat
     * chat), the last to 1 (WeChat Timeline).
     */
    @OnClick({2131298872, 2131298873, 2131298870})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131298872:
                doShare(3, view);
                break;
            case 2131298873:
                doShare(0, view);
                break;
            case 2131298870:
                doShare(1, view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(this);
        shareUtil = new ShareManager(getContext());
        // Registration here is paired with unregister in onDismiss, so events stop reaching the
        // fragment as soon as the dialog is dismissed.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492946, container);
        // ButterKnife finds this class's binding, which attaches the debounced click listeners of
        // the three share views to onClick.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShareCallBack(ShareRespState respState) {
        if (respState.shareState == 0) {
            ToastUtils.showLongToast(getActivity(),"分享成功");
            onShareSuccess();
            dismissAllowingStateLoss();
        }
        if (respState.shareState == 1) {
            dismissAllowingStateLoss();
        }
        if (respState.shareState == 2) {
            ToastUtils.showLongToast(getContext(),"分享失败");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The window gets a transparent background and is pinned to the bottom, full width, with
        // height taken from the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = 2131820544;
        window.setAttributes(params);
    }

    // Removes a previously added instance before showing again
    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing first means that calling show again on an instance that is still added does not
        // add it a second time.
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }

    private void doShare(int share_platform, View view) {
        // Without a network the user gets a toast, and no share is built or recorded.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLongToast(getContext(),"没有连接网络哦！");
            return;
        }
        share(share_platform, "");
    }

    /**
     * Ids 0, 1 and 3 get the same title and the same link in both title_url and url. The link
     * carries defaultText as did, fixed collect and oemid values, the DES-encrypted user id as
     * uid, and deviceId as version. Other ids get no title or link.
     */
    private Bundle buildShareBundle(int id, String timestamp) {
        Bundle shareBundle = new Bundle();
        switch (id) {
            case 1:
                shareBundle.putString("title", shareTitle);
                // UserManager.getUserInfo() must return non-null here; the user id is turned into
                // a string by concatenation before it is encrypted.
                shareBundle.putString("title_url", "http://192.168.27.176/share.html?did="+BaseApplication.defaultText+"&collect=1&oemid=80&uid="+ DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUserInfo().userId+"") +"&version="+ BaseApplication.deviceId);
                shareBundle.putString("url", "http://192.168.27.176/share.html?did="+BaseApplication.defaultText+"&collect=1&oemid=80&uid="+ DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUserInfo().userId+"") +"&version="+ BaseApplication.deviceId);
                break;
            case 0:
                shareBundle.putString("title", shareTitle);
                shareBundle.putString("title_url", "http://192.168.27.176/share.html?did="+BaseApplication.defaultText+"&collect=1&oemid=80&uid="+ DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUserInfo().userId+"") +"&version="+ BaseApplication.deviceId);
                shareBundle.putString("url", "http://192.168.27.176/share.html?did="+BaseApplication.defaultText+"&collect=1&oemid=80&uid="+ DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUserInfo().userId+"") +"&version="+ BaseApplication.deviceId);
                break;
            case 3:
                shareBundle.putString("title", shareTitle);
                shareBundle.putString("title_url", "http://192.168.27.176/share.html?did="+BaseApplication.defaultText+"&collect=1&oemid=80&uid="+ DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUserInfo().userId+"") +"&version="+ BaseApplication.deviceId);
                shareBundle.putString("url", "http://192.168.27.176/share.html?did="+BaseApplication.defaultText+"&collect=1&oemid=80&uid="+ DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUserInfo().userId+"") +"&version="+ BaseApplication.deviceId);
                break;
        }
        // Content and image id are added for every id, including unrecognized ones.
        shareBundle.putString("content", shareContent);
        shareBundle.putInt("image_id", 2131623940);
        return shareBundle;
    }

    private void onShareSuccess() {

    }


    /**
     * Each callback wraps its result in a Message for handler, so the UI work in handleMessage
     * runs on the handler's thread rather than the caller's. onCancel sends no object; onComplete
     * and onError attach the response or the error as obj.
     */
    public class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            Message message = new Message();
            message.what = 4003;
            handler.sendMessage(message);
        }

        @Override
        public void onComplete(Object response) {
            Message message = new Message();
            message.what = 4000;
            message.obj = response;
            handler.sendMessage(message);
        }

        @Override
        public void onError(UiError uiError) {
            Message message = new Message();
            message.what = 4001;
            message.obj = uiError;
            handler.sendMessage(message);
        }
    }
}

/*
 * Bottom-anchored invite sheet with three share buttons and a close button. A share click is first
 * filtered by ClickThrottle and a network check. It is then turned into a platform index from 0 to
 * 2, which picks the name from PLATFORMS and goes to AuthManager.fetchAuthCode along with a
 * callback object built on this dialog. shareToPlatform takes the same index and a code, builds
 * the invite link and share Bundle, records the share and tries the matching ShareManager method.
 * When no share starts, it keeps a single tip dialog in tipDialog, dismissing any earlier one
 * before building the next.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.api.ShareManager;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import butterknife.OnClick;

/**
 * 提现页的邀请分享框：微信好友、朋友圈、QQ 三个分享入口加关闭。点选后先取授权码，再带着邀请链接分享，并记一次邀请分享。
 */
public class CashoutInviteDialog extends Dialog {
    /**
     * Indexed by the position worked out in onViewClicked (0, 1 or 2); the chosen entry is the
     * platform name passed to fetchAuthCode.
     */
    static final String[] PLATFORMS = {"微信好友", "朋友圈", "QQ"};
    static final String INVITE_URL = "https://cashout.example/item/shareEconomy.html";

    /**
     * Created in onCreate against the decor view, after the content view exists, so the four
     * buttons can be found.
     */
    private CashoutInviteDialog_ViewBinding binding;
    /**
     * The last install or upgrade tip built here; it is kept so a repeated failure can dismiss it
     * first, leaving at most one such tip open from this sheet.
     */
    private DialogDismissCallBacks tipDialog;

    public CashoutInviteDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog_Alert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cashout_invite);
        // Must come after setContentView: the binding looks up all four buttons in the decor view,
        // and ButterKnife's findRequiredView throws if one is absent.
        binding = new CashoutInviteDialog_ViewBinding(this, getWindow().getDecorView());
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Runs on every start; the transparent background lets the layout's own shape show, and
        // bottom gravity with full width places the sheet along the screen's lower edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.iv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Close is handled before the throttle and network checks, so it works offline and right
        // after a share tap.
        if (id == R.id.iv_close) {
            dismiss();
            return;
        }
        // A click that ClickThrottle judges rapid for this id is dropped, so a double tap does not
        // start two auth requests.
        if (ClickThrottle.isRapidClick(id)) {
            return;
        }
        // share_wechat maps to 0, share_moments to 1 and share_qq to 2; the same index later picks
        // the ShareManager branch and the tip text.
        int position;
        if (id == R.id.share_wechat) {
            position = 0;
        } else if (id == R.id.share_moments) {
            position = 1;
        } else if (id == R.id.share_qq) {
            position = 2;
        } else {
            return;
        }
        // Without a network no auth request is sent; the user gets a toast and the sheet stays
        // open.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLongToast(getContext(), "没有连接网络哦！");
            return;
        }
        AuthManager.getInstance(getContext()).fetchAuthCode(PLATFORMS[position], position, new CashoutInviteCallback(this, position));
    }

    /**
     * 0 微信好友，1 朋友圈，2 QQ；客户端没装时提示安装
     */
    void shareToPlatform(int position, String code) {
        // The uid always goes in; with code "ab" the link ends in "?uid=<uid>&code=ab", and with a
        // null or empty code the code part is left off.
        String url = INVITE_URL + "?uid=" + UserManager.getUid2() + (TextUtils.isEmpty(code) ? "" : "&code=" + code);
        Bundle bundle = new Bundle();
        bundle.putString("title", "邀请好友一起来交心，分享赚现金");
        bundle.putString("content", "和我一起唱歌交友，邀请越多奖励越多");
        bundle.putString("url", url);
        bundle.putString("title_url", url);
        bundle.putInt("image_id", 2131623940);
        // The share is recorded before any client is tried, so it is recorded even when the share
        // then fails to start.
        new SingRequest().getRecordInviteShare(code);
        ShareManager shareManager = new ShareManager(getContext());
        boolean started;
        // Index 0 and 1 select the two distinct calls; any other value, including 2, takes the
        // default branch.
        switch (position) {
            case 0:
                started = shareManager.shareToWxSession(bundle);
                break;
            case 1:
                started = shareManager.shareToWxTimeline(bundle);
                break;
            default:
                started = shareManager.shareToQqFromManager(bundle, null);
                break;
        }
        // The sheet closes only when ShareManager reports that the share started; otherwise it
        // stays open beneath the tip.
        if (started) {
            dismiss();
            return;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        // Index 2 gets its own install text and a dismiss listener, while 0 and 1 share the other
        // text and an OK listener; both tips are built with this dialog.
        if (position == 2) {
            tipDialog = CommonUtils.buildDialog(getContext(), "提示", "请先安装或升级QQ应用后再分享", "好的", "", new CashoutInviteDismissListener(this), null, false);
        } else {
            tipDialog = CommonUtils.buildDialog(getContext(), "提示", "请先安装或升级微信应用后再分享", "好的", "", new CashoutInviteOkListener(this), null, false);
        }
    }

}

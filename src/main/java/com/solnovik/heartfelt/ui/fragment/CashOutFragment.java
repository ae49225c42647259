/*
 * Drives the cash-out screen: a three-column grid of withdrawal amounts, WeChat and Alipay account
 * rows, a rules checkbox, and a cash-out button that is enabled only when all three are chosen.
 * onResume asks SingRequest for the account summary, initViews asks for Alipay auth info, and
 * tapping an account row starts WeChat authorization or Alipay authorization through AlipayHelper.
 * Results arrive in the @Subscribe methods, which update the shared fields (amounts, wxHeadInfo,
 * aliUserInfo, authInfo) and the selected flags of the layouts. Those methods then call
 * refreshSelectionState to redraw the button. Server result codes are mapped to dialogs, toasts or
 * follow-up screens.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.button.MaterialButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.AliAuthInfoBean;
import com.solnovik.heartfelt.bean.AliUserInfoBean;
import com.solnovik.heartfelt.bean.CashoutAmountBean;
import com.solnovik.heartfelt.bean.CashoutResultBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.WxHeadInfo;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.personal.AuthNumRequester;
import com.solnovik.heartfelt.ui.personal.CashOutResultActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindManager;
import com.solnovik.heartfelt.utils.AlipayHelper;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.solnovik.ktv.room.RoomReportManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.Logger;
import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every subscriber method here uses ThreadMode.MAIN, so each one can update views directly.
 */
public class CashOutFragment extends BaseFragment {
    @BindView(R.id.cashout_num)
    TextView cashoutingNum;
    @BindView(R.id.cash_out_total_num)
    TextView cashOutTotalNum;
    @BindView(R.id.can_cashout_num)
    TextView canCashoutNum;
    @BindView(R.id.beans_num)
    TextView beansNum;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.wx_nick_name)
    TextView wxNickName;
    @BindView(R.id.do_cash_out)
    TextView doCashOut;
    @BindView(R.id.rule_select_img)
    ImageView ruleSelectImg;
    @BindView(R.id.exchange_diamond)
    MaterialButton exchangeDiamond;
    @BindView(R.id.wx_layout)
    LinearLayout wxLayout;
    @BindView(R.id.ali_layout)
    LinearLayout aliLayout;
    @BindView(R.id.ali_nick_name)
    TextView aliNickName;

    private AmountAdapter amountAdapter;
    private GridLayoutManager layoutManager;
    private IWXAPI wxApi;
    SingRequest singRequest;
    /**
     * One list shared by the adapter's item count and the selection logic; onEventUserDesc refills
     * it in place, and the amount click handler leaves exactly one entry selected.
     */
    List<CashoutAmountBean.AmountBean> amounts = new ArrayList<>();
    /**
     * Remembered selection used to restore the chosen amount after a refill. It is kept between
     * events, so if the current list has nothing selected, the older value is still used for
     * matching.
     */
    private CashoutAmountBean.AmountBean selectedAmount = null;
    private ColumnSpacingDecoration itemDecoration;
    /**
     * Dismissed by onEventCashOutResult; initViews makes it not cancelable by touch.
     */
    LoadingDialog loadingDialog;
    /**
     * Account details read by the confirm dialog, taken either from the summary event or from an
     * authorization result.
     */
    WxHeadInfo wxHeadInfo;
    AliUserInfoBean aliUserInfo;
    /**
     * Alipay auth string from onEventReqAuthInfo; it stays null until a successful response, and
     * the Alipay row will not start authorization while it is empty.
     */
    private String authInfo;
    private RoomReportManager ktvManager;


    /**
     * Shows the real-name verification prompt, whose confirm goes to CashOutRealNameListener;
     * called for state 603 in onEventReqAliUserInfo and code 603 in onEventLoginRs.
     */
    private void showLoading() {
        CommonUtils.buildDialog(
                getContext(),
                "认证提示",
                "您尚未实名认证或认证未审\n核，暂无法提现",
                "马上认证",
                "取消",
                new CashOutRealNameListener(this), null, false
        );

    }

    /**
     * One-button notice that the verification attempts are used up; confirm is handled by
     * CashOutCancelListener.
     */
    final void showEmpty() {
        CommonUtils.buildDialog(
                getContext(),
                "认证提醒",
                "实名认证次数已用完，如有问题请联系客服",
                "好的",
                "",
                new CashOutCancelListener(this), null, false
        );
    }


    /**
     * Builds the confirmation text from the selected account row. Alipay is checked last, so it
     * wins if both rows are selected, and a selected row whose info is null leaves name, realName
     * and type as empty strings. Confirm is handled by CashOutConfirmListener.
     */
    private void showAccountConfirmDialog() {
        String name = "";
        String realName = "";
        String accountType = "";
        if (wxLayout.isSelected()) {
            if (wxHeadInfo != null) {
                name = wxHeadInfo.nickname;
                realName = wxHeadInfo.realname;
                accountType = "微信帐号";
            }
        }

        if (aliLayout.isSelected()) {
            AliUserInfoBean aliUserInfoBean = aliUserInfo;
            if (aliUserInfoBean != null) {
                name = aliUserInfoBean.nickname;
                realName = aliUserInfoBean.realName;
                accountType = "支付宝帐号";
            }
        }

        String msg = "请确认\"" + name + "\"是\"" + realName + "\"实名认证过的" + accountType + ",若实名信息不一致则无法成功提现。";
        CommonUtils.buildDialog(
                getContext(),
                "提示",
                msg,
                "确认",
                "更换帐号",
                new CashOutConfirmListener(this), null, false);
    }

    /**
     * Shown instead of selecting the Alipay row when the returned Alipay user has no nickname.
     */
    private void showAlipayNicknameDialog() {
        CommonUtils.buildDialog(
                getContext(),
                "",
                "为了您的账户资金安全，请您前往支付宝设置昵称。",
                "确定",
                "",
                new CashOutDismissListener(this), null, false);
    }

    /**
     * Attaches an empty argument Bundle.
     */
    public static Fragment newInstance() {
        CashOutFragment fragment = new CashOutFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.cash_out_fragment;
    }

    /**
     * Used for cash-out result code 615; confirm goes to CashOutFinishListener.
     */
    private void showVideoAuthDialog() {
        CommonUtils.buildDialog(
                getContext(),
                "认证提醒",
                "请先到\"我的\"页面点击\"视频认证\"完成认证",
                "去认证",
                "取消",
                new CashOutFinishListener(this), null, false);
    }

    /**
     * Recomputes every selection-dependent visual: the highlighted account row, the rules icon and
     * the cash-out button. Example: an amount chosen and the WeChat row selected but the rules
     * icon unselected gives a grey, disabled button; selecting the rule then enables it with the
     * wallet_menu_bg background.
     */
    private void refreshSelectionState() {
        if (wxLayout.isSelected()) {
            // If neither row is selected, both backgrounds keep whatever they had; if both are,
            // the second block leaves only Alipay highlighted.
            wxLayout.setBackground(getContext().getDrawable(R.drawable.cash_out_selected_bg));
            aliLayout.setBackground(null);
        }
        if (aliLayout.isSelected()) {
            aliLayout.setBackground(getContext().getDrawable(R.drawable.cash_out_selected_bg));
            wxLayout.setBackground(null);
        }

        boolean isAmountSelected = false;
        // A null or empty list leaves isAmountSelected false, so the button stays disabled until
        // amounts arrive.
        if (amounts != null && amounts.size() > 0) {
            for (CashoutAmountBean.AmountBean bean : amounts) {
                if (bean.isSelected) {
                    isAmountSelected = true;
                    break;
                }
            }
        }

        boolean isAccountSelected = wxLayout.isSelected() || aliLayout.isSelected();

        boolean isRuleSelected = false;
        if (ruleSelectImg.isSelected()) {
            isRuleSelected = true;
            ruleSelectImg.setImageDrawable(getContext().getDrawable(R.drawable.ic_rule_selected_icon));
        } else {
            ruleSelectImg.setImageDrawable(getContext().getDrawable(R.drawable.ic_rule_unselected_icon));
        }

        // cash-out is only possible with an amount, an account and the accepted rules
        if (isAmountSelected && isRuleSelected && isAccountSelected) {
            doCashOut.setBackground(getContext().getDrawable(R.drawable.wallet_menu_bg));
            doCashOut.setEnabled(true);
        } else {
            // The disabled state uses a flat color instead of a drawable background.
            doCashOut.setBackgroundColor(Color.parseColor("#D8D8D8"));
            doCashOut.setEnabled(false);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sets up the loading dialog, request helper and three-column amount grid, draws the initial
     * state, and requests Alipay auth info, which comes back through onEventReqAuthInfo.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setTitleEnabled(false);
        requestRefresh();
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelableOnTouch(false);
        singRequest = new SingRequest();
        ktvManager = RoomReportManager.getInstance();
        layoutManager = new GridLayoutManager(getContext(), 3);
        amountAdapter = new AmountAdapter();
        itemDecoration = new ColumnSpacingDecoration(getContext(), 3, 8, 10);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(amountAdapter);
        // Avoids stacking a second spacing decoration on a RecyclerView that already has one.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Runs before any amounts are loaded, so the cash-out button starts disabled.
        refreshSelectionState();
        singRequest.reqAliAuthInfo();
    }

    /**
     * Single-button dialog showing a server message, used for result code 609.
     */
    public void showMessageDialog(String message) {
        CommonUtils.buildDialog(getContext(),
                "提示",
                message,
                "确定",
                "",
                new CashOutNoopListener(this), null, false);
    }

    /**
     * Prompt used for result code 605; its confirm is handled by CashOutLearnListener.
     */
    public void showContent() {
        CommonUtils.buildDialog(getContext(),
                "提示",
                "成为红娘后可申请提现",
                "立即申请",
                "取消",
                new CashOutLearnListener(this), null, false);
    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    protected void handleMainMessage(Message msg) {

    }


    /**
     * Adapter whose item count reads the fragment's amounts list directly, so count and selection
     * logic always see the same entries.
     */
    public class AmountAdapter extends BaseRecyclerAdapter<CashoutAmountBean.AmountBean, AmountAdapter.AmountViewHolder> {

        @Override
        public int getItemCount() {
            return amounts == null ? 0 : amounts.size();
        }

        @Override
        public AmountViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new AmountViewHolder(inflateItemView(parent, R.layout.amount_item));
        }

        public class AmountViewHolder extends BaseViewHolder<CashoutAmountBean.AmountBean> {
            @BindView(R.id.amount_num)
            TextView amountNum;
            @BindView(R.id.amount_after_tax_num)
            TextView amountAfterTaxNum;
            @BindView(R.id.parent_layout)
            ConstraintLayout parentLayout;

            public AmountViewHolder(View itemView) {
                super(itemView);
            }


            /**
             * Selection is one-way: tapping the entry that is already selected does nothing.
             * Otherwise the tapped entry is set and every other index is cleared, then the grid
             * and button state are redrawn. Example: with entry 0 selected, tapping position 2
             * selects 2 and clears 0 and 1.
             */
            @OnClick(R.id.parent_layout)
            public void onViewClicked() {
                CashoutAmountBean.AmountBean bean = AmountAdapter.this.getItem2(getAdapterPosition());
                if (!bean.isSelected) {
                    bean.isSelected = true;
                    for (int i = 0; i < amounts.size(); i++) {
                        CashoutAmountBean.AmountBean amountBean = amounts.get(i);
                        if (i != getAdapterPosition()) {
                            amountBean.isSelected = false;
                        }
                    }
                    amountAdapter.refresh();
                    refreshSelectionState();
                }

            }

            @Override
            public void bindData(CashoutAmountBean.AmountBean data, int position) {
                String str = data.beforeTax + "元";
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new TextAppearanceSpan(CashOutFragment.this.getContext(), R.style.payment_item_title_style1), 0, data.beforeTax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(CashOutFragment.this.getContext(), R.style.payment_item_title_style2), data.beforeTax.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountNum.setText(spannableString, TextView.BufferType.SPANNABLE);
                amountAfterTaxNum.setText(data.afterTax + "元");
                if (data.isSelected) {
                    parentLayout.setBackground(CashOutFragment.this.getContext().getDrawable(R.drawable.amount_selected_bg));
                    amountNum.setTextColor(Color.parseColor("#FD5245"));
                    amountAfterTaxNum.setVisibility(View.VISIBLE);
                    amountAfterTaxNum.setTextColor(Color.parseColor("#FD5245"));
                } else {
                    parentLayout.setBackground(CashOutFragment.this.getContext().getDrawable(R.drawable.amount_layout_bg));
                    amountNum.setTextColor(Color.parseColor("#282828"));
                    amountAfterTaxNum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts WeChat authorization. The API object is created once and reused, registered on every
     * call, and then sent a SendAuth request with the snsapi_userinfo scope; the reply is handled
     * in onEventWChatResp.
     */
    public void initHandlers() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test111";
        wxApi.sendReq(req);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Releases the registrations held by the two singletons when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PhoneBindManager.getInstance().unregister();
        AuthNumRequester.getInstance().unregister();
    }

    /**
     * Failures are ignored and leave authInfo unchanged, so the Alipay row keeps showing its
     * failure toast until a success arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqAuthInfo(AliAuthInfoBean info) {
        if (info.isSuccess()) {
            authInfo = info.authInfo;
        }
    }

    /**
     * On success the info is stored even without a nickname, but the Alipay row is selected, and
     * WeChat deselected, only when a nickname exists. On failure, state 603 opens the real-name
     * prompt, 604 shows a fixed toast, and anything else toasts the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqAliUserInfo(AliUserInfoBean info) {
        if (info.isSuccess()) {
            aliUserInfo = info;
            if (TextUtils.isEmpty(info.nickname)) {
                showAlipayNicknameDialog();
            } else {
                aliNickName.setText(info.nickname);
                aliLayout.setSelected(true);
                wxLayout.setSelected(false);
                refreshSelectionState();
            }
        } else {
            if (info.getState() == 603) {
                showLoading();
            } else if (info.getState() == 604) {
                ToastUtils.showToast(getContext(), "授权失败");
            } else {
                ToastUtils.showToast(getContext(), info.getMessage());
            }

        }
    }

    /**
     * Refreshes the amount grid, balance figures and bound accounts from the summary requested in
     * onResume. An unsuccessful summary, or one with an empty amount list, leaves everything as it
     * was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserDesc(CashoutAmountBean cashoutAmountBean) {
        if (cashoutAmountBean.isSuccess()) {
            if (cashoutAmountBean.amountList != null && cashoutAmountBean.amountList.size() > 0) {

                // remember the current selection so it survives the list refresh
                if (amounts != null && amounts.size() > 0) {
                    for (int i = 0; i < amounts.size(); i++) {
                        CashoutAmountBean.AmountBean amountBean = amounts.get(i);
                        if (amountBean.isSelected) {
                            selectedAmount = amountBean;
                            break;
                        }
                    }
                }
                amounts.clear();
                amounts.addAll(cashoutAmountBean.amountList);
                // If the remembered entry is missing or has an empty amount string, the first new
                // entry is selected. Otherwise the entry whose beforeTax and afterTax both match
                // takes over the remembered flag. Example: old selection 50/45 and a new list
                // holding 50/45 at index 2 keeps index 2 selected; if nothing matches, this step
                // selects nothing.
                if (selectedAmount == null || TextUtils.isEmpty(selectedAmount.afterTax) || TextUtils.isEmpty(selectedAmount.beforeTax)) {
                    amounts.get(0).isSelected = true;
                } else {
                    for (CashoutAmountBean.AmountBean bean : amounts) {
                        if (!TextUtils.isEmpty(bean.beforeTax) && !TextUtils.isEmpty(bean.afterTax)) {
                            if (bean.beforeTax.equals(selectedAmount.beforeTax) && bean.afterTax.equals(selectedAmount.afterTax)) {
                                bean.isSelected = selectedAmount.isSelected;
                            }
                        }
                    }
                }
                amountAdapter.setItems(amounts);
                // Each balance string goes through Double.parseDouble, which throws on null or
                // non-numeric text before any later field is set.
                cashoutingNum.setText(NumberUtils.formatDecimal(Double.parseDouble(cashoutAmountBean.processingMoney)));
                cashOutTotalNum.setText(NumberUtils.formatDecimal(Double.parseDouble(cashoutAmountBean.successMoney)));
                canCashoutNum.setText(NumberUtils.formatDecimal(Double.parseDouble(cashoutAmountBean.userRemainMoney)));
                beansNum.setText(NumberUtils.formatDecimal(Double.parseDouble(cashoutAmountBean.userRemainBean)) + "红豆");
                // WeChat takes the selection only when Alipay is not already selected.
                if (cashoutAmountBean.wxAccount != null) {
                    if (!aliLayout.isSelected()) {
                        wxLayout.setSelected(true);
                        aliLayout.setSelected(false);
                        refreshSelectionState();
                    }
                    wxNickName.setText(cashoutAmountBean.wxAccount.nickName);
                    // The account objects are rebuilt from the summary, so the confirm dialog has
                    // names even without a fresh authorization.
                    this.wxHeadInfo = new WxHeadInfo();
                    this.wxHeadInfo.accountId = cashoutAmountBean.wxAccount.id;
                    this.wxHeadInfo.nickname = cashoutAmountBean.wxAccount.nickName;
                    this.wxHeadInfo.avatar = cashoutAmountBean.wxAccount.headUrl;
                    this.wxHeadInfo.realname = cashoutAmountBean.wxAccount.realName;
                } else {
                    wxNickName.setText("未选择微信帐号");
                }

                // Alipay is selected only when WeChat is not. On a first load with both accounts
                // bound, WeChat was just selected above and stays selected; if Alipay was already
                // selected, the WeChat block was skipped and Alipay stays selected.
                if (cashoutAmountBean.alipayAccount != null) {
                    if (!wxLayout.isSelected()) {
                        wxLayout.setSelected(false);
                        aliLayout.setSelected(true);
                        refreshSelectionState();
                    }
                    aliNickName.setText(cashoutAmountBean.alipayAccount.nickName);
                    this.aliUserInfo = new AliUserInfoBean();
                    this.aliUserInfo.id = cashoutAmountBean.alipayAccount.id;
                    this.aliUserInfo.nickname = cashoutAmountBean.alipayAccount.nickName;
                    this.aliUserInfo.headImageUrl = cashoutAmountBean.alipayAccount.headUrl;
                    this.aliUserInfo.openId = cashoutAmountBean.alipayAccount.accountId;
                    this.aliUserInfo.realName = cashoutAmountBean.alipayAccount.realName;
                } else {
                    aliNickName.setText("未选择支付宝帐号");
                }
            }
        }
    }

    /**
     * User cancel and send failure show a long toast. Every other code, including other errors,
     * goes to the auth branch, which requests the WeChat nickname and avatar by code only when the
     * response url starts with the app id string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWChatResp(BaseResp resp) {
        int errCode = resp.errCode;
        if (errCode != BaseResp.ErrCode.ERR_USER_CANCEL && errCode != BaseResp.ErrCode.ERR_SENT_FAILED) {
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                final String url = authResp.url;
                if (url.startsWith("YOUR_WECHAT_APP_ID")) {
                    singRequest.getWxNickAndHeadImgByCode(authResp.code);
                }
            }
        } else {
            ToastUtils.showLongToast(getContext(), getString(R.string.subscribe_subscriptionmessage_fail));
        }
    }


    /**
     * Only code 200 with a non-empty nickname selects WeChat, though the head info is stored for
     * code 200 even when the nickname is empty. Code 603 opens the real-name prompt, and other
     * successful codes do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginRs(WxHeadInfo headInfo) {
        if (headInfo.isSuccess()) {
            if (headInfo.code == 200) {
                wxHeadInfo = headInfo;
                if (!TextUtils.isEmpty(headInfo.nickname)) {
                    wxNickName.setText(headInfo.nickname);
                    wxLayout.setSelected(true);
                    aliLayout.setSelected(false);
                    refreshSelectionState();
                } else {
                    ToastUtils.showToast(getContext(), "绑定微信失败");
                }
            } else if (headInfo.code == 603) {
                showLoading();
            }
        } else {
            ToastUtils.showToast(getContext(), headInfo.getMessage());
        }
    }


    /**
     * The loading dialog is dismissed first for every result. Successful responses are dispatched
     * on code: 200 opens the success screen, 603 is silent, 605, 609 and 615 open dialogs, 616
     * opens phone binding plus a toast, and unlisted codes toast the server message. Failed
     * responses with state 126 only toast; other failures toast, log and open the failure screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCashOutResult(CashoutResultBean cashoutResultBean) {
        loadingDialog.dismiss();
        if (cashoutResultBean.isSuccess()) {

            switch (cashoutResultBean.code) {
                case 200:
                    CashOutResultActivity.launch(getContext(), true, cashoutResultBean.message);
                    break;
                case 603:
                    break;
                case 605:
                    showContent();
                    break;
                case 609:
                    showMessageDialog(cashoutResultBean.message);
                    break;
                case 613:
                    ToastUtils.showToast(getContext(), "完成嘉宾任务才能提现哦！");
                    break;
                case 615:
                    showVideoAuthDialog();
                    break;
                case 616:
                    PhoneBindActivity.launch(getContext(), false);
                    ToastUtils.showToast(getContext(), "绑定手机号并完成实名认证、实人认证后方可提现");
                    break;
                case 617:
                    ToastUtils.showToast(getContext(), "今日已提现，请下周再来");
                    break;
                default:
                    ToastUtils.showToast(getContext(), cashoutResultBean.message);
                    break;
            }
        } else {
            if (cashoutResultBean.getState() == 126) {
                ToastUtils.showToast(getContext(), cashoutResultBean.message);
            } else {
                ToastUtils.showToast(getContext(), cashoutResultBean.getMessage());
                Logger.log("CashOutFragment", cashoutResultBean.getMessage());
                CashOutResultActivity.launch(getContext(), false, cashoutResultBean.message);
            }

        }
    }

    /**
     * The two web-page entries are throttled per view id through ClickThrottle, and the rules
     * image and the agreement text toggle the same checkbox state.
     */
    @OnClick({R.id.cashout_record, R.id.exchange_diamond, R.id.wx_layout, R.id.ali_layout, R.id.rule_select_img, R.id.read_agreement, R.id.read_help, R.id.do_cash_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_cash_out:
                // Only shows the confirmation dialog; its confirm is handled by
                // CashOutConfirmListener.
                showAccountConfirmDialog();
                break;
            case R.id.cashout_record:
                if (ClickThrottle.isRapidClick(view.getId())) {
                    return;
                }
                CommonUtils.startWebViewWithCache(getContext(), "https://cashout.example/item/withdrawalRules.html", true, false);
                break;
            case R.id.wx_layout:
                initHandlers();
                break;
            case R.id.ali_layout:
                // authInfo comes from onEventReqAuthInfo; without it, Alipay authorization cannot
                // start.
                if (TextUtils.isEmpty(authInfo)) {
                    ToastUtils.showToast(getContext(), "获取支付宝authInfo失败");
                    return;
                }
                AlipayHelper.getInstance().auth(getActivity(), authInfo, new AliAuthResultListener(this));
                break;
            case R.id.rule_select_img:
            case R.id.read_agreement:
                if (ruleSelectImg.isSelected()) {
                    ruleSelectImg.setSelected(false);
                } else {
                    ruleSelectImg.setSelected(true);
                }
                refreshSelectionState();
                break;
            case R.id.read_help:
                if (ClickThrottle.isRapidClick(view.getId())) {
                    return;
                }
                CommonUtils.startWebViewWithCache(getContext(), "https://cashout.example/item/shareEconomy.html", true, false);
                break;
        }
    }


    /**
     * Requests the account summary on every resume, which is why onEventUserDesc has to carry the
     * current amount selection across refills.
     */
    @Override
    public void onResume() {
        super.onResume();
        singRequest.reqCashoutUserDesc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

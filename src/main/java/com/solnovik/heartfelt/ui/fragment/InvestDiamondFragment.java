/*
 * Lets the user buy diamonds with WeChat Pay, Alipay or red beans: a list shows six fixed packages
 * in row 0, three payment-method rows and a footer, and a panel shows the amount to pay. initViews
 * builds the list, starts in money mode with WeChat and the 2-yuan package selected, registers a
 * local WeChat-result receiver and a SuPeiManager interceptor, and sends androidMoneyList. Tapping
 * a payment row switches package pricing between yuan and beans through payWithMoney, and the pay
 * button turns the panel text into an order request through SingRequest. Server replies arrive as
 * EventBus events on the main thread; these start the WeChat or Alipay SDK or open
 * InvestResultActivity directly, with investAmount carrying the diamond count from pay() to those
 * result pages. onDestroy removes the receiver and interceptor registered in initViews.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.InvestDiamondAdapter;
import com.solnovik.heartfelt.bean.AccountOrBeansPayBean;
import com.solnovik.heartfelt.bean.AliOrderInfoBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.bean.WXOrderInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.MoneyTipsBean;
import com.solnovik.heartfelt.http.rs.ThirdInfoBean;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.personal.InvestResultActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindActivity;
import com.solnovik.heartfelt.utils.AlipayHelper;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.wxapi.WXPResultBroadcastReceiver;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.NumberUtils;

/**
 * 充值钻石
 */
public class InvestDiamondFragment extends BaseFragment implements InvestDiamondAdapter.OnItemClickCallback, WXPResultBroadcastReceiver.WXPayResultCallback {
    /**
     * List widget holding the five rows built in initItems; refresh and load-more are turned off
     * in initViews, so it shows only what this fragment puts in items.
     */
    DRecyclerView recyclerView;
    //recyclerview的Adapter
    public InvestDiamondAdapter adapter;
    //recyclerview的layoutmanager
    private LinearLayoutManager layoutManager;
    //支付金额
    TextView tvInvestValue;
    //支付按钮文字
    TextView tvInvestPay;
    //是否为现金支付（微信/支付宝）
    private boolean payWithMoney;
    //支付方式
    private  int payType;
    //recyclerview内容数据集合
    private List<InvestDiamondAdapter.InvestDiamondData> items = new ArrayList();
    private SingRequest singRequest;
    /**微信支付api*/
    private IWXAPI wxApi;
    /**接受微信支付结果广播*/
    private WXPResultBroadcastReceiver wxPayReceiver;
    /**广播的管理类*/
    private LocalBroadcastManager broadcastManager;
    /**红豆支付时显示的图标*/
    private Drawable payDrawable ;

    /**
     * Opens InvestResultActivity 1500 ms after a WeChat result; message what 0 carries
     * investAmount, what 1 carries the trade number.
     */
    private WXPayResultHandle payResultHandler;
    /**
     * 进度条
     */
    private LoadingDialog progressDialog;
    /**
     * 拦截器
     */
    SuPeiManager.SupeiInteceptor interceptor;

    //页面是否已停止
    boolean  isStopped;
    //充值的钻石数
    private String  investAmount;

    /**
     * Order matters: broadcastManager must exist before registerWXPayReceiver, and the views,
     * adapter and payDrawable must all be set before initPayView, which writes the panel text and
     * calls initItems to fill the adapter. The interceptor added here is removed in onDestroy.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        isStopped = false;
        interceptor = new SupeiInterceptorImpl(this);
        SuPeiManager.getInstance().addInterceptor(interceptor);
        setTitleEnabled(false);
        requestRefresh();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        registerWXPayReceiver();
        initProgressDialog();
        payResultHandler = new WXPayResultHandle(getContext());
        singRequest = new SingRequest();
        wxApi = WXAPIFactory.createWXAPI(getContext(), null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        recyclerView =  view.findViewById(R.id.id_recycle);
        tvInvestValue =  view.findViewById(R.id.tv_invest_value);
        tvInvestPay =  view.findViewById(R.id.tv_invest_value_label);
        recyclerView.setIsEnabled(false);
        recyclerView.setCanLoadMore(false);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new InvestDiamondAdapter(getContext());
        recyclerView.setAdapterAndLayoutManager(adapter, layoutManager);
        // Adds the divider only when none exists, so a second pass through initViews on the same
        // list does not stack dividers.
        if (recyclerView.getmRecycler().getItemDecorationCount() <= 0) {
            recyclerView.getmRecycler().addItemDecoration(new DividerDecoration(getContext()));
        }
        adapter.setOnItemClickCallback(this);
        // setCompoundDrawables needs drawables that already have bounds, so they are set once to
        // the natural size before onItemClick attaches this icon in bean mode.
        payDrawable = getContext().getDrawable(R.mipmap.icon_heartfelt_wenhao);
        payDrawable.setBounds(0, 0, payDrawable.getMinimumWidth(), payDrawable.getMinimumHeight());
        initPayView();
        // The MoneyTipsBean event handled in onEventMoneyTipsBean fills the package tags through
        // updateHeadTips.
        singRequest.androidMoneyList();
    }

    @Override
    protected void handleMainMessage(Message msg) {
    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_heartfelt_invest_choice;
    }

    public static Fragment newInstance() {
        Fragment heartbeat = new InvestDiamondFragment();
        Bundle bundle = new Bundle();
        heartbeat.setArguments(bundle);
        return heartbeat;
    }


    /**
     * payType is stored at once, even when the tapped row was already selected, but the price mode
     * switches only for a row not yet selected. Code 1004 (red beans) sets bean mode and any other
     * code money mode; row 0 is re-set so the package prices redraw in the new unit, and the panel
     * is refilled from currentAmount. Example: with 100钻 selected, tapping the bean row changes
     * the panel from 10 to 100 and shows payDrawable beside the pay label.
     */
    @Override
    public void onItemClick(InvestDiamondAdapter.InvestDiamondData data, int position) {
        //选的那个
        InvestDiamondAdapter.InvestDiamondData.PayTypeData payTypeData = data.payType;
        int tempPayFlag = payType = payTypeData.payMethod;

        //最近点击item才是要处理的（换大面板的文字）
        if (payTypeData != null && !payTypeData.selected) {
            if (tempPayFlag == 1004) {
                adapter.setDiamondMode(false);
                payWithMoney = false;
                adapter.setItem(0, items.get(0));
                tvInvestValue.setText(currentAmount());
                tvInvestPay.setText("立即支付");
                tvInvestPay.setCompoundDrawables(null, null, payDrawable, null);
            } else {
                adapter.setDiamondMode(true);
                payWithMoney = true;
                adapter.setItem(0, items.get(0));
                tvInvestValue.setText(currentAmount());
                tvInvestPay.setText("立即支付¥");
                tvInvestPay.setCompoundDrawables(null, null, null, null);
            }
        }

        // Two passes keep exactly one payment row selected: first clear every other selected row,
        // then mark the tapped one. Rows without payType, the package row and the footer, are
        // skipped, and each changed row is passed back through setItem so it redraws.
        for (int i = 0; i < items.size(); i++) {
            InvestDiamondAdapter.InvestDiamondData temPay = items.get(i);
            InvestDiamondAdapter.InvestDiamondData.PayTypeData payType = temPay.payType;
            if (payType != null && position != i && payType.selected) {
                payType.selected = false;
                adapter.setItem(i, temPay);
            }
        }

        for (int i = 0; i < items.size(); i++) {
            InvestDiamondAdapter.InvestDiamondData temPay = items.get(i);
            InvestDiamondAdapter.InvestDiamondData.PayTypeData payType = temPay.payType;
            if (payType != null && position == i && !payType.selected) {
                payType.selected = true;
                adapter.setItem(i, temPay);
            }
        }
    }

    /**
     * Reached through InvestDiamondFragment_ViewBinding, which attaches a debouncing listener to
     * the pay button.
     */
    @OnClick({R.id.tv_invest_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invest_pay:
                pay();
                break;
            default:
                break;
        }
    }

    /**
     * 支付成功，显示进度条并延迟跳转结果页
     */
    @Override
    public void onPaySuccess() {
        // Dismissing and then showing restarts the loading dialog whether or not it was already
        // up; it stays until WXPayResultHandle handles the message 1500 ms later.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
        // what 0 marks success; the object is the diamond count set in pay().
        Message m = payResultHandler.obtainMessage();
        m.what = 0;
        m.obj = investAmount;
        payResultHandler.sendMessageDelayed(m, 1500);

    }

    /**
     * 支付失败
     */
    @Override
    public void onPayFailure(String out_trade_no) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
        // what 1 marks failure; the trade number reaches the result page as its message argument,
        // with an empty amount.
        Message m = payResultHandler.obtainMessage();
        m.what = 1;
        m.obj = out_trade_no;
        payResultHandler.sendMessageDelayed(m, 1500);
    }


    /**
     * 获取钻石和红豆的值
     */
    private void requestUserInfo() {
        // Called on every onResume so the bean balance that pay() checks is refreshed after
        // returning from another screen; onEventUserInfo stores the result in UserManager.
        singRequest.reqUserInfo("all");
    }

    /**
     * Undoes both registrations made in initViews; without this, SuPeiManager and the broadcast
     * manager would keep references to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interceptor != null ){
            SuPeiManager.getInstance().removeInterceptor(interceptor);
        }
        if (broadcastManager != null && wxPayReceiver != null)
            broadcastManager.unregisterReceiver(wxPayReceiver);
    }

    /**
     * Pays the amount shown in the panel, so it uses whatever currentAmount or onAmountChanged
     * last wrote; an empty panel does nothing. WeChat and Alipay take yuan with a minimum of 2 (20
     * diamonds) and store ten times that as investAmount, e.g. "10" becomes "100.0"; beans take a
     * bean count of at least 20, no more than the cached beanMoney, and investAmount is that same
     * count.
     */
    private void pay() {
        String temp = tvInvestValue.getText().toString();
        if (TextUtils.isEmpty(temp)) {
            return;
        }
        if (payType == 1001) {//调起微信SDK发起支付请求
            if (Double.valueOf(temp) < 2) {
                ToastUtils.showToast(getContext(), "最低充钻数为20");//最低充值金额2元
                return;
            }
            investAmount = String.valueOf(Double.valueOf(temp) * 10);

            //这里注册微信注册
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(getContext(), null);
            }
            boolean success = wxApi.registerApp("YOUR_WX_APP_ID");
            if (!success) {
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
            //判断是否安装了微信
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(getContext(), "请先安装或者升级微信", Toast.LENGTH_SHORT).show();
                return;
            }
            singRequest.reqWXPayOrder(temp);
        } else if (payType == 1002) {//支付宝支付
            if (Double.valueOf(temp) < 2) {
                ToastUtils.showToast(getContext(), "最低充钻数为20");
                return;
            }
            singRequest.reqAliPayOrder(temp);
            investAmount = String.valueOf(Double.valueOf(temp) * 10);

        } else if (payType == 1004) {//红豆支付
            double beans = Double.valueOf(temp);
            if (beans < 20) {
                ToastUtils.showToast(getContext(), "最低充钻数为20");
                return;
            }
            // Compares against the balance cached in UserManager, which onEventUserInfo refreshes.
            if (beans > NumberUtils.parseFloat(UserManager.getUserInfo().beanMoney)) {
                ToastUtils.showCenteredToast(getContext(), "红豆不足");
                return;
            }
            singRequest.beansPay(temp, temp);
            investAmount = temp;
        }
    }

    /**
     * 初始化支付进度条
     */
    private void initProgressDialog() {
        // Back or an outside tap closes the dialog, but the queued result message is not removed,
        // so the result page still opens.
        progressDialog = new LoadingDialog(getContext());
        progressDialog.setCancelableOnBack(true);
        progressDialog.setCancelableOnOutside(true);
        progressDialog.setShowText(false);
    }

    /**
     * 调起微信客户端
     */
    private void openWeChat() {
        // Puts a fixed account name on the clipboard first, ready to paste once WeChat opens, then
        // starts WeChat's launcher screen by explicit component in a new task. The clipboard is
        // written even when WeChat is not installed.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", "示例公众号");
        clipboard.setPrimaryClip(clip);
        if (wxApi.isWXAppInstalled()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            ToastUtils.showCenteredToast(getContext(), "请前往应用市场下载并安装微信");
        }
    }

    /**
     * Row 0 holds six packages whose yuan price is one tenth of the bean price (20钻 costs 2 yuan
     * or 20 beans); rows 1 to 3 are WeChat (1001), Alipay (1002) and beans (1004), and row 4 is a
     * footer. Only the first package and WeChat start selected, matching initPayView; onItemClick,
     * updateHeadTips and currentAmount read row 0 by index, so this order must stay.
     */
    private void initItems() {
        InvestDiamondAdapter.InvestDiamondData data = new InvestDiamondAdapter.InvestDiamondData();
        data.itemType = 1;
        data.heads = new ArrayList();
        InvestDiamondAdapter.InvestDiamondData.HeadData headData = new InvestDiamondAdapter.InvestDiamondData.HeadData();
        headData.label = "20钻";
        headData.diamondPrice = "2";
        headData.beanPrice = "20";
        headData.selected = true;
        data.heads.add(headData);
        headData = new InvestDiamondAdapter.InvestDiamondData.HeadData();
        headData.label = "100钻";
        headData.diamondPrice = "10";
        headData.beanPrice = "100";
        data.heads.add(headData);

        headData = new InvestDiamondAdapter.InvestDiamondData.HeadData();
        headData.label = "500钻";
        headData.diamondPrice = "50";
        headData.beanPrice = "500";
        data.heads.add(headData);

        headData = new InvestDiamondAdapter.InvestDiamondData.HeadData();
        headData.label = "1000钻";
        headData.diamondPrice = "100";
        headData.beanPrice = "1000";
        data.heads.add(headData);

        headData = new InvestDiamondAdapter.InvestDiamondData.HeadData();
        headData.label = "5000钻";
        headData.diamondPrice = "500";
        headData.beanPrice = "5000";
        data.heads.add(headData);

        headData = new InvestDiamondAdapter.InvestDiamondData.HeadData();
        headData.label = "30000钻";
        headData.diamondPrice = "3000";
        headData.beanPrice = "30000";
        data.heads.add(headData);

        //第二个
        InvestDiamondAdapter.InvestDiamondData wx = new InvestDiamondAdapter.InvestDiamondData();
        wx.itemType = 2;
        wx.payType = new InvestDiamondAdapter.InvestDiamondData.PayTypeData();
        wx.payType.payMethod = 1001;
        wx.payType.selected = true;

        //第三个
        InvestDiamondAdapter.InvestDiamondData aliPay = new InvestDiamondAdapter.InvestDiamondData();
        aliPay.payType = new InvestDiamondAdapter.InvestDiamondData.PayTypeData();
        aliPay.payType.payMethod = 1002;

        //第四个
        InvestDiamondAdapter.InvestDiamondData beansPay = new InvestDiamondAdapter.InvestDiamondData();
        beansPay.payType = new InvestDiamondAdapter.InvestDiamondData.PayTypeData();
        beansPay.payType.payMethod = 1004;

        //第五个
        InvestDiamondAdapter.InvestDiamondData footer = new InvestDiamondAdapter.InvestDiamondData();
        footer.itemType = 3;

        items.add(data);
        items.add(wx);
        items.add(aliPay);
        items.add(beansPay);
        items.add(footer);
        adapter.setItems(items);
    }

    /**
     * Listens for one local broadcast action and is given this fragment as its callback, which
     * supplies onPaySuccess and onPayFailure.
     */
    private void registerWXPayReceiver() {
        wxPayReceiver = new WXPResultBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("com.solnovik.heartfelt.wx.pay");
        broadcastManager.registerReceiver(wxPayReceiver, filter);
    }

    /**
     * Money mode with WeChat is the default; "2.0" is the yuan price of the preselected 20钻
     * package.
     */
    private void initPayView() {
        adapter.setDiamondMode(true);
        payWithMoney = true;
        tvInvestValue.setText("2.0");
        tvInvestPay.setText("立即支付¥");
        tvInvestPay.setCompoundDrawables(null, null, null, null);
        payType = 1001;
        initItems();
    }

    /**
     * 延迟关闭进度条并跳转支付结果页
     */
    private class WXPayResultHandle extends Handler {
        /**
         * Weak reference, so a queued message does not by itself keep the context alive.
         */
        private final WeakReference<Context> contextRef;

        public WXPayResultHandle(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the context has been collected, the message is dropped: the dialog is not
            // dismissed and no result page opens.
            Context context = contextRef.get();
            if (context != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // what 0 opens the success page with the amount; any other value opens the failure
                // page with msg.obj as the message.
                if (msg.what == 0) {
                    InvestResultActivity.start(context, "from_invest", (String) msg.obj, true, "");
                } else {
                    InvestResultActivity.start(context, "from_invest", "", false, (String) msg.obj);
                }
            }
        }
    }

    /**
     * Copies only the two balances into the shared UserInfoBean from UserManager, then redraws the
     * list; a failed reply changes nothing. adapter is checked in case an event arrives before
     * initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(UserInfoBean valueObject) {
        if (valueObject.isSuccess()) {
            UserInfoBean bean = UserManager.getUserInfo();
            bean.diamondMoney = valueObject.diamondMoney;
            bean.beanMoney = valueObject.beanMoney;
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to the WeChat SDK; a successful
     * reply without order data is ignored without a message. The payment outcome is not handled
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWXOrder(WXOrderInfoBean wxOrderInfoBean) {
        if (wxOrderInfoBean.isSuccess()) {
            if (wxOrderInfoBean.data == null || wxOrderInfoBean.data.wxOrderInfo == null) {
                return;
            }
            WXOrderInfoBean.DataBean.WXOrderInfo wxOrderInfo = wxOrderInfoBean.data.wxOrderInfo;
            PayReq req = new PayReq();
            req.appId = wxOrderInfo.appid;
            req.partnerId = wxOrderInfo.partnerid;
            req.prepayId = wxOrderInfo.prepayid;
            req.nonceStr = wxOrderInfo.noncestr;
            req.timeStamp = wxOrderInfo.timestamp;
            req.packageValue = wxOrderInfo.packagevalue;
            req.sign = wxOrderInfo.sign;
            wxApi.sendReq(req);
        } else {
            if (wxOrderInfoBean != null)
                ToastUtils.showToast(getContext(), wxOrderInfoBean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAliOrder(AliOrderInfoBean aliOrderInfoBean) {
        if (aliOrderInfoBean.isSuccess()) {
            if (aliOrderInfoBean.data == null || TextUtils.isEmpty(aliOrderInfoBean.data.aliorderInfo)) {
                return;
            }
            String aliOrderInfo = aliOrderInfoBean.data.aliorderInfo;
            // Alipay results are handled in this callback rather than by the broadcast receiver or
            // the delayed handler, so no loading dialog appears.
            AlipayHelper.getInstance().pay(getActivity(), aliOrderInfo, true, result -> {
                String resultStatus = result.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    InvestResultActivity.start(getContext(), "from_invest", investAmount, true, "");
                } else {
                    // Status 6001 opens no page; every other status except 9000 opens the failure
                    // page with the order reply's message.
                    if (!resultStatus.equals("6001")) {
                        InvestResultActivity.start(getContext(), "from_invest", investAmount, false, aliOrderInfoBean.getMessage());
                    }
                }

            });
        } else {
            if (aliOrderInfoBean != null)
                ToastUtils.showToast(getContext(), aliOrderInfoBean.getMessage());
        }
    }

    /**
     * Bean payments use no SDK: the server reply alone picks the result page, and investAmount is
     * the bean count set in pay().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccoutOrBeansPay(AccountOrBeansPayBean accountOrBeansPay) {
        if (accountOrBeansPay.isSuccess()) {
            InvestResultActivity.start(getContext(), "from_invest", investAmount, true, "");
        } else {
            InvestResultActivity.start(getContext(), "from_invest", investAmount, false, accountOrBeansPay.getMessage());
        }

    }

    /**
     * Copies each server entry's detail onto the package at the same index as its tag, with a null
     * or empty detail becoming "". A list of fewer than six entries is ignored entirely, and
     * entries past the number of packages are skipped. Example: six entries with a detail only on
     * entry 2 tag just the 500钻 package.
     */
    private void updateHeadTips(List<MoneyTipsBean.Data.DataBean> temp) {
        if (items.isEmpty()) {
            return;
        }
        if (temp.size() < 6) {
            return;
        }
        InvestDiamondAdapter.InvestDiamondData data = items.get(0);
        // Only a package row (itemType 1) at index 0 is updated.
        if (data == null || data.itemType != 1) {
            return;
        }
        List<InvestDiamondAdapter.InvestDiamondData.HeadData> body = data.heads;
        if (body == null || body.size() == 0) {
            return;
        }
        for (int i = 0; i < body.size(); i++) {
            if (i < temp.size()) {
                MoneyTipsBean.Data.DataBean headData = temp.get(i);
                if (TextUtils.isEmpty(headData.getDetail())) {
                    body.get(i).tag = "";
                } else {
                    body.get(i).tag = headData.getDetail();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a successful, non-empty list reaches updateHeadTips, which adds its own six-entry
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMoneyTipsBean(MoneyTipsBean moneyTipsBean) {
        if (moneyTipsBean.isSuccess()) {
            if (moneyTipsBean.data != null && moneyTipsBean.data.getData() != null
                            && moneyTipsBean.data.getData().size() > 0) {
                updateHeadTips(moneyTipsBean.data.getData());
            }
        }
    }

    /**
     * With a bound phone, WeChat opens directly; otherwise a dialog offers phone binding (positive
     * button, PhoneBindActivity) or opening WeChat anyway (negative button). A failed reply shows
     * its message only when the message is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThirdInfo(ThirdInfoBean thirdInfoBean) {
        if (thirdInfoBean.isSuccess()) {
            if (!TextUtils.isEmpty(thirdInfoBean.phone)) {
                openWeChat();
            } else {
                CommonUtils.buildDialog(getContext(), "安全提示", "您尚未绑定手机号,绑定后即可登录公众号", "绑定手机", "跳转微信",  (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            openWeChat();
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            startActivity(new Intent(getContext(), PhoneBindActivity.class));
                            break;
                        default:
                            break;
                    }
                }, null, true);
            }
        } else {
            if (!TextUtils.isEmpty(thirdInfoBean.getMessage()))
                ToastUtils.showCenteredToast(getContext(), thirdInfoBean.getMessage());
        }
    }

    /**
     * Shows the first row's money or diamonds according to the current mode; the amount argument
     * is only read for 0, which clears the panel.
     */
    @Override
    public void onAmountChanged(float amount) {
        tvInvestValue.setText(amount > 0 ? currentAmount() : "");
    }

    /**
     * 当前选中的套餐（现金支付取元，红豆支付取红豆数），没有选中套餐时取自定义输入的数目
     */
    private String currentAmount() {
        // Example: with 500钻 selected this gives "50" in money mode and "500" in bean mode; with
        // no package selected it falls back to row 0's customCount, and a count of 0 or less gives
        // "", which makes pay() do nothing.
        InvestDiamondAdapter.InvestDiamondData head = items.isEmpty() ? null : items.get(0);
        if (head == null || head.heads == null) {
            return "";
        }
        for (InvestDiamondAdapter.InvestDiamondData.HeadData h : head.heads) {
            if (h.selected) {
                return payWithMoney ? h.diamondPrice : h.beanPrice;
            }
        }
        return head.customCount > 0 ? String.valueOf(head.customCount) : "";
    }

    /**
     * Refreshes the balances each time the page returns and clears isStopped, so the interceptor
     * treats the page as active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
        isStopped = false;
    }

    /**
     * Marks the page as stopped; SupeiInterceptorImpl.shouldIntercept returns this flag.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }
}

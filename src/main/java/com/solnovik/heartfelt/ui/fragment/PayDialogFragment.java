/*
 * Shows a bottom-anchored recharge dialog whose grid holds eight Model rows: a balance header,
 * five preset amounts, a custom-amount input and a footer with WeChat and Alipay buttons. A footer
 * tap takes the selected row's price, sets amount and requests a server order. The order reply
 * event then launches the matching payment SDK, and the outcome returns through
 * onPaySuccess/onPayFailure or the Alipay lambda in pay, which forward it to InvestResultCallback.
 * initViews must run before any payment because it creates the request, the API and the receiver,
 * and onDestroyView undoes its registrations.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.AliOrderInfoBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.bean.WXOrderInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.MoneyTipsBean;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseDialogFragment;
import com.solnovik.heartfelt.utils.AlipayHelper;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.heartfelt.wxapi.WXPResultBroadcastReceiver;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialogFragment extends BaseDialogFragment implements WXPResultBroadcastReceiver.WXPayResultCallback {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PayAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Shared with the adapter through setItems. loadDefaultModels fixes the positions (0 header,
     * 1–5 presets, 6 custom input, 7 footer), and clearOtherSelection, startPay and
     * updatePriceTags index the list by those numbers.
     */
    private List<Model> models = new ArrayList<>();

    private IWXAPI wxApi;
    private SingRequest request;

    private InvestResultCallback investResultCallback;
    private WXPResultBroadcastReceiver wxResultReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private Drawable unselectedBackground;
    private Drawable selectedBackground;
    boolean isStopped;

    /**
     * Diamond count of the pending order as text, set by startPay to price times ten; a price of
     * "50" gives "500.0". The success toasts and the callback's totalFee read it, so startPay must
     * run before any result arrives.
     */
    private String amount = "";
    /**
     * Taken from the order reply; if a reply has no order number, the previous value is kept.
     */
    private String orderNo = "";
    /**
     * When true, each successful payment also asks the server for a fresh diamond balance.
     */
    private boolean refreshRichesAfterPay;
    private InputMethodManager inputMethodManager;

    @Override
    public int getLayoutId() {
        return 2131493289;
    }

    @Override
    public void initViews() {
        Log.e("PayDialogFragment", "init");
        isStopped = false;

        // Paired with removeInterceptor in onDestroyView, which removes this same instance.
        payInterceptor = new PayDialogInterceptor(this);
        SuPeiManager.getInstance().addInterceptor(payInterceptor);


        // Created and registered up front; startPay recreates the API if it is null and registers
        // again before every WeChat payment.
        wxApi = WXAPIFactory.createWXAPI(getContext(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        request = new SingRequest();
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // This fragment is handed to the receiver as its WXPayResultCallback, which is the route
        // to onPaySuccess and onPayFailure for WeChat payments.
        registerWxReceiver();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        unselectedBackground = getContext().getDrawable(2131232517);
        selectedBackground = getContext().getDrawable(2131232518);

        adapter = new PayAdapter();
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new PaySpanSizeLookup(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The guard keeps a repeated initViews on the same RecyclerView from adding a second
        // section decoration.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new SectionItemDecoration(getContext()));
        }

        // The defaults show at once; the balance and price-tag replies are handled later by
        // onEventUserInfo and onEventMoneyTipsBean, which patch these same rows.
        loadDefaultModels();
        request.reqUserInfo("all");
        // 获取充值价格标签
        request.androidMoneyList();
    }

    /**
     * Rebuilds the fixed eight-row list. A preset's text is its diamond count and its price is a
     * tenth of that, so the first tile reads 20 with price 2. That tile starts selected, so a
     * payment can start without any tap. The viewType values 0, 1, 3 and 2 pick the holders in
     * createItemViewHolder.
     */
    private void loadDefaultModels() {
        models.clear();
        Model header = new Model(0, "", "", false, "");
        Model pay20 = new Model(1, "20", "2", true, "");
        Model pay100 = new Model(1, "100", "10", false, "");
        Model pay500 = new Model(1, "500", "50", false, "");
        Model pay1000 = new Model(1, "1000", "100", false, "");
        Model pay5000 = new Model(1, "5000", "500", false, "");
        Model payEdit = new Model(3, "", "", false, "");
        Model footer = new Model(2, "", "", false, "");
        models.add(header);
        models.add(pay20);
        models.add(pay100);
        models.add(pay500);
        models.add(pay1000);
        models.add(pay5000);
        models.add(payEdit);
        models.add(footer);
        adapter.setItems(models);
    }

    private void registerWxReceiver() {
        wxResultReceiver = new WXPResultBroadcastReceiver(this);
        // Only this action reaches the receiver, and only through the local manager, which is why
        // onDestroyView unregisters it from that same manager.
        IntentFilter intentFilter = new IntentFilter("com.solnovik.heartfelt.wx.pay");
        localBroadcastManager.registerReceiver(wxResultReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("PayDialogFragment", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("PayDialogFragment", "onStop");
        isStopped = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("PayDialogFragment", "onDestroyView");
        // The null checks cover a view torn down before initViews ran, when the interceptor or the
        // receiver was never created.
        if (payInterceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(payInterceptor);
        }
        if (localBroadcastManager != null && wxResultReceiver != null) {
            localBroadcastManager.unregisterReceiver(wxResultReceiver);
        }
        CommonUtils.clearDialogCache();
    }

    public void setInvestResultCallback(InvestResultCallback investResultCallback) {
        this.investResultCallback = investResultCallback;
    }

    /**
     * WeChat success path: shows a toast, closes the dialog, optionally refreshes the balance,
     * then reports payType 0 with the stored orderNo and amount. The Alipay path in pay does the
     * same with payType 1 but refreshes after the callback.
     */
    @Override
    public void onPaySuccess() {
        ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "\u60a8\u5df2\u6210\u529f\u5145\u503c" + amount + "\u94bb");
        dismissAllowingStateLoss();
        if (refreshRichesAfterPay) request.reqUserRiches("diamond");
        if (investResultCallback != null) {
            investResultCallback.onResult(orderNo, amount, 0);
        }
    }

    /**
     * The reason text is not passed on; the user sees the generic recharge-failed dialog, and the
     * callback gets onFailure.
     */
    @Override
    public void onPayFailure(String reason) {
        dismissAllowingStateLoss();
        showRechargeFailedDialog();
        if (investResultCallback != null) {
            investResultCallback.onFailure();
        }
    }


    /**
     * Receives the outcome of a recharge. payType is 0 from the WeChat path and 1 from the Alipay
     * path; onFailure carries no details and is not called for Alipay status 6001.
     */
    public interface InvestResultCallback {
        public void onResult(String orderNo, String totalFee, int payType);

        public void onFailure();
    }

    /**
     * Handles the Alipay order reply. A failed reply shows the server message; a successful one
     * records orderNo and passes the order string to pay. A reply without an order string does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAliOrder(AliOrderInfoBean orderInfoBean) {
        if (!orderInfoBean.isSuccess()) {
            if (orderInfoBean != null) ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), orderInfoBean.getMessage());
            return;
        }
        AliOrderInfoBean.DataBean data = orderInfoBean.data;
        if (data != null && !TextUtils.isEmpty(data.aliorderInfo)) {
            if (data != null && !TextUtils.isEmpty(data.orderNo)) orderNo = orderInfoBean.data.orderNo;
            String orderInfo = orderInfoBean.data.aliorderInfo;
            pay(orderInfo);
        }
    }

    /**
     * Copies the server's prepay fields one for one into a PayReq and sends it to the WeChat app.
     * The payment result does not come back here but through the broadcast receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWXOrder(WXOrderInfoBean orderInfoBean) {
        if (!orderInfoBean.isSuccess()) {
            if (orderInfoBean != null) ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), orderInfoBean.getMessage());
            return;
        }
        WXOrderInfoBean.DataBean data = orderInfoBean.data;
        // orderNo is stored before the wxOrderInfo check, so it updates even when no payment
        // request is sent.
        if (data != null && !TextUtils.isEmpty(data.orderNo)) orderNo = orderInfoBean.data.orderNo;
        if (data == null || data.wxOrderInfo == null) return;
        WXOrderInfoBean.DataBean.WXOrderInfo orderInfo = orderInfoBean.data.wxOrderInfo;
        PayReq req = new PayReq();
        req.appId = orderInfo.appid;
        req.partnerId = orderInfo.partnerid;
        req.prepayId = orderInfo.prepayid;
        req.nonceStr = orderInfo.noncestr;
        req.timeStamp = orderInfo.timestamp;
        req.packageValue = orderInfo.packagevalue;
        req.sign = orderInfo.sign;
        wxApi.sendReq(req);
    }

    /**
     * Copies just the two balances into the user info object that UserManager returns, then
     * rebinds every row so the header shows the new diamond count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean.isSuccess()) {
            UserInfoBean userInfo = UserManager.getUserInfo();
            userInfo.diamondMoney = userInfoBean.diamondMoney;
            userInfo.beanMoney = userInfoBean.beanMoney;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMoneyTipsBean(MoneyTipsBean moneyTipsBean){
        if(moneyTipsBean.isSuccess() ){
            MoneyTipsBean.Data data = moneyTipsBean.data;
            // A missing or empty list keeps the current tags, which start empty.
            if(data!=null && data.getData() !=null && moneyTipsBean.data.getData().size()>0){
                updatePriceTags(moneyTipsBean.data.getData());
            }
        }
    }
    /**
     * 发起支付宝支付，resultStatus 为 9000 才为充值成功，6001 以外的其他状态按充值失败处理
     *
     * @param payInfo 订单信息
     */
    private void pay(String payInfo) {
        // The lambda receives the Alipay result. Status 9000 counts as success; 6001 closes
        // nothing and reports nothing; every other status is a failure. On success the dialog is
        // dismissed before the callback runs.
        AlipayHelper.getInstance().pay(getActivity(), payInfo, true, (responseAuth) -> {
            String resultStatus = responseAuth.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "\u60a8\u5df2\u6210\u529f\u5145\u503c" + amount + "\u94bb");
                dismissAllowingStateLoss();
                if (investResultCallback != null) {
                    investResultCallback.onResult(orderNo, amount, 1);
                }
                if (refreshRichesAfterPay) request.reqUserRiches("diamond");
            } else {
                // resultStatus 为非“9000”且不是“6001”时按支付失败处理
                if (!resultStatus.equals("6001")) {
                    dismissAllowingStateLoss();
                    showRechargeFailedDialog();
                    if (investResultCallback != null) {
                        investResultCallback.onFailure();
                    }
                }
            }
        });
    }

    private void showRechargeFailedDialog() {
        Log.e("ddddddddd", "intentSize=  " + amount);
        // Opens a separate dialog through CommonUtils; its button taps go to
        // PayDialogClickListener, which is built with this fragment.
        CommonUtils.buildDialog(getContext(), "\u5145\u503c\u5931\u8d25", "\u8bf7\u68c0\u67e5\u5f53\u524d\u7f51\u7edc\n" + "\u6216\u8054\u7cfb\u5ba2\u670d\u8fdb\u884c\u54a8\u8be2", "\u8054\u7cfb\u5ba2\u670d", "\u5173\u95ed", new PayDialogClickListener(this), null, true);
        dismissAllowingStateLoss();
    }

    /**
     * Keeps a single row selected. After the row at notClearIndex has marked itself, the loop
     * finds the first other selected row, clears it and refreshes. If that row is the custom input
     * (index 6), its price and text reset to "0". When the custom row is the new selection, a
     * range refresh with payload "one" is sent starting at the cleared row; otherwise the whole
     * list redraws. Example: tapping tile 3 while tile 1 is selected clears tile 1 and calls
     * notifyDataSetChanged. If no other row was selected, nothing is refreshed.
     */
    private void clearOtherSelection(int notClearIndex) {
        for (int i = 0; i < models.size(); i++) {
            if (i != notClearIndex) {
                Model model = models.get(i);
                if (model.selected) {
                    model.selected = false;
                    // 第 6 项为自定义金额输入项
                    if (i == 6) {
                        model.price = "0";
                        model.text = "0";
                    }
                    if (notClearIndex != 6) {
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        adapter.notifyItemRangeChanged(i, models.size(), "one");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Stores the callback and sets a non-default style anchored to the bottom;
     * refreshRichesAfterPay stays false unless setRefreshRichesAfterPay is called.
     */
    public static PayDialogFragment newInstance(InvestResultCallback investResultCallback) {
        PayDialogFragment dialog = new PayDialogFragment();
        dialog.setInvestResultCallback(investResultCallback);
        dialog.setUseDefaultStyle(false);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }


    public class PayAdapter extends BaseRecyclerAdapter<Model, BaseViewHolder> {

        @Override
        public int getItemCount() {
            return getItems() == null ? 0 : getItems().size();
        }

        /**
         * Maps viewType 0 to the header, 1 to a preset tile, 2 to the footer and 3 to the custom
         * input; any other value returns null.
         */
        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            switch (viewType) {
                case 0:
                    View headerView = inflateItemView(parent, 2131493290);
                    viewHolder = new HeaderViewHolder(headerView);
                    break;
                case 1:
                    View view = inflateItemView(parent, 2131493135);
                    viewHolder = new PayViewHolder(view);
                    break;
                case 2:
                    View footerView = inflateItemView(parent, 2131493134);
                    viewHolder = new FooterViewHolder(footerView);
                    break;
                case 3:
                    View inputView = inflateItemView(parent, 2131493133);
                    viewHolder = new PayEditViewHolder(inputView);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public int getItemType(int position) {
            return getItem2(position).viewType;
        }

        public class HeaderViewHolder extends BaseViewHolder<Model> {
            @BindView(R.id.diamondSize)
            TextView diamondSize;

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * Shows the balance held by UserManager, not anything in the row's Model; an empty
             * balance leaves the view's previous text unchanged.
             */
            @Override
            public void bindData(Model data, int position) {
                UserInfoBean userInfoBean = UserManager.getUserInfo();
                if (TextUtils.isEmpty(userInfoBean.getDiamondMoney()))
                    return;
                diamondSize.setText(NumberUtils.formatDecimal(Double.valueOf(userInfoBean.getDiamondMoney())));
            }
        }

        public class PayViewHolder extends BaseViewHolder<Model> {
            @BindView(R.id.text)
            TextView text;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.itemLayout)
            ConstraintLayout itemLayout;
            @BindView(R.id.unitText)
            TextView unitText;
            @BindView(R.id.price_tag)
            TextView price_tag;

            public PayViewHolder(View view) {
                super(view);
            }

            /**
             * Styling follows selected. The tag badge is hidden when tag is empty, which holds for
             * every preset until updatePriceTags fills it in.
             */
            @Override
            public void bindData(Model payInfo, int position) {
                text.setText(payInfo.text);
                price.setText("¥" + payInfo.price);
                if (payInfo.selected) {
                    itemLayout.setBackground(selectedBackground);
                    text.setTextColor(Color.parseColor("#FD2268"));
                    price.setTextColor(Color.parseColor("#FD2268"));
                    unitText.setTextColor(Color.parseColor("#FD2268"));
                } else {
                    itemLayout.setBackground(unselectedBackground);
                    text.setTextColor(Color.parseColor("#282828"));
                    price.setTextColor(Color.parseColor("#666666"));
                    unitText.setTextColor(Color.parseColor("#282828"));
                }

                if (TextUtils.isEmpty(payInfo.tag)) {
                    price_tag.setVisibility(View.GONE);
                } else {
                    price_tag.setText(payInfo.tag);
                    price_tag.setVisibility(View.VISIBLE);
                }
            }

            @OnClick({R.id.itemLayout})
            public void onViewClicked(View view) {
                if (view.getId() == R.id.itemLayout) {
                    inputMethodManager.hideSoftInputFromWindow(itemLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Model model = getItem2(getAdapterPosition());
                    if (!model.selected) {
                        model.selected = true;
                        itemLayout.setBackground(selectedBackground);
                        text.setTextColor(Color.parseColor("#FD2268"));
                        price.setTextColor(Color.parseColor("#FD2268"));
                        unitText.setTextColor(Color.parseColor("#FD2268"));
                    }
                    clearOtherSelection(getAdapterPosition());
                }
            }
        }


        public class PayEditViewHolder extends BaseViewHolder<Model> {
            @BindView(R.id.editText)
            EditText editText;
            @BindView(R.id.unitText)
            TextView unitText;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.itemLayout)
            FrameLayout itemLayout;
            public InputFilter amountFilter = new PriceInputFilter(this);

            public PayEditViewHolder(View view) {
                super(view);
            }


            @Override
            public void bindData(Model data, int position) {
                if (data.selected) {
                    itemLayout.setBackground(selectedBackground);
                    editText.setTextColor(Color.parseColor("#FD2268"));
                    price.setTextColor(Color.parseColor("#FD2268"));
                    unitText.setTextColor(Color.parseColor("#FD2268"));
                    unitText.setVisibility(View.VISIBLE);
                } else {
                    itemLayout.setBackground(unselectedBackground);
                    editText.setTextColor(Color.parseColor("#282828"));
                    editText.setHint("自定义");
                    editText.setText("");
                    price.setVisibility(View.GONE);
                    price.setTextColor(Color.parseColor("#666666"));
                    unitText.setVisibility(View.GONE);
                }
                itemLayout.setOnClickListener(new PayEditClickListener(PayEditViewHolder.this, data));
                editText.setOnTouchListener(new PayEditTouchListener(PayEditViewHolder.this, data));
                editText.setFilters(new InputFilter[]{amountFilter});
            }


            /**
             * Shows the price label at its zero value, focuses the field and opens the keyboard,
             * then marks this row selected and clears the others as a preset tap does.
             * ADJUST_NOTHING keeps the window from resizing or panning when the keyboard appears.
             */
            final void focusEditText(Model data) {
                price.setVisibility(View.VISIBLE);
                price.setText("0钻");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setHint("");
                // The caret moves to the end of the text only while an input method is active.
                if (inputMethodManager.isActive()) {
                    editText.setSelection(editText.length());
                }
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputMethodManager.showSoftInput(editText, 0);

                if (!data.selected) {
                    data.selected = true;
                    itemLayout.setBackground(selectedBackground);
                    editText.setTextColor(Color.parseColor("#FD2268"));
                    price.setTextColor(Color.parseColor("#FD2268"));
                    unitText.setTextColor(Color.parseColor("#FD2268"));
                }
                clearOtherSelection(getAdapterPosition());
            }
        }

        public class FooterViewHolder extends BaseViewHolder<Model> {


            @BindView(R.id.wxPay)
            DrawableTextView wxPay;
            @BindView(R.id.aliPay)
            DrawableTextView aliPay;

            public FooterViewHolder(View view) {
                super(view);
            }

            /**
             * Each button is throttled under its own id, so a repeated tap on one button does not
             * block the other; paytype 0 goes to WeChat and 1 to Alipay.
             */
            @OnClick({R.id.wxPay, R.id.aliPay})
            public void onViewClicked(View view) {
                if (view.getId() == R.id.wxPay) {
                    if (ClickThrottle.isRapidClick(R.id.wxPay)) return;
                    startPay(0);
                } else if (view.getId() == R.id.aliPay) {
                    if (ClickThrottle.isRapidClick(R.id.aliPay)) return;
                    startPay(1);
                }
            }

            /**
             * Scans rows 1 to 6 for the first selected one and places the order with its price. An
             * empty price or one below 2 is rejected with the minimum-amount toast; otherwise
             * amount becomes price times ten as text, so "5" gives "50.0". WeChat also needs its
             * app installed. If no row is selected, nothing happens, and only the first selected
             * row is ever used.
             */
            private void startPay(int paytype) {
                for (int i = 0; i < models.size(); i++) {
                    // 跳过头部和底部支付方式项
                    if (i == 0 || i == 7) continue;
                    Model model = models.get(i);
                    if (model.selected) {
                        String price = models.get(i).price;
                        if (TextUtils.isEmpty(price)) {
                            ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "最低充值20红钻");
                            return;
                        }
                        if (Double.valueOf(price) < 2) {
                            ToastUtils.showToast(SingApplication.getInstance().getApplicationContext(), "最低充值20红钻");
                            return;
                        } else {
                            amount = Double.valueOf(price)*10 +"";
                        }

                        if (paytype == 0) {
                            if (wxApi == null) {
                                wxApi = WXAPIFactory.createWXAPI(getContext(), null);
                            }

                            // A false result from registerApp is retried once; the install check
                            // below runs whatever the outcome.
                            boolean registerResult = wxApi.registerApp("YOUR_WECHAT_APP_ID");

                            if (!registerResult) {
                                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            }

                            if (!wxApi.isWXAppInstalled()) {
                                Toast.makeText(SingApplication.getInstance().getApplicationContext(), "请先安装或者升级微信", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Only the price string is sent; the WeChat order reply is handled by
                            // onEventWXOrder, and the Alipay reply by onEventAliOrder.
                            request.reqWXPayOrder(price);
                        } else if (paytype == 1) {
                            request.reqAliPayOrder(price);
                        }
                        return;
                    }
                }
            }

            @Override
            public void bindData(Model data, int position) {
            }
        }

    }



    public void setRefreshRichesAfterPay(boolean refreshRichesAfterPay) {
        this.refreshRichesAfterPay = refreshRichesAfterPay;
    }


        /**
         * Copies the detail text of the first five server entries onto preset rows 1 to 5 in
         * order, blanking a tag whose detail is empty, then redraws. A list shorter than six
         * entries is ignored and the current tags stay.
         */
        private void updatePriceTags(List<MoneyTipsBean.Data.DataBean> data) {
            if (data.isEmpty() || data.size()<6 ||models.isEmpty() ||models.size()<6) return;
            MoneyTipsBean.Data.DataBean money1 = data.get(0);
            if (TextUtils.isEmpty(money1.getDetail())) {
                models.get( 1).tag = "";
            } else {
                models.get( 1).tag = money1.getDetail();
            }
            MoneyTipsBean.Data.DataBean money2 = data.get(1);
            if (TextUtils.isEmpty(money2.getDetail())) {
                models.get( 2).tag = "";
            } else {
                models.get( 2).tag = money2.getDetail();
            }

            MoneyTipsBean.Data.DataBean money3 = data.get(2);
            if (TextUtils.isEmpty(money3.getDetail())) {
                models.get( 3).tag = "";
            } else {
                models.get( 3).tag = money3.getDetail();
            }

            MoneyTipsBean.Data.DataBean money4 = data.get(3);
            if (TextUtils.isEmpty(money4.getDetail())) {
                models.get( 4).tag = "";
            } else {
                models.get( 4).tag = money4.getDetail();
            }

            MoneyTipsBean.Data.DataBean money5 = data.get(4);
            if (TextUtils.isEmpty(money5.getDetail())) {
                models.get( 5).tag = "";
            } else {
                models.get( 5).tag = money5.getDetail();
            }
            adapter.notifyDataSetChanged();

        }





    /**
     * Kept so onDestroyView removes the same instance that initViews added.
     */
    SuPeiManager.SupeiInteceptor  payInterceptor;

    /**
     * One grid row. viewType picks the holder, text is the diamond count shown, price is the
     * amount shown after ¥ and sent with the order request, tag is the optional badge, and
     * selected marks the single chosen row.
     */
    public class Model {
        public int viewType;
        public String text;
        public String price;
        public String tag;
        public boolean selected;

        public Model(int viewType, String text, String price, boolean selected,String tag) {
            this.viewType = viewType;
            this.text = text;
            this.price = price;
            this.selected = selected;
            this.tag  =   tag;
        }
    }
}

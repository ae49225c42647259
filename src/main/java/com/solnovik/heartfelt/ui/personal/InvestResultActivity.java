/*
 * Shows the outcome of a top-up or a cash-out. start packs the kind, amount, success flag and
 * error text into the Intent; initData reads them back, loads the icons and calls
 * initLoadingHelper to fill the title, icon and message. A successful top-up also shows the
 * account group and requests user info. The UserInfoBean reply goes to the subscriber
 * onEventUserInfo, which copies the balances into the cached user and shows the diamond count. The
 * share and close buttons go through onViewClicked.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.DeviceUtils;

import app.util.NumberUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestResultActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.result_img)
    ImageView resultImg;
    @BindView(R.id.result_what)
    TextView resultWhat;
    @BindView(R.id.result_msg)
    TextView resultMsg;
    @BindView(R.id.invest_msg_group)
    Group investMsgGroup;
    @BindView(R.id.account_desc)
    TextView accountDesc;
    @BindView(R.id.diamond_num)
    TextView diamondNum;
    /**
     * Either "from_invest" or "from_cash_out"; any other value matches neither branch, so the
     * views keep their layout defaults.
     */
    private String fromWhere;
    /**
     * Kept as text and shown exactly as given; it is never parsed.
     */
    private String money;
    private boolean resultSuccess;
    private String errorMsg;
    private Drawable successDrawable;
    private Drawable failDrawable;
    private Drawable defaultDrawable;
    private SingRequest request;

    public static void start(
            Context context,
            String fromWhere,
            String money,
            boolean resultSuccess,
            String errorMsg) {
        // These extra keys must match the ones initData reads; note that the flag is stored under
        // "result".
        Intent intent = new Intent(context, InvestResultActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("money", money);
        intent.putExtra("result", resultSuccess);
        intent.putExtra("error_msg", errorMsg);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invest_result;
    }

    /**
     * Picks one of four screens from fromWhere and resultSuccess. Because equals is called on
     * fromWhere, a null fromWhere, such as when the extra is missing, throws here.
     */
    private void initLoadingHelper() {
        if (fromWhere.equals("from_invest")) {
            if (resultSuccess) {
                titleText.setText("充值成功");
                resultImg.setBackground(successDrawable);
                resultWhat.setText("充值成功");
                resultMsg.setText("您已成功充值 ");
                // The amount is styled across its full length, in the accent color and at 1.5
                // times the size. For example, money "30" appears as a large "30" followed by a
                // smaller grey " 钻" unit.
                SpannableString ss = new SpannableString(""+money);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD2268"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5F);
                ss.setSpan(colorSpan,0,ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(sizeSpan,0,ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // append keeps the spans, so the plain prefix, the styled amount and the unit all
                // end up in one TextView.
                resultMsg.append(ss);
                SpannableString ss2 = new SpannableString(" 钻");
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.66F);
                ss2.setSpan(colorSpan2,0,ss2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss2.setSpan(sizeSpan2,0,ss2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resultMsg.append(ss2);
                // Only a successful top-up shows the account group; the other three outcomes hide
                // it.
                investMsgGroup.setVisibility(View.VISIBLE);
                accountDesc.setText(UserManager.getUserName());
                // The new balance is fetched rather than computed here; it appears once
                // onEventUserInfo receives the reply.
                request.reqUserInfo("all");
            } else {
                titleText.setText("充值失败");
                resultImg.setBackground(failDrawable);
                resultWhat.setText("充值失败");
                // When no error text was passed, it falls back to a generic message about the
                // network or support.
                if (!TextUtils.isEmpty(errorMsg)) {
                    resultMsg.setText(errorMsg);
                } else {
                    resultMsg.setText("请检查您当前网络或联系客服进行咨询");
                }
                investMsgGroup.setVisibility(View.GONE);
            }
        } else if (fromWhere.equals("from_cash_out")) {
            // Hidden before branching, because neither cash-out outcome shows account details.
            investMsgGroup.setVisibility(View.GONE);
            if (resultSuccess) {
                titleText.setText("提现成功");
                resultImg.setBackground(successDrawable);
                resultWhat.setText("提现成功");
                resultMsg.setText("您已成功提现 ");
                SpannableString ss = new SpannableString(""+money);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD2268"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5F);
                ss.setSpan(colorSpan,0,ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(sizeSpan,0,ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resultMsg.append(ss);
                SpannableString ss2 = new SpannableString(" 元");
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.66F);
                ss2.setSpan(colorSpan2,0,ss2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss2.setSpan(sizeSpan2,0,ss2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resultMsg.append(ss2);
            } else {
                titleText.setText("提现失败");
                resultImg.setBackground(failDrawable);
                resultWhat.setText("提现失败");
                if (!TextUtils.isEmpty(errorMsg)) {
                    resultMsg.setText(errorMsg);
                } else {
                    resultMsg.setText("请检查您当前网络或联系客服进行咨询");
                }
            }
        }
    }

    /**
     * Both the share and close buttons end up here, and the switch tells them apart by view id;
     * other ids do nothing.
     */
    @OnClick({R.id.share, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                DeviceUtils.share(this);
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Has to be created before initLoadingHelper, which uses it in the successful top-up case.
        request = new SingRequest();
        fromWhere = getIntent().getStringExtra("fromWhere");
        money = getIntent().getStringExtra("money");
        // Defaults to false, so when the extra is missing the failure screen is shown.
        resultSuccess = getIntent().getBooleanExtra("result", false);
        errorMsg = getIntent().getStringExtra("error_msg");
        successDrawable = this.getDrawable(R.drawable.success_icon);
        failDrawable = this.getDrawable(R.drawable.fail_icon);
        defaultDrawable = this.getDrawable(R.drawable.share_default_icon);
        initLoadingHelper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(UserInfoBean userInfoBean) {
        // Failed replies are ignored and diamondNum keeps its previous text.
        if (userInfoBean.isSuccess()) {
            // Both balances are written into the object UserManager.getUserInfo returns, and the
            // diamond balance is then displayed from it.
            UserInfoBean userInfoBean2 = UserManager.getUserInfo();
            userInfoBean2.diamondMoney = userInfoBean.diamondMoney;
            userInfoBean2.beanMoney = userInfoBean.beanMoney;
            // The diamond balance string is parsed to a float, then formatted by NumberUtils for
            // display.
            diamondNum.setText(NumberUtils.formatDecimal(NumberUtils.parseFloat(userInfoBean2.diamondMoney)));
        }
    }
}

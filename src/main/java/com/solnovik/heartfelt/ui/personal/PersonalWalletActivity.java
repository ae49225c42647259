/*
 * Wallet screen with two tabs sharing one content area: invest and cash out. initData sends the
 * visibility request and shows the invest fragment, and the answer arrives later in
 * onEventCashoutTabVisible. Clicks go through onClick, which swaps the fragment with showTab and
 * restyles the invest label with updateTabStyle. The selected state of investTab records which tab
 * is showing and stops the invest fragment from being rebuilt when it is tapped again.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.CashoutTabVisibleBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.fragment.CashOutFragment;
import com.solnovik.heartfelt.ui.fragment.InvestDiamondFragment;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wallet screen that opens on the invest tab; a server reply decides whether the invest label,
 * its underline and the cash-out tab are visible.
 */
public class PersonalWalletActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_transaction_details)
    TextView tvTransactionDetails;
    /**
     * Its selected state doubles as the flag that the invest tab is the one currently shown.
     */
    @BindView(R.id.invest_tab_label)
    TextView investTab;
    @BindView(R.id.invest_select_line)
    View investLine;

    private FragmentManager fragmentManager;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_wallet;
    }

    /**
     * Replaces whatever fragment sits in content_layout, so only one tab's fragment exists at a
     * time: 1 means invest, 2 means cash out, and any other value commits an empty transaction.
     */
    private void showTab(int tabType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (tabType) {
            case 1:
                transaction.replace(R.id.content_layout, InvestDiamondFragment.newInstance(), "invest_diamon_fragment");
                break;
            case 2:
                transaction.replace(R.id.content_layout, CashOutFragment.newInstance(), "cash_out_fragment");
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Only the invest label and its underline are restyled: with 1 the label turns dark at 16 sp
     * and gets its underline, and with 2 it turns grey at 14 sp and loses it.
     */
    private void updateTabStyle(int tabType) {
        switch (tabType) {
            case 1:
                investTab.setTextColor(Color.parseColor("#ff282828"));
                investTab.setTextSize(16);
                investLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                investTab.setTextColor(Color.parseColor("#ff999999"));
                investTab.setTextSize(14);
                investLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private SingRequest request;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        fragmentManager = getSupportFragmentManager();
        // The request is sent before the first fragment is shown, and its answer is delivered as a
        // CashoutTabVisibleBean event rather than returned here.
        request = new SingRequest();
        request.reqCashoutTabVisible();

        // investTab is not marked selected here, so until a reply selects it, a tap on the invest
        // label replaces the invest fragment once more.
        showTab(1);
    }

    @Override
    protected void onPreInit() {
        setStatusBarColor(Color.TRANSPARENT);
        super.onPreInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the Tencent SDK can hand it to PersonalWalletAuthListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new PersonalWalletAuthListener(this));
    }

    @Override
    @OnClick({R.id.iv_back,
         R.id.tv_transaction_details,
         R.id.invest_tab_label,
         R.id.invest_select_line, R.id.wallet_button, R.id.cashout_button
    })
    public void onClick(View view) {
        // Stays 0 for the back and details clicks, which change no tab.
        int tabType = 0;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_transaction_details:
                // The details screen opens only when ClickThrottle does not report a rapid click
                // for this view id.
                if (!ClickThrottle.isRapidClick(R.id.tv_transaction_details)) {
                    startActivity(new Intent(PersonalWalletActivity.this, TransactionDetailsActivity.class));
                }
                break;
            case R.id.invest_tab_label:
            case R.id.invest_select_line:
            case R.id.wallet_button:
                // Skipped when invest is already selected, so tapping the tab that is already
                // shown does not rebuild its fragment.
                if (!investTab.isSelected()) {
                    tabType = 1;
                    showTab(tabType);
                    updateTabStyle(tabType);
                    investTab.setSelected(true);
                }
                break;
            case R.id.cashout_button:
                // Unselects the invest tab, so the next tap on it brings the invest fragment back.
                tabType = 2;
                showTab(tabType);
                updateTabStyle(tabType);
                investTab.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCashoutTabVisible(CashoutTabVisibleBean event){
        // A failed reply hides the invest label and underline in the same way as a false flag.
        if(event.isSuccess()){
            if(event.cashoutTabVisivle){
                investTab.setVisibility(View.VISIBLE);
                investLine.setVisibility(View.VISIBLE);
                // Marking invest as selected here makes later taps on the invest label do nothing
                // while its fragment is showing.
                investTab.setSelected(true);
            }else{
                investTab.setVisibility(View.GONE);
                investLine.setVisibility(View.GONE);
            }
        }else{
            investTab.setVisibility(View.GONE);
            investLine.setVisibility(View.GONE);
        }
        // The cash-out tab shows together with the invest label.
        findViewById(R.id.cashout_button).setVisibility(investTab.getVisibility());
    }

}

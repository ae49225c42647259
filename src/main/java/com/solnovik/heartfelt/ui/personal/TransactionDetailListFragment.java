/*
 * Shows one list of money records, either income or withdrawals, chosen by the DETAIL_TYPE
 * argument. onCreateView subscribes to the event bus and calls initViews, which binds views, picks
 * the adapter, wires pull-to-refresh to loadData and sends the first request. Replies arrive on
 * the main thread as RsMoneyInDetailList or RsWithdrawalsDetailList events. Each reply stops the
 * refresh spinner, swaps in the new rows on success and shows the empty view when no rows remain.
 * For income, the three radio tabs choose which subset is requested; onDestroyView undoes the
 * subscription and the view binding.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.IncomeRecordAdapter;
import com.solnovik.heartfelt.adapter.personnal.WithdrawalRecordAdapter;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsMoneyInDetailList;
import com.solnovik.heartfelt.http.rs.RsWithdrawalsDetailList;

import app.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionDetailListFragment extends Fragment {

    Unbinder binding;
    @BindView(R.id.iv_no_opus)
    ImageView ivNoOpus;
    @BindView(R.id.tv_title_describe)
    TextView tvTitleDescribe;
    @BindView(R.id.be_quick_sing_song)
    TextView beQuickSingSong;
    @BindView(R.id.rv_transaction)
    RecyclerView rvTransaction;
    @BindView(R.id.srl_transaction)
    SwipeRefreshLayout srlTransaction;
    @BindView(R.id.include_none_container)
    LinearLayout include_none_container;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_im)
    RadioButton rb_im;
    @BindView(R.id.rb_room)
    RadioButton rb_room;

    /**
     * 1 means income; any other value shows withdrawals.
     */
    private int detailType = 1;

    /**
     * Only the adapter matching detailType is created; the other stays null, so the handler for
     * the other event type skips its data.
     */
    private IncomeRecordAdapter incomeAdapter;
    private WithdrawalRecordAdapter withdrawalAdapter;

    /**
     * Set from getActivity in onCreateView before initViews needs it for the adapters and the
     * layout manager.
     */
    private Context context;

    private SingRequest request;

    private int currentTab = 1;//1:全部；2：IM；3：房间；

    public static TransactionDetailListFragment newInstance(int detailType) {
        TransactionDetailListFragment fragment = new TransactionDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("DETAIL_TYPE", detailType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null-guarded because unbind clears the container.
     */
    private void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            if (include_none_container != null)
                include_none_container.setVisibility(View.VISIBLE);
        } else {
            if (include_none_container != null)
                include_none_container.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_fragment, container, false);
        context = getActivity();
        // Subscribed before initViews sends the first request, so that request's reply is
        // observed.
        EventBusHelper.getInstance().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps replies away from views that are about to be nulled;
        // binding.unbind throws if it runs a second time.
        EventBusHelper.getInstance().unregister(this);
        binding.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsMoneyInDetailList(RsMoneyInDetailList RsMoneyInDetailList) {
        // EventBus delivers each reply to every registered instance, so a withdrawal list's
        // spinner is also stopped by an income reply.
        if (srlTransaction != null) {
            srlTransaction.setRefreshing(false);
        }
        if (RsMoneyInDetailList.isSuccess()) {
            if (incomeAdapter != null) {
                incomeAdapter.setNewData(RsMoneyInDetailList.mList);
            }
        }
        // On failure the old rows stay and the empty view follows their count; for example, 0 rows
        // shows it and 3 rows hides it.
        if (incomeAdapter != null) {
            setEmptyVisible(incomeAdapter.getItemCount() <= 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsWithdrawalsDetailList(RsWithdrawalsDetailList mRsWithdrawalsDetailList) {
        if (srlTransaction != null) {
            srlTransaction.setRefreshing(false);
        }

        if (mRsWithdrawalsDetailList.isSuccess()) {
          if (withdrawalAdapter != null) {
              withdrawalAdapter.setNewData(mRsWithdrawalsDetailList.mList);
          }
        }

        if (withdrawalAdapter != null) {
            setEmptyVisible(withdrawalAdapter.getItemCount() <= 0);
        }
    }

    private void loadData() {
        // For income the selected tab is sent, so pull-to-refresh reloads the subset on screen;
        // withdrawals take no tab.
        if (detailType == 1) {
            request.moneyInList(currentTab);
        } else {
            request.withdrawalsList();
        }
    }

    @OnCheckedChanged({R.id.rb_all, R.id.rb_im, R.id.rb_room})
    public void onRadioCheck(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.rb_all:
                if (b) {
                    currentTab = 1;
                    request.moneyInList(1);

                    // setTextAppearance(int) exists only from API 23, so older devices keep the
                    // layout's text style.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rb_all.setTextAppearance(R.style.tab_tv_checked);
                        rb_im.setTextAppearance(R.style.tab_tv_unchecked);
                        rb_room.setTextAppearance(R.style.tab_tv_unchecked);
                    }
                }
                break;
            case R.id.rb_im:
                if (b) {
                    currentTab = 2;
                    request.moneyInList(2);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rb_all.setTextAppearance(R.style.tab_tv_unchecked);
                        rb_im.setTextAppearance(R.style.tab_tv_checked);
                        rb_room.setTextAppearance(R.style.tab_tv_unchecked);
                    }
                }
                break;
            case R.id.rb_room:
               if (b) {
                    currentTab = 3;
                    request.moneyInList(3);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rb_all.setTextAppearance(R.style.tab_tv_unchecked);
                        rb_im.setTextAppearance(R.style.tab_tv_unchecked);
                        rb_room.setTextAppearance(R.style.tab_tv_checked);
                    }
                }
                break;
        }
    }

    protected void initViews(View view) {
        binding = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // With no arguments detailType stays 1; with arguments that lack the key, getInt returns
        // 0, which selects withdrawals.
        if (arguments != null) {
            detailType = arguments.getInt("DETAIL_TYPE");
        }

        rvTransaction.setLayoutManager(new LinearLayoutManager(context));
        if (detailType == 1) {
            incomeAdapter = new IncomeRecordAdapter(context);
            rvTransaction.setAdapter(incomeAdapter);
            rg_tab.setVisibility(View.VISIBLE);
        } else{
            withdrawalAdapter = new WithdrawalRecordAdapter(context);
            rvTransaction.setAdapter(withdrawalAdapter);
            rg_tab.setVisibility(View.GONE);
        }

        srlTransaction.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TransactionDetailListFragment.this.loadData();
            }
        });

        srlTransaction.setRefreshing(false);
        srlTransaction.setColorSchemeResources(R.color.window_background, R.color.orange, R.color.sky_blue);

        // The empty-view text follows detailType, and the extra button in the empty layout is
        // hidden.
        tvTitleDescribe.setText(detailType == 1 ? "还没有收入记录哦~" : "还没有提现记录哦~");
        beQuickSingSong.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only rb_all is styled here, matching the default currentTab of 1.
            rb_all.setTextAppearance(R.style.tab_tv_checked);
        }

        // request is created only here, so loadData and onRadioCheck need initViews to have run
        // first.
        request = new SingRequest();
        loadData();
    }
}

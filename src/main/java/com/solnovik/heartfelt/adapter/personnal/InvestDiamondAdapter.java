/*
 * Drives a top-up screen as one list of rows of three kinds, chosen by each item's itemType: a
 * head row with a grid of preset amounts, the current balance and a custom amount field;
 * payment-method rows; and a call-service row. Every change of the chosen amount, whether from a
 * grid tap, a typed number, focusing the field or clearing it, is reported through
 * OnItemClickCallback.onAmountChanged, and payment-row taps through onItemClick. The grid tap and
 * field focus paths expect a callback to be set. Selection state lives in the shared
 * InvestDiamondData and HeadData objects, and diamondMode, read at bind time, picks diamond or
 * bean prices and units.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.fragment.GridSpacingDecoration;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

import app.util.NumberUtils;

import java.util.List;

public class InvestDiamondAdapter extends BaseRecyclerAdapter<InvestDiamondAdapter.InvestDiamondData, BaseViewHolder> {
    public OnItemClickCallback onItemClickCallback;
    Context context;
    /**
     * Defaults to true and is only read when the head row binds, so setDiamondMode must come
     * before binding, or be followed by a refresh, to change what is shown.
     */
    boolean diamondMode = true;

    public InvestDiamondAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 gives the head row and 3 the call-service row; any other value yields a
        // payment row.
        if (viewType == 1) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invest_diamond_head, parent, false));
        } else if (viewType == 3) {
            return new CallServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_service, parent, false));
        }
        return new PayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false));
    }

    @Override
    public int getItemType(int position) {
        // The type comes straight from the item's itemType field, so each InvestDiamondData must
        // have it set to match the cases in createItemViewHolder.
        return getItem2(position).itemType;
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    public void setDiamondMode(boolean mode) {
        diamondMode = mode;
    }

    static void hideSoftInput(InvestDiamondAdapter adapter, Context context, View view) {
        adapter.hideKeyboard(context, view);
    }

    private void hideKeyboard(Context context, View view) {
        // Asks the input method service to close the keyboard tied to the given view's window;
        // flag 0 puts no restriction on how the keyboard was opened.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface OnItemClickCallback {
        /**
         * onItemClick reports a tap on a payment row with its data and position; onAmountChanged
         * reports the newly chosen amount, and 0 when nothing is chosen.
         */
        void onItemClick(InvestDiamondData data, int position);

        void onAmountChanged(float amount);
    }

    /**
     * 购买钻石数据
     */
    public static class InvestDiamondData {
        /**
         * Head row state: diamondAmount holds the price of the selected grid item or 0,
         * customCount the last number typed into the custom field, equalPrice the amount shown
         * beside it when above 0.
         */
        public double diamondAmount;
        public int customCount;
        public int equalPrice;
        public List<HeadData> heads;
        public PayTypeData payType;
        /**
         * Must be 1 for the head row, 3 for the call-service row, or another value for a payment
         * row.
         */
        public int itemType;

        public static class HeadData {
            public String label;
            public String diamondPrice;
            public String beanPrice;
            /**
             * The head row's grid click handler keeps at most one HeadData selected at a time.
             */
            public boolean selected;
            public String tag;
        }

        public static class PayTypeData {
            public int payMethod; // 1001 微信 1002 支付宝 1004 红豆支付
            public boolean selected;
        }
    }

    /**
     * 钻石网格头部
     */
    public class HeadViewHolder extends BaseViewHolder<InvestDiamondData> {
        private GridLayoutManager layoutManager;
        private List<InvestDiamondData.HeadData> heads;
        @BindView(R.id.rv_grid)
        RecyclerView recyclerView;
        @BindView(R.id.rl_dia_layout)
        ConstraintLayout headLayout;
        @BindView(R.id.cl_edit_dia)
        ConstraintLayout editLayout;
        @BindView(R.id.et_diamond_price)
        EditText editText;
        @BindView(R.id.tv_equal_diamond_price)
        TextView equalDiamondPrice;
        @BindView(R.id.tv_price_unit)
        TextView priceUnit;
        @BindView(R.id.tv_diamond_num)
        TextView diamondNum;
        @BindView(R.id.tv_num_text)
        TextView numText;
        @BindView(R.id.group)
        Group editGroup;
        @BindView(R.id.tv_invest_tip)
        TextView investTip;
        @BindView(R.id.tv_diamond_name)
        TextView diamondName;
        InvestDiamondGridAdapter gridAdapter;
        private DiamondInputWatcher inputWatcher;
        final InvestDiamondAdapter adapter = InvestDiamondAdapter.this;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final InvestDiamondData data, final int position) {
            //绑定网格布局
            layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
            // A new grid adapter is made on every bind so it picks up the current diamondMode; the
            // previous one is dropped.
            gridAdapter = new InvestDiamondGridAdapter(diamondMode, context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(gridAdapter);
            // Item decorations pile up on a RecyclerView, so the spacing is added only the first
            // time this holder's grid binds, not on each rebind.
            if (recyclerView.getItemDecorationCount() <= 0) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(recyclerView.getContext(), DensityUtils.dpToPx(recyclerView.getContext(), 16.0F), 0));
            }

            //配置数据源
            heads = data.heads;

            //设置网格adapter数据
            gridAdapter.setItems(heads);
            // diamondMoney must be a numeric string, or parseDouble throws. Values above ten
            // million are shown in units of ten thousand with the fraction cut off and 万 added;
            // for example, if the formatted price comes out as 1234.56, the row shows 1234万.
            String m = UserManager.getUserInfo().diamondMoney;
            double amount = Double.parseDouble(m);
            String str;
            String price;
            if (NumberUtils.isAboveTenMillion(amount)) {
                price = NumberUtils.formatPrice(NumberUtils.toTenThousands(amount));
                // Taking the text before the first dot truncates rather than rounds.
                if (price.contains(".")) {
                    str = price.substring(0, price.indexOf("."));
                } else {
                    str = price;
                }
                str = str + "万";
            } else {
                str = NumberUtils.formatDecimal(amount);
            }

            diamondNum.setText(str);

            //按模式设置单位
            if (diamondMode) {
                diamondName.setText("元");
                priceUnit.setText("钻");;
                //编辑框有焦点时恢复输入内容
                if (editText.hasFocus()) {
                    // If a grid amount above 0 is recorded while the field has focus, a
                    // minimum-amount toast appears, the field is set to 2 and the equal price to
                    // 20, and the cursor goes after that single digit.
                    if (data.diamondAmount > 0) {
                        ToastUtils.showToast(editText.getContext(), "最低充钻数为20");
                        editText.setText("2");
                        equalDiamondPrice.setText("20");
                        editText.setSelection(1);
                    } else {
                        // A customCount of 0 writes "0" into the field, and in that case the
                        // cursor is not moved.
                        editText.setText("" + data.customCount);
                        if (data.equalPrice > 0) {
                            equalDiamondPrice.setText("" + data.equalPrice);
                        }
                        if (data.customCount > 0) {
                            // Selecting at the text length puts the cursor at the end; for
                            // example, a count of 150 gives position 3.
                            editText.setSelection(String.valueOf(data.customCount).length());
                        }
                    }
                }
            } else {
                diamondName.setText("豆");
                priceUnit.setText("钻");
                //编辑框有焦点时恢复输入内容
                if (editText.hasFocus()) {
                    editText.setText("" + data.customCount);
                    if (data.customCount > 0) {
                        editText.setSelection(String.valueOf(data.customCount).length());
                    }
                    // Bean mode clears the equal price text when equalPrice is 0, whereas diamond
                    // mode leaves the previous text in place.
                    equalDiamondPrice.setText(data.equalPrice > 0 ? "" + data.equalPrice : "");
                }
            }

            //添加网格子项点击事件
            gridAdapter.setOnPriceItemClickCallback(new InvestDiamondGridAdapter.OnPriceItemClickCallback() {
                @Override
                public void onPriceItemClick(InvestDiamondData.HeadData d, int p) {
                    // Clearing focus runs the focus listener's else branch, which resets the
                    // field's layout and hint. setText("") then fires the watcher, which reports
                    // amount 0 before the new amount is reported below.
                    hideKeyboard(InvestDiamondAdapter.this.context, editText);
                    if (editText.hasFocus()) {
                        editText.clearFocus();
                    }
                    editText.setText("");

                    // Tapping an unselected item deselects every other item and selects this one;
                    // tapping the selected item deselects it, leaving nothing selected.
                    if (!d.selected) {
                        for (InvestDiamondData.HeadData head : heads) {
                            head.selected = false;
                        }
                        d.selected = !d.selected;
                        //恢复编辑框默认布局
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        editText.setLayoutParams(lp);
                        investTip.setTextColor(Color.parseColor("#999999"));
                    } else {
                        d.selected = !d.selected;
                    }

                    // diamondPrice must parse as a number. For example, selecting an item whose
                    // price is "60" records and reports 60.0, while a deselect records and reports
                    // 0.
                    double price = d.selected ? Double.parseDouble(d.diamondPrice) : 0;
                    data.diamondAmount = price;

                    // A whole-grid refresh redraws the item that lost its selection as well as the
                    // newly selected one.
                    gridAdapter.notifyDataSetChanged();
                    onItemClickCallback.onAmountChanged((float) price);
                }
            });


            //编辑框无焦点时恢复默认布局
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
            if (!editText.hasFocus()) {
                lp.width = -1;
                lp.height = -1;
                editText.setLayoutParams(lp);
                investTip.setTextColor(Color.parseColor("#999999"));
            }

            //编辑框焦点变化监听
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focusing the custom field drops the grid selection (the loop stops at the
                    // first selected item), zeroes all three recorded amounts and reports 0, then
                    // switches the field to its narrow editing look.
                    if (hasFocus) {
                        //判断是否选中了网格项,选中了改变状态
                        for (int i = 0; i < data.heads.size(); ++i) {
                            InvestDiamondData.HeadData d = data.heads.get(i);
                            if (d.selected) {
                                d.selected = false;
                                gridAdapter.setItem(i, d);
                                break;
                            }
                        }
                        //清空已选数据并改变编辑框的位置
                        data.customCount = 0;
                        data.equalPrice = 0;
                        data.diamondAmount = 0;
                        getOuter().onItemClickCallback.onAmountChanged(0);
                        // A width of 0 with matchConstraintDefaultWidth 1 is a match-constraint
                        // width in wrap mode, so the field shrinks to fit its text within its
                        // constraints.
                        lp.width = 0;
                        lp.matchConstraintDefaultWidth = 1;
                        editText.setLayoutParams(lp);
                        numText.setVisibility(View.VISIBLE);
                        editGroup.setVisibility(View.VISIBLE);
                        editText.setHint("");
                        editLayout.setBackground(getOuter().context.getDrawable(R.mipmap.dia_bg_edit));
                        investTip.setTextColor(Color.parseColor("#FD2268"));
                    } else {
                        // Losing focus restores the full-size field, its hint and the normal
                        // background, and clears the text, which the watcher then reports as
                        // amount 0.
                        lp.width = -1;
                        lp.height = -1;
                        editText.setLayoutParams(lp);
                        editText.setHint("自定义金额");
                        editText.setText("");
                        editGroup.setVisibility(View.GONE);
                        numText.setVisibility(View.GONE);
                        editLayout.setBackground(getOuter().context.getDrawable(R.mipmap.dia_button_normal));
                        investTip.setTextColor(Color.parseColor("#999999"));
                    }
                }
            });

            //编辑框键盘动作绑定
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action moves focus to the next view below, which makes the field
                    // lose focus and run the else branch above. Returning true consumes the
                    // action, so the default handling does not run.
                    View view = v.focusSearch(View.FOCUS_DOWN);
                    if (view != null) {
                        view.requestFocus(View.FOCUS_DOWN);
                    }
                    return true;
                }
            });
            //添加自定义编辑监听
            if (inputWatcher != null) {
                editText.removeTextChangedListener(inputWatcher);
            }
            inputWatcher = new DiamondInputWatcher(this, data);
            editText.addTextChangedListener(inputWatcher);
        }

        /**
         * 编辑框输入监听事件
         */
        class DiamondInputWatcher implements TextWatcher {
            HeadViewHolder viewHolder;
            InvestDiamondData data;

            public DiamondInputWatcher(HeadViewHolder headViewHolder, InvestDiamondData data) {
                this.viewHolder = headViewHolder;
                this.data = data;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the count views and reports 0 but leaves customCount unchanged.
                if (TextUtils.isEmpty(s)) {
                    viewHolder.numText.setVisibility(View.GONE);
                    viewHolder.equalDiamondPrice.setText("");
                    viewHolder.editGroup.setVisibility(View.GONE);
                    if (getOuter().onItemClickCallback != null) {
                        getOuter().onItemClickCallback.onAmountChanged(0);
                    }
                    return;
                }
                int count;
                try {
                    // Text that does not parse as an int, such as a number above
                    // Integer.MAX_VALUE, counts as 0. For example, "150" stores 150 and reports
                    // 150, while "0" stores 0 and reports nothing.
                    count = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    count = 0;
                }
                this.data.customCount = count;
                if (count > 0) {
                    viewHolder.numText.setVisibility(View.VISIBLE);
                    viewHolder.editGroup.setVisibility(View.VISIBLE);
                    if (getOuter().onItemClickCallback != null) {
                        getOuter().onItemClickCallback.onAmountChanged(count);
                    }
                }
            }
        }

        private InvestDiamondAdapter getOuter() {
            return InvestDiamondAdapter.this;
        }
    }

    public class PayViewHolder extends BaseViewHolder<InvestDiamondData> {
        @BindView(R.id.img_pay)
        ImageView payImg;
        @BindView(R.id.tv_text_right)
        TextView imgRightText;
        @BindView(R.id.tv_can_use)
        TextView canUseText;
        @BindView(R.id.tv_can_use_count)
        TextView canUseBalance;
        @BindView(R.id.img_pay_selected)
        ImageView selectImg;
        @BindView(R.id.rl_pay_layout)
        ConstraintLayout payLayout;
        private Drawable coinIcon;
        public InvestDiamondData.PayTypeData payType;

        public PayViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final InvestDiamondData data, final int position) {
            payType = data.payType;
            coinIcon = context.getDrawable(R.mipmap.ic_bean_small);
            coinIcon.setBounds(0, 0, coinIcon.getMinimumWidth(), coinIcon.getMinimumHeight());

            // With a null payType the bind stops here, so the row keeps whatever the views showed
            // before.
            if (payType == null) return;

            // Each known method code sets every view it touches; an unknown code changes nothing,
            // so a recycled row keeps its previous method's text and icon.
            switch (payType.payMethod) {
                case 1001: //微信
                    imgRightText.setText("微信支付");
                    canUseBalance.setVisibility(View.GONE);
                    payImg.setVisibility(View.VISIBLE);
                    payImg.setImageDrawable(payImg.getContext().getDrawable(R.mipmap.ic_wechat_round_nopadding));
                    canUseText.setVisibility(View.GONE);
                    break;
                case 1002: //支付宝
                    imgRightText.setText("支付宝支付");
                    canUseBalance.setVisibility(View.GONE);
                    payImg.setVisibility(View.VISIBLE);
                    payImg.setImageDrawable(payImg.getContext().getDrawable(R.mipmap.ic_alipay_round));
                    canUseText.setVisibility(View.GONE);
                    break;
                case 1004://红豆支付
                    canUseBalance.setVisibility(View.VISIBLE);
                    // beanMoney must be a numeric string, or Double.valueOf throws.
                    String beanText = NumberUtils.formatDecimal(Double.valueOf(UserManager.getUserInfo().beanMoney));
                    canUseBalance.setText(beanText);
                    payImg.setVisibility(View.VISIBLE);
                    payImg.setImageDrawable(coinIcon);
                    imgRightText.setText("用红豆支付");
                    canUseText.setVisibility(View.VISIBLE);
                    canUseText.setText("可用红豆:");
                    break;
                default:
                    break;
            }

            // Only the row whose PayTypeData is marked selected shows the check image; the adapter
            // does not change that flag itself.
            if (payType.selected) {
                selectImg.setVisibility(View.VISIBLE);
            } else {
                selectImg.setVisibility(View.GONE);
            }

            //绑定点击事件
            payLayout.setOnClickListener(view -> {
                if (getOuter().onItemClickCallback != null)
                    getOuter().onItemClickCallback.onItemClick(data, position);
            });
        }

        private InvestDiamondAdapter getOuter() {
            return InvestDiamondAdapter.this;
        }
    }

    public class CallServiceViewHolder extends BaseViewHolder<InvestDiamondData> {

        public CallServiceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The row's content is fixed, so there is nothing to bind.
         */
        @Override
        public void bindData(final InvestDiamondData data, final int position) {

        }

        /**
         * The generated binding routes taps here through a debouncing listener; the switch acts
         * only on the phone view's id.
         */
        @OnClick({R.id.tv_call_service_phone})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_call_service_phone:
                    DeviceUtils.callService(view.getContext());
                    break;
            }
        }
    }
}

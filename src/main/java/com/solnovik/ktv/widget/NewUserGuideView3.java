/*
 * Displays a layer with an open button and two close controls. On inflation red_bag_rl is shown
 * and result_rl is hidden. The open text only forwards to the OnResultListener, if one is set. The
 * close text and the close icon both hide the whole view with GONE. The view is registered with
 * the event bus only while it is attached to a window.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;

import app.event.EventBusHelper;

/**
 * 新人引导界面3 红包view
 */
public class NewUserGuideView3 extends RelativeLayout{

    @BindView(R.id.red_bag_rl)
    RelativeLayout red_bag_rl;
    @BindView(R.id.open_tv)
    TextView open_tv;
    @BindView(R.id.result_rl)
    RelativeLayout result_rl;
    @BindView(R.id.close_tv)
    TextView close_tv;
    @BindView(R.id.iv_free_close)
    ImageView iv_free_close;

    /**
     * May be null. Open clicks do nothing until setOnResultListener supplies one.
     */
    OnResultListener resultListener;

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public NewUserGuideView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the registrations balanced
        // across repeated attach and detach cycles.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusHelper.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_newuserguide3_layout, this, true);
        ButterKnife.bind(this);

        // The starting state shows the first layer. Nothing in this view switches to result_rl.
        red_bag_rl.setVisibility(View.VISIBLE);
        result_rl.setVisibility(View.GONE);


        open_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultListener != null){
                    resultListener.onResult();
                }
            }
        });

        close_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the view without notifying resultListener and without resetting which
                // layer is visible.
                setVisibility(GONE);
            }
        });

        iv_free_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

    }



    public interface OnResultListener{
        void onResult();
    }


}

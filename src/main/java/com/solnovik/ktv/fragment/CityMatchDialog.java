/*
 * Dialog that lists cities in a RecyclerView and fills the list from MoreCityMatchBean events
 * received over EventBus. loadCityData shows the dialog, starts the request on SingRequest and
 * shows a progress bar. The subscriber hides the bar and, on a successful bean, swaps the list
 * contents. The dialog registers with the bus only while attached to a window, and the close
 * button or background tap dismisses it.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.MoreCityMatchBean;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.adapter.CityMatchAdapter;

import app.util.Logger;

import app.event.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class CityMatchDialog extends Dialog
{
    RecyclerView recyclerView;
    ImageView closeButton;
    RelativeLayout backgroundLayout;
    ProgressBar loadingBar;
    private SingRequest singRequest;
    CityMatchAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter by reference, so updates must mutate this same list rather than
     * assign a new one.
     */
    protected ArrayList<MoreCityMatchBean.Data.DataBean> cityList = new ArrayList<>();

    public CityMatchDialog(Context context)
    {
        super(context, 2131821120);
    }

    public void loadCityData(String tagId) {
        // show() runs onCreate on the first call, which builds singRequest and loadingBar, so it
        // must come before the request.
        show();
        Logger.log("dev22", "showDialog");
        singRequest.getMoreCityData(tagId);
        if (loadingBar != null)
        {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttachedToWindow()
    {
        Logger.log("dev22", "onAttachedToWindow");
        // Paired with the unregister in onDetachedFromWindow, so city events are delivered only
        // while the dialog is on screen.
        EventBusHelper.getInstance().register(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate
            (
                    Bundle savedInstanceState
            ) {
        super.onCreate(savedInstanceState);
        Logger.log("dev22", "onCreate");
        Window window = getWindow();
        // The 16dp left and right padding on a MATCH_PARENT window leaves a margin on each side of
        // the dialog.
        window.getDecorView()
                .setPadding(CommonUtils.dp2px(16.0F), 0, CommonUtils.dp2px(16.0F), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // Dims the content behind the dialog to 40 percent darkness.
        params.dimAmount = 0.4f;
        window.setWindowAnimations(2131821112);
        window.setAttributes(params);

        setContentView(2131493472);
        recyclerView = findViewById(2131298104);
        closeButton   = findViewById(2131296653);
        backgroundLayout = findViewById(2131298217);
        loadingBar = findViewById(2131297776);
        singRequest = new SingRequest();
        adapter = new CityMatchAdapter(cityList);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new CityMatchDialogCloseListener(this));
        // A tap on the background layout dismisses the dialog, the same as the close button.
        backgroundLayout.setOnClickListener(new CityMatchDialogCloseListener2(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("dev22", "onDetachedFromWindow");
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMoreCityMatchBean
            (
                    MoreCityMatchBean topSongBean
            ) {

        // The bar is hidden whatever the outcome, so a failed response does not leave it spinning.
        if (loadingBar != null)
        {
            loadingBar.setVisibility(View.GONE);
        }

        // Only a non-null, successful bean with data replaces the rows; otherwise the old list
        // stays and a message is logged.
        if (null != topSongBean && topSongBean.isSuccess() && topSongBean.data!=null)
        {
            cityList.clear();
            cityList.addAll(topSongBean.data.getData());
            // A full refresh is needed because clear plus addAll can change every position.
            adapter.notifyDataSetChanged();
        }
        else
        {
            Logger.log("dev", "\u5217\u8868\u83b7\u53d6\u5931\u8d25");
        }
    }

}

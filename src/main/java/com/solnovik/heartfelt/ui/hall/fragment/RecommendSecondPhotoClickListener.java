/*
 * Handles a tap on the second photo of a recommended user by opening the photo browser on the
 * bean's backgroundFace list with index 2. It is the same as the first-photo listener except for
 * that index, and it uses the holder's fragment for its activity.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.bean.hall.HomeRecommendListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.NewPhotoBrowerActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;

import java.util.ArrayList;

public class RecommendSecondPhotoClickListener implements View.OnClickListener {
    final RecommendAllFragment.RecommendViewHolder holder;
    final HomeRecommendListBean.HomeRecommendBean bean;

    RecommendSecondPhotoClickListener(RecommendAllFragment.RecommendViewHolder holder, HomeRecommendListBean.HomeRecommendBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // A tap rejected by the throttle returns before the youth-mode toast, so it shows nothing.
        if (ClickThrottle.isRapidClick()) return;

        if (UserManager.isYouthModelOn(holder.fragment.getActivity())) {
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();

            return;
        }

        Intent activeIntent = new Intent(holder.fragment.getActivity(), NewPhotoBrowerActivity.class);
        // The whole list is sent and the index picks the photo, so the browser can move between
        // all of them.
        activeIntent.putStringArrayListExtra("list", (ArrayList) bean.backgroundFace);
        activeIntent.putExtra("index", 2);
        holder.fragment.getActivity().startActivity(activeIntent);
    }
}

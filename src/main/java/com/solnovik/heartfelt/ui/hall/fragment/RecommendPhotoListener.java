/*
 * Opens a recommended user's background photos in NewPhotoBrowerActivity, starting at the first
 * photo. Rapid taps are dropped by the global click throttle, and youth mode blocks the action
 * with a toast. backgroundFace must be an ArrayList of strings for the cast before the intent is
 * built.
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

public class RecommendPhotoListener implements View.OnClickListener {
    final RecommendAllFragment.RecommendViewHolder holder;
    final HomeRecommendListBean.HomeRecommendBean bean;

    RecommendPhotoListener(RecommendAllFragment.RecommendViewHolder holder, HomeRecommendListBean.HomeRecommendBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (UserManager.isYouthModelOn(holder.fragment.getActivity())) {
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent =  new Intent(holder.fragment.getActivity(), NewPhotoBrowerActivity.class);
        ArrayList<String> faces = (ArrayList) bean.backgroundFace;
        intent.putStringArrayListExtra("list", faces);
        intent.putExtra("index", 0);
        holder.fragment.getActivity().startActivity(intent);
    }
}

/*
 * Opens the photo browser from one thumbnail on a same-city card, passing the card's whole photo
 * list and a fixed start position.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.bean.hall.HomeRecommendSameCityListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.NewPhotoBrowerActivity;

import java.util.ArrayList;

/**
 * 同城页第四个头像: 在照片浏览页打开 backgroundFace 的第 4 张 (index 3)。
 */
public class RecommendFaceClickListener implements View.OnClickListener {

    final HomeRecommendSameCityListBean.HomeRecommendBean bean;
    final RecommendSameCityFragment.RecommendViewHolder holder;

    RecommendFaceClickListener(RecommendSameCityFragment.RecommendViewHolder holder, HomeRecommendSameCityListBean.HomeRecommendBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // In youth mode the browser is not opened; a long toast asks the user to turn youth mode
        // off first.
        if(UserManager.isYouthModelOn(holder.fragment.getActivity())){
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(holder.fragment.getActivity(), NewPhotoBrowerActivity.class);
        // The whole list is sent so the browser can page through every photo, starting at the
        // fourth one given by the index extra.
        intent.putStringArrayListExtra("list", (ArrayList<String>) bean.backgroundFace);
        intent.putExtra("index", 3);
        // The intent is built from and started on the activity of the holder's fragment, so that
        // fragment has to be attached when tapped.
        holder.fragment.getActivity().startActivity(intent);
    }

}

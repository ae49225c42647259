/*
 * Shows the sign-in days as cards, one Day bean per position. Each bind sets the day label and its
 * color, and picks a background from the sign flag and the selection. It sizes the card to a
 * quarter of the screen width minus margins. A selected day hides the static image and decodes an
 * SVGA asset; any other day shows a static image. The last position is drawn double width, with
 * its own image and animation asset.
 */
package com.solnovik.heartfelt.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ScreenUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.SignInSevenBean;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public class SignInDialogAdapter extends BaseRecyclerAdapter<SignInSevenBean.Day, SignInDialogAdapter.SignInViewHolder> {
    @Override
    public SignInViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so that layout params exist, since bindData rewrites their
        // width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signin_layout, parent, false);
        return new SignInViewHolder(view);
    }

    public class SignInViewHolder extends BaseViewHolder<SignInSevenBean.Day> {
        @BindView(R.id.item_Layout)
        ConstraintLayout itemLayout;
        @BindView(R.id.day_text)
        TextView dayText;
        @BindView(R.id.redPacket_img)
        ImageView redPacketImg;
        @BindView(R.id.finish)
        TextView finish;
        @BindView(R.id.svga_img)
        SVGAImageView svgaImg;

        /**
         * Asset paths decoded by SVGAParser: the first is used only for the last position, the
         * second for every other position.
         */
        private String sevenDaySvgaPath = "svga/seven_day.svga";
        private String oneToSixDaySvgaPath = "svga/one_to_six_day.svga";

        public SignInViewHolder(View itemView) {
            super(itemView);
        }


        @OnClick(R.id.item_Layout)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.item_Layout:
                    break;
            }
            SignInSevenBean.Day day = SignInDialogAdapter.this.getItem2(getAdapterPosition());
            int position = getAdapterPosition();
        }

        @Override
        public void bindData(SignInSevenBean.Day bean, int position) {
            // step1 更新文字
            updateDayText(bean, position);

            // step2 更新背景
            updateBackground(bean);

            // Screen width minus 30dp twice, split four ways. At 1080px and 3px per dp: (1080 - 90
            // - 90) / 4 = 225px per card.
            int layoutWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(itemLayout.getContext(), 30)
                    - ScreenUtils.dpToPx(itemLayout.getContext(), 30)) / 4;
            // step4 更新宽
            if (position == getItemCount() - 1) {
                // The last card's width, with the numbers above: 2 * 225 + 18 = 468px.
                ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
                // 大小为两格加ui给的边距
                layoutParams.width = layoutWidth * 2 + ScreenUtils.dpToPx(itemLayout.getContext(), 6);
                itemLayout.setLayoutParams(layoutParams);
                if (bean.isSelected) {
                    redPacketImg.setVisibility(View.GONE);
                    svgaImg.setVisibility(View.VISIBLE);
                    svgaImg.clearAnimation();
                    playSevenDayAnimation();
                } else {
                    redPacketImg.setVisibility(View.VISIBLE);
                    redPacketImg.setImageDrawable(redPacketImg.getContext().getDrawable(R.drawable.day_seven_img));
                    // Stopping playback before hiding keeps a recycled holder that was previously
                    // selected from continuing to animate.
                    svgaImg.stopAnimation();
                    svgaImg.setVisibility(View.GONE);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
                layoutParams.width = layoutWidth;
                itemLayout.setLayoutParams(layoutParams);
                if (bean.isSelected) {
                    redPacketImg.setVisibility(View.GONE);
                    svgaImg.setVisibility(View.VISIBLE);
                    svgaImg.clearAnimation();
                    playOneToSixDayAnimation();
                } else {
                    redPacketImg.setVisibility(View.VISIBLE);
                    redPacketImg.setImageDrawable(redPacketImg.getContext().getDrawable(R.drawable.baohezi_signin_img));
                    svgaImg.stopAnimation();
                    svgaImg.setVisibility(View.GONE);
                }
            }
        }

        private void playSevenDayAnimation() {
            // A new parser is created on each bind to decode the asset, and the result goes to a
            // completion object built with this holder.
            new SVGAParser(itemLayout.getContext()).decodeFromAssets(sevenDaySvgaPath, new SignInSvgaCompletion(this));
        }

        private void playOneToSixDayAnimation() {
            new SVGAParser(itemLayout.getContext()).decodeFromAssets(oneToSixDaySvgaPath, new SignInSvgaCompletionAlt(this));
        }

        /**
         * Text color follows the selection. The label is a fixed string for each position from 0
         * to 6; any other position leaves the previous text, which a recycled holder may still
         * carry.
         */
        private void updateDayText(SignInSevenBean.Day bean, int position) {
            if (bean.isSelected) {
                dayText.setTextColor(Color.parseColor("#FF723B"));
            } else {
                dayText.setTextColor(Color.parseColor("#666666"));
            }
            switch (position) {
                case 0:
                    dayText.setText("第一天");
                    break;
                case 1:
                    dayText.setText("第二天");
                    break;
                case 2:
                    dayText.setText("第三天");
                    break;
                case 3:
                    dayText.setText("第四天");
                    break;
                case 4:
                    dayText.setText("第五天");
                    break;
                case 5:
                    dayText.setText("第六天");
                    break;
                case 6:
                    dayText.setText("第七天");
                    break;
            }
        }

        private void updateBackground(SignInSevenBean.Day bean) {
            // A sign of 0 gives the selected or unselected background and hides the finish label;
            // any other value uses the third background and shows the label, whatever the
            // selection.
            if (bean.sign == 0) {
                if (bean.isSelected) {
                    itemLayout.setBackgroundResource(R.drawable.select_bg);
                } else {
                    itemLayout.setBackgroundResource(R.drawable.unselect_bg);
                }
                finish.setVisibility(View.GONE);
            } else {
                itemLayout.setBackgroundResource(R.drawable.fenishi_bg);
                finish.setVisibility(View.VISIBLE);
            }
        }

    }
}

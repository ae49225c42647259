/*
 * Shows a grid of gift cards and keeps one gift selected. A tap goes through OnGiftClickListener,
 * which debounces it and records selectedGift before calling OnGiftClickCallBack. The callback
 * then calls setSelectedItem with the tapped view, which resets the old card and plays the select
 * effect on the new one. Selection lives in two shared fields: selectedGift for the data and
 * selectedHolder for the card drawing it. Binding re-applies the selected look when a reused card
 * shows the selected gift. Selecting a card plays a scale bounce and swaps the static PNG icon for
 * an SVGA animation loaded through SvgaLoadCallback.
 */
package com.solnovik.ktv.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.gift.Gift;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;
import java.util.List;
import com.solnovik.ktv.R;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created on first use in loadSvgaGift and set back to null by SvgaLoadCallback after a
     * successful parse.
     */
    SVGAParser svgaParser;

    public interface OnGiftClickCallBack {
        void onGiftClick(Gift gift,View view);
    }

    private Context context;
    private List<Gift> gifts;
    private OnGiftClickCallBack callBack;
    private OnGiftClickListener clickListener;
    /**
     * Compared with equals in the click listener and by giftId in bind.
     */
    public Gift selectedGift;
    /**
     * The card drawn as selected. setSelectedItem resets its itemView before marking another card.
     */
    public RecyclerView.ViewHolder selectedHolder = null;

    private class OnGiftClickListener implements View.OnClickListener {

        /**
         * Kept per listener, and updated on every tap, even ignored ones. A tap passes only if
         * more than 300 ms have passed since the last tap. Example: taps at 0, 200 and 450 ms; the
         * first passes (lastClickTime starts at 0), 200 is ignored, and 450 is only 250 ms after
         * 200, so it is ignored too.
         */
        private long lastClickTime;
        private Gift gift;

        @Override
        public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 300) {
                    // Tapping the gift that is already selected does nothing, so the callback
                    // fires only when the selection changes.
                    if (selectedGift == null || !selectedGift.equals(gift)) {
                        selectedGift = gift;
                        if (callBack != null) {
                            callBack.onGiftClick(gift, v);
                        }
                    }
                }
                lastClickTime = System.currentTimeMillis();
        }
    }

    public GiftAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list object itself. getItemCount treats a null list as empty.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        this.notifyDataSetChanged();
    }

    public void setOnGiftClickCallBack(OnGiftClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The gift list must be non-empty, since this takes index 0 as the default selection.
     */
    public void setSelectedDefaultItem(View selectedView) {
        selectedGift = gifts.get(0);
        this.setSelectedItem(selectedView);
    }

    public void setSelectedItem(View selectedView) {
        // The tag is the holder set in GiftViewHolder's constructor. A view without one gives
        // null, which only resets the old card and clears selectedHolder.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) (selectedView.getTag());
        if (selectedHolder != null) {
            resetItemView(selectedHolder.itemView);
        }
        if (holder != null) {
            selectItemView(selectedView);
        }
        selectedHolder = holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Every item uses the same single view type.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_gift,parent,false);
        RecyclerView.ViewHolder holder = new GiftViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftViewHolder){
            ((GiftViewHolder) holder).bind(gifts.get(position));
        }
    }



    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }


    public class GiftViewHolder extends RecyclerView.ViewHolder {

        /**
         * The root view is tagged with its holder so setSelectedItem can get from a view back to
         * the holder.
         */
        private final View itemRoot;
        public SVGAImageView giftSvg;
        public ImageView giftIcon;
        public TextView countText;
        public TextView nameText;
        public TextView priceText;
        public TextView priceTag;
        public ImageView selectedIcon;
        public TextView expireText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            itemRoot.setTag(this);
            giftSvg = itemView.findViewById(R.id.item_gift_svg);
            giftIcon = itemView.findViewById(R.id.item_gitft_icon);
            countText = itemView.findViewById(R.id.item_gift_count);
            nameText = itemView.findViewById(R.id.item_gift_name);
            priceText = itemView.findViewById(R.id.item_gift_price);
            priceTag = itemView.findViewById(R.id.item_gift_tag_price);
            selectedIcon = itemView.findViewById(R.id.item_gift_selecte_flag);
            expireText = itemView.findViewById(R.id.item_gift_expire);
        }

        public void bind(Gift gift) {

            if (gift == null){
                return;
            }
            giftIcon.setVisibility(View.VISIBLE);
            String url = gift.pngUrl;
            ImageUtils.loadImage(context,url,giftIcon);

            giftSvg.setVisibility(View.INVISIBLE);
            // Counts above 9999 show "9999+", for example 12000. Smaller counts get the 个 suffix,
            // so 5 shows "5个".
            if (gift.giftCount > 9999){
                countText.setText("9999+");
            }else {
                countText.setText(gift.giftCount+"个");
            }

            nameText.setText(gift.name);

            // giftEndDay above 10000 shows 永久. Values from 1 to 10000 show days, so 3 shows "3天".
            // Zero or less shows 即将过期.
            if (gift.giftEndDay > 0) {
                if (gift.giftEndDay > 10000) {
                    expireText.setText("永久");
                } else {
                    expireText.setText(gift.giftEndDay + "天");
                }
            } else {
                expireText.setText("即将过期");
            }

            // giftId must be non-null on the selected gift. A reused card showing the selected
            // gift goes through setSelectedItem again, which resets the previous selectedHolder
            // and replays the bounce and SVGA load here.
            if (selectedGift != null &&selectedGift.giftId.equals(gift.giftId)){
                setSelectedItem(itemRoot);
                itemView.setSelected(true);
                // The price tag shows only above 0 and below 20, as in selectItemView. giftPrice
                // must parse as a number or this throws.
                priceTag.setVisibility((Double.parseDouble(gift.giftPrice) > 0
                        && Double.parseDouble(gift.giftPrice)<20)?View.VISIBLE:View.GONE);
            }else {
                itemView.setSelected(false);
                priceTag.setVisibility(View.GONE);
            }

                // A fresh listener on each bind starts lastClickTime at 0 and carries the gift
                // just bound. The clickListener field ends up holding the last bound card's
                // listener.
                clickListener = new OnGiftClickListener();
                itemView.setOnClickListener(clickListener);
                clickListener.gift = gift;
        }
    }


    /**
     * Undoes the selected look: hides the price tag, stops and clears the SVGA view, and shows the
     * static icon again.
     */
    public void resetItemView(View selectedView) {
        if (selectedView != null) {
            selectedView.setSelected(false);
            TextView priceTag = selectedView.findViewById(R.id.item_gift_tag_price);
            priceTag.setVisibility(View.GONE);

            ImageView giftIcon = selectedView.findViewById(R.id.item_gitft_icon);
            SVGAImageView giftSvg = selectedView.findViewById(R.id.item_gift_svg);


            giftSvg.stopAnimation(true);
            // Clearing the drawable makes selectItemView's getDrawable() == null check true, so
            // the next selection loads the animation again.
            giftSvg.setImageDrawable(null);
            giftSvg.setVisibility(View.INVISIBLE);

            giftIcon.setVisibility(View.VISIBLE);

        }
    }

    public void selectItemView(View selectedView) {
        if (selectedView != null) {
            selectedView.setSelected(true);
            TextView priceTag = selectedView.findViewById(R.id.item_gift_tag_price);
            // giftPrice must parse as a number. The tag shows only when the price is above 0 and
            // below 20: "5" shows it, while "0" and "20" hide it.
            if (Double.parseDouble(selectedGift.giftPrice) > 0){
                priceTag.setVisibility((Double.parseDouble(selectedGift.giftPrice) < 20) ? View.VISIBLE : View.GONE);
            }else {
                priceTag.setVisibility(View.GONE);
            }
            // Both axes scale from 1.0 to 1.06 and back to 1.0 over 200 ms at the same time,
            // giving a short bounce.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(selectedView, "scaleX", 1.0f, 1.06f,1.0f).setDuration(200);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(selectedView, "scaleY", 1.0f, 1.06f,1.0f).setDuration(200);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
            SVGAImageView giftSvg = selectedView.findViewById(R.id.item_gift_svg);

            ImageView giftIcon = selectedView.findViewById(R.id.item_gitft_icon);


            // An animation already loaded into this view is restarted instead of being parsed
            // again.
            if (giftSvg.getDrawable() == null) {
                loadSvgaGift(selectedGift.gifUrl, giftSvg, giftIcon,selectedView);
            }else {
                giftSvg.setVisibility(View.VISIBLE);
                giftIcon.setVisibility(View.INVISIBLE);
                giftSvg.startAnimation();
            }

        }
    }

    /**
     * A malformed svgaUrl makes the URL constructor throw, which is caught here. SvgaLoadCallback
     * calls this method again when parsing fails.
     */
    final void loadSvgaGift(String svgaUrl, SVGAImageView svgaImageView, ImageView imageView, View view) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(this.context);
        }
        try {
            svgaParser.decodeFromURL(new URL(svgaUrl), new SvgaLoadCallback(this,view,svgaImageView,imageView,svgaUrl));
        }catch (Exception e){
            System.out.print(true);
        }

    }
}

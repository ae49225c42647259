/*
 * Displays a list of gifts and tracks one selected gift and its view holder. A click on a bound
 * item goes through a throttled listener that stores the gift in selectedGift and hands it to the
 * OnGiftClickCallBack; that callback calls setSelectedItem, which resets the previously selected
 * view and highlights the new one. Highlighting reads selectedGift, so it must be assigned before
 * setSelectedItem runs. The highlight swaps the static image for an SVGA animation that is decoded
 * once per view and replayed after that.
 */
package com.solnovik.ktv.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.gift.Gift;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;
import java.util.List;

public class GiftListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Gift> gifts;
    /**
     * Compared with equals in the click listener and by giftId during binding; highlightItem takes
     * the low-price check and the SVGA URL from this gift, not from the clicked view.
     */
    public Gift selectedGift;
    /**
     * Holder whose view is currently highlighted; it is read from the view's tag, so it is null
     * when the selected view carried no holder.
     */
    public RecyclerView.ViewHolder selectedHolder = null;
    private Context context;

    public GiftListAdapter2(Context context) {
        this.context = context;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public interface OnGiftClickCallBack {
        void onGiftClick(Gift gift, View item);
    }

    private OnGiftClickCallBack callBack;

    private OnGiftClickListener clickListener;


    SVGAParser svgaParser;

    private class OnGiftClickListener implements View.OnClickListener {

        private Gift gift;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            // ignore clicks that follow the previous one too quickly
            if (System.currentTimeMillis() - lastClickTime > 300) {

                // Clicking the gift that is already selected does nothing, so the callback fires
                // only when the selection changes.
                if (null == selectedGift || !selectedGift.equals(gift)) {

                    // Assigned before the callback because the highlight that the callback
                    // triggers reads selectedGift.
                    selectedGift = gift;
                    if (null != callBack) {
                        callBack.onGiftClick(this.gift, v);
                    }
                }
            }
            // Updated on every click, ignored ones included, so a steady burst never gets through:
            // for clicks at t, t+200 and t+400 ms only the first passes, because each later gap is
            // 200 ms.
            lastClickTime = System.currentTimeMillis();

        }
    }

    public void setOnGiftClickCallBack(OnGiftClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Requires a non-empty list; the first gift is stored before highlighting so that the
     * highlight uses its price and URL.
     */
    public void setSelectedDefaultItem(View item) {
        this.selectedGift = gifts.get(0);
        setSelectedItem(item);
    }

    public void setSelectedItem(View item) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) item.getTag();
        if (this.selectedHolder != null) {
            // The previous item is reset first, so reselecting the same holder resets it and then
            // highlights it again.
            resetItemView(selectedHolder.itemView);
        }

        if (holder != null) {

           highlightItem(item);
        }
        selectedHolder = holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_list_item, viewGroup, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GiftViewHolder) {
            GiftViewHolder viewHolder = (GiftViewHolder) holder;
            Gift gift = gifts.get(position);
            viewHolder.bindGift(gift);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void resetItemView(View item) {
        if (item != null) {
            item.setSelected(false);
            TextView lowPriceTag = (TextView) item.findViewById(R.id.tv_low_price);
            lowPriceTag.setVisibility(View.GONE);
            ImageView giftImage = (ImageView) item.findViewById(R.id.gift_image);
            SVGAImageView svgaImage = (SVGAImageView) item.findViewById(R.id.svga_image);
            svgaImage.stopAnimation(true);
            // Clearing the drawable makes the next highlightItem decode the SVGA again rather than
            // replay it.
            svgaImage.setImageDrawable(null);
            svgaImage.setVisibility(View.INVISIBLE);
            giftImage.setVisibility(View.VISIBLE);
        }
    }

    public void highlightItem(View item) {
        if (item != null) {
            item.setSelected(true);


            TextView lowPriceTag = (TextView) item.findViewById(R.id.tv_low_price);
            // Double.parseDouble throws on a null or non-numeric price; a price of 19.5 shows the
            // tag and 20 hides it.
            lowPriceTag.setVisibility(Double.parseDouble(selectedGift.giftPrice) < 20 ? View.VISIBLE : View.GONE);


            // Pulses the item to 106% and back on both axes together over 200 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(item, "scaleX", 1.0f, 1.06f, 1.0f).setDuration(200);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(item, "scaleY", 1.0f, 1.06f, 1.0f).setDuration(200);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();

            SVGAImageView svgaImage = (SVGAImageView) item.findViewById(R.id.svga_image);
            ImageView giftImage = (ImageView) item.findViewById(R.id.gift_image);

            // A view with no drawable has not been decoded yet, or was cleared by resetItemView.
            if (svgaImage.getDrawable() == null) {
                loadSvgaGift(selectedGift.gifUrl, svgaImage, giftImage, item);
            } else {
                svgaImage.setVisibility(View.VISIBLE);
                giftImage.setVisibility(View.INVISIBLE);
                svgaImage.startAnimation();
            }

        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public SVGAImageView svgaImage;
        public ImageView giftImage;
        public TextView priceText, nameText, labelText, lowPriceTag;
        public ImageView specialMark;

        public GiftViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Lets setSelectedItem get the holder back from a plain view.
            rootView.setTag(this);

            svgaImage = (SVGAImageView) itemView.findViewById(R.id.svga_image);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_image);
            priceText = (TextView) itemView.findViewById(R.id.gift_price);
            nameText = itemView.findViewById(R.id.gift_name);
            labelText = itemView.findViewById(R.id.guard_button);
            lowPriceTag = itemView.findViewById(R.id.tv_low_price);
            specialMark = itemView.findViewById(R.id.iv_top);

        }

        public void bindGift(Gift gift) {
            if (gift == null) {
                return;
            }

            // Visibility is set on every bind because a recycled view may still show the previous
            // item's SVGA state.
            giftImage.setVisibility(View.VISIBLE);

            String imageUrl = gift.pngUrl;
            ImageUtils.loadImage(context, imageUrl, giftImage);

            svgaImage.setVisibility(View.INVISIBLE);

            // The special mark is shown only for these two gift ids.
            if(gift.giftId.equals("64")||
                    gift.giftId.equals("63")) {
                specialMark.setVisibility(View.VISIBLE);
            }else {
                specialMark.setVisibility(View.GONE);
            }

            priceText.setText(gift.giftPrice + "钻");
            nameText.setText(gift.name);
            // Rebinding the selected gift, for example after scrolling back to it, makes this view
            // the selected holder again and restarts its highlight.
            if (selectedGift != null && TextUtils.equals(selectedGift.giftId, gift.giftId)) {
                setSelectedItem(rootView);
                itemView.setSelected(true);

                lowPriceTag.setVisibility(Double.parseDouble(gift.giftPrice) < 20 ? View.VISIBLE : View.GONE);

            } else {
                itemView.setSelected(false);
                lowPriceTag.setVisibility(View.GONE);
            }

            // A new listener on each bind makes a recycled view report the gift it now shows; its
            // throttle time starts again at zero.
            clickListener = new OnGiftClickListener();
            itemView.setOnClickListener(clickListener);
            clickListener.gift = gift;

        }


    }


    void loadSvgaGift(String svgaImageUrl , final SVGAImageView svgaImage, final ImageView imageViewGift, final View item) {

        // The parser is created on first use and reused for later decodes.
        if (svgaParser == null)
            svgaParser = new SVGAParser(context);
        try {
            // A null or malformed URL throws here and is caught below, so no decode starts.
            URL url = new URL(svgaImageUrl);
            svgaParser.decodeFromURL(url, new GiftSvgaParseCompletion(this, item, svgaImage, imageViewGift, svgaImageUrl));

        } catch (Exception e) {

            System.out.print(true);
        }
    }
}

/*
 * Shows gifts as RecyclerView cells and keeps track of one selected gift and the cell that shows
 * it. A selected cell pulses briefly, may show its price, and swaps its static image for an SVGA
 * animation loaded from the gift's URL. A tap passes through a debounced listener, which sets
 * selectedGift and hands the gift to the registered callback; GiftPackageGiftClickCallBack, for
 * example, then calls setSelectedItem. selectItem reads selectedGift, so selectedGift must be set
 * before selectItem runs. Each view holder stores itself as its item view's tag, and
 * setSelectedItem uses that tag to find the holder for a view.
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

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.gift.Gift;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setGifts is called; getItemCount treats null as an empty list.
     */
    private List<Gift> gifts;
    private OnGiftClickCallBack onGiftClickCallBack;

    /**
     * Read by selectItem and bind, and set by the click listener and setSelectedDefaultItem.
     */
    public Gift selectedGift;
    /**
     * Holder of the highlighted cell, or null; it is used to unhighlight that cell on the next
     * selection.
     */
    public RecyclerView.ViewHolder selectedHolderView = null;

    private Context context;

    public GiftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and rebinds every cell.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;

        notifyDataSetChanged();
    }

    public void setOnGiftClickCallBack(OnGiftClickCallBack onGiftClickCallBack) {
        this.onGiftClickCallBack = onGiftClickCallBack;
    }

    /**
     * Selects the first gift, so gifts must be set and non-empty: a null list throws
     * NullPointerException and an empty one throws IndexOutOfBoundsException.
     */
    public void setSelectedDefaultItem(View itemView) {
        selectedGift = gifts.get(0);
        setSelectedItem(itemView);
    }

    public void setSelectedItem(View itemView) {
        // The tag is the holder that GiftViewHolder's constructor stored on its view; a view with
        // no tag gives null.
        RecyclerView.ViewHolder holderView = (RecyclerView.ViewHolder) itemView.getTag();
        // The previous cell is reset first, even when it is the same cell, so selecting it again
        // restarts its state.
        if (selectedHolderView != null) {
            unselectItem(selectedHolderView.itemView);
        }
        if (null != holderView) {
            selectItem(itemView);
        }
        // Stored even when null, which clears the tracked selection.
        selectedHolderView = holderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_gift_layout, viewGroup, false);
        return new GiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GiftViewHolder) {
            ((GiftViewHolder) viewHolder).bind(gifts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, and onCreateViewHolder always returns a GiftViewHolder, so
        // the instanceof check in onBindViewHolder always passes.
        return 1;
    }

    /**
     * Holds the listener from the most recent bind; each cell still keeps its own instance through
     * setOnClickListener.
     */
    private OnGiftClickListener giftClickListener;

    public interface OnGiftClickCallBack {
        void onGiftClick(Gift gift, View itemView);
    }

    /**
     * A click within 300 ms of the previous click on the same listener is ignored, and
     * lastClickTime is updated even on ignored clicks. With taps at 0, 200 and 450 ms after the
     * first, only the first is handled, because 450 - 200 = 250 is not above 300.
     */
    private class OnGiftClickListener implements View.OnClickListener {
        private Gift gift;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - lastClickTime > 300) {
                // A tap on the gift that is already selected changes nothing and fires no
                // callback.
                if (selectedGift == null || !selectedGift.equals(gift)) {
                    selectedGift = gift;
                    if (onGiftClickCallBack != null) {
                        onGiftClickCallBack.onGiftClick(gift, v);
                    }
                }
            }

            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns a cell to rest: hides the price, stops and clears the SVGA drawable, and shows the
     * static image.
     */
    public void unselectItem(View itemView) {
        if (itemView != null) {
            itemView.setSelected(false);
            TextView priceText = itemView.findViewById(R.id.gift_price_text);
            priceText.setVisibility(View.GONE);
            ImageView pngImage = itemView.findViewById(R.id.gift_image);
            SVGAImageView svgaImage = itemView.findViewById(R.id.svga_image);
            svgaImage.stopAnimation(true);
            // With the drawable cleared, getDrawable() returns null on the next selectItem, so the
            // animation is loaded again.
            svgaImage.setImageDrawable(null);
            svgaImage.setVisibility(View.INVISIBLE);
            pngImage.setVisibility(View.VISIBLE);
        }
    }

    public void selectItem(View itemView) {
        if (itemView != null) {
            itemView.setSelected(true);
            TextView priceText = itemView.findViewById(R.id.gift_price_text);
            // The price shows only when it is strictly between 0 and 20: "15" shows, while "20"
            // and "0" hide. parseDouble throws on a null or non-numeric price.
            if ((Double.parseDouble(selectedGift.giftPrice) > 0.0)) {
                priceText.setVisibility(
                        Double.parseDouble(selectedGift.giftPrice) < 20 ? View.VISIBLE : View.GONE);
            }else{
                priceText.setVisibility(View.GONE);
            }
            // Both axes scale from 1 to 1.06 and back to 1 together over 200 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.06f, 1f)
                    .setDuration(200);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.06f, 1f)
                    .setDuration(200);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();

            SVGAImageView svgaImage = itemView.findViewById(R.id.svga_image);
            ImageView pngImage = itemView.findViewById(R.id.gift_image);

            // The first selection loads the animation; later selections reuse the drawable that is
            // still set.
            if (svgaImage.getDrawable() == null) {
                loadSvga(selectedGift.gifUrl, svgaImage, pngImage, itemView);
            } else {
                svgaImage.setVisibility(View.VISIBLE);
                pngImage.setVisibility(View.INVISIBLE);
                svgaImage.startAnimation();
            }
        }
    }

    /**
     * Created lazily from the context and reused for every load by this adapter.
     */
    SVGAParser svgaLoader;

    final void loadSvga(String url, SVGAImageView svgaImage, ImageView pngImage, View itemView) {
        if(svgaLoader == null) {
            svgaLoader = new SVGAParser(context);
        }

        // Any exception while building the URL or starting the parse is caught here, leaving the
        // cell's views as they were.
        try {
            svgaLoader.parse(new URL(url)
                    ,new SvgaLoadCallbackMic(this, itemView, svgaImage, pngImage, url));
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * An inner class, so bind can reach context, selectedGift and setSelectedItem.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public SVGAImageView svgaImage;
        public ImageView pngImage;
        public TextView countText;
        public TextView nameText;
        public TextView tagText;
        public TextView priceText;
        public ImageView priceIcon;
        public TextView expireText;
        private final View itemRoot;

        public GiftViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            // setSelectedItem depends on this tag to get from a view back to its holder.
            itemView.setTag(this);

            svgaImage = itemView.findViewById(R.id.svga_image);
            pngImage = itemView.findViewById(R.id.gift_image);
            countText = itemView.findViewById(R.id.bag_gift_count_txt);
            nameText = itemView.findViewById(R.id.gift_name_text);
            tagText = itemView.findViewById(R.id.gift_tag_text);

            priceText = itemView.findViewById(R.id.gift_price_text);
            priceIcon = itemView.findViewById(R.id.gift_star_img);
            expireText = itemView.findViewById(R.id.id_text_expire);
        }

        /**
         * Recycled holders are reset to the static image before fields are filled in, and the
         * selection is restored if this gift is the selected one.
         */
        public void bind(Gift gift) {
            if (gift == null) return;


            pngImage.setVisibility(View.VISIBLE);
            String url = gift.pngUrl;
            ImageUtils.loadImage(context, url, pngImage);

            svgaImage.setVisibility(View.INVISIBLE);

            // Counts above 9999 are capped: 12000 shows "9999+", and 9999 shows "9999个".
            if (gift.giftCount > 9999) {
                countText.setText("9999+");
            } else {
                countText.setText(gift.giftCount + "个");
            }

            nameText.setText(gift.name);

            // Values above 10000 show the permanent label, 1 to 10000 show a day count (30 becomes
            // "30天"), and 0 or less show the expiring-soon label.
            if(gift.giftEndDay > 0) {
                if(gift.giftEndDay > 10000) {
                    expireText.setText("永久");
                }else{
                    expireText.setText(gift.giftEndDay + "天");
                }
            } else {
                expireText.setText("即将过期");
            }

            // A recycled cell that now shows the selected gift selects itself again, which also
            // moves selectedHolderView to this holder and resets the previous one.
            if (selectedGift != null && selectedGift.giftId.equals(gift.giftId)) {
                setSelectedItem(itemRoot);
                itemView.setSelected(true);
                // Uses the same rule as selectItem: the price shows only when 0 < price < 20.
                priceText.setVisibility(
                        Double.parseDouble(gift.giftPrice) > 0.0
                                && Double.parseDouble(gift.giftPrice) < 20 ? View.VISIBLE : View.GONE);
            } else {
                itemView.setSelected(false);
                priceText.setVisibility(View.GONE);
            }

            // A new listener per bind ties the click to this position's current gift, and its
            // lastClickTime starts at 0.
            giftClickListener = new OnGiftClickListener();
            itemView.setOnClickListener(giftClickListener);
            giftClickListener.gift = gift;
        }
    }


}

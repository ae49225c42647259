/*
 * Builds the card view for one guest from the RsGuideBean.UserBean given at construction, and
 * turns short taps on it into a callback. getView fills a newly inflated layout with the cover,
 * name and age, and styles the age by userSex. It then attaches a touch listener that stores press
 * position and time in this item's fields. On release, it calls the OnCardClickLister set through
 * setOnCardClickLister with the user's roomId and guestId.
 */
package com.solnovik.ktv.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;

import app.util.Logger;

public class ImageCardItem extends BaseCardItem {
    private static final String TAG = "ImageCardItem";
    /**
     * Null until setOnCardClickLister is called, so taps before then are dropped by the null check
     * on release.
     */
    private OnCardClickLister onCardClickLister;
    RsGuideBean.UserBean userBean;
    /**
     * Press point, last move point (in view-local pixels) and press time in milliseconds, written
     * by one gesture's events and read on its release.
     */
    float mPosX;
    float mPosY;
    float mCurPosX;
    float mCurPosY;
    long time = 0;

    public ImageCardItem(Context context, RsGuideBean.UserBean userBean) {
        super(context);
        this.userBean = userBean;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {

        // convertView and parent are ignored: every call inflates a new, unattached card, so views
        // are never recycled.
        View cardItem = View.inflate(mContext, R.layout.layout_image_card, null);
        SimpleDraweeView cover = cardItem.findViewById(R.id.sdv_cover);
        TextView tvName = cardItem.findViewById(R.id.tv_name);
        TextView tvAge = cardItem.findViewById(R.id.tv_age);
        // An empty or null coverImage falls back to guestPortrait.
        cover.setImageURI(TextUtils.isEmpty(userBean.coverImage) ? userBean.guestPortrait : userBean.coverImage);
        tvName.setText(userBean.guestNickName);
        tvAge.setText(userBean.guestAge + "");
        Drawable boy = mContext.getResources().getDrawable(R.mipmap.icon_male);
        Drawable girl = mContext.getResources().getDrawable(R.mipmap.icon_female);
        // setCompoundDrawables draws with each drawable's own bounds, so these bounds give the
        // icons their size; unset bounds would draw them at zero size.
        boy.setBounds(0,0,boy.getMinimumWidth(),boy.getMinimumHeight());
        girl.setBounds(0,0,girl.getMinimumWidth(),girl.getMinimumHeight());
        // Only userSex 1 (male) takes this branch; any other value gets bg_girl and the female icon.
        if (userBean.userSex == 1) {
            tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.bg_boy));
            tvAge.setCompoundDrawables(boy,null,null,null);
        } else {
            tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.bg_girl));
            tvAge.setCompoundDrawables(girl,null,null,null);
        }

        // A short touch with little movement counts as a click on the card
        cardItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The last-move point starts at the press, so a tap without MOVE has no drift.
                        mCurPosX = mPosX = event.getX();
                        mCurPosY = mPosY = event.getY();
                        time = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        Logger.log("cardtouch", "-----ACTION_UP------" + (System.currentTimeMillis() - time));
                        Logger.log("cardtouch", "-----ACTION_UP-y-----" + Math.abs(mCurPosY - mPosY));
                        Logger.log("cardtouch", "-----ACTION_UP--x----" + Math.abs(mCurPosX - mPosX));
                        // Each axis is checked on its own. Example: press at (100,200), last move
                        // at (110,215), release 80 ms later gives dx 10 and dy 15, both under 25,
                        // and 80 < 100, so onClick fires. The same gesture released at 120 ms does
                        // nothing.
                        if (System.currentTimeMillis() - time < 100 && Math.abs(mCurPosY - mPosY) < 25 && Math.abs(mCurPosX - mPosX) < 25) {
                            if (onCardClickLister != null) {
                                onCardClickLister.onClick(userBean.roomId, userBean.guestId);
                            }
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                }
                // Returning true for every action keeps this view the target of the gesture so
                // MOVE and UP arrive here; it also stops the view's own click handling from
                // running.
                return true;
            }
        });

        return cardItem;
    }

    public void setOnCardClickLister(OnCardClickLister onCardClickLister) {
        this.onCardClickLister = onCardClickLister;
    }

    /**
     * Receives the card user's roomId and guestId, in that order.
     */
    public interface OnCardClickLister {
        void onClick(long roomId, long userId);
    }
}

/*
 * A Toolbar that builds its own children in initViews: a left image action button, a horizontally
 * centred block holding an icon and a title, and a right-aligned follow button. The action button
 * is created lazily by showActionIcon and reused after that. Its clicks go to
 * OutherToolbarLeftClickListener, and follow-button clicks go to OutherToolbarClickListener; both
 * are given this toolbar. The listener passed to setOnGGToolbarClickListener is stored in the
 * package-private clickListener field. setFollowState restyles the same follow TextView each time
 * instead of replacing it.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Logger;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.DensityUtils;

public class OutherToolbar extends Toolbar {

    /**
     * Public, so callers can set the left icon image and the title text directly.
     */
    public ImageView leftIcon;
    public TextView titleView;
    private ImageButton actionButton;
    /**
     * Package-private; stays null until setOnGGToolbarClickListener is called.
     */
    OnGGToolbarClickListener clickListener;
    public TextView followButton;

    public OutherToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OutherToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private ImageButton createActionButton() {
        ImageButton buttonImage = new ImageButton(getContext());
        // showActionIcon later sets this background again from the white_FFFFFF colour resource.
        buttonImage.setBackgroundColor(Color.WHITE);

        // Toolbar.LayoutParams extends ActionBar.LayoutParams, which is why it can be assigned to
        // that type here.
        ActionBar.LayoutParams lp = new Toolbar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        int v = DensityUtils.dp2px(getContext(), 10);
        // 10dp top and bottom padding and 25dp on the right enlarge the button's touch area beyond
        // the icon.
        buttonImage.setPadding(0, v, DensityUtils.dp2px(getContext(), 25), v);
        addView(buttonImage, lp);

        buttonImage.setOnClickListener(new OutherToolbarLeftClickListener(this));
        return buttonImage;
    }

    /**
     * Maps a follow status to text and styling. Status 2 shows the followed label on the dark
     * translucent shape. Status 3 shows the friend label on the same shape, with the bidirectional
     * icon on its left and 5dp left padding. Any other value shows the default label on the
     * primary-colour shape. The method returns without doing anything if followButton has not been
     * created.
     */
    private void setFollowState(int status) {
        if (followButton == null) {
            return;
        }
        if (status == 2) {
            followButton.setText("已关注");
            followButton.setTextColor(getResources().getColor(R.color.text_color_black_999));
            followButton.setBackground(getContext().getDrawable(R.drawable.shape_black_40opacity_r14));
            followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            followButton.setPadding(0, 0, 0, 0);
        } else if (status == 3) {
            followButton.setText("好友");
            followButton.setBackground(getContext().getDrawable(R.drawable.shape_black_40opacity_r14));
            followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_bidirectional);
            followButton.setPadding(DensityUtils.dp2px(getContext(), 5), 0, 0, 0);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without this the icon would not be drawn at that size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            followButton.setText("关注");
            followButton.setBackground(getContext().getDrawable(R.drawable.shape_colorprimary_r14));
            followButton.setPadding(0, 0, 0, 0);
            followButton.setTextColor(getResources().getColor(R.color.text_color_black_999));
            // Removes any icon that status 3 set earlier, because the same TextView is reused.
            followButton.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Builds a horizontal block with a 28dp square icon stretched to fit, then a 16sp title with a
     * 4dp gap, and adds the block to the toolbar.
     */
    private LinearLayout createLeftLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(param);

        leftIcon = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 28f), DensityUtils.dp2px(getContext(), 28f));
        leftIcon.setLayoutParams(lp);
        leftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(leftIcon);
        Logger.log("============", "==============28sp:" + DensityUtils.dp2px(getContext(), 28));

        titleView = new TextView(getContext());
        titleView.setTextSize(16);
        titleView.setTextColor(getResources().getColor(R.color.text_color_black_232));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = DensityUtils.dp2px(getContext(), 4);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(lp2);
        layout.addView(titleView);


        LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        // Toolbar.LayoutParams gravity places this block in the horizontal centre of the toolbar.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(layout, layoutParams);

        return layout;
    }

    private TextView createFollowButton() {
        followButton = new TextView(getContext());
        followButton.setTextSize(16);
        followButton.setText("关注");
        followButton.setGravity(Gravity.CENTER);
        // The follow button has a fixed size of 60 by 28dp and sits at the right, vertically
        // centred, with a 16dp right margin.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(DensityUtils.dp2px(getContext(), 60), DensityUtils.dp2px(getContext(), 28));
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lp.rightMargin = DensityUtils.dp2px(getContext(), 16);
        addView(followButton, lp);
        followButton.setOnClickListener(new OutherToolbarClickListener(this));
        return followButton;
    }

    private void initViews() {
        // The order of these calls sets the order in which children are added: action button
        // first, then the centred block, then the follow button.
        showActionIcon(R.drawable.ic_social_more);
        createLeftLayout();
        createFollowButton();
    }

    public void setOnGGToolbarClickListener(OnGGToolbarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Creates the button on the first call only; later calls just swap the image and background on
     * the same button and return it.
     */
    public ImageButton showActionIcon(int iconImageResource) {
        if (actionButton == null) {
            actionButton = createActionButton();
        }
        actionButton.setImageResource(iconImageResource);
        actionButton.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
        return actionButton;
    }

    /**
     * Callbacks for the toolbar's buttons; which one runs for each click is decided by the
     * listener classes attached in createActionButton and createFollowButton.
     */
    public interface OnGGToolbarClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);

        void onActionBtnClick(View view);
    }

}

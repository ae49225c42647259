/*
 * Holds the views of a user info item found by id: a ConstraintLayout, an ImageView, five
 * TextViews and a plain View under red_point.
 * MainUserInfoAdapter$MainUserInfoViewHolder_ViewBinding fills these fields and clears them on
 * unbind.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;

public class MainUserInfoAdapter$MainUserInfoViewHolder extends LayoutHelperAdapter.SubViewHolder {

    @BindView(R.id.user_info_layout)
    ConstraintLayout userInfoLayout;
    @BindView(R.id.main_header)
    ImageView mainHeader;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.money_balance)
    TextView moneyBalance;
    @BindView(R.id.diamond_balance)
    TextView diamondBalance;
    /**
     * Typed as View, so its lookup needs no cast to a subclass.
     */
    @BindView(R.id.red_point)
    View redPoint;

    @BindView(R.id.no_sign_in)
    TextView noSignIn;
    @BindView(R.id.has_sign_in)
    TextView hasSignIn;

    protected MainUserInfoAdapter$MainUserInfoViewHolder() {
        super(null);
    }
}

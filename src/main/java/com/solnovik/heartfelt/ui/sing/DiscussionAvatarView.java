/*
 * Header view that inflates layout_discussion_list_item_header into itself and shows up to five
 * circular avatars of liking users, with a count label and arrow or, for no users, a tip.
 * ButterKnife binds the child views during construction, and the view starts in the no-likes
 * state. setLikeUsers resets every slot, toggles count-versus-tip visibility by whether the list
 * is empty, then fills slots through showAvatars; setLikeNum sets the count text separately.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.SongLikesUserBean;
import com.solnovik.heartfelt.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscussionAvatarView extends FrameLayout {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Avatar slots, rebuilt on each setLikeUsers call: index 4 is imgItemuser and index 0 is
     * imgItemuser4.
     */
    private List<ImageView> avatarViews = new ArrayList<>();
    @BindView(R.id.img_itemuser)
    ImageView imgItemuser;
    @BindView(R.id.img_itemuser1)
    ImageView imgItemuser1;
    @BindView(R.id.img_itemuser2)
    ImageView imgItemuser2;
    @BindView(R.id.img_itemuser3)
    ImageView imgItemuser3;
    @BindView(R.id.img_itemuser4)
    ImageView imgItemuser4;
    @BindView(R.id.tv_ranknum)
    TextView tvRanknum;
    @BindView(R.id.tv_showranknum)
    TextView tvShowranknum;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.rlayout_liksview)
    RelativeLayout rlayoutLiksview;
    @BindView(R.id.tv_no_like_tips)
    TextView tvNolikeTips;
    @BindView(R.id.rlayout_rank)
    FrameLayout rlayoutRank;
    private long uuid;

    public DiscussionAvatarView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Inflated with attachToRoot false and added by hand, so ButterKnife binds against the
        // inflated layout before it is added to this view.
        View layout = inflater.inflate(R.layout.layout_discussion_list_item_header, this, false);
        ButterKnife.bind(this, layout);
        addView(layout);

        hideRankViews();
    }

    private void hideRankViews() {
        tvRanknum.setVisibility(View.GONE);
        tvShowranknum.setVisibility(View.GONE);
        imgArrow.setVisibility(View.GONE);
        tvNolikeTips.setVisibility(View.VISIBLE);
    }

    public void setLikeUsers(ArrayList<SongLikesUserBean.LikeUserBean> userList) {
        // Clearing first keeps the list at five entries however often this runs. Hiding every slot
        // removes stale avatars left from an earlier, longer list.
        avatarViews.clear();
        avatarViews.add(imgItemuser4);
        avatarViews.add(imgItemuser3);
        avatarViews.add(imgItemuser2);
        avatarViews.add(imgItemuser1);
        avatarViews.add(imgItemuser);
        for (int i = 0; i < avatarViews.size(); i++) {
            avatarViews.get(i).setVisibility(View.GONE);
        }

        if (userList == null || userList.size() == 0) {
            tvRanknum.setVisibility(View.GONE);
            tvShowranknum.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
            tvNolikeTips.setVisibility(View.VISIBLE);
        } else {
            tvRanknum.setVisibility(View.VISIBLE);
            tvShowranknum.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
            tvNolikeTips.setVisibility(View.GONE);
        }

        // An empty list still reaches showAvatars, which then fills nothing; only null stops here.
        if(userList == null)
            return;
        showAvatars(userList);
    }

    // Shows at most the first five users' avatars.
    private void showAvatars(ArrayList<SongLikesUserBean.LikeUserBean> userList) {
        // Copies at most five users, then reverses them: users A, B, C become C, B, A.
        ArrayList<SongLikesUserBean.LikeUserBean> tempList = new ArrayList<>();
        for (int j = 0; j < userList.size(); j++) {
            if (j <= 4) {
                tempList.add(userList.get(j));
            }
        }
        Collections.reverse(tempList);
        int k = 0;
        // Walks slots from index 4 (imgItemuser) down to 0, with k counting the slots visited.
        // With C, B, A, imgItemuser gets C, imgItemuser1 gets B and imgItemuser2 gets A. The other
        // two slots stay hidden because the inner loop no longer runs once k reaches the list
        // size.
        for (int m = avatarViews.size() - 1; m < avatarViews.size(); m--) {
            if (m < 0)
                break;
            for (int l = k; l < tempList.size(); l++) {
                View avatar = avatarViews.get(m);
                if (avatar != null) {
                    avatar.setVisibility(View.VISIBLE);
                    ImageUtils.loadCircleImage(context, tempList.get(l).getAvatar(), (ImageView) avatar);
                    break;
                }
            }
            k++;
        }
    }

    public void setLikeNum(String num) {
        // Appends a fixed suffix, so "12" is shown as "12人". Nothing is set if unbind has cleared
        // the field.
        if(tvRanknum != null) {
            tvRanknum.setText(num + "人");
        }
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}

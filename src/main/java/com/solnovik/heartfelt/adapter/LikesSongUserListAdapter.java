/*
 * Lists the users who liked a song, each with a name and a circular avatar, in a RecyclerView.
 * ButterKnife.bind fills the holder fields through the matching view binding class. A tap on an
 * avatar reports that user through CommonUtils.reportEvent, unless the user is the current one.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.SongLikesUserBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;

import java.util.List;

public class LikesSongUserListAdapter extends RecyclerView.Adapter<LikesSongUserListAdapter.LikesViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<SongLikesUserBean.LikeUserBean> users;

    public LikesSongUserListAdapter(Context context, List<SongLikesUserBean.LikeUserBean> users) {
        this.context = context;
        this.users = users;
        // Created once, so each onCreateViewHolder reuses the same inflater.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LikesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikesViewHolder(inflater.inflate(R.layout.item_user_like, parent, false));
    }

    @Override
    public void onBindViewHolder(LikesViewHolder holder, int position) {
        final SongLikesUserBean.LikeUserBean bean = users.get(position);
        // Concatenating an empty string hands setText the text form of the nickname value.
        holder.tvLikeUsername.setText(bean.getUserNickname() + "");
        ImageUtils.loadCircleImage(context, bean.getAvatar(), holder.imgLikeUserphoto);
        holder.imgLikeUserphoto.setOnClickListener(v -> {
            // Taps are ignored when the guest id equals UserManager.getUid2(); for any other user,
            // the guest id, nickname, avatar and a 0 argument go to reportEvent.
            if (bean.getGuestId() != UserManager.getUid2()){
                CommonUtils.reportEvent(context,bean.getGuestId(),bean.getUserNickname(),bean.getAvatar(),0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class LikesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_like_userphoto)
        ImageView imgLikeUserphoto;
        @BindView(R.id.tv_like_username)
        TextView tvLikeUsername;

        public LikesViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; until this runs they are null.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows blacklisted-user records in a RecyclerView, one row each with the user id, nickname,
 * avatar and an action button. setData replaces the adapter's own list and redraws every row.
 * Binding gives each row's button an ItemClickListener that passes the record and its position to
 * the UnclosureListener, if one has been set. A tap before a listener is set does nothing.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

import guagua.RedtoneBlackUserInfoListRS_pb;

import java.util.ArrayList;
import java.util.List;
import com.solnovik.ktv.R;

public class BlackUserAdapter extends BaseRecyclerAdapter<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo, BlackUserAdapter.ViewHolder> {


    /**
     * Adapter-owned list that setData fills by copying, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private List<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> users = new ArrayList<>();
    private Context context;
    /**
     * Package-private so ItemClickListener can read it. While it is null, button taps are ignored.
     */
    UnclosureListener unclosureListener;

    /**
     * Clears before adding, so the list is replaced rather than appended to. The argument must not
     * be null, since addAll would throw.
     */
    public void setData(List<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }





    public interface UnclosureListener{
        void onUserClick(RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo info,int position);
    }

    public void setUnclosureListener(UnclosureListener listener){
         this.unclosureListener = listener;
    }


    public BlackUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses the same row layout as onCreateViewHolder, so rows look the same whichever creation
     * path the base adapter takes.
     */
    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.make_friend_item,parent,false);

        return new ViewHolder(view);
    }


    @Override
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    public void onBindViewHolder(ViewHolder holder, int position) {



        RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo info = users.get(position);

         // Appending to an empty string turns the id into text, so setText gets a CharSequence.
         holder.userId.setText(""+info.getUserid());

         holder.nickname.setText(info.getNickname());

         // An empty or null face URL starts no image load, and the avatar view is left as it is.
         if (!TextUtils.isEmpty(info.getFaceurl())){
            CommonUtils.loadImage(context,holder.avatar,info.getFaceurl());
         }

        // A new listener is made on every bind and captures this row's record and its position at
        // bind time.
        holder.actionButton.setOnClickListener(new ItemClickListener(this,info,position));


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.make_friend_item,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends BaseViewHolder<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> {

        private SimpleDraweeView avatar;
        private TextView nickname;
        private TextView userId;
        private TextView actionButton;

        public ViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.avatar_image_view);
            nickname = view.findViewById(R.id.nickname_tv);
            userId = view.findViewById(R.id.user_id_tv);
            actionButton = view.findViewById(R.id.action_button_tv);
        }

        /**
         * Row binding for this adapter happens in onBindViewHolder, not here.
         */
        @Override
        public void bindData(RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo redtoneBlackUserInfo, int position) {

        }
    }
}

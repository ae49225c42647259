/*
 * Adapter for the queue of songs waiting to be sung in a room. With listType 0 every row uses an
 * empty-state layout; otherwise rows are SingingSoonViewHolder, where position 0 is the song now
 * playing and later positions are queued songs. What a row offers depends on the current user's
 * role from RoomUserManager2 and on whether they requested the song: cutting the playing song, or
 * deleting or moving a queued song to the top after a confirmation dialog. Cut requests go to
 * OnSingSongItemClickListener; delete and top-up go through SingingSoonDialogClickListener.
 */
package com.solnovik.ktv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.SingingSoonBean;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.widget.AudioColumnView;

import app.util.ScreenUtils;

public class SingingSoonAdapter extends BaseRecyclerAdapter<SingingSoonBean, BaseViewHolder<SingingSoonBean>> {

    private int listType; //为0时显示空布局，否则显示歌曲条目

    /**
     * May be null; cut-song taps are then ignored.
     */
    OnSingSongItemClickListener clickListener;

    public interface OnSingSongItemClickListener {
        /**
         * 操作歌曲时触发此方法
         *
         * @param flag     操作类型，1代表切歌
         * @param soonBean 当前操作的歌曲
         */
        void onItemClick(int flag, SingingSoonBean soonBean, int position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from the listType field, not from viewType, but the two agree
        // because getItemType returns listType for every position.
        if (listType == 0) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_singing_empty, parent, false));
        } else {
            return new SingingSoonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_singing_soon, parent, false));
        }
    }

    @Override
    public int getItemType(int position) {
        // All rows share one type, so the whole list is either empty-state rows or song rows.
        return listType;
    }

    /**
     * Does not refresh the list; holders already created keep the layout they were built with.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setOnSingSongItemClickListener(OnSingSongItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }

        /**
         * Nothing to bind; the empty layout has no data-driven views.
         */
        @Override
        public void bindData(Object item, int position) {

        }
    }

    public class SingingSoonViewHolder extends BaseViewHolder<SingingSoonBean> {

        @BindView(R.id.audioColumnView)
        AudioColumnView audioColumnView;
        @BindView(R.id.mNumberView)
        TextView mNumberView;
        @BindView(R.id.headImg)
        ImageView headImg;
        @BindView(R.id.songName)
        TextView songName;
        @BindView(R.id.authorName)
        TextView authorName;
        @BindView(R.id.rightLayout)
        RelativeLayout rightLayout;
        @BindView(R.id.cutSongText)
        TextView cutSongText;
        @BindView(R.id.singingText)
        TextView singingText;
        @BindView(R.id.clearOrUpIconLayout)
        LinearLayout clearOrUpIconLayout;
        @BindView(R.id.clearImg)
        ImageView clearImg;
        @BindView(R.id.upImg)
        ImageView upImg;
        @BindView(R.id.lineView)
        View lineView;

        public SingingSoonViewHolder(View view) {
            super(view);
        }

        @OnClick({R.id.clearImg, R.id.upImg, R.id.cutSongText})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.cutSongText:
                    if (clickListener != null) {
                        // getAdapterPosition is read at click time, so the reported item and
                        // position match the row's current place even if rows moved since it was
                        // bound.
                        clickListener.onItemClick(1, getItem2(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
                case R.id.clearImg:
                    // Delete and top-up first ask for confirmation; cutting the song does not.
                    showConfirmDialog(view, true);
                    break;
                case R.id.upImg:
                    showConfirmDialog(view, false);
                    break;
            }
        }

        @Override
        public void bindData(SingingSoonBean item, int position) {
            // Both branches set every view's state because one holder can be recycled between the
            // playing row and a queued row.
            if (position == 0) {
                mNumberView.setVisibility(View.GONE);
                audioColumnView.setVisibility(View.VISIBLE);
                // Guarded so rebinding the same row does not restart an animation that is already
                // running.
                if (!audioColumnView.isAnimating()) audioColumnView.startAnimation();
                // The room owner, super users and whoever requested the song may cut it; everyone
                // else sees only the singing label.
                if (RoomUserManager2.getInstance().isCurrentUserMaster()
                        || RoomUserManager2.getInstance().isCurrentUserSuper()
                        || item.getSongUserId() == UserManager.getUid2()) {
                    singingText.setVisibility(View.GONE);
                    cutSongText.setVisibility(View.VISIBLE);
                } else {
                    cutSongText.setVisibility(View.GONE);
                    singingText.setVisibility(View.VISIBLE);
                }
                clearOrUpIconLayout.setVisibility(View.GONE);
            } else {
                mNumberView.setVisibility(View.VISIBLE);
                // Example: position 3 shows "NO. 3"; the playing song at 0 is not numbered, so
                // queued rows count from 1.
                mNumberView.setText("NO. ");
                mNumberView.append(String.valueOf(position));
                audioColumnView.setVisibility(View.GONE);
                // Stops an animation a recycled holder may still be running from when it showed
                // the playing song.
                if (audioColumnView.isAnimating()) audioColumnView.stopAnimation();
                cutSongText.setVisibility(View.GONE);
                singingText.setVisibility(View.GONE);
                // Room owner and super users may act on any queued song.
                if (RoomUserManager2.getInstance().isCurrentUserMaster() || RoomUserManager2.getInstance().isCurrentUserSuper()) {
                    clearOrUpIconLayout.setVisibility(View.VISIBLE);
                    // The top-up icon appears only from position 2 on; the song at 1 is already
                    // first in the queue, so it offers only delete and the icon area narrows from
                    // 80 dp to 60 dp.
                    if (position >= 2) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(songName.getContext(), 80.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
                        clearOrUpIconLayout.setLayoutParams(params);
                        upImg.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(songName.getContext(), 60.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
                        clearOrUpIconLayout.setLayoutParams(params);
                        upImg.setVisibility(View.GONE);
                    }
                } else {
                    // A regular user may only delete a song they requested, never move it up.
                    if (item.getSongUserId() == UserManager.getUid2()) {
                        clearOrUpIconLayout.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(songName.getContext(), 60.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
                        clearOrUpIconLayout.setLayoutParams(params);
                        upImg.setVisibility(View.GONE);
                    } else {
                        clearOrUpIconLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Avatar, song name and singer nickname are set the same way for every row.
            ImageUtils.loadCircleImageWithBorder(headImg.getContext(), item.getSongPhotoUrl(), headImg);
            songName.setText(item.getSongName());
            authorName.setText(item.getSongUserNikeName());
        }

        /**
         * Picks button text, title and message for delete when isDel is true or for top-up when
         * false, with the same cancel text for both, and hands the confirmation to a
         * SingingSoonDialogClickListener built with this holder and the same flag.
         */
        private void showConfirmDialog(View view, boolean isDel) {
            String leftBtnStr = "取消";
            String rightBtnStr;
            String title;
            String message;
            if (isDel) {
                rightBtnStr = "删除";
                title = "删除歌曲";
                message = "确定要删除此歌曲吗";
            } else {
                rightBtnStr = "确定";
                title = "置顶歌曲";
                message = "确定将此歌曲置顶吗";
            }
            CommonUtils.buildDialog(view.getContext(), title, message, rightBtnStr, leftBtnStr,
                    new SingingSoonDialogClickListener(this, isDel), null, true);
        }
    }
}

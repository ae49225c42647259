/*
 * Binds WorksPlayActivity's view fields to views found under a layout root and wires their click
 * listeners, and unbind undoes both. The constructor looks up each id in source, casts the view to
 * the field's type and stores it on the activity. For the nine clickable views it also keeps the
 * view here and attaches a listener that holds this binding and the activity. unbind may run once
 * after construction: it clears the activity's fields, then removes the listener from each kept
 * view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.MusicSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

public class WorksPlayActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields get filled. unbind sets it to null, and that null marks
     * the binding as cleared.
     */
    private WorksPlayActivity target;

    /**
     * These clickable views are kept only so that unbind can detach their listeners. The
     * activity's fields are cleared on their own, so the views stay reachable here until then.
     */
    private View backView;
    private View playView;
    private View pauseView;
    private View singView;

    private View moreButton;
    private View followView;

    private View avatarView;
    private View othersingView;
    private View likesView;

    /**
     * source is the root view to search, and every id looked up below must be present in it. A
     * required lookup that fails throws, leaving the activity only partly bound.
     */
    public WorksPlayActivity_ViewBinding(WorksPlayActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are done in separate steps so that one View can be stored on the
        // activity, kept in backView and given a listener. The description string only feeds the
        // error message when the id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onClickView'");
        target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new WorksPlayClickListener(this, target));
        // Views that are not clickable use the combined find-and-cast helper and are not kept
        // here, because unbind has no listener to remove from them.
        target.artist_im = Utils.findRequiredViewAsType(source, R.id.artist_im, "field 'artist_im'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.play_iv, "field 'play_iv' and method 'onClickView'");
        target.play_iv = Utils.castView(view, R.id.play_iv, "field 'play_iv'", ImageView.class);
        playView = view;
        // back_tv and play_iv each get their own listener class. Each of the seven clickable views
        // that follow uses a listener whose doClick calls activity.onClickView.
        view.setOnClickListener(new WorksPlayViewClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.pause_iv, "field 'pause_iv' and method 'onClickView'");
        target.pause_iv = Utils.castView(view, R.id.pause_iv, "field 'pause_iv'", ImageView.class);
        pauseView = view;
        view.setOnClickListener(new PauseClickListener(this, target));
        target.mMusicSeekBar = Utils.findRequiredViewAsType(source, R.id.msb_seek_bar, "field 'mMusicSeekBar'", MusicSeekBar.class);
        target.songDuration = Utils.findRequiredViewAsType(source, R.id.song_duration, "field 'songDuration'", TextView.class);
        target.songProgress = Utils.findRequiredViewAsType(source, R.id.song_progress, "field 'songProgress'", TextView.class);
        target.song_name = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'song_name'", TextView.class);
        target.user_head = Utils.findRequiredViewAsType(source, R.id.iv_other_info_head, "field 'user_head'", ImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.tv_other_info_nickname, "field 'user_name'", TextView.class);
        target.creat_time = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creat_time'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sing_tv, "field 'sing_tv' and method 'onClickView'");
        target.sing_tv = Utils.castView(view, R.id.sing_tv, "field 'sing_tv'", TextView.class);
        singView = view;
        view.setOnClickListener(new SingClickListener(this, target));
        target.mManyLineLyricsView = Utils.findRequiredViewAsType(source, R.id.many_line_lyrics, "field 'mManyLineLyricsView'", ManyLyricsView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.works_rl = Utils.findRequiredViewAsType(source, R.id.works_rl, "field 'works_rl'", RelativeLayout.class);
        target.net_layout = Utils.findRequiredViewAsType(source, R.id.net_layout, "field 'net_layout'", RelativeLayout.class);
        // more_iv is stored as a plain View with no cast, so the layout may use any widget type at
        // this id.
        view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreView' and method 'onClickView'");
        target.moreView = view;
        moreButton = view;
        view.setOnClickListener(new MoreClickListener(this, target));
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClickView'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        followView = view;
        view.setOnClickListener(new FollowClickListener(this, target));
        target.tvSingscoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_singscore_title, "field 'tvSingscoreTitle'", TextView.class);
        target.tvSingscore = Utils.findRequiredViewAsType(source, R.id.tv_singscore, "field 'tvSingscore'", TextView.class);
        target.tvSingranking = Utils.findRequiredViewAsType(source, R.id.tv_singranking, "field 'tvSingranking'", TextView.class);
        target.llayoutScoreboard = Utils.findRequiredViewAsType(source, R.id.llayout_scoreboard, "field 'llayoutScoreboard'", LinearLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.flayoutButtomSing = Utils.findRequiredViewAsType(source, R.id.flayout_buttom_sing, "field 'flayoutButtomSing'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvSingrankingNum = Utils.findRequiredViewAsType(source, R.id.tv_singranking_num, "field 'tvSingrankingNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.discussion_acatar, "field 'discussionAcatar' and method 'onClickView'");
        // The view at this id must be a DiscussionAvatarView, or the cast fails here.
        target.discussionAcatar = Utils.castView(view, R.id.discussion_acatar, "field 'discussionAcatar'", DiscussionAvatarView.class);
        avatarView = view;
        view.setOnClickListener(new AvatarClickListener(this, target));
        target.rlayoutLiksview = Utils.findRequiredViewAsType(source, R.id.rlayout_liksview, "field 'rlayoutLiksview'", RelativeLayout.class);
        target.tvNolikeTips = Utils.findRequiredViewAsType(source, R.id.tv_nolike_tips, "field 'tvNolikeTips'", TextView.class);
        target.rlayoutlinks = Utils.findRequiredViewAsType(source, R.id.rlayout_links, "field 'rlayoutlinks'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_othersing, "field 'tvOthersing' and method 'onClickView'");
        target.tvOthersing = Utils.castView(view, R.id.tv_othersing, "field 'tvOthersing'", TextView.class);
        othersingView = view;
        view.setOnClickListener(new OthersingClickListener(this, target));
        target.tvLikesIcon = Utils.findRequiredViewAsType(source, R.id.tv_likes_icon, "field 'tvLikesIcon'", TextView.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llayout_likes, "field 'llayoutLikes' and method 'onClickView'");
        target.llayoutLikes = Utils.castView(view, R.id.llayout_likes, "field 'llayoutLikes'", LinearLayout.class);
        likesView = view;
        view.setOnClickListener(new LikesClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The field is copied to a local before it is nulled, so the rest of the method can still
        // reach the activity.
        WorksPlayActivity target = this.target;
        // A second call finds target null and throws, instead of touching views that were already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every activity field set by the constructor is nulled, dropping the activity's
        // references to the bound views.
        target.back_tv = null;
        target.artist_im = null;
        target.play_iv = null;
        target.pause_iv = null;
        target.mMusicSeekBar = null;
        target.songDuration = null;
        target.songProgress = null;
        target.song_name = null;
        target.user_head = null;
        target.user_name = null;
        target.creat_time = null;
        target.title_tv = null;
        target.sing_tv = null;
        target.mManyLineLyricsView = null;
        target.recycler_view = null;
        target.works_rl = null;
        target.net_layout = null;
        target.moreView = null;
        target.text = null;
        target.tvFollow = null;
        target.tvSingscoreTitle = null;
        target.tvSingscore = null;
        target.tvSingranking = null;
        target.llayoutScoreboard = null;
        target.relativeLayout = null;
        target.flayoutButtomSing = null;
        target.smartRefreshLayout = null;
        target.tvSingrankingNum = null;
        target.discussionAcatar = null;
        target.rlayoutLiksview = null;
        target.tvNolikeTips = null;
        target.rlayoutlinks = null;
        target.tvOthersing = null;
        target.tvLikesIcon = null;
        target.tvLikes = null;
        target.llayoutLikes = null;

        // Removing each listener cuts the link from the view back to a listener that holds this
        // binding and the activity, and then the kept field is cleared. The views are used without
        // null checks, so this relies on the constructor having finished.
        backView.setOnClickListener(null);
        backView = null;
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        singView.setOnClickListener(null);
        singView = null;

        moreButton.setOnClickListener(null);
        moreButton = null;
        followView.setOnClickListener(null);
        followView = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        othersingView.setOnClickListener(null);
        othersingView = null;
        likesView.setOnClickListener(null);
        likesView = null;
    }
}

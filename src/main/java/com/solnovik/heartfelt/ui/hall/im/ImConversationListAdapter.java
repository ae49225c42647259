/*
 * Conversation list adapter that hides the conversation whose target is the current user and
 * redraws each row's avatar area. Both add overloads drop that conversation before it reaches the
 * base list. bindView lets the library's template for the conversation type fill the row content,
 * then resets the avatar area. It also tags the avatar with its conversation, so the adapter's own
 * onClick can open that user's home page for private chats. System conversations get a fixed icon;
 * others get a gender-based default avatar, the icon URL loaded by Glide, and a badge ranked
 * official, then guard, then level.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

import app.util.NumberUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ImConversationListAdapter extends ConversationListAdapter implements View.OnClickListener{

    /**
     * Chooses how onClick opens the home page: when true, through startWithSource with source 1;
     * when false, through the plain start.
     */
    private boolean openWithMode = false;

    public ImConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    public void add(UIConversation uiConversation, int index) {
        // The conversation with the current user is not listed
        if (UserManager.getUid2() == NumberUtils.parseLong(uiConversation.getConversationTargetId())) {
            return;
        }
        super.add(uiConversation, index);
    }

    @Override
    public void add(UIConversation uiConversation) {
        // Same filter as the indexed add, so neither entry point can insert the conversation with
        // the current user.
        if (UserManager.getUid2() == NumberUtils.parseLong(uiConversation.getConversationTargetId())) {
            return;
        }
        super.add(uiConversation);
    }

    @Override
    public View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // The conversation comes back from the tag set in bindView; a view tagged with anything
        // else is ignored.
        if (!(obj instanceof UIConversation)) {
            return;
        }
        UIConversation conversation = (UIConversation) obj;
        // Only private conversations open a profile; a tap on a group or system avatar does
        // nothing.
        if (conversation.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return;
        }
        if (openWithMode) {
            HomePageActivity.startWithSource(v.getContext(), conversation.getConversationTargetId(), 1, true);
        } else {
            HomePageActivity.start(v.getContext(), conversation.getConversationTargetId());
        }
    }

    @Override
    public void bindView(View convertView, int position, UIConversation data) {
        // A null conversation leaves the recycled row showing whatever it held before.
        if (data == null) {
            return;
        }
        IContainerItemProvider providerTag = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        // With no template registered for this conversation type, the row is not rebound at all.
        if (providerTag == null) {
            return;
        }
        // convertView's tag must be the base adapter's ViewHolder, or this cast throws.
        ConversationListAdapter.ViewHolder holder = (ConversationListAdapter.ViewHolder) convertView.getTag();
        View view = holder.contentView.inflate(providerTag);
        providerTag.bindView(view, position, data);
        // These resets run on every bind because rows are recycled. They keep the avatar on the
        // left and clear the background, the unread dot and count, and the avatar's long click,
        // whatever the template or an earlier row had set.
        holder.leftImageLayout.setVisibility(View.VISIBLE);
        holder.rightImageLayout.setVisibility(View.GONE);
        holder.layout.setBackground(null);
        holder.leftUnReadView.setVisibility(View.GONE);
        holder.unReadMsgCountIcon.setVisibility(View.GONE);
        holder.unReadMsgCount.setVisibility(View.GONE);
        holder.leftImageLayout.setOnLongClickListener(null);
        // A tap on the avatar reaches this adapter's onClick, which reads the conversation back
        // from the tag set next.
        holder.leftImageLayout.setOnClickListener(this);
        holder.leftImageLayout.setTag(data);

        if (data.getConversationType() == Conversation.ConversationType.SYSTEM) {
            // System rows show neither the system marker nor the level badge.
            convertView.findViewById(R.id.ivSystem).setVisibility(View.GONE);
            convertView.findViewById(R.id.ivLevelLabel).setVisibility(View.GONE);
            holder.leftImageView.setImageResource(R.drawable.rc_default_system_notification);
        } else {
            UserInfo info = RongContext.getInstance().getUserInfoFromCache(data.getConversationTargetId());
            int defaultAvatarRes = R.drawable.default_portrait_male;
            // The female default is used whenever isMale is false for the cached user info.
            if (!IMUserInfoProvider.isMale(info)) {
                defaultAvatarRes = R.drawable.default_portrait_female;
            }
            int userLevel = IMUserInfoProvider.getUserLevel(info);
            ImageView levelView = convertView.findViewById(R.id.ivLevelLabel);
            // Badge precedence: official, then guard, then level. Level 60 or more shows the
            // knight badge, 30 to 59 the guard badge, and below 30 no badge; for example, level 45
            // with neither flag set shows im_user_level_guard.
            if (IMUserInfoProvider.isOfficial(info)) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageDrawable(convertView.getContext().getDrawable(R.drawable.ic_official_account_list));
            } else if (IMUserInfoProvider.isGuardMe(info)) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageDrawable(convertView.getContext().getDrawable(R.drawable.room_guard_7b21b0));
            } else if (userLevel >= 60) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageDrawable(convertView.getContext().getDrawable(R.drawable.im_user_level_knight));
            } else if (userLevel >= 30) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageDrawable(convertView.getContext().getDrawable(R.drawable.im_user_level_guard));
            } else {
                levelView.setVisibility(View.GONE);
            }
            // The default avatar is set first so the Glide placeholder, taken from the current
            // drawable, shows it while loading; the same default is the error image.
            holder.leftImageView.setImageResource(defaultAvatarRes);
            GlideApp.with(convertView.getContext())
                    .load(data.getIconUrl())
                    .skipMemoryCache(false)
                    .placeholder(holder.leftImageView.getDrawable())
                    .error(defaultAvatarRes)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.leftImageView);
        }
    }
}

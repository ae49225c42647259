package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.LogUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.destruct.DestructManager;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.lang.ref.WeakReference;

/**
 * Renders voice messages, including burn-after-reading ones, with a duration label, a play
 * animation, an unread dot and a destruct countdown.
 */
@ProviderTag(messageContent = VoiceMessage.class, showProgress = true)
public class VoiceMessageProvider extends VoiceMessageItemProvider {
    public VoiceMessageProvider(Context context) {
        super(context);
    }

    @Override
    public Spannable getSummary(UIMessage message) {
        return super.getSummary(message);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        LogUtils.logCaller();
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_voice_item_send_layout, null);
        VoiceMessageProvider.ViewHolder holder = new VoiceMessageProvider.ViewHolder();
        holder.sendDuration = (TextView) view.findViewById(R.id.voice_duration_send_tv);
        holder.receiveDuration = (TextView) view.findViewById(R.id.voice_duration_receive_tv);
        holder.voiceBar = (ImageView) view.findViewById(R.id.voice_bar_iv);
        holder.unreadDot = (ImageView) view.findViewById(R.id.voice_unread_dot_iv);
        holder.sendContainer = (FrameLayout) view.findViewById(R.id.send_container);
        holder.receiveContainer = (FrameLayout) view.findViewById(R.id.receive_container);
        holder.destructIcon = (ImageView) view.findViewById(R.id.rc_destruct_background);
        holder.destructTime = (TextView) view.findViewById(R.id.rc_destruct_time);
        holder.sendVoiceAnim = (ImageView) view.findViewById(R.id.send_animation);
        holder.receiveVoiceAnim = (ImageView) view.findViewById(R.id.receive_animation);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, VoiceMessage voiceMessage, UIMessage uiMessage) {
        LogUtils.log("==============屏蔽长按删除事件==================");
    }

    @Override
    public void bindView(View view, int position, VoiceMessage voiceMessage, UIMessage uiMessage) {
        LogUtils.logCaller();
        VoiceMessageProvider.ViewHolder holder = (VoiceMessageProvider.ViewHolder) view.getTag();
        // Only received burn-after-reading messages get a countdown listener. Sent ones just show
        // the send container, and normal messages hide both containers.
        if (voiceMessage.isDestruct()) {
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.sendContainer.setVisibility(View.VISIBLE);
                holder.receiveContainer.setVisibility(View.GONE);
            } else {
                holder.sendContainer.setVisibility(View.GONE);
                holder.receiveContainer.setVisibility(View.VISIBLE);
                DestructManager.getInstance().addListener(uiMessage.getUId(), new DestructListener(holder, uiMessage), "VoiceMessageItemProvider");
                // A positive read time means the countdown has already begun. Show the remaining
                // time and resume it; otherwise show the icon until the message is played.
                if (uiMessage.getMessage().getReadTime() > 0L) {
                    holder.destructTime.setVisibility(View.VISIBLE);
                    holder.destructIcon.setVisibility(View.GONE);
                    // Prefer the value cached on the message by the last tick, so a rebound row
                    // shows the same number it had before scrolling away.
                    String unDestructTime = TextUtils.isEmpty(uiMessage.getUnDestructTime()) ? DestructManager.getInstance().getUnFinishTime(uiMessage.getUId()) : uiMessage.getUnDestructTime();
                    holder.destructTime.setText(unDestructTime);
                    DestructManager.getInstance().startDestruct(uiMessage.getMessage());
                } else {
                    holder.destructTime.setVisibility(View.GONE);
                    holder.destructIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.sendContainer.setVisibility(View.GONE);
            holder.receiveContainer.setVisibility(View.GONE);
        }

        // Auto-play request, e.g. continuous playback of the next message. Skip it if this URI is
        // already playing so a rebind does not restart the audio.
        if (uiMessage.continuePlayAudio) {
            Uri playingUri = AudioPlayManager.getInstance().getPlayingUri();
            if (playingUri == null || !playingUri.equals(voiceMessage.getUri())) {
                boolean listened = uiMessage.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().startPlay(view.getContext(), voiceMessage.getUri(), new VoiceMessageProvider.VoiceMessagePlayListener(
                        view.getContext(), uiMessage, holder, listened));
            }
        } else {
            // A recycled row showing the item that is playing needs a fresh listener, or its
            // animation and state would never be updated on stop.
            Uri uri = AudioPlayManager.getInstance().getPlayingUri();
            if (uri != null && uri.equals(voiceMessage.getUri())) {
                this.updateVoiceItem(view.getContext(), holder, uiMessage, true);
                boolean listened = uiMessage.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().setPlayListener(new VoiceMessageProvider.VoiceMessagePlayListener(view.getContext(), uiMessage,
                        holder, listened));
            } else {
                this.updateVoiceItem(view.getContext(), holder, uiMessage, false);
            }
        }
    }

    @Override
    public Spannable getContentSummary(Context context, VoiceMessage voiceMessage) {
        return super.getContentSummary(context, voiceMessage);
    }

    @Override
    public void onItemClick(View view, int i, VoiceMessage voiceMessage, UIMessage uIMessage) {
        LogUtils.log("Item index:" + i);
        if (voiceMessage != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Tapping the playing item toggles it off. Tapping another item stops the current one
            // first, since only one clip plays at a time.
            if (AudioPlayManager.getInstance().isPlaying()) {
                if (AudioPlayManager.getInstance().getPlayingUri().equals(voiceMessage.getUri())) {
                    AudioPlayManager.getInstance().stopPlay();
                    return;
                } else {
                    AudioPlayManager.getInstance().stopPlay();
                }
            }

            // While a VoIP call holds the audio, playback is refused with a toast.
            if (!AudioPlayManager.getInstance().isInNormalMode(view.getContext()) && AudioPlayManager.getInstance().isInVOIPMode(view.getContext())) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
            } else {
                // Hide the dot immediately; the listened status itself is saved in onStart.
                viewHolder.unreadDot.setVisibility(View.GONE);
                boolean isListened = uIMessage.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().startPlay(view.getContext(), voiceMessage.getUri(), new VoiceMessageProvider.VoiceMessagePlayListener(view.getContext(), uIMessage, viewHolder, isListened));
            }
        }
    }

    /**
     * Sizes the bar by duration and sets visibility and animation for the message's direction. The
     * playing flag chooses between the running animation and the still frame.
     */
    private void updateVoiceItem(Context context, VoiceMessageProvider.ViewHolder holder, UIMessage message, boolean playing) {
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds dp to the nearest pixel, e.g. density 2.0 gives min 120 px, max 280 px
        // and a range of 160.
        int minWidth = (int) (60.0F * density + 0.5F);
        int maxWidth = (int) (140.0F * density + 0.5F);
        int widthRange = maxWidth - minWidth;
        // Must be positive, or the division below throws.
        int maxDuration = AudioRecordManager.getInstance().getMaxVoiceDuration();
        ViewGroup.LayoutParams layoutParams = holder.voiceBar.getLayoutParams();
        // Integer division runs first, so each second adds a whole number of pixels. For example,
        // 160 / 60 = 2, so a 10 s clip is 120 + 20 = 140 px. A clip longer than maxDuration grows
        // past maxWidth.
        layoutParams.width = minWidth + widthRange / maxDuration * voiceMessage.getDuration();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.sendDuration.setText(String.format("%s\"", voiceMessage.getDuration()));
            holder.sendDuration.setVisibility(View.VISIBLE);
            holder.sendVoiceAnim.setVisibility(View.VISIBLE);
            holder.receiveVoiceAnim.setVisibility(View.GONE);
            holder.receiveDuration.setVisibility(View.GONE);
            holder.unreadDot.setVisibility(View.GONE);
            // Sent bars align their icon to the end and received bars to the start, matching the
            // bubble side.
            holder.voiceBar.setScaleType(ImageView.ScaleType.FIT_END);
            holder.voiceBar.setBackgroundResource(R.drawable.voice_list_bar_bg_send);
            AnimationDrawable sendAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.voice_send_play);
            if (playing) {
                holder.sendVoiceAnim.setImageDrawable(sendAnimation);
                if (sendAnimation != null) {
                    sendAnimation.start();
                }
            } else {
                holder.sendVoiceAnim.setImageDrawable(holder.voiceBar.getResources().getDrawable(R.drawable.voice_send_3));
                if (sendAnimation != null) {
                    sendAnimation.stop();
                }
            }
        } else {
            holder.receiveDuration.setText(String.format("%s\"", voiceMessage.getDuration()));
            holder.receiveDuration.setVisibility(View.VISIBLE);
            holder.sendDuration.setVisibility(View.GONE);
            holder.sendVoiceAnim.setVisibility(View.GONE);
            holder.receiveVoiceAnim.setVisibility(View.VISIBLE);
            // Only received, not-yet-heard messages show the unread dot.
            if (!message.getReceivedStatus().isListened()) {
                holder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.GONE);
            }

            holder.voiceBar.setBackgroundResource(R.drawable.voice_list_bar_bg_receive);
            AnimationDrawable receiveAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.voice_receive_play);
            if (playing) {
                holder.receiveVoiceAnim.setImageDrawable(receiveAnimation);
                if (receiveAnimation != null) {
                    receiveAnimation.start();
                }
            } else {
                holder.receiveVoiceAnim.setImageDrawable(holder.voiceBar.getResources().getDrawable(R.drawable.voice_receive_3));
                if (receiveAnimation != null) {
                    receiveAnimation.stop();
                }
            }

            holder.voiceBar.setScaleType(ImageView.ScaleType.FIT_START);
        }

    }

    private static class ViewHolder {
        ImageView destructIcon;
        TextView destructTime;
        FrameLayout receiveContainer;
        ImageView receiveVoiceAnim;
        TextView receiveDuration;
        FrameLayout sendContainer;
        ImageView sendVoiceAnim;
        ImageView voiceBar;
        ImageView unreadDot;
        TextView sendDuration;

        private ViewHolder() {
        }
    }

    /**
     * Keeps the row in step with playback and persists the listened state. For received
     * burn-after-reading messages it pauses the countdown while playing and resumes it afterwards.
     */
    private class VoiceMessagePlayListener implements IAudioPlayListener {
        private Context context;
        private UIMessage message;
        private ViewHolder holder;

        private boolean listened;

        public VoiceMessagePlayListener(Context context, UIMessage message, ViewHolder holder, boolean listened) {
            this.context = context;
            this.message = message;
            this.holder = holder;
            this.listened = listened;
        }

        @Override
        public void onStop(Uri uri) {
            if (message.getContent() instanceof VoiceMessage) {
                message.setListening(false);
                VoiceMessageProvider.this.updateVoiceItem(context, holder, message, false);
                // Playback stopped early, so the paused countdown of a received burn-after-reading
                // message resumes.
                if (message.getContent().isDestruct() && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    DestructManager.getInstance().startDestruct(message.getMessage());
                }
            }
        }

        @Override
        public void onComplete(Uri uri) {
            Event.PlayAudioEvent event = Event.PlayAudioEvent.obtain();
            event.messageId = this.message.getMessageId();
            // Continuous playback is only considered when a received message was actually being
            // heard. A missing resource leaves the event's default.
            if (this.message.isListening() && this.message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                try {
                    event.continuously = context.getResources().getBoolean(R.bool.rc_play_audio_continuously);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Burn-after-reading messages never trigger playing the next message.
            if (event.continuously && !this.message.getContent().isDestruct()) {
                EventBus.getDefault().post(event);
            }

            this.message.setListening(false);
            VoiceMessageProvider.this.updateVoiceItem(context, holder, message, false);
            if (this.message.getContent().isDestruct() && this.message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                DestructManager.getInstance().startDestruct(this.message.getMessage());
            }
        }

        @Override
        public void onStart(Uri uri) {
            UIMessage current = this.message;
            // Clear the flag first so a rebind during playback does not call startPlay again.
            current.continuePlayAudio = false;
            current.setListening(true);
            this.message.getReceivedStatus().setListened();
            // Persist the listened status so the unread dot stays hidden after reload.
            RongIMClient.getInstance().setMessageReceivedStatus(this.message.getMessageId(), this.message.getReceivedStatus(), null);
            VoiceMessageProvider.this.updateVoiceItem(context, holder, message, true);
            EventBus.getDefault().post(new Event.AudioListenedEvent(message.getMessage()));
            if (this.message.getContent().isDestruct() && this.message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                // Stop the countdown during playback. onStop and onComplete start it again.
                DestructManager.getInstance().stopDestruct(this.message.getMessage());
            }

        }
    }

    /**
     * Updates a row's countdown display. The holder is held weakly so a registration left in
     * DestructManager does not keep the row's views reachable.
     */
    private static class DestructListener implements RongIMClient.DestructCountDownTimerListener {
        private WeakReference<ViewHolder> holderRef;
        private UIMessage message;

        public DestructListener(ViewHolder holder, UIMessage info) {
            holderRef = new WeakReference<>(holder);
            message = info;
        }

        @Override
        public void onStop(String messageId) {
            // Rows are recycled, so ignore events for any other message.
            if (message.getUId().equals(messageId)) {
                ViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.destructTime.setVisibility(View.GONE);
                    holder.destructIcon.setVisibility(View.VISIBLE);
                    // Clearing the cached time makes a rebind fall back to the manager's value.
                    message.setUnDestructTime(null);
                }
            }
        }

        @Override
        public void onTick(long timeLeft, String messageId) {
            if (message.getUId().equals(messageId)) {
                ViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.destructTime.setVisibility(View.VISIBLE);
                    holder.destructIcon.setVisibility(View.GONE);
                    // Clamped to at least 1, so 0 is never shown while the countdown is still
                    // running.
                    String time = String.valueOf(Math.max(timeLeft, 1L));
                    holder.destructTime.setText(time);
                    // Cached on the message so bindView can restore it after recycling.
                    message.setUnDestructTime(time);
                }
            }
        }


    }
}

// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.VoiceMessageItemProvider): not the real library; draws a voice message as its length and plays it on click.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {
    protected final Context context;

    public VoiceMessageItemProvider(Context context) {
        this.context = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.BLACK);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        if (!(v instanceof TextView) || content == null) {
            return;
        }
        Uri playing = AudioPlayManager.getInstance().getPlayingUri();
        boolean isPlaying = playing != null && playing.equals(content.getUri());
        String unheard = message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && !message.getReceivedStatus().isListened() ? " ●" : "";
        ((TextView) v).setText((isPlaying ? "▶ " : "") + content.getDuration() + "\"" + unheard);
    }

    @Override
    public Spannable getContentSummary(Context context, VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    /** Plays the clip, or stops it when it is the one playing; marks a received clip listened. */
    @Override
    public void onItemClick(final View view, int position, VoiceMessage content, final UIMessage message) {
        if (content == null) {
            return;
        }
        AudioPlayManager player = AudioPlayManager.getInstance();
        if (player.isPlaying() && content.getUri() != null && content.getUri().equals(player.getPlayingUri())) {
            player.stopPlay();
            return;
        }
        player.startPlay(view.getContext(), content.getUri(), new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                message.setListening(true);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    message.getReceivedStatus().setListened();
                    RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
                }
                bindView(view, 0, message);
            }

            @Override
            public void onStop(Uri uri) {
                message.setListening(false);
                bindView(view, 0, message);
            }

            @Override
            public void onComplete(Uri uri) {
                message.setListening(false);
                bindView(view, 0, message);
            }
        });
    }
}

/*
 * Renders chat text messages, picking a layout from the custom payload that CustomMessageParser
 * reads from each message's extra field. newView inflates one layout that holds every section and
 * caches its views in a ViewHolder tag. bindView reads that tag and dispatches on the parsed type
 * code, and the chosen bind method shows its own section and hides the rest, so a recycled view
 * never keeps a previous message's section. Phone numbers in system-card text become PhoneSpans,
 * which lead through a permission request and a confirmation dialog to a call.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.bean.im.CustomMessageGift;
import com.solnovik.heartfelt.bean.im.CustomMessageHundredResponse;
import com.solnovik.heartfelt.bean.im.CustomMessageKefu;
import com.solnovik.heartfelt.bean.im.CustomMessageMatchCity;
import com.solnovik.heartfelt.bean.im.CustomMessagePrompt;
import com.solnovik.heartfelt.bean.im.CustomMessageSystem;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.CustomMessageParser;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.image.RoundedCornerTransform;
import com.solnovik.ktv.bean.GsonInstance;

import app.event.EventBusHelper;
import com.solnovik.heartfelt.utils.DeviceUtils;
import app.util.Logger;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Marks this provider as the handler for TextMessage content, so every text message, plain or with
 * a custom extra, is drawn here.
 */
@ProviderTag(messageContent = TextMessage.class)
public class CustomMessageItemProvider extends TextMessageItemProvider {

    /**
     * A single listener is shared by all clickable views in the system cards, and each view
     * carries its own link as a tag under R.id.tag_message.
     */
    private View.OnClickListener clickListener = new HongyinLinkClickListener(this);


    public CustomMessageItemProvider() {
        super();
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Fallback for a message with no recognised extra: it shows the text bubble with the raw
     * content and hides the other sections, which a recycled view may still show.
     */
    private void bindTextMessage(ViewHolder holder, TextMessage textMessage, UIMessage uiMessage) {
        holder.bubbleLayout.setVisibility(View.VISIBLE);
        holder.messageText.setVisibility(View.VISIBLE);
        holder.giftLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.promptLayout.setVisibility(View.GONE);

        // The bubble background is reset on every bind, because the recycled view may last have
        // shown the other direction.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.messageText.setBackgroundResource(R.drawable.bg_chat_right);
        } else {
            holder.messageText.setBackgroundResource(R.drawable.bg_chat_left);
        }
        holder.messageText.setText(uiMessage.getTextMessageContent());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_text_custom, group, false);
        ViewHolder holder = new ViewHolder();
        holder.bubbleLayout = (RelativeLayout) view.findViewById(R.id.rc_message_bubble);
        holder.messageText = (TextView) view.findViewById(R.id.tv_message_text);
        holder.giftLayout = (ViewGroup) view.findViewById(R.id.rc_message_gift);
        holder.promptLayout = (ViewGroup) view.findViewById(R.id.rc_message_prompt);
        holder.promptText = (TextView) view.findViewById(R.id.tv_prompt_muted);
        holder.giftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        holder.giftText = (TextView) view.findViewById(R.id.tv_message_text_gift);
        holder.systemLayout = (ViewGroup) view.findViewById(R.id.message_layout_system);
        holder.systemImage = view.findViewById(R.id.message_item_image);
        holder.systemText = (TextView) view.findViewById(R.id.message_item_text);
        // bindView reads this tag, so it only works on views created here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TextMessage textMessage, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The extra is parsed on every bind, and a null result means there is no custom payload.
        CustomMessage extra = CustomMessageParser.parse(textMessage.getExtra());
        if (extra == null) {
            bindTextMessage(holder, textMessage, message);
        } else if (extra.getMessageType() == 1) {
            bindGift(view.getContext(), holder, (CustomMessageGift) extra, message);
        } else if (extra.getMessageType() == 100) {
            bindSystem(view.getContext(), holder, (CustomMessageSystem) extra, message);
        } else if (extra.getMessageType() == 5) {
            bindPrompt(view.getContext(), holder, (CustomMessagePrompt) extra, message);
        } else if (extra.getMessageType() == 6) {
            bindHundredResponse(view.getContext(), holder, (CustomMessageHundredResponse) extra, message);
        } else if (extra.getMessageType() == 7) {
            bindMatchCity(view.getContext(), holder, (CustomMessageMatchCity) extra, message);
        } else if (extra.getMessageType() == 8) {
            bindKefu(view.getContext(), holder, (CustomMessageKefu) extra, message);
        } else {
            // An unknown type code falls back to plain text instead of leaving the view in its old
            // state.
            bindTextMessage(holder, textMessage, message);
        }
    }

    private void bindHundredResponse(Context context, ViewHolder holder, CustomMessageHundredResponse response, UIMessage uiMessage) {
        holder.bubbleLayout.setVisibility(View.VISIBLE);
        holder.giftLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.promptLayout.setVisibility(View.GONE);

        // The text shows only when sendRelation is 1 and the sender is not UserManager.getUid2().
        // Relation 1 from another user shows it; relation 1 from oneself, or any other relation,
        // hides it.
        if(response.getSendRelation() == 1){
            //收消息气泡显示，发消息气泡隐藏
            if(response.getSendId() == UserManager.getUid2()){
                holder.messageText.setVisibility(View.GONE);
            }else{
                holder.messageText.setVisibility(View.VISIBLE);
            }
        }else{
            holder.messageText.setVisibility(View.GONE);
        }

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.messageText.setBackgroundResource(R.drawable.bg_chat_right);
        } else {
            holder.messageText.setBackgroundResource(R.drawable.bg_chat_left);
        }
        holder.messageText.setText(uiMessage.getTextMessageContent());
    }

    /**
     * Keeps the bubble frame but hides its text. None of the payload's fields are read.
     */
    private void bindMatchCity(Context context, ViewHolder holder, CustomMessageMatchCity city, UIMessage uiMessage) {
        holder.bubbleLayout.setVisibility(View.VISIBLE);
        holder.giftLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.promptLayout.setVisibility(View.GONE);

        holder.messageText.setVisibility(View.GONE);
    }

    /**
     * Same visibility as bindMatchCity: the bubble frame is shown, its text is hidden, and the
     * payload is not read.
     */
    private void bindKefu(Context context, ViewHolder holder, CustomMessageKefu city, UIMessage uiMessage) {
        holder.bubbleLayout.setVisibility(View.VISIBLE);
        holder.giftLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.promptLayout.setVisibility(View.GONE);

        holder.messageText.setVisibility(View.GONE);
    }

    private void bindPrompt(Context context, ViewHolder holder, CustomMessagePrompt prompt, UIMessage uiMessage) {
        holder.bubbleLayout.setVisibility(View.GONE);
        holder.giftLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.promptLayout.setVisibility(View.VISIBLE);
        holder.promptText.setText(prompt.getContent());
    }

    private void bindGift(Context context, ViewHolder holder, CustomMessageGift gift, UIMessage uiMessage) {
        holder.bubbleLayout.setVisibility(View.GONE);
        holder.giftLayout.setVisibility(View.VISIBLE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.promptLayout.setVisibility(View.GONE);

        SpannableStringBuilder text = new SpannableStringBuilder();
        // A count of 3 gives the 6-character prefix 送[3]个 plus a space, so start becomes 6 and
        // only the gift name after it is coloured.
        text.append("送[").append(String.valueOf(gift.getGiftNum())).append("]个 ");
        int start = text.length();
        if (!TextUtils.isEmpty(gift.getGiftName())) {
            text.append(gift.getGiftName());
        }
        // An INCLUSIVE_EXCLUSIVE span does not grow over text appended at its end, so the suffix
        // added next stays uncoloured. With an empty name the span has zero length.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffE74D66")), start, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Received gifts get a fixed suffix. Sent gifts choose between two suffixes from the
        // recipient's cached user info.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            text.append(" 给你");
        } else {
            // The recipient is the conversation target, looked up only in RongContext's user
            // cache.
            io.rong.imlib.model.UserInfo info = RongContext.getInstance().getUserInfoFromCache(uiMessage.getTargetId());
            boolean isMale = IMUserInfoProvider.isMale(info);
            if (isMale) {
                text.append(" 给他");
            } else {
                text.append(" 给她");
            }
        }


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.giftIcon.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) holder.giftText.getLayoutParams();

        // Sent gifts pin the icon to the top-left and received gifts mirror this to the top-right.
        // Both margins are written each time, because a recycled view may hold the other side's
        // values.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params2.leftMargin = DeviceUtils.dpToPx(context, 4.0F);
            params2.rightMargin = 0;
            holder.giftText.setBackgroundResource(R.drawable.bg_gift_right);
        } else {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params2.rightMargin = DeviceUtils.dpToPx(context, 4.0F);
            params2.leftMargin = 0;
            holder.giftText.setBackgroundResource(R.drawable.bg_gift_left);
        }
        holder.giftIcon.setLayoutParams(params);
        holder.giftText.setLayoutParams(params2);
        holder.giftText.setText(text);
    }

    private void bindSystem(Context context, ViewHolder holder, CustomMessageSystem message, UIMessage uiMessage) {

        Logger.info("ssssss", "CustomMessageSystem:" + message.toString());

        holder.bubbleLayout.setVisibility(View.GONE);
        holder.messageText.setVisibility(View.GONE);
        holder.giftLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.VISIBLE);
        holder.promptLayout.setVisibility(View.GONE);

        // The image and text widths are both the screen width minus twice this 16dp spacing: at 3x
        // density, 1080px minus 2×48px gives 984px.
        int spacing = DeviceUtils.dpToPx(context, 16.0F);
        // There are three cases: no picture and no link, a picture, or only a link. Each case
        // either clears both click listeners or sets new ones, so a recycled card never keeps an
        // old link.
        if (TextUtils.isEmpty(message.getUrl()) && TextUtils.isEmpty(message.getPicture())) {
            //都为空 隐藏图片 全框
            holder.systemImage.setVisibility(View.GONE);

            holder.systemLayout.setBackgroundResource(R.drawable.bg_child_single);
            holder.systemText.setOnClickListener(null);
            holder.systemImage.setOnClickListener(null);

        } else if (!TextUtils.isEmpty(message.getPicture())) {
            //有图片 显示图片 上框
            int spacingImage = DeviceUtils.dpToPx(context, 4.0F);
            holder.systemLayout.setBackgroundResource(R.drawable.bg_child_up);
            holder.systemImage.setVisibility(View.VISIBLE);
            holder.systemImage.getLayoutParams().width = DeviceUtils.getScreenWidth() - spacing - spacing;
            // The picture is loaded as a bitmap, with ic_error shown while loading and on failure.
            // Centre crop is applied before the rounded-corner transform, which gets the 4dp value
            // in its first two arguments.
            GlideApp.with(context).asBitmap().load(message.getPicture()).placeholder(R.drawable.ic_error).error(R.drawable.ic_error)
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCornerTransform(spacingImage, spacingImage, 0, 0)})
                    .into(holder.systemImage);

            // When a picture has a link, both the image and the text are tagged with the same URL
            // and made clickable.
            if (!TextUtils.isEmpty(message.getUrl())) {
                holder.systemImage.setTag(R.id.tag_message, message.getUrl());
                holder.systemImage.setOnClickListener(clickListener);

                holder.systemText.setTag(R.id.tag_message, message.getUrl());
                holder.systemText.setOnClickListener(clickListener);
            } else {
                holder.systemText.setOnClickListener(null);
                holder.systemImage.setOnClickListener(null);
            }

        } else {
            //只有链接 不显示图片 全框
            holder.systemImage.setVisibility(View.GONE);
            holder.systemLayout.setBackgroundResource(R.drawable.bg_child_single);

            // This branch is reached only when the picture is empty, so only the text view can
            // become clickable.
            if (!TextUtils.isEmpty(message.getUrl())) {
                holder.systemText.setTag(R.id.tag_message, message.getUrl());
                holder.systemText.setOnClickListener(clickListener);
            } else {
                holder.systemText.setOnClickListener(null);
                holder.systemImage.setOnClickListener(null);
            }
        }

        if (TextUtils.isEmpty(message.getContent())) {
            //没文字隐藏
            holder.systemText.setVisibility(View.GONE);
        } else {
            holder.systemText.setVisibility(View.VISIBLE);
            holder.systemText.getLayoutParams().width = DeviceUtils.getScreenWidth() - spacing - spacing;

            CustomMessageSystem.ContentBean contentBean = null;
            // Content is either JSON for a structured card or plain text. A parse failure is
            // printed and leaves contentBean null, which routes the content to the plain or
            // phone-number path.
            try {
                contentBean = GsonInstance.INSTANCE.getInstance().fromJson(message.getContent(), CustomMessageSystem.ContentBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For sysId 100100, one string is built from the bean's parts. Empty parts become "",
            // so the lengths used for the spans are never taken from null.
            if (contentBean != null && contentBean.getSysId() == 100100) {
                String head = TextUtils.isEmpty(contentBean.getStart()) ? "" : contentBean.getStart();
                // A sex value of 1 picks the first title, and any other value picks the second.
                String stage = contentBean.getSex() == 1 ? "月老" : "红娘";
                String servant = TextUtils.isEmpty(contentBean.getMasterName()) ? "" : contentBean.getMasterName();
                String code = contentBean.getMasterId() + "";
                String center = "“" + servant + "  ID: " + code + "”";
                String l1 = TextUtils.isEmpty(contentBean.getContent()) ? "" : contentBean.getContent();
                String l2 = TextUtils.isEmpty(contentBean.getEnd()) ? "" : contentBean.getEnd();
                String text = head + stage + center + l1 + "\n" + l2 + " 去评价>>";
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Colours only the quoted name and ID. For example, head "A" (1 char), a 2-char
                // title and center “Li  ID: 42” (12 chars) give the range 3 to 15.
                style.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("#4A90E2")), head.length() + stage.length(), head.length() + stage.length() + center.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The fixed suffix, a space followed by 去评价>>, is 6 characters long, so starting
                // at text.length() - 6 colours exactly that suffix.
                style.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("#4A90E2")), text.length() - 6, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.systemText.setText(style);
                // Both click listeners are cleared, so the recycled text view does not keep a link
                // listener from an earlier card.
                holder.systemText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.systemText.setOnClickListener(null);
                holder.systemImage.setOnClickListener(null);
            } else {
                // Only content containing the marker 电话： is scanned for phone numbers. Other plain
                // content is set as it is.
                if (message.getContent().contains("电话：")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(message.getContent());
                    int start = -1;
                    // Finds runs that begin with a digit and continue through digits, dashes and
                    // spaces; any other character ends a run. A dash or space before the first
                    // digit does not start a run.
                    for (int i = 0; i < message.getContent().length(); i++) {
                        char c = message.getContent().charAt(i);

                        if (c >= '0' && c <= '9') {
                            if (start == -1) {
                                start = i;
                            }
                        } else {
                            if (start != -1 && c != '-' && c != ' ') {
                                // A run becomes a PhoneSpan only if it is at least 7 characters
                                // long, counting dashes and spaces. In 电话：010-1234567。 the run
                                // starts at 3 and the full stop at 14 ends it; 14 - 3 = 11, so
                                // 010-1234567 is linked.
                                if (i - start > 6) {
                                    String phoneNumber = message.getContent().substring(start, i);
                                    style.setSpan(new PhoneSpan(phoneNumber), start, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                start = -1;
                            }
                        }
                    }

                    // The loop closes a run only when another character follows it, so a run that
                    // reaches the end of the content is checked here with the same length rule.
                    if (start != -1 && message.getContent().length() - start > 6) {
                        //号码位于文本末尾
                        style.setSpan(new PhoneSpan(message.getContent().substring(start)), start, message.getContent().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.systemText.setText(style);
                    holder.systemText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.systemText.setText(message.getContent());
                }
            }
        }
    }

    /**
     * 指定文本链接，点击事件
     */
    static class PhoneSpan extends ClickableSpan {
        /**
         * Holds the run exactly as matched, including any inner dashes or spaces.
         * CallPermissionListener reads this field directly.
         */
        String number;

        public PhoneSpan(String number) {
            this.number = number;
        }

        @Override
        public void onClick(View widget) {

            Context context = widget.getContext();
            // A tap first asks PermissionManager for CALL_PHONE. The call flow continues only
            // through CallPermissionListener.onPermissionGranted, which calls dialNumber.
            PermissionManager.getInstance().requestPermissions(context, new CallPermissionListener(PhoneSpan.this, context), Manifest.permission.CALL_PHONE);
        }

        final void dialNumber(Context context, String number) {

            // Shows a confirmation dialog containing the number. CallDialogClickListener places
            // the call only when the positive button is pressed.
            CommonUtils.buildDialog(context, "", "呼叫" + number + "?", "确定", "取消", new CallDialogClickListener(PhoneSpan.this, number, context), null, true);
        }
    }

    /**
     * Overridden with an empty body, so tapping a message item does nothing in this provider.
     */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {

    }


    private static class ViewHolder {
        private RelativeLayout bubbleLayout;
        private TextView messageText;

        private ViewGroup giftLayout;
        private ImageView giftIcon;
        private TextView giftText;

        private ViewGroup promptLayout;
        private TextView promptText;

        private ViewGroup systemLayout;
        private ImageView systemImage;
        private TextView systemText;
    }

}

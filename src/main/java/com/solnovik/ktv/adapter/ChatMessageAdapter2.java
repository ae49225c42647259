/*
 * Renders a list of MessageBean entries in a RecyclerView, building each row inside one shared
 * item layout. getItemViewType maps a message's messageType to a view type, onCreateViewHolder
 * picks the matching ViewHolder subclass, and onBindViewHolder passes the message to that holder's
 * bind. Each bind clears the row's PicAndTextView and appends text runs and child views. Chat and
 * broadcast rows first rewrite typed emoticon codes into "[emid:NNNNN]" tags through
 * replaceEmojis, then split on those tags to insert images. Colors, the emoji map and the static
 * pattern are all set up in the constructor before any bind, and tapping a user's name posts an
 * event carrying that user.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanex.live.lib.widget.ui.PicAndTextView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.bean.FaceNames;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter2 extends RecyclerView.Adapter<ChatMessageAdapter2.ViewHolder> {

    /**
     * Base size for every paint and TextView here. TypedValue.applyDimension with COMPLEX_UNIT_SP
     * and TextView.setTextSize(float) both read it as sp, so 14 gives the same size to painted
     * runs and to child TextViews and both follow the system font scale.
     */
    private int textSize = 14;

    /**
     * The list is read by position in getItemCount, getItemViewType and onBindViewHolder and is
     * kept as passed in, not copied. Callers that change it must notify the adapter. Chat and
     * broadcast binds also write the emoji-rewritten text back into each message here.
     */
    protected List<MessageBean> messages;
    private Context context;
    /**
     * Color values are resolved once in the constructor. Holders copy them into their paints and
     * TextViews when they are built, so later changes to these fields don't reach holders that
     * already exist.
     */
    private int nameColor, secondaryColor, tertiaryColor, bodyColor;
    private int winningTextColor;
    private int accentColor;
    private int winningColor;

    /**
     * emojiMap is a field initializer, which Java runs before this constructor body. initEmojiMap
     * therefore has a map to fill, and buildEmojiPattern, called after it, sees every key.
     */
    public ChatMessageAdapter2(Context context, List<MessageBean> messages) {
        this.messages = messages;
        this.context = context;
        this.nameColor = context.getResources().getColor(2131100058);
        this.bodyColor = context.getResources().getColor(2131099858);
        this.accentColor = context.getResources().getColor(2131099855);
        this.secondaryColor = context.getResources().getColor(2131099856);
        this.tertiaryColor = context.getResources().getColor(2131100057);
        this.winningColor = context.getResources().getColor(2131100111);
        this.winningTextColor = context.getResources().getColor(2131100112);
        initEmojiMap();
        buildEmojiPattern();
    }

    /**
     * Maps each typed emoticon code to its five-digit id. replaceEmojis looks up the exact matched
     * text here, so every alternative in emojiPattern has to be a key of this map.
     */
    Map<String, String> emojiMap = new HashMap<>();

    /**
     * Static, so all adapter instances share one compiled pattern. Each constructor rebuilds it
     * from its own map, and that map is filled with the same keys every time.
     */
    static Pattern emojiPattern;

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setKShareClickListener(KShareClickListener listener) {
        shareClickListener = listener;
    }

    KShareClickListener shareClickListener;

    /**
     * 表情关键字到表情id的映射
     */
    private void initEmojiMap() {
        emojiMap.put("/:D", "20000");
        emojiMap.put("/CY", "20001");
        emojiMap.put("/:)", "20002");
        emojiMap.put("/;I", "20003");
        emojiMap.put("/:*", "20004");
        emojiMap.put("/:8", "20005");
        emojiMap.put("/LOVE", "20006");
        emojiMap.put("/:$", "20007");
        emojiMap.put("/;#", "20008");
        emojiMap.put("/D~", "20009");
        emojiMap.put("/;)", "20010");
        emojiMap.put("/;P", "20011");
        emojiMap.put("/$D", "20012");
        emojiMap.put("/COOL", "20013");
        emojiMap.put("/GB", "20014");
        emojiMap.put("/ZC", "20015");
        emojiMap.put("/:!", "20016");
        emojiMap.put("/SK", "20017");
        emojiMap.put("/-O", "20018");
        emojiMap.put("/:Z", "20019");
        emojiMap.put("/88", "20020");
        emojiMap.put("/:0", "20021");
        emojiMap.put("/YD", "20022");
        emojiMap.put("/:S", "20023");
        emojiMap.put("/:?", "20024");
        emojiMap.put("/-(", "20025");
        emojiMap.put("/SX", "20026");
        // The Java literal "/:\\" is the three-character code /:\ and its backslash is escaped
        // again by buildEmojiPattern.
        emojiMap.put("/:\\", "20027");
        emojiMap.put("/%S", "20028");
        emojiMap.put("/ZK", "20029");
        emojiMap.put("/LH", "20030");
        emojiMap.put("/ZG", "20031");
        emojiMap.put("/0(", "20032");
        emojiMap.put("/FD", "20033");
        emojiMap.put("/:(", "20034");
        emojiMap.put("/TY", "20035");
        emojiMap.put("/OT", "20036");
        emojiMap.put("/NM", "20037");
        emojiMap.put("/:X", "20038");
        emojiMap.put("/DR", "20039");
        emojiMap.put("/FN", "20040");
        emojiMap.put("/:@", "20041");
        emojiMap.put("/JC", "20042");
        emojiMap.put("/ZD", "20043");
        emojiMap.put("/BOY", "20044");
        emojiMap.put("/GIRL", "20045");
        emojiMap.put("/MAIL", "20046");
        emojiMap.put("/ZB", "20047");
        emojiMap.put("/BH", "20048");
        emojiMap.put("/HL", "20049");
        emojiMap.put("/XS", "20050");
        emojiMap.put("/YH", "20051");
        emojiMap.put("/KISS", "20052");
        emojiMap.put("/DX", "20053");
        emojiMap.put("/KF", "20054");
        emojiMap.put("/LW", "20055");
        emojiMap.put("/KL", "20056");
        emojiMap.put("/PG", "20057");
        emojiMap.put("/XG", "20058");
        emojiMap.put("/CF", "20059");
        emojiMap.put("/FF", "20060");
        emojiMap.put("/@@", "20061");
        emojiMap.put("/:{", "20062");
        emojiMap.put("/MAO", "20063");
        emojiMap.put("/GOU", "20064");
        emojiMap.put("/%@", "20065");
        emojiMap.put("/PIG", "20066");
        emojiMap.put("/DB", "20067");
        emojiMap.put("/SUN", "20068");
        emojiMap.put("/MOON", "20069");
        emojiMap.put("/**", "20070");
        emojiMap.put("/XY", "20071");
        emojiMap.put("/YS", "20072");
        emojiMap.put("/TQ", "20073");
        emojiMap.put("/DS", "20074");
        emojiMap.put("/DH", "20075");
        emojiMap.put("/DY", "20076");
        emojiMap.put("/YY", "20077");
        emojiMap.put("/SP", "20078");
        emojiMap.put("/SZ", "20079");

        // 70xxx 系列表情
        emojiMap.put("/:nnh", "70014");
        emojiMap.put("/:kkx", "70015");
        emojiMap.put("/:zzyg", "70016");
        emojiMap.put("/:xxa", "70017");
        emojiMap.put("/:hhx", "70018");
        emojiMap.put("/:ssq", "70019");
        emojiMap.put("/:ddq", "70020");
        emojiMap.put("/:nng", "70021");
        emojiMap.put("/:ggg", "70022");
        emojiMap.put("/:bbz", "70023");
        // Insertion order has no effect here. The map is a HashMap, so the order of alternatives
        // in the pattern comes from iteration over its hash buckets, not from this list.
        emojiMap.put("/:kuu", "70025");
        emojiMap.put("/:kku", "70024");
        emojiMap.put("/:dding", "70026");
        emojiMap.put("/:bbye", "70027");
        emojiMap.put("/:ssh", "70028");
        emojiMap.put("/:qlwg", "70029");
        emojiMap.put("/:jiong", "70030");
        emojiMap.put("/:ffn", "70031");
        emojiMap.put("/:yyun", "70032");
        emojiMap.put("/:jjy", "70033");
    }

    /**
     * 按map中的关键字生成匹配表情的正则
     */
    private void buildEmojiPattern() {
        // The result is a plain alternation of every key, such as "/:D|/CY|...", in HashMap
        // iteration order. At each position a regex alternation takes the first alternative that
        // matches. So if one key were a prefix of another, the iteration order would decide which
        // code is matched.
        StringBuilder regx = new StringBuilder();
        int i = 0;
        for (String s : emojiMap.keySet()) {
            if (i > 0)
                regx.append("|");
            regx.append(s.replace("\\", "\\\\").replace("*", "\\*").replace("(", "\\(").replace(")", "\\)").replace("$", "\\$").replace("{", "\\{").replace("}", "\\}").replace("?", "\\?"));
            i++;
        }

        // Compiled without flags, so matching is case-sensitive and "/:D" and "/:dding" stay
        // distinct codes.
        emojiPattern = Pattern.compile(regx.toString());
    }

    public void setOnRoomUserClick(OnRoomUserClick onRoomUserClick) {
    }

    public void setOnSelectGiftClick(OnSelectGiftClick onSelectGiftClick) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both holder and message are checked. A null entry in the list skips bind, so a recycled
        // row keeps whatever it last showed.
        MessageBean message = messages.get(position);
        if (holder != null && message != null) {
            holder.bind(message);
        }
    }

    @Override
    public ChatMessageAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates the same layout resource; only the holder class differs. Each
        // holder fills that layout's content view in code.
        if (viewType == 2) {// system
            // With a null root, the layout_width and layout_height attributes on the inflated
            // file's root are not applied at inflation.
            return new SystemViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 4) {// gift
            return new GiftViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 5) {// chat
            return new MsgViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 7) {// ROOM
            return new RoomMsgViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 8) {// broadcast
            return new GBMsgViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 6) {// share

            return new ShareViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 9) {// ENTER
            return new EnterViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else if (viewType == 3) {// winning
            return new WinningViewHolder(View.inflate(parent.getContext(), 2131493187, null));
        } else {
            // getItemViewType never returns a value outside this chain, so this branch is not
            // reached through it.
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * 把消息里的表情关键字替换成 [emid:xxxxx]
     */
    private String replaceEmojis(String source) {
        // Rebuilds the static pattern if it is missing. In normal use the constructor has already
        // built it.
        if (emojiPattern == null)
            buildEmojiPattern();

        StringBuilder builder = new StringBuilder();
        // Copy-through loop: text between matches is appended unchanged and each match becomes
        // "[emid:<id>]". For "hi/:Dyo" the match spans 2–5, so "hi" is appended, preStart moves to
        // 5 and "[emid:20000]" is added. The tail "yo" is appended after the loop, giving
        // "hi[emid:20000]yo". Text with no match comes back unchanged.
        Matcher m = emojiPattern.matcher(source);
        int start, preStart = 0;
        while (m.find()) {
            start = m.start();

            if (start > preStart)
                builder.append(source.substring(preStart, start));
            preStart = m.end();

            String tag = m.group(0);
            // The pattern is built only from escaped keys, so each match is exactly one key and
            // this lookup finds its id.
            String emid = emojiMap.get(tag);
            builder.append("[emid:");
            builder.append(emid);
            builder.append("]");
        }
        // Appends the text after the last match. For an empty source neither the loop nor this
        // step runs, and "" is returned.
        if (preStart < source.length())
            builder.append(source.substring(preStart, source.length()));

        return builder.toString();
    }

    @Override
    public int getItemViewType(int position) {

        // messageType 1 (system) maps to view type 2, 2 (winning) to 3, 3 (gift) to 4, 4 (chat) to
        // 5, 5 (share) to 6, 6 (room notice) to 7 and 7 (enter) to 9. Any other value falls back
        // to the system row.
        MessageBean message = messages.get(position);
        if (message.messageType == 1) {
            return 2;// system
        } else if (message.messageType == 3) {
            return 4; // gift
        } else if (message.messageType == 4) {
            return 5; // chat
        } else if (message.messageType == 6) {
            return 7; // room
        } else if (message.messageType == 5) {
            return 6; // share
        } else if (message.messageType == 7) {
            return 9; // enter
        } else if (message.messageType == 2) {
            return 3;// winning
        }
        return 2;// system
    }

    /**
     * Finds the container and content views, applies the shared background and padding, and acts
     * as the click listener for user-name views. Subclasses build their child TextViews once in
     * their constructors and re-append them on every bind after clearContent. A recycled holder
     * therefore reuses the same instances and only their text and tags change.
     */
    abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected RelativeLayout container;
        protected PicAndTextView content;

        public ViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.container);
            content = (PicAndTextView) itemView.findViewById(R.id.content);
            container.setBackground(context.getResources().getDrawable(2131231596));

            // Padding is set after the background because setBackground can replace a view's
            // padding with the drawable's own. In this order the 10dp horizontal and 5dp vertical
            // values take effect.
            int dpPadingH = ScreenUtils.dpToPx(context, 10);
            int dpPadingV = ScreenUtils.dpToPx(context, 5);

            container.setPadding(dpPadingH, dpPadingV, dpPadingH, dpPadingV);
        }

        public void bind(MessageBean message) {
            // Tags content with the bound message. Each subclass calls this first and then
            // rebuilds the row.
            content.setTag(message);
        }

        @Override
        public void onClick(View v) {
            // Every view given this listener by the subclasses is tagged with a RoomUserInfo (the
            // sender or the receiver), so the cast holds. When that user is null, the tap returns
            // here without posting anything.
            RoomUserInfo user = (RoomUserInfo) v.getTag();
            if (null == user) {
                return;
            }
            // Taps that ClickThrottle.isRapidClick() reports as too close together are dropped
            // without posting. Otherwise a HandleRoomUserInfoDialog event goes out through the
            // shared EventBusHelper instance.
            if (!ClickThrottle.isRapidClick()) {
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(user, true));
            }
        }

    }

    /**
     * System notice row: a fixed title run in secondaryColor followed by the message run in
     * accentColor, both painted directly into content.
     */
    class SystemViewHolder extends ViewHolder {

        protected TextPaint titlePaint;
        protected TextPaint messagePaint;

        public SystemViewHolder(View itemView) {
            super(itemView);

            titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            // Sized in sp like the message paint below, so both follow the user's font scale.
            titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            titlePaint.setColor(secondaryColor);

            messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            messagePaint.setColor(accentColor);
        }

        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                content.appendText("系统公告:", titlePaint);
                // Concatenating with "" draws a null message as the text "null" instead of
                // throwing.
                content.appendText("" + message.message, messagePaint);
            }
        }

    }


    /**
     * Chat row: the sender's name as a clickable TextView, then the message split into
     * body-colored text runs and inline emoji images.
     */
    class MsgViewHolder extends ViewHolder {

        protected TextView nameView;
        protected TextPaint messagePaint;

        public MsgViewHolder(View itemView) {
            super(itemView);

            PicAndTextView.LayoutParam dpParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            // maxEms(10) with end ellipsizing caps the name's on-screen width, while bind also
            // shortens long names in the string itself.
            nameView.setMaxEms(10);
            nameView.setTextSize(textSize);
            nameView.setTextColor(secondaryColor);
            nameView.setLayoutParams(dpParams);
            nameView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));

            messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            messagePaint.setColor(nameColor);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                content.appendView(nameView);
                // The current user, found by comparing ids with UserManager.getUid2(), gets a
                // fixed self label instead of a nickname. Other names longer than 10 characters
                // keep the first 9 plus "...", so "ABCDEFGHIJK" (11) becomes "ABCDEFGHI...: ". A
                // name of exactly 10 is shown whole, followed by ": ".
                if(message.fromRoomUserInfo.getUserId()==UserManager.getUid2()){
                    nameView.setText("我: ");
                }else {
                    nameView.setText(message.fromRoomUserInfo.getUserNikeName().length() > 10 ? message.fromRoomUserInfo.getUserNikeName().substring(0, 9) + "..." + ": " : message.fromRoomUserInfo.getUserNikeName() + ": ");
                }
                // The tag carries the sender so that the base onClick can open that user's info.
                nameView.setTag(message.fromRoomUserInfo);
                nameView.setOnClickListener(this);

                // The rewritten text is stored back into the message. Replacement tags contain no
                // "/", so rebinding the same message makes replaceEmojis return it unchanged and
                // the row takes the same path again.
                message.message = replaceEmojis(message.message);
                if (message.message.contains("[emid:")) {

                    // Tags need exactly five digits. The search runs on the rewritten text, so a
                    // literal "[emid:NNNNN]" that was already in the sent text is also shown as an
                    // image.
                    Matcher emj = Pattern.compile("\\[emid:(\\d{5})\\]").matcher(message.message);
                    int start, preStart = 0;
                    while (emj.find()) {
                        String emid = emj.group(1);
                        start = emj.start();

                        // A fresh paint is made for each text run, in bodyColor at textSize sp.
                        // The runs before each emoji and the final tail all share this style.
                        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        mPaint.setColor(bodyColor);
                        // Only non-empty gaps are appended, so two adjacent emoji have no empty
                        // text run between them.
                        if (start > preStart)
                            content.appendText(message.message.substring(preStart, start), mPaint);
                        preStart = emj.end();

                        SimpleDraweeView mDraweeView = new SimpleDraweeView(itemView.getContext());
                        mDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        // Each emoji image is 18dp square and centered vertically. The left margin
                        // of 10 is passed as is, not through dpToPx.
                        PicAndTextView.LayoutParam emojiLayoutParams = new PicAndTextView.LayoutParam(
                                ScreenUtils.dpToPx(itemView.getContext(), 18),
                                ScreenUtils.dpToPx(itemView.getContext(), 18),
                                Gravity.CENTER_VERTICAL);
                        emojiLayoutParams.setMargins(10, 0, 0, 0);
                        mDraweeView.setLayoutParams(emojiLayoutParams);
                        content.appendView(mDraweeView);

                        // 23000 及以上的表情从 assets 加载
                        if (Integer.valueOf(emid) >= 23000) {
                            String path = "asset:///emoji/" + emid + ".png";
                            mDraweeView.setImageURI(Uri.parse(path));
                        } else {
                            // Ids below 23000, the 20000–20079 range from initEmojiMap, are looked
                            // up by their position in FaceNames.faceImagesId and set as resources.
                            int index = FaceNames.getFaceIndex(emid);
                            mDraweeView.setImageResource(FaceNames.faceImagesId[index]);
                        }
                    }

                    // Adds the text after the last tag, if there is any.
                    if (preStart < message.message.length()) {
                        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        mPaint.setColor(bodyColor);
                        content.appendText(message.message.substring(preStart, message.message.length()), mPaint);
                    }

                } else {
                    // With no tag, the whole message becomes one body-colored run.
                    TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                    mPaint.setColor(bodyColor);
                    content.appendText(message.message, mPaint);
                }
            }
        }
    }

    /**
     * Broadcast row: a label, an icon view, the sender's name, a fixed "说：" run in nameColor, then
     * the message with inline emoji built the same way as in MsgViewHolder.
     */
    class GBMsgViewHolder extends ViewHolder {

        protected SimpleDraweeView icon;
        protected TextView nameView;
        protected TextPaint labelPaint;
        protected TextPaint colonPaint;

        public GBMsgViewHolder(View itemView) {
            super(itemView);
            PicAndTextView.LayoutParam dpParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            icon = new SimpleDraweeView(itemView.getContext());
            icon.setLayoutParams(dpParams);

            colonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            colonPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            colonPaint.setColor(nameColor);

            labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            labelPaint.setColor(accentColor);

            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setMaxEms(10);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setTextSize(textSize);
            nameView.setTextColor(nameColor);
            nameView.setLayoutParams(dpParams);
            nameView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));


        }

        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (content != null) {
                content.clearContent();
                // num equal to 1 selects the first label text, and any other value selects the
                // second.
                if (message.num == 1) {
                    content.appendText("[歌房广播] ", labelPaint);

                } else {
                    content.appendText("[贵族广播] ", labelPaint);
                }
                content.appendView(icon);
                content.appendView(nameView);
                // Unlike the chat row, there is no self check and no trailing colon. A name longer
                // than 10 characters keeps 9 plus "...".
                nameView.setText(message.fromRoomUserInfo.getUserNikeName().length() > 10 ? message.fromRoomUserInfo.getUserNikeName().substring(0, 9) + "..." : message.fromRoomUserInfo.getUserNikeName());
                nameView.setTag(message.fromRoomUserInfo);
                nameView.setOnClickListener(this);
                content.appendText(" 说：", colonPaint);

                // The emoji handling repeats MsgViewHolder.bind's block step for step: rewrite,
                // store back, then split on five-digit tags. An edit to one block changes only
                // that row type.
                message.message = replaceEmojis(message.message);
                if (message.message.contains("[emid:")) {

                    Matcher emj = Pattern.compile("\\[emid:(\\d{5})\\]").matcher(message.message);
                    int start, preStart = 0;
                    while (emj.find()) {
                        String emid = emj.group(1);
                        start = emj.start();

                        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        mPaint.setColor(bodyColor);
                        if (start > preStart)
                            content.appendText(message.message.substring(preStart, start), mPaint);
                        preStart = emj.end();

                        SimpleDraweeView mDraweeView = new SimpleDraweeView(itemView.getContext());
                        mDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        PicAndTextView.LayoutParam emojiLayoutParams = new PicAndTextView.LayoutParam(
                                ScreenUtils.dpToPx(itemView.getContext(), 18),
                                ScreenUtils.dpToPx(itemView.getContext(), 18),
                                Gravity.CENTER_VERTICAL);
                        emojiLayoutParams.setMargins(10, 0, 0, 0);
                        mDraweeView.setLayoutParams(emojiLayoutParams);
                        content.appendView(mDraweeView);

                        // 23000 及以上的表情从 assets 加载
                        if (Integer.valueOf(emid) >= 23000) {
                            String path = "asset:///emoji/" + emid + ".png";
                            mDraweeView.setImageURI(Uri.parse(path));
                        } else {
                            int index = FaceNames.getFaceIndex(emid);
                            mDraweeView.setImageResource(FaceNames.faceImagesId[index]);
                        }
                    }

                    if (preStart < message.message.length()) {
                        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        mPaint.setColor(bodyColor);
                        content.appendText(message.message.substring(preStart, message.message.length()), mPaint);
                    }

                } else {
                    TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                    mPaint.setColor(bodyColor);
                    content.appendText(message.message, mPaint);
                }
            }
        }
    }

    /**
     * Enter row: the whole message as one clickable TextView tagged with the sender.
     */
    class EnterViewHolder extends ViewHolder {

        protected TextView messageView;

        public EnterViewHolder(View itemView) {
            super(itemView);

            PicAndTextView.LayoutParam dpParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            messageView = new TextView(itemView.getContext());
            messageView.setEllipsize(TextUtils.TruncateAt.END);
            messageView.setTextSize(textSize);
            messageView.setTextColor(secondaryColor);
            messageView.setLayoutParams(dpParams);
            messageView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));

        }

        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                content.appendView(messageView);
                messageView.setText(message.message);
                // Tapping anywhere on the line opens the sender's info. If fromRoomUserInfo is
                // null, the base onClick ignores the tap.
                messageView.setTag(message.fromRoomUserInfo);
                messageView.setOnClickListener(this);
            }
        }
    }

    /**
     * Winning row: a shortened sender name, then winType, giftName and message as three runs, with
     * only the gift name in winningColor.
     */
    class WinningViewHolder extends ViewHolder {

        protected TextView nameView;
        protected TextPaint winTypePaint;
        protected TextPaint messagePaint;
        protected TextPaint giftPaint;

        public WinningViewHolder(View itemView) {
            super(itemView);

            PicAndTextView.LayoutParam dpParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            winTypePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            winTypePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            winTypePaint.setColor(bodyColor);

            giftPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            giftPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            giftPaint.setColor(winningColor);

            messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            messagePaint.setColor(bodyColor);

            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxEms(10);
            nameView.setTextSize(textSize);
            nameView.setTextColor(winningTextColor);
            nameView.setLayoutParams(dpParams);
            nameView.setPadding(0, ScreenUtils.dpToPx(context, 2), 0, ScreenUtils.dpToPx(context, -1));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                // Without a sender the row stays cleared after the log line, so it shows nothing
                // rather than the previous message.
                if (message.fromRoomUserInfo == null) {
                    Logger.log("chat--", "##################危险警报#####!!!!!!!!!!!!!!!!!!!!########################################################");
                    return;
                }

                content.appendView(nameView);
                // Names are cut harder here: a name longer than 5 characters keeps the first 4
                // plus "...", so "ABCDEF" becomes "ABCD...".
                nameView.setText(message.fromRoomUserInfo.getUserNikeName().length() > 5 ? message.fromRoomUserInfo.getUserNikeName().substring(0, 4) + "..." : message.fromRoomUserInfo.getUserNikeName());
                nameView.setTag(message.fromRoomUserInfo);
                nameView.setOnClickListener(this);

                // Each run starts with a space to separate it from the one before. A null field is
                // drawn as " null".
                content.appendText(" " + message.winType, winTypePaint);
                content.appendText(" " + message.giftName, giftPaint);
                content.appendText(" " + message.message, messagePaint);
            }

        }
    }

    /**
     * Share row: a clickable sender line, then a second TextView with its own click listener.
     */
    class ShareViewHolder extends ViewHolder {

        /**
         * Keeps a reference to the enclosing adapter instance.
         */
        final ChatMessageAdapter2 adapter = ChatMessageAdapter2.this;
        protected TextView senderView;
        protected TextView shareView;

        public ShareViewHolder(View itemView) {
            super(itemView);

            PicAndTextView.LayoutParam dpParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            senderView = new TextView(itemView.getContext());
            senderView.setMaxLines(1);
            senderView.setEllipsize(TextUtils.TruncateAt.END);
            senderView.setMaxEms(10);
            senderView.setTextSize(textSize);
            senderView.setTextColor(secondaryColor);
            senderView.setLayoutParams(dpParams);
            senderView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));

            shareView = new TextView(itemView.getContext());
            shareView.setMaxLines(1);
            shareView.setTextSize(textSize);
            shareView.setTextColor(nameColor);
            shareView.setLayoutParams(dpParams);
            shareView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));
        }

        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                content.appendView(senderView);
                // The current user gets a fixed sentence. Other users get their name, cut to 9
                // characters plus "..." when it is longer than 10, followed by the same suffix.
                if ( message.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    senderView.setText("我分享了歌房");
                } else {
                    senderView.setText((message.fromRoomUserInfo.getUserNikeName().length() > 10 ? message.fromRoomUserInfo.getUserNikeName().substring(0, 9) + "..." : message.fromRoomUserInfo.getUserNikeName()) + "分享了歌房");
                }
                senderView.setTag(message.fromRoomUserInfo);
                senderView.setOnClickListener(this);

                content.appendView(shareView);
                shareView.setText(" 我也分享 >");
                // Instead of the base onClick, this view gets a ShareViewHolderClickListener built
                // with this holder, and a new listener is created on each bind. The view carries
                // no RoomUserInfo tag.
                shareView.setOnClickListener(new ShareViewHolderClickListener(this));
            }

        }
    }

    /**
     * Room notice row: one TextView showing a fixed prefix plus the message, with the prefix
     * recolored by a span.
     */
    class RoomMsgViewHolder extends ViewHolder {


        protected TextPaint titlePaint;
        protected TextView messageView;


        public RoomMsgViewHolder(View itemView) {
            super(itemView);

            titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            titlePaint.setColor(secondaryColor);

            messageView = new TextView(itemView.getContext());
            messageView.setTextSize(textSize);
            messageView.setTextColor(accentColor);
            messageView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));

        }

        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                content.appendView(messageView);
                SpannableString msp = new SpannableString("歌房公告:" + message.message);
                // The span ends at 5, the length of the prefix "歌房公告:" (four characters plus the
                // colon). secondaryColor therefore covers only the prefix, and the message keeps
                // the accentColor set on the TextView.
                msp.setSpan(new ForegroundColorSpan(secondaryColor), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(msp);
            }
        }
    }

    /**
     * Gift row: the sender, a fixed "送给" run, the receiver, a gift image and an " X<num>" count,
     * in that order.
     */
    class GiftViewHolder extends ViewHolder {

        protected TextView receiverView, senderView;
        protected TextPaint senderPaint, countPaint, receiverPaint;

        public GiftViewHolder(View itemView) {
            super(itemView);

            PicAndTextView.LayoutParam dpParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            senderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            senderPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            senderPaint.setColor(accentColor);

            countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            countPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            countPaint.setColor(nameColor);

            receiverPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            receiverPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            receiverPaint.setColor(accentColor);

            senderView = new TextView(itemView.getContext());
            senderView.setMaxLines(1);
            senderView.setEllipsize(TextUtils.TruncateAt.END);
            senderView.setMaxEms(10);
            senderView.setTextSize(textSize);
            senderView.setTextColor(secondaryColor);
            senderView.setLayoutParams(dpParams);
            senderView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));

            receiverView = new TextView(itemView.getContext());
            receiverView.setTextSize(textSize);
            receiverView.setTextColor(secondaryColor);
            receiverView.setMaxLines(1);
            receiverView.setEllipsize(TextUtils.TruncateAt.END);
            receiverView.setMaxEms(10);
            receiverView.setLayoutParams(dpParams);
            receiverView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageBean message) {
            super.bind(message);

            if (null != content) {
                content.clearContent();

                // Only the sender is checked before the row is built. Without one, the cleared row
                // is left empty.
                if (message.fromRoomUserInfo == null) {
                    Logger.log("chat--", "##################危险警报#####!!!!!!!!!!!!!!!!!!!!########################################################");
                    return;
                }

                content.appendView(senderView);
                if (message.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    senderView.setText("我:");
                } else {
                    // The sender label ends in ":", with no space. "ABCDEFGHIJK" becomes
                    // "ABCDEFGHI...:".
                    senderView.setText(message.fromRoomUserInfo.getUserNikeName().length() > 10 ? message.fromRoomUserInfo.getUserNikeName().substring(0, 9) + "..." + ":" : message.fromRoomUserInfo.getUserNikeName() + ":");
                }
                senderView.setTag(message.fromRoomUserInfo);
                senderView.setOnClickListener(this);

                content.appendText(" 送给 ", senderPaint);

                content.appendView(receiverView);
                // If the receiver is the current user, the row shows the self label and a space.
                // Other names longer than 10 characters become 9 characters plus "..." with no
                // trailing space, while shorter names get a trailing space, so "Bob" shows as "Bob
                // ".
                if (message.toRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    receiverView.setText("我" + " ");
                } else {
                    receiverView.setText("" + (message.toRoomUserInfo.getUserNikeName().length() > 10 ? message.toRoomUserInfo.getUserNikeName().substring(0, 9) + "..." : message.toRoomUserInfo.getUserNikeName()+ " "));
                }
                receiverView.setTag(message.toRoomUserInfo);
                receiverView.setOnClickListener(this);


                // The gift image view is created fresh on each bind and is 20dp square, while the
                // sender and receiver TextViews are reused.
                SimpleDraweeView mDraweeView = new SimpleDraweeView(itemView.getContext());
                mDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                PicAndTextView.LayoutParam emojiLayoutParams = new PicAndTextView.LayoutParam(
                        ScreenUtils.dpToPx(itemView.getContext(), 20),
                        ScreenUtils.dpToPx(itemView.getContext(), 20),
                        Gravity.CENTER_VERTICAL);
                emojiLayoutParams.setMargins(10, 0, 0, 0);
                mDraweeView.setLayoutParams(emojiLayoutParams);
                content.appendView(mDraweeView);
                // 没有礼物图片地址时使用默认图
                mDraweeView.setImageURI(TextUtils.isEmpty(message.giftUrl) ? Uri.parse("res://com.solnovik.heartfelt/2131231287") : Uri.parse(message.giftUrl));
                // The count run is " X" plus num, so num 3 shows " X3".
                content.appendText(" X" + message.num, countPaint);
            }
        }
    }

    public interface OnRoomUserClick {
    }

    public interface OnSelectGiftClick {
    }

    public interface KShareClickListener {

        /**
         * Single callback with no arguments.
         */
        void onShareClick();
    }
}

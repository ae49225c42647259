/*
 * Renders a live room's chat list in a RecyclerView, turning each MessageBean into one of seven
 * row holders. getItemViewType maps the bean's messageType to a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder hands the bean to that holder's bind. Each
 * bind passes name views, level badges, icons and painted text runs to the row's PicAndTextView.
 * Colors are read from resources once in the constructor and shared by every holder. The emoji
 * code table and the static compiled pattern are shared the same way: replaceEmojiCodes uses them
 * to turn slash codes in user text into [emid:NNNNN] tokens, which MsgViewHolder then draws as
 * images. Views that get a click listener post a room-user dialog event carrying the RoomUserInfo
 * stored in the clicked view's tag.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.solnovik.heartfelt.utils.ColorUtils;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.FaceNames;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.bean.SystemMessageBean;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor, kept by reference and read for the item count, the view
     * type and binding; the messageType of the bean at each position chooses its row.
     */
    protected List<MessageBean> messages;

    private Context context;
    /**
     * Base size shared by every paint and TextView in this adapter. Paints convert it as sp
     * through TypedValue.applyDimension, and TextView.setTextSize also takes sp by default, so
     * both kinds of text scale the same way.
     */
    private int textSize = 15;
    private int welcomeTextColor;
    private int defaultTextColor;
    private int normalTextColor;
    private int giftTextColor;
    private int systemTextColor;
    private int winTypeColor;
    private int winningTextColor;
    private int highLevelColor;
    private int midLevelColor;
    /**
     * Name and message colors for senders whose isSuper() is true; MsgViewHolder uses them in
     * place of the level-based colors and backgrounds.
     */
    private final int superColor;
    private final int superMessageColor;

    public ChatMessageAdapter(Context context, List<MessageBean> messages) {
        this.messages = messages;
        this.context = context;
        // Every color is resolved once here, so holders read these fields instead of going to
        // resources on each bind.
        welcomeTextColor = context.getResources().getColor(2131100059);
        defaultTextColor = context.getResources().getColor(2131099857);
        normalTextColor = context.getResources().getColor(2131100115);
        giftTextColor = context.getResources().getColor(2131100118);
        systemTextColor = context.getResources().getColor(2131100119);
        winTypeColor = context.getResources().getColor(2131100111);
        winningTextColor = context.getResources().getColor(2131100112);
        highLevelColor = context.getResources().getColor(2131100042);
        midLevelColor = context.getResources().getColor(2131099794);
        superColor = context.getResources().getColor(2131100046);
        superMessageColor = context.getResources().getColor(2131100047);
        // registerEmojiCodes has to run before compileEmojiPattern, because the pattern is built
        // from the map's keys. With an empty map the pattern would be empty and match at every
        // position, and replaceEmojiCodes would then insert [emid:null] tokens.
        registerEmojiCodes();
        compileEmojiPattern();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each view type from getItemViewType gets its own holder. Welcome and gift rows share one
        // layout, and system, winning and lucky rows share another, so those holders differ in
        // setup and bind code, not in layout.
        if (viewType == 1) {
            return new RoomWelcomeViewHolder(View.inflate(viewGroup.getContext(), 2131493560, null));
        } else if (viewType == 5) {
            return new MsgViewHolder(View.inflate(viewGroup.getContext(), 2131493559, null));
        } else if (viewType == 4) {
            return new GiftViewHolder(View.inflate(viewGroup.getContext(), 2131493560, null));
        } else if (viewType == 2) {
            return new SystemViewHolder(View.inflate(viewGroup.getContext(), 2131493564, null));
        } else if (viewType == 3) {
            return new WinningViewHolder(View.inflate(viewGroup.getContext(), 2131493564, null));
        } else if (viewType == 6) {
            return new LuckyViewHolder(View.inflate(viewGroup.getContext(), 2131493564, null));
        } else if (viewType == 7) {
            return new AnchorIncomeViewHolder(View.inflate(viewGroup.getContext(), 2131493535, null));
        }
        // Not reached for types from getItemViewType, which returns only values 1 to 7.
        return null;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Keyed by the literal slash code typed in chat and valued by the five-digit id that goes
     * inside an [emid:...] token. Ids below 23000 are later drawn through FaceNames, and higher
     * ones are loaded from assets (see MsgViewHolder.bind).
     */
    Map<String, String> emojiCodeMap = new HashMap<>();
    /**
     * Static, so all adapter instances share it. Each constructor rebuilds it from its own map,
     * and replaceEmojiCodes compiles it lazily if it is still null.
     */
    static Pattern emojiPattern;

    /**
     * Keys must be unique: a second put with the same key would overwrite the earlier id without
     * any error.
     */
    private void registerEmojiCodes() {
        emojiCodeMap.put("/:D", "20000");
        emojiCodeMap.put("/CY", "20001");
        emojiCodeMap.put("/:)", "20002");
        emojiCodeMap.put("/;I", "20003");
        emojiCodeMap.put("/:*", "20004");
        emojiCodeMap.put("/:8", "20005");
        emojiCodeMap.put("/LOVE", "20006");
        emojiCodeMap.put("/:$", "20007");
        emojiCodeMap.put("/;#", "20008");
        emojiCodeMap.put("/D~", "20009");
        emojiCodeMap.put("/;)", "20010");
        emojiCodeMap.put("/;P", "20011");
        emojiCodeMap.put("/$D", "20012");
        emojiCodeMap.put("/COOL", "20013");
        emojiCodeMap.put("/GB", "20014");
        emojiCodeMap.put("/ZC", "20015");
        emojiCodeMap.put("/:!", "20016");
        emojiCodeMap.put("/SK", "20017");
        emojiCodeMap.put("/-O", "20018");
        emojiCodeMap.put("/:Z", "20019");
        emojiCodeMap.put("/88", "20020");
        emojiCodeMap.put("/:0", "20021");
        emojiCodeMap.put("/YD", "20022");
        emojiCodeMap.put("/:S", "20023");
        emojiCodeMap.put("/:?", "20024");
        emojiCodeMap.put("/-(", "20025");
        emojiCodeMap.put("/SX", "20026");
        emojiCodeMap.put("/:\\", "20027");
        emojiCodeMap.put("/%S", "20028");
        emojiCodeMap.put("/ZK", "20029");
        emojiCodeMap.put("/LH", "20030");
        emojiCodeMap.put("/ZG", "20031");
        emojiCodeMap.put("/0(", "20032");
        emojiCodeMap.put("/FD", "20033");
        emojiCodeMap.put("/:(", "20034");
        emojiCodeMap.put("/TY", "20035");
        emojiCodeMap.put("/OT", "20036");
        emojiCodeMap.put("/NM", "20037");
        emojiCodeMap.put("/:X", "20038");
        emojiCodeMap.put("/DR", "20039");
        emojiCodeMap.put("/FN", "20040");
        emojiCodeMap.put("/:@", "20041");
        emojiCodeMap.put("/JC", "20042");
        emojiCodeMap.put("/ZD", "20043");
        emojiCodeMap.put("/BOY", "20044");
        emojiCodeMap.put("/GIRL", "20045");
        emojiCodeMap.put("/MAIL", "20046");
        emojiCodeMap.put("/ZB", "20047");
        emojiCodeMap.put("/BH", "20048");
        emojiCodeMap.put("/HL", "20049");
        emojiCodeMap.put("/XS", "20050");
        emojiCodeMap.put("/YH", "20051");
        emojiCodeMap.put("/KISS", "20052");
        emojiCodeMap.put("/DX", "20053");
        emojiCodeMap.put("/KF", "20054");
        emojiCodeMap.put("/LW", "20055");
        emojiCodeMap.put("/KL", "20056");
        emojiCodeMap.put("/PG", "20057");
        emojiCodeMap.put("/XG", "20058");
        emojiCodeMap.put("/CF", "20059");
        emojiCodeMap.put("/FF", "20060");
        emojiCodeMap.put("/@@", "20061");
        emojiCodeMap.put("/:{", "20062");
        emojiCodeMap.put("/MAO", "20063");
        emojiCodeMap.put("/GOU", "20064");
        emojiCodeMap.put("/%@", "20065");
        emojiCodeMap.put("/PIG", "20066");
        emojiCodeMap.put("/DB", "20067");
        emojiCodeMap.put("/SUN", "20068");
        emojiCodeMap.put("/MOON", "20069");
        emojiCodeMap.put("/**", "20070");
        emojiCodeMap.put("/XY", "20071");
        emojiCodeMap.put("/YS", "20072");
        emojiCodeMap.put("/TQ", "20073");
        emojiCodeMap.put("/DS", "20074");
        emojiCodeMap.put("/DH", "20075");
        emojiCodeMap.put("/DY", "20076");
        emojiCodeMap.put("/YY", "20077");
        emojiCodeMap.put("/SP", "20078");
        emojiCodeMap.put("/SZ", "20079");


        // This group uses a /: prefix followed by lowercase letters and maps into the 700xx range.
        // Those ids are all at least 23000, so MsgViewHolder loads them as asset images rather
        // than through FaceNames.
        emojiCodeMap.put("/:nnh", "70014");
        emojiCodeMap.put("/:kkx", "70015");
        emojiCodeMap.put("/:zzyg", "70016");
        emojiCodeMap.put("/:xxa", "70017");
        emojiCodeMap.put("/:hhx", "70018");
        emojiCodeMap.put("/:ssq", "70019");
        emojiCodeMap.put("/:ddq", "70020");
        emojiCodeMap.put("/:nng", "70021");
        emojiCodeMap.put("/:ggg", "70022");
        emojiCodeMap.put("/:bbz", "70023");
        emojiCodeMap.put("/:kuu", "70025");
        emojiCodeMap.put("/:kku", "70024");
        emojiCodeMap.put("/:dding", "70026");
        emojiCodeMap.put("/:bbye", "70027");
        emojiCodeMap.put("/:ssh", "70028");
        emojiCodeMap.put("/:qlwg", "70029");
        emojiCodeMap.put("/:jiong", "70030");
        emojiCodeMap.put("/:ffn", "70031");
        emojiCodeMap.put("/:yyun", "70032");
        emojiCodeMap.put("/:jjy", "70033");
    }

    /**
     * Joins every code into one alternation, such as /:D|/CY|..., in the HashMap's iteration
     * order. The counter i only suppresses the | separator before the first entry.
     */
    private void compileEmojiPattern() {
        StringBuilder patternString = new StringBuilder();

        int i = 0;
        for (String code : emojiCodeMap.keySet()) {
            if (i > 0) {
                patternString.append("|");
            }
            // Backslash is escaped first, so the backslashes added for the other characters are
            // not doubled again. For example, the code /:\ becomes /:\\ and /:* becomes /:\*.
            patternString.append(code.replace("\\", "\\\\")
                    .replace("*", "\\*")
                    .replace("(", "\\(")
                    .replace(")", "\\)")
                    .replace("$", "\\$")
                    .replace("{", "\\{")
                    .replace("}", "\\}")
                    .replace("?", "\\?"));
            i++;
        }

        emojiPattern = Pattern.compile(patternString.toString());
    }

    /**
     * Rewrites each slash code in message as [emid:id] and copies the text between and after
     * matches unchanged; for example, hi/:Dyo becomes hi[emid:20000]yo. Tokens contain no slash
     * and every code starts with one, so a later pass over the output cannot match inside a token.
     */
    private String replaceEmojiCodes(String message) {
        if (emojiPattern == null) {
            compileEmojiPattern();
        }

        StringBuilder messageBuilder = new StringBuilder();

        Matcher matcher = emojiPattern.matcher(message);
        int lastTextIndex = 0;
        // find() scans left to right without overlapping matches. lastTextIndex marks the end of
        // the previous match, so the plain text between two matches is copied exactly once.
        while (matcher.find()) {
            int startIndex = matcher.start();
            if (startIndex > lastTextIndex) {
                messageBuilder.append(message.substring(lastTextIndex, startIndex));
            }
            lastTextIndex = matcher.end();
            String emojiCode = matcher.group(0);
            // The matched text is one of the escaped keys, so this lookup returns that key's id.
            String emjiId = emojiCodeMap.get(emojiCode);
            messageBuilder.append("[emid:").append(emjiId).append("]");
        }

        // Appends the tail after the last match, or the whole message when nothing matched.
        if (lastTextIndex < message.length()) {
            messageBuilder.append(message.substring(lastTextIndex, message.length()));
        }

        return messageBuilder.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // messages.get runs before the null checks, so the position has to be valid even when
        // holder is null.
        MessageBean messageBean = messages.get(i);
        if (holder == null) {
            return;
        }
        if (messageBean == null) {
            return;
        }
        // AnchorIncomeViewHolder does not extend BaseViewHolder, so it needs its own branch; any
        // other holder type is left unbound.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(messageBean);
        } else if (holder instanceof AnchorIncomeViewHolder) {
            ((AnchorIncomeViewHolder) holder).bind(messageBean);
        }
    }

    // maps a message type to the view type handled in onCreateViewHolder
    @Override
    public int getItemViewType(int position) {
        // Mapping: 0 → 1 (RoomWelcomeViewHolder), 1 → 2 (SystemViewHolder), 2 → 3
        // (WinningViewHolder), 3 → 4 (GiftViewHolder), 4 → 5 (MsgViewHolder), 5 → 6
        // (LuckyViewHolder), 6 → 7 (AnchorIncomeViewHolder). For example, a bean with messageType
        // 3 is drawn by GiftViewHolder.
        int messageType = messages.get(position).messageType;
        if (messageType == 0) {
            return 1;
        } else if (messageType == 1) {
            return 2;
        } else if (messageType == 3) {
            return 4;
        } else if (messageType == 4) {
            return 5;
        } else if (messageType == 2) {
            return 3;
        } else if (messageType == 5) {
            return 6;
        } else if (messageType == 6) {
            return 7;
        }
        // Any other messageType, including negative or unknown values, falls back to the system
        // row, so onCreateViewHolder never reaches its null return for these types.
        return 2;
    }

    /**
     * Base for rows that use a RelativeLayout background and a PicAndTextView. It owns the click
     * handler shared by every subclass, which reads a RoomUserInfo from the clicked view's tag.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected PicAndTextView contentView;
        protected RelativeLayout backgroundLayout;

        public BaseViewHolder(View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.scrollChatTextView);
            contentView = itemView.findViewById(R.id.scrollTextLayout);
            // Default background and padding for every row. Bind methods that pick a level
            // background apply the same padding again afterwards.
            backgroundLayout.setBackground(context.getResources().getDrawable(2131232887));
            int horizontalPadding = ScreenUtils.dpToPx(context, 8);
            int verticalPadding = ScreenUtils.dpToPx(context, 4);
            int horizontalPacdding = ScreenUtils.dpToPx(context, 2);
            // Padding is 2dp left, 4dp top, 8dp right and 4dp bottom.
            backgroundLayout.setPadding(horizontalPacdding, verticalPadding, horizontalPadding, verticalPadding);

        }

        public void bind(MessageBean messageBean) {
            // Stores the bean as the content tag. Subclasses that make the content clickable
            // replace it with a RoomUserInfo before onClick can read it.
            contentView.setTag(messageBean);
        }

        @Override
        public void onClick(View v) {
            // The tag is set by bind to the RoomUserInfo of the sender or receiver this view
            // shows. A null tag ends the click without posting an event.
            RoomUserInfo roomUserInfo = (RoomUserInfo) v.getTag();
            if (roomUserInfo == null) {
                return;
            }
            // The dialog event is posted only when ClickThrottle.isRapidClick() returns false; the
            // true argument is passed to the event as given.
            if (!ClickThrottle.isRapidClick()) {
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(roomUserInfo, true));
            }
        }
    }

    /**
     * Adds the avatar image used by the welcome, chat and gift rows.
     */
    abstract class ViewHolder extends BaseViewHolder {
        protected SimpleDraweeView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarImageView);
        }

    }

    /**
     * 欢迎
     */
    class RoomWelcomeViewHolder extends ViewHolder {
        /**
         * Built in code instead of being looked up in the layout, and reused on every bind. Its
         * text and badge background are set again each time the level is positive.
         */
        protected TextView levelView;
        protected TextPaint welcomePaint;

        public RoomWelcomeViewHolder(View itemView) {
            super(itemView);
            // One params object that wraps content and centers vertically. The margins set below
            // are 0 left, 2dp top, 2dp right and 0 bottom.
            ViewGroup.MarginLayoutParams viewParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            welcomePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            welcomePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            welcomePaint.setColor(welcomeTextColor);

            levelView = new TextView(itemView.getContext());
            viewParams.setMargins(0, ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 2), 0);
            levelView.setLayoutParams(viewParams);
            levelView.setPadding(ScreenUtils.dpToPx(context, 15), 0, ScreenUtils.dpToPx(context, 2), 0);
            levelView.setTextColor(itemView.getContext().getResources().getColor(2131100110));
            levelView.setGravity(Gravity.CENTER_VERTICAL);
        }

        @Override
        public void bind(MessageBean messageBean) {
            super.bind(messageBean);
            if (contentView != null) {
                contentView.a();
                avatarView.setImageURI(messageBean.fromRoomUserInfo.userPhotoUrl);
                //等级
                int growthLever = messageBean.fromRoomUserInfo.growthLevel;
                // Levels of zero or below get no badge. For example, level 12 shows Lv at 7dip
                // followed by 12 at 11dip, on the background returned by
                // CommonUtils.getRankBadge(12).
                if (growthLever > 0) {
                    levelView.setBackgroundResource(CommonUtils.getRankBadge(growthLever));
                    SpannableStringBuilder sp = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString("Lv");
                    // 设置字体大小 true表示前面的字体大小单位为dip
                    ss1.setSpan(new AbsoluteSizeSpan(7, true), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss2 = new SpannableString("" + growthLever);
                    ss2.setSpan(new AbsoluteSizeSpan(11, true), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelView.setText(sp.append(ss1).append(ss2));
                    contentView.a(levelView);
                }

                //等级背景颜色
                if (growthLever > 69) {
                    backgroundLayout.setBackground(context.getResources().getDrawable(2131232889));
                } else if (growthLever > 49) {
                    backgroundLayout.setBackground(context.getResources().getDrawable(2131232888));
                } else {
                    backgroundLayout.setBackground(context.getResources().getDrawable(2131232887));
                }
                int horizontalPadding = ScreenUtils.dpToPx(context, 8);
                int verticalPadding = ScreenUtils.dpToPx(context, 4);
                int horizontalPacdding = ScreenUtils.dpToPx(context, 2);
                // Padding is set again because View.setBackground takes over the new drawable's
                // own padding, which would replace the 2/4/8/4 dp values.
                backgroundLayout.setPadding(horizontalPacdding, verticalPadding, horizontalPadding, verticalPadding);

                contentView.a(messageBean.message, welcomePaint);

                // Avatar and content both carry the sender, so onClick opens the same user's
                // dialog from either one.
                avatarView.setTag(messageBean.fromRoomUserInfo);
                contentView.setTag(messageBean.fromRoomUserInfo);
                avatarView.setOnClickListener(this);
                contentView.setOnClickListener(this);
            }
        }
    }

    /**
     * Ordinary chat line: an optional level badge, the sender's name, then the message text, with
     * emoji codes drawn as 16dp images.
     */
    class MsgViewHolder extends ViewHolder {
        protected TextView nameView;
        protected TextView levelView;
        protected TextPaint messagePaint;
        private View superBadge;


        public MsgViewHolder(View itemView) {
            super(itemView);
            superBadge = itemView.findViewById(R.id.iv_super_chat_badge);
            ViewGroup.MarginLayoutParams viewParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxEms(10);
            nameView.setTextSize(textSize);
            nameView.setTextColor(normalTextColor);
            nameView.setLayoutParams(viewParams);
            nameView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));

            levelView = new TextView(itemView.getContext());
            // nameView and levelView share viewParams, so these margins also apply to the name
            // view.
            viewParams.setMargins(0, ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 2), 0);
            levelView.setLayoutParams(viewParams);
            levelView.setPadding(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
            levelView.setTextColor(itemView.getContext().getResources().getColor(2131100110));
            levelView.setGravity(Gravity.CENTER_VERTICAL);

            messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            messagePaint.setColor(defaultTextColor);
        }

        @Override
        public void bind(MessageBean messageBean) {
            super.bind(messageBean);
            if (contentView != null) {
                contentView.a();
                avatarView.setImageURI(messageBean.fromRoomUserInfo.userPhotoUrl);

                // isSuper decides the badge visibility, the name color, the row background and the
                // message color below.
                boolean isSuper = messageBean.fromRoomUserInfo.isSuper();
                //等级
                int growthLever = messageBean.fromRoomUserInfo.growthLevel;

                if (growthLever > 0) {
                    levelView.setBackgroundResource(CommonUtils.getRankBadge(growthLever));
                    SpannableStringBuilder sp = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString("Lv");
                    // 设置字体大小 true表示前面的字体大小单位为dip
                    ss1.setSpan(new AbsoluteSizeSpan(7, true), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss2 = new SpannableString("" + growthLever);
                    ss2.setSpan(new AbsoluteSizeSpan(11, true), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelView.setText(sp.append(ss1).append(ss2));
                    contentView.a(levelView);
                }

                if (isSuper) {
                    superBadge.setVisibility(View.VISIBLE);
                } else {
                    superBadge.setVisibility(View.GONE);
                }

                // Super senders lose the background and use superColor for the name. Other senders
                // get level-based colors and backgrounds; for example, level 55 gives
                // midLevelColor.
                if (!isSuper) {
                    //等级背景颜色
                    if (growthLever > 69) {
                        nameView.setTextColor(highLevelColor);
                        backgroundLayout.setBackground(context.getResources().getDrawable(2131232889));
                    } else if (growthLever > 49) {
                        nameView.setTextColor(midLevelColor);
                        backgroundLayout.setBackground(context.getResources().getDrawable(2131232888));
                    } else {
                        nameView.setTextColor(normalTextColor);
                        //默认
                        backgroundLayout.setBackground(context.getResources().getDrawable(2131232887));

                    }
                } else {
                    nameView.setTextColor(superColor);
                    backgroundLayout.setBackground(null);
                }

                int horizontalPadding = ScreenUtils.dpToPx(context, 8);
                int verticalPadding = ScreenUtils.dpToPx(context, 4);
                int horizontalPacdding = ScreenUtils.dpToPx(context, 2);
                backgroundLayout.setPadding(horizontalPacdding, verticalPadding, horizontalPadding, verticalPadding);
                // The name view goes to contentView after the level badge and before any message
                // text.
                contentView.a(nameView);


                // The current user, matched by UserManager.getUid2(), sees the literal 我: instead
                // of a name. Other names longer than five characters are cut to their first four
                // plus "... :": abcdefg shows as "abcd... :", while abcde shows as "abcde: ".
                if (messageBean.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    nameView.setText("我: ");
                } else {
                    nameView.setText(messageBean.fromRoomUserInfo.getUserNikeName().length() > 5 ? messageBean.fromRoomUserInfo.getUserNikeName().substring(0, 4) + "... :" : messageBean.fromRoomUserInfo.getUserNikeName() + ": ");
                }
                // Name, avatar and content all carry the sender for onClick.
                nameView.setTag(messageBean.fromRoomUserInfo);
                nameView.setOnClickListener(this);
                avatarView.setTag(messageBean.fromRoomUserInfo);
                avatarView.setOnClickListener(this);
                contentView.setTag(messageBean.fromRoomUserInfo);
                contentView.setOnClickListener(this);

                // This local paint shadows the field of the same name. A new paint is created for
                // each text run.
                TextPaint messagePaint;
                // The converted text is written back into the bean, so rebinding the same position
                // starts from the tokens. The second conversion adds nothing, because tokens
                // contain no slash.
                messageBean.message = replaceEmojiCodes(messageBean.message);
                if (messageBean.message.contains("[emid:")) {

                    // Captures the five digits of each [emid:NNNNN] token; the id decides how the
                    // image is loaded below.
                    Pattern emojiPattern = Pattern.compile("\\[emid:(\\d{5})\\]");
                    Matcher matcher = emojiPattern.matcher(messageBean.message);
                    int lastTextIndex = 0;
                    while (matcher.find()) {
                        String emojiId = matcher.group(1);
                        int startIndex = matcher.start();
                        messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                        messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        if (isSuper) {
                            messagePaint.setColor(superMessageColor);
                        } else {
                            messagePaint.setColor(defaultTextColor);
                        }

                        // Text before a token is passed only when it is non-empty, so emojis that
                        // sit next to each other produce no empty text runs.
                        if (startIndex > lastTextIndex) {
                            contentView.a(messageBean.message.substring(lastTextIndex, startIndex), messagePaint);
                        }
                        lastTextIndex = matcher.end();

                        SimpleDraweeView giftIcon = new SimpleDraweeView(itemView.getContext());
                        giftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ViewGroup.MarginLayoutParams params = new PicAndTextView.LayoutParam(
                                ScreenUtils.dpToPx(itemView.getContext(), 16), ScreenUtils.dpToPx(itemView.getContext(), 16), Gravity.CENTER_VERTICAL);
                        // The 10 here is in raw pixels, not converted from dp.
                        params.setMargins(10, 0, 0, 0);
                        giftIcon.setLayoutParams(params);
                        contentView.a(giftIcon);
                        if (Integer.valueOf(emojiId) >= 23000) {
                            giftIcon.setImageURI(Uri.parse("asset:///emoji/" + emojiId + ".png"));
                        } else {
                            giftIcon.setImageResource(FaceNames.faceImagesId[FaceNames.getFaceIndex(emojiId)]);
                        }
                    }
                    // Text after the last token uses the same super or default color rule.
                    if (lastTextIndex < messageBean.message.length()) {
                        messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                        messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        if (isSuper) {
                            messagePaint.setColor(superMessageColor);
                        } else {
                            messagePaint.setColor(defaultTextColor);
                        }
                        contentView.a(messageBean.message.substring(lastTextIndex, messageBean.message.length()), messagePaint);
                    }

                } else {
                    // With no token present, the whole message is drawn as a single run.
                    messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                    messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                    if (isSuper) {
                        messagePaint.setColor(superMessageColor);
                    } else {
                        messagePaint.setColor(defaultTextColor);
                    }
                    contentView.a(messageBean.message, messagePaint);
                }

            }
        }
    }

    /**
     * 礼物信息
     */
    class GiftViewHolder extends ViewHolder {
        protected TextView senderNameView;
        protected TextView sendLabelView;
        protected TextView receiverNameView;
        protected TextPaint messagePaint;
        protected TextView levelView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ViewGroup.MarginLayoutParams viewParams = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            messagePaint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            messagePaint.setColor(giftTextColor);
            senderNameView = new TextView(itemView.getContext());
            senderNameView.setMaxLines(1);
            senderNameView.setEllipsize(TextUtils.TruncateAt.END);
            senderNameView.setMaxEms(10);
            senderNameView.setTextSize(textSize);
            senderNameView.setTextColor(normalTextColor);
            senderNameView.setLayoutParams(viewParams);
            senderNameView.setPadding(0, 0, 0, 0);

            sendLabelView = new TextView(itemView.getContext());
            sendLabelView.setMaxLines(1);
            sendLabelView.setEllipsize(TextUtils.TruncateAt.END);
            sendLabelView.setTextSize(textSize);
            sendLabelView.setTextColor(defaultTextColor);
            sendLabelView.setLayoutParams(viewParams);
            sendLabelView.setPadding(0, 0, 0, 0);

            receiverNameView = new TextView(itemView.getContext());
            receiverNameView.setTextSize(textSize);
            receiverNameView.setTextColor(normalTextColor);
            receiverNameView.setMaxLines(1);
            receiverNameView.setEllipsize(TextUtils.TruncateAt.END);
            receiverNameView.setMaxEms(10);
            receiverNameView.setLayoutParams(viewParams);
            receiverNameView.setPadding(0, 0, 0, 0);

            levelView = new TextView(itemView.getContext());
            viewParams.setMargins(0, ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 2), 0);
            levelView.setLayoutParams(viewParams);
            levelView.setPadding(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
            levelView.setTextColor(itemView.getContext().getResources().getColor(2131100110));
            levelView.setGravity(Gravity.CENTER_VERTICAL);
        }

        @Override
        public void bind(MessageBean messageBean) {
            super.bind(messageBean);
            if (contentView != null) {
                contentView.a();
                // A null sender stops the bind right after the contentView call, logging instead
                // and adding no user views.
                if (messageBean.fromRoomUserInfo == null) {
                    Logger.log("dev--", "##################危险警报#####!!!!!!!!!!!!!!!!!!!!########################################################");
                    return;
                }
                avatarView.setImageURI(messageBean.fromRoomUserInfo.userPhotoUrl);
                //等级
                int growthLever = messageBean.fromRoomUserInfo.growthLevel;
                if (growthLever > 0) {
                    levelView.setBackgroundResource(CommonUtils.getRankBadge(growthLever));
                    SpannableStringBuilder sp = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString("Lv");
                    // 设置字体大小 true表示前面的字体大小单位为dip
                    ss1.setSpan(new AbsoluteSizeSpan(7, true), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString ss2 = new SpannableString("" + growthLever);
                    ss2.setSpan(new AbsoluteSizeSpan(11, true), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelView.setText(sp.append(ss1).append(ss2));
                    contentView.a(levelView);
                }

                //等级背景颜色
                if (growthLever > 69) {
                    senderNameView.setTextColor(highLevelColor);
                    receiverNameView.setTextColor(highLevelColor);
                    backgroundLayout.setBackground(context.getResources().getDrawable(2131232889));
                } else if (growthLever > 49) {
                    senderNameView.setTextColor(midLevelColor);
                    receiverNameView.setTextColor(midLevelColor);
                    backgroundLayout.setBackground(context.getResources().getDrawable(2131232888));
                } else {
                    senderNameView.setTextColor(normalTextColor);
                    receiverNameView.setTextColor(normalTextColor);
                    //默认
                    backgroundLayout.setBackground(context.getResources().getDrawable(2131232887));

                }
                int horizontalPadding = ScreenUtils.dpToPx(context, 8);
                int verticalPadding = ScreenUtils.dpToPx(context, 4);
                int horizontalPacdding = ScreenUtils.dpToPx(context, 2);
                backgroundLayout.setPadding(horizontalPacdding, verticalPadding, horizontalPadding, verticalPadding);
                avatarView.setTag(messageBean.fromRoomUserInfo);
                avatarView.setOnClickListener(this);

                contentView.a(senderNameView);
                // The sender is shown as 我 for the current user. Otherwise the same
                // four-characters-plus-ellipsis cut as chat rows is used, but without the colon.
                if (messageBean.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    senderNameView.setText("我");
                } else {
                    senderNameView.setText(messageBean.fromRoomUserInfo.getUserNikeName().length() > 5 ? messageBean.fromRoomUserInfo.getUserNikeName().substring(0, 4) + "..." : messageBean.fromRoomUserInfo.getUserNikeName());
                }
                senderNameView.setTag(messageBean.fromRoomUserInfo);
                senderNameView.setOnClickListener(this);

                sendLabelView.setText(" 送 ");
                contentView.a(sendLabelView);

                contentView.a(receiverNameView);
                // The receiver label gets a trailing space only when it is 我 or an uncut name; a
                // cut name ends in "...".
                if (messageBean.toRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    receiverNameView.setText("我 ");
                } else {
                    receiverNameView.setText("" + (messageBean.toRoomUserInfo.getUserNikeName().length() > 5 ? messageBean.toRoomUserInfo.getUserNikeName().substring(0, 4) + "..." : messageBean.toRoomUserInfo.getUserNikeName() + " "));
                }
                receiverNameView.setTag(messageBean.toRoomUserInfo);
                receiverNameView.setOnClickListener(this);

                SimpleDraweeView giftIcon = new SimpleDraweeView(itemView.getContext());
                giftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewGroup.MarginLayoutParams params = new PicAndTextView.LayoutParam(
                        ScreenUtils.dpToPx(itemView.getContext(), 20), ScreenUtils.dpToPx(itemView.getContext(), 20), Gravity.CENTER_VERTICAL);
                params.setMargins(10, 0, 0, 0);
                giftIcon.setLayoutParams(params);
                contentView.a(giftIcon);
                // TextUtils.isEmpty treats both null and empty giftUrl as missing, in which case a
                // bundled resource URI is used instead.
                giftIcon.setImageURI(!TextUtils.isEmpty(messageBean.giftUrl) ? Uri.parse(messageBean.giftUrl) :
                        Uri.parse("res://com.solnovik.heartfelt/2131231672"));
                // Ends with the gift name and count; for example, giftName Rose with num 3 gives "
                // RoseX3".
                contentView.a(" " + messageBean.giftName + "X" + messageBean.num, messagePaint);
            }
        }
    }

    /**
     * 系统信息
     */
    class SystemViewHolder extends BaseViewHolder {
        protected TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);

        public SystemViewHolder(View itemView) {
            super(itemView);
            // Sized in sp like the other paints, so system text follows the user's font scale.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            textPaint.setColor(systemTextColor);
            // System rows use symmetric 10dp sides instead of the 2dp and 8dp sides of other rows.
            int horizontalPadding = ScreenUtils.dpToPx(context, 10);
            int verticalPadding = ScreenUtils.dpToPx(context, 4);
            backgroundLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        }

        @Override
        public void bind(MessageBean messageBean) {
            // bind skips super.bind and attaches no listener, so the content tag stays unset and
            // system rows do not react to clicks.
            if (contentView != null) {
                contentView.a();
                contentView.a(messageBean.message, textPaint);
            }
        }
    }

    /**
     * 中奖
     */
    class WinningViewHolder extends BaseViewHolder {
        protected TextView nameView;
        protected TextPaint winTypePaint;
        protected TextPaint giftNamePaint;
        protected TextPaint messagePaint;

        public WinningViewHolder(View itemView) {
            super(itemView);
            ViewGroup.MarginLayoutParams params = new PicAndTextView.LayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            winTypePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            winTypePaint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            winTypePaint.setColor(defaultTextColor);

            giftNamePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            giftNamePaint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            giftNamePaint.setColor(winTypeColor);

            messagePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            messagePaint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            messagePaint.setColor(defaultTextColor);

            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxEms(10);
            nameView.setTextSize(textSize);
            nameView.setTextColor(winningTextColor);
            nameView.setLayoutParams(params);
            nameView.setPadding(0, ScreenUtils.dpToPx(context, 2), 0, ScreenUtils.dpToPx(context, -1));
        }

        @Override
        public void bind(MessageBean messageBean) {
            super.bind(messageBean);
            if (contentView != null) {
                contentView.a();
                // A null sender ends the bind with a log entry before the name view is added.
                if (messageBean.fromRoomUserInfo == null) {
                    Logger.log("dev--", "##################危险警报#####!!!!!!!!!!!!!!!!!!!!########################################################");
                    return;
                }
                contentView.a(nameView);
                // The name is cut the same way as the gift sender's name, but there is no special
                // case for the current user.
                nameView.setText(messageBean.fromRoomUserInfo.getUserNikeName().length() > 5 ? messageBean.fromRoomUserInfo.getUserNikeName().substring(0, 4) + "..." : messageBean.fromRoomUserInfo.getUserNikeName());
                nameView.setTag(messageBean.fromRoomUserInfo);
                nameView.setOnClickListener(this);

                // Each part is prefixed with one space and drawn with its own paint: the win type
                // and the message use defaultTextColor, and the gift name uses winTypeColor.
                contentView.a(" " + messageBean.winType, winTypePaint);
                contentView.a(" " + messageBean.giftName, giftNamePaint);
                contentView.a(" " + messageBean.message, messagePaint);
            }
        }
    }

    /**
     * 开奖
     */
    class LuckyViewHolder extends BaseViewHolder {


        public LuckyViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageBean messageBean) {
            super.bind(messageBean);
            if (contentView != null) {
                contentView.a();
                // Only a non-null, non-empty link list draws anything. Each link becomes one
                // space-prefixed run whose color is parsed from its hex string; for example, the
                // color FF8800 is parsed as #FF8800.
                if (messageBean.bean != null && messageBean.bean.getLinks() != null && messageBean.bean.getLinks().size() > 0) {
                    for (int i = 0; i < messageBean.bean.getLinks().size(); i++) {
                        SystemMessageBean.LinksBean linksBean = messageBean.bean.getLinks().get(i);
                        // A fresh paint is made for each link, so each run can carry its own
                        // color.
                        TextPaint giftNamePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                        giftNamePaint.setTextSize(
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
                        giftNamePaint.setColor(ColorUtils.parseColor("#" + linksBean.getColor()));
                        contentView.a(" " + linksBean.getStr(), giftNamePaint);
                    }
                }
            }
        }
    }

    /**
     * 主播总收益
     */
    class AnchorIncomeViewHolder extends RecyclerView.ViewHolder {
        protected TextView messageText;
        protected TextView countText;

        /**
         * Uses plain TextViews from its own layout and does not extend BaseViewHolder, so it has
         * no click handling and no background or padding logic.
         */
        public AnchorIncomeViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.messasgeText);
            countText = itemView.findViewById(R.id.countText);
        }

        public void bind(MessageBean messageBean) {
            messageText.setText(messageBean.message);
            countText.setText(messageBean.count);
        }
    }

    public void setOnRoomUserClick(OnRoomUserClick onRoomSystemClick) {
    }

    public interface OnRoomUserClick {
    }

    /**
     * 点击礼物选择
     */
    public interface OnSelectGiftClick {
    }

    public void setOnSelectGiftClick(OnSelectGiftClick onSelectGiftClick) {
    }



}

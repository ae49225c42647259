/*
 * Renders a chat room's message list in a RecyclerView, turning each MessageBean into one row
 * whose body is assembled inside a PicAndTextView from colored text runs, name TextViews and small
 * image views. getItemViewType maps the bean's messageType to a view type, onCreateViewHolder
 * picks the matching holder subclass and layout, and onBindViewHolder hands the bean to that
 * holder's bindMessage. Every holder reads the adapter's context, display mode, colors and text
 * size, and each bind clears and rebuilds the body while reusing the holder's own name views.
 * Tapping a name view posts the tagged RoomUserInfo on the event bus, unless it is the current
 * user or user id 0.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanex.live.lib.widget.ui.PicAndTextView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.ktv.bean.FaceNames;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter keeps the caller's list reference as given, and reads it again on every count, type
 * and bind call.
 */
public class ChatRoomMessageAdapter extends RecyclerView.Adapter<ChatRoomMessageAdapter.BaseViewHolder> {

    /**
     * Day and clock formats used only by formatTime; they are static, so all adapter instances
     * share them, and they use the default locale and time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private List<MessageBean> messages;
    private Context context;
    /**
     * When this is 1, welcome, chat, gift and whisper rows hide their timestamp; any other value
     * shows it. System, winning and unknown rows hide it in every mode.
     */
    private int displayMode;

    /**
     * Size in sp. The TextPaints convert it as sp through applyDimension, and TextView.setTextSize
     * also takes sp by default, so text runs and name views match.
     */
    private int textSize = 14;
    /**
     * Opaque colors filled in by initColors in the constructor, before any holder reads them for
     * paints and name views.
     */
    private int grayColor;
    private int yellowColor;
    private int blueColor;
    private int whiteColor;
    private int systemColor;
    private int cyanColor;
    /**
     * Static, so constructing each new adapter recompiles the pattern and replaces the value seen
     * by all instances.
     */
    static Pattern emojiPattern;
    /**
     * Maps each slash code to a five-digit code; its keys are the only input to buildEmojiPattern.
     */
    Map<String, String> emojiMap = new HashMap<String, String>();

    /**
     * Order matters: buildEmojiPattern iterates emojiMap, so initEmojiMap must run first or the
     * pattern would be compiled from an empty string.
     */
    public ChatRoomMessageAdapter(Context context, List<MessageBean> messages, int displayMode) {
        this.context = context;
        this.messages = messages;
        this.displayMode = displayMode;
        initColors();
        initEmojiMap();
        buildEmojiPattern();
    }

    /**
     * Every key starts with a slash. A repeated key in put would keep only its last value.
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

    private void buildEmojiPattern() {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String emojiCode : emojiMap.keySet()) {
            // The separator goes before every key except the first, so no empty alternative
            // appears at either end.
            if (index > 0) {
                builder.append("|");
            }
            // Backslash is replaced first; replacing it later would double the backslashes added
            // by the other replacements. The key slash-colon-backslash becomes slash-colon
            // followed by two backslashes, which the regex reads as one literal backslash.
            builder.append(emojiCode
                    .replace("\\", "\\\\")
                    .replace("*", "\\*")
                    .replace("(", "\\(")
                    .replace(")", "\\)")
                    .replace("$", "\\$")
                    .replace("{", "\\{")
                    .replace("}", "\\}")
                    .replace("?", "\\?"));
            index++;
        }
        emojiPattern = Pattern.compile(builder.toString());
    }

    private void initColors() {
        textSize = 14;
        grayColor = Color.parseColor("#C6C6C6");
        yellowColor = Color.parseColor("#FFE536");
        blueColor = Color.parseColor("#81D9FF");
        whiteColor = Color.parseColor("#FFFFFF");
        systemColor = Color.parseColor("#92FFE7"); //系统消息
        cyanColor = Color.parseColor("#81FFEA");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // get throws IndexOutOfBoundsException if the list shrank without the adapter being
        // notified. A null entry is skipped, so the recycled row keeps showing whatever it bound
        // last.
        MessageBean messageBean = messages.get(position);
        if (null != holder && null != messageBean) {
            holder.bindMessage(messageBean);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType, and each selects a holder class. View.inflate with
        // a null root drops the layout_ attributes of the item's root, so the LayoutManager
        // supplies default layout params.
        if(viewType == 1){ //欢迎
            return new ChatRoomWelcomeViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_welcome_message, null));
        }else if(viewType == 5){ //普通消息
            return new ChatRoomMsgViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_room_message, null));
        }else if(viewType == 4){ //礼物
            return new ChatRoomGiftViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_gift_message, null));
        }else if(viewType == 2){ //系统消息
            return new ChatRoomSystemViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_system_message, null));
        }else if(viewType == 3){ //中奖
            // The winning holder reuses the system message layout.
            return new ChatRoomWinningViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_system_message, null));
        }else if(viewType == 6){ //悄悄话
            return new ChatRoomWhisperViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_whisper_message, null));
        }
        // View type 7, and any other value, gets the unknown holder, also on the system layout.
        return new ChatRoomUnknownViewHolder( View.inflate(parent.getContext(), R.layout.item_chat_room_system_message, null));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The list entry must be non-null here, although onBindViewHolder tolerates null. Mapping:
        // messageType 0→1 welcome, 1→2 system, 2→3 winning, 3→4 gift, 4→5 chat, 5→6 whisper,
        // anything else →7. For example messageType 3 yields 4, so a ChatRoomGiftViewHolder is
        // built.
        int msgType = messages.get(position).messageType;
        if(msgType == 0 ){
            return 1;
        }else if(msgType == 1){
            return 2;
        }else if(msgType == 3){
            return 4;
        }else if(msgType == 4){
            return 5;
        }else if(msgType == 2){
            return 3;
        }else if(msgType == 5){
            return 6;
        }
        return 7;
    }

    /**
     * Base of every row. It finds the bubble, body and time views, and the bubble and time views
     * must exist in each layout used here, since they are used without null checks. It sets the
     * default bubble background and padding and builds four plain-text paints. Subclasses add
     * their own views after super() and override bindMessage, calling super first.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected PicAndTextView contentView;
        protected TextView timeView;
        protected RelativeLayout bubbleLayout;

        protected TextPaint yellowPaint;
        protected TextPaint bluePaint;
        protected TextPaint grayPaint;
        protected TextPaint whitePaint;

        /**
         * Field initializers run right after super(itemView) returns and before the constructor
         * body, so these pixel values are ready when setPadding uses them. They reach the
         * adapter's context, which a non-static inner class can do.
         */
        int rightPadding = ScreenUtils.dpToPx(context, 10);
        int verticalPadding = ScreenUtils.dpToPx(context, 4);
        int leftPadding = ScreenUtils.dpToPx(context, 2);


        public BaseViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCaller();
            bubbleLayout = itemView.findViewById(R.id.ll_bubble);
            contentView = itemView.findViewById(R.id.ptv_content);
            timeView = itemView.findViewById(R.id.tv_time);

            bubbleLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_room_messages_bg));
            bubbleLayout.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);

            // The four paints differ only in color. Their size converts textSize from sp to pixels
            // with the current display metrics; for example 14sp at font scale 1.0 and density 3.0
            // gives 42px.
            yellowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            yellowPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, context.getResources().getDisplayMetrics()));
            yellowPaint.setColor(yellowColor);

            bluePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            bluePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, context.getResources().getDisplayMetrics()));
            bluePaint.setColor(blueColor);

            grayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            grayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, context.getResources().getDisplayMetrics()));
            grayPaint.setColor(grayColor);

            whitePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            whitePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, context.getResources().getDisplayMetrics()));
            whitePaint.setColor(whiteColor);

        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindMessage(MessageBean message) {
            // The bean is the default tag. A subclass that puts a click listener on contentView
            // must replace this tag with a RoomUserInfo, because onClick casts the tag to that
            // type.
            contentView.setTag(message);
            // Returning true consumes every touch event delivered to this listener; the listener
            // only logs.
            contentView.setOnTouchListener((v, event) -> {
                    LogUtils.logCaller("ptvContent onTouchListener");
                    return true;
            });
        }

        @Override
        public void onClick(View v) {
            // Called for name views and for the welcome body. The tag must be a RoomUserInfo or
            // null; any other type throws ClassCastException at this cast.
            RoomUserInfo tag = (RoomUserInfo) v.getTag();
            if (null == tag) { return; }

            // When ClickThrottle.isRapidClick returns true, the tap is dropped without logging.
            if (!ClickThrottle.isRapidClick()) {
                // User id 0 (shown as 大家 in chat rows) and the current user's id only log. Any
                // other id posts a HandleRoomUserInfoDialog event carrying the user info and true.
                if (0 != tag.userId && tag.userId != UserManager.getUid2()) {
                    EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(tag,true));
                    LogUtils.logCaller("点击了他人的用户信息");
                } else {
                    LogUtils.logCaller("点击了自己、大家、交心无反馈");
                }
            }
        }
    }

    /**
     * Row for messageType 0: gray 欢迎, then either 您 in yellow for the current user or the blue
     * name view, then gray 进入房间.
     */
    class ChatRoomWelcomeViewHolder extends BaseViewHolder {
        protected TextView nameView;
        public ChatRoomWelcomeViewHolder(View itemView) {
            super(itemView);
            PicAndTextView.LayoutParam nameParams = new PicAndTextView.LayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            // Created once per holder and reused on every bind, so its text, tag and listener are
            // overwritten each time. One line, maxEms 10 and END ellipsis cut long nicknames
            // short.
            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxEms(10);
            nameView.setTextSize(textSize);
            nameView.setTextColor(blueColor);
            nameView.setLayoutParams(nameParams);
        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            // displayMode 1 only hides the time view; its text is still set below.
            if (displayMode == 1) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
            try {
                // winType is parsed as epoch milliseconds. A null or non-numeric value makes
                // parseLong throw; the exception is printed, and the time view keeps the text the
                // recycled holder showed before.
                timeView.setText(formatTime(Long.parseLong(bean.winType)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no ptv_content view in the layout, the row shows only the bubble and time.
            if (null != contentView) {
                // Cleared before appending, so the pieces below make up the whole body for this
                // bind.
                contentView.clearContent();
                contentView.appendText("欢迎 ", grayPaint);

                // fromRoomUserInfo must be non-null here. The current user is detected by
                // comparing user ids with UserManager.getUid2().
                if (bean.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    contentView.appendText("您", yellowPaint);
                } else {
                    contentView.appendView(nameView);
                }
                // The name is set even when 您 is shown and the name view is not appended. A null
                // nickname becomes an empty string.
                nameView.setText(bean.fromRoomUserInfo.getUserNikeName() == null ? "" : bean.fromRoomUserInfo.getUserNikeName());
                nameView.setOnClickListener(this);
                nameView.setTag(bean.fromRoomUserInfo);

                contentView.appendText(" 进入房间", grayPaint);
                // Replacing the bean tag with the RoomUserInfo lets onClick treat a tap on the
                // body like a tap on the name.
                contentView.setTag(bean.fromRoomUserInfo);
                contentView.setOnClickListener(this);
            }
        }
    }

    /**
     * Row for messageType 4, and the base of the gift row: sender, gray 对, recipient, gray 说:,
     * then the message. Tokens of the form [emid:NNNNN] in the message become inline 16dp images.
     */
    class ChatRoomMsgViewHolder extends BaseViewHolder {
        protected TextView fromNameView;
        protected TextView toNameView;

        public ChatRoomMsgViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCaller();
            PicAndTextView.LayoutParam nameParams = new PicAndTextView.LayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);


            fromNameView = new TextView(itemView.getContext());
            fromNameView.setMaxLines(1);
            fromNameView.setEllipsize(TextUtils.TruncateAt.END);
            fromNameView.setMaxEms(10);
            fromNameView.setTextSize(textSize);
            fromNameView.setTextColor(blueColor);
            fromNameView.setLayoutParams(nameParams);
            fromNameView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, -1));


            toNameView = new TextView(itemView.getContext());
            toNameView.setMaxLines(1);
            toNameView.setEllipsize(TextUtils.TruncateAt.END);
            toNameView.setMaxEms(10);
            toNameView.setTextSize(textSize);
            toNameView.setTextColor(yellowColor);
            toNameView.setLayoutParams(nameParams);
        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            if (displayMode == 1) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
            try {
                timeView.setText(formatTime(Long.parseLong(bean.winType)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != contentView) {
                contentView.clearContent();

                // The name views are appended before their text is set; the same view objects are
                // then updated below for this bind.
                contentView.appendView(fromNameView);
                contentView.appendText(" 对 ", grayPaint);
                contentView.appendView(toNameView);
                contentView.appendText(" 说: ", grayPaint);

                //显示谁对谁说
                if (bean.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    // The sender is 您 in yellow for the current user, otherwise the nickname in
                    // blue. The color is reset on every bind because the view is reused across
                    // messages.
                    fromNameView.setText("您");
                    fromNameView.setTextColor(yellowColor);
                } else {
                    fromNameView.setText(bean.fromRoomUserInfo.getUserNikeName());
                    fromNameView.setTextColor(blueColor);
                }
                // Checked in this order: the current user shows 您, then id 0 shows 大家, both in
                // yellow; any other recipient shows the nickname in blue. toRoomUserInfo must be
                // non-null.
                if (bean.toRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    toNameView.setText("您");
                    toNameView.setTextColor(yellowColor);
                } else if (bean.toRoomUserInfo.getUserId() == 0) {
                    toNameView.setText("大家");
                    toNameView.setTextColor(yellowColor);
                } else {
                    toNameView.setText(bean.toRoomUserInfo.getUserNikeName());
                    toNameView.setTextColor(blueColor);
                }

                // Tags and listeners are set on every bind, so a recycled row opens the user of
                // the message it now shows.
                fromNameView.setTag(bean.fromRoomUserInfo);
                fromNameView.setOnClickListener(this);
                toNameView.setTag(bean.toRoomUserInfo);
                toNameView.setOnClickListener(this);

                //显示消息
                if (bean.message != null && bean.message.contains("[emid:")) {
                    // Splits the message around tokens with exactly five digits. Trace:
                    // 'hi[emid:20001]yo' matches at 2..14, so 'hi' is appended, then an image for
                    // 20001, then 'yo' after the loop. A message such as '[emid:12]' contains the
                    // prefix but never matches, so the tail step appends it whole.
                    Pattern p = Pattern.compile("\\[emid:(\\d{5})\\]");
                    Matcher m = p.matcher(bean.message);
                    int index = 0;
                    while (m.find()) {
                        String emid = m.group(1);
                        int start = m.start();
                        // A new white paint is built for each match, with the same settings as
                        // whitePaint.
                        TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                textSize, context.getResources().getDisplayMetrics()));
                        msgPaint.setColor(whiteColor);

                        // No run is appended for a token at position 0 or directly after another
                        // token, where the gap is empty.
                        if (start > index) contentView.appendText(bean.message.substring(index, start), msgPaint);
                        // index always points just past the last consumed token.
                        index = m.end();

                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(itemView.getContext());
                        simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        PicAndTextView.LayoutParam layoutParams = new PicAndTextView.LayoutParam(
                                ScreenUtils.dpToPx(itemView.getContext(), 16), ScreenUtils.dpToPx(itemView.getContext(), 16),
                                Gravity.CENTER_VERTICAL);

                        // setMargins takes pixels, so the left gap is 10px, not 10dp, and its
                        // visible size varies with density.
                        layoutParams.setMargins(10, 0, 0, 0);
                        simpleDraweeView.setLayoutParams(layoutParams);
                        contentView.appendView(simpleDraweeView);
                        if (Integer.valueOf(emid) >= 23000) {
                            simpleDraweeView.setImageURI(Uri.parse("asset:///emoji/" + emid + ".png"));
                        } else {
                            simpleDraweeView.setImageResource(FaceNames.faceImagesId[FaceNames.getFaceIndex(emid)]);
                        }
                    }
                    // Appends the text after the last token. Nothing is appended when the message
                    // ends with a token.
                    if (index < bean.message.length()) {
                        TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                textSize, context.getResources().getDisplayMetrics()));
                        msgPaint.setColor(whiteColor);
                        contentView.appendText(bean.message.substring(index, bean.message.length()), msgPaint);
                    }
                } else {
                    TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            textSize, context.getResources().getDisplayMetrics()));
                    msgPaint.setColor(whiteColor);
                    // Messages without the token prefix become a single white run; a null message
                    // is shown as empty text.
                    contentView.appendText(bean.message == null ? "" : bean.message, msgPaint);
                }
            }
        }
    }

    /**
     * Extends the chat row, so super.bindMessage runs the full chat bind, including its recipient
     * checks and emoji parsing, before this bind clears the body. The body is then rebuilt as
     * sender, 送给, recipient, gift image, and gift name with count.
     */
    class ChatRoomGiftViewHolder extends ChatRoomMsgViewHolder {
        protected TextView giftNameView;
        protected TextView sendToView;

        public ChatRoomGiftViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCaller();

            PicAndTextView.LayoutParam nameParams = new PicAndTextView.LayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            // Replaces the default bubble background set in BaseViewHolder's constructor.
            bubbleLayout.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_room_gift_bg));

            sendToView = new TextView(itemView.getContext());
            sendToView.setMaxLines(1);
            sendToView.setEllipsize(TextUtils.TruncateAt.END);
            sendToView.setMaxEms(10);
            sendToView.setTextSize(textSize);
            sendToView.setTextColor(grayColor);
            sendToView.setLayoutParams(nameParams);
            sendToView.setPadding(0, 0, 0, 0);

            giftNameView = new TextView(itemView.getContext());
            giftNameView.setMaxLines(1);
            giftNameView.setEllipsize(TextUtils.TruncateAt.END);
            giftNameView.setMaxEms(10);
            giftNameView.setTextSize(textSize);
            giftNameView.setTextColor(cyanColor);
            giftNameView.setLayoutParams(nameParams);
            giftNameView.setPadding(0, 0, 0, 0);

            // Replaces the name views created by the chat constructor; only these new instances
            // are appended in this holder's bind.
            fromNameView = new TextView(itemView.getContext());
            fromNameView.setMaxLines(1);
            fromNameView.setEllipsize(TextUtils.TruncateAt.END);
            fromNameView.setMaxEms(10);
            fromNameView.setTextSize(textSize);
            fromNameView.setTextColor(cyanColor);
            fromNameView.setLayoutParams(nameParams);
            fromNameView.setPadding(0, 0, 0, 0);

            toNameView = new TextView(itemView.getContext());
            toNameView.setTextSize(textSize);
            toNameView.setTextColor(blueColor);
            toNameView.setMaxLines(1);
            toNameView.setEllipsize(TextUtils.TruncateAt.END);
            toNameView.setMaxEms(10);
            toNameView.setLayoutParams(nameParams);
            toNameView.setPadding(0, 0, 0, 0);
        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            // Repeats the time handling that the chat bind already performed through super.
            if (displayMode == 1) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
            try {
                timeView.setText(formatTime(Long.parseLong(bean.winType)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != contentView) {
                contentView.clearContent();
                contentView.appendView(fromNameView);
                //显示谁送给谁
                if (bean.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    fromNameView.setText("您");
                    fromNameView.setTextColor(yellowColor);
                } else {
                    fromNameView.setText(bean.fromRoomUserInfo.getUserNikeName());
                    fromNameView.setTextColor(blueColor);
                }

                fromNameView.setTag(bean.fromRoomUserInfo);
                fromNameView.setOnClickListener(this);

                sendToView.setText(" 送给 ");
                sendToView.setTextColor(grayColor);
                contentView.appendView(sendToView);
                contentView.appendView(toNameView);

                if (bean.toRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    // The trailing space after 您 separates it from the gift image. Unlike the chat
                    // row, id 0 has no 大家 case and shows its nickname.
                    toNameView.setText("您 ");
                    toNameView.setTextColor(yellowColor);
                } else {
                    toNameView.setText(bean.toRoomUserInfo.getUserNikeName());
                    toNameView.setTextColor(blueColor);
                }
                toNameView.setTag(bean.toRoomUserInfo);
                toNameView.setOnClickListener(this);

                // A new 20dp image view is created on every bind rather than reused.
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(itemView.getContext());
                simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                PicAndTextView.LayoutParam layoutParams = new PicAndTextView.LayoutParam(
                        ScreenUtils.dpToPx(itemView.getContext(), 20), ScreenUtils.dpToPx(itemView.getContext(), 20),
                        Gravity.CENTER_VERTICAL);

                layoutParams.setMargins(10, 0, 0, 0);
                simpleDraweeView.setLayoutParams(layoutParams);

                contentView.appendView(simpleDraweeView);

                if (!TextUtils.isEmpty(bean.giftUrl)) {
                    simpleDraweeView.setImageURI(Uri.parse(bean.giftUrl));
                } else {
                    simpleDraweeView.setImageURI(Uri.parse("res://com.solnovik.heartfelt/" + R.drawable.ic_gift_default));
                }

                giftNameView.setTextColor(cyanColor);
                // Plain concatenation: giftName 'Rose' and num 3 give ' Rosex3'. A null giftName
                // prints as 'null'.
                giftNameView.setText(" " + bean.giftName + "x" + bean.num);
                contentView.appendView(giftNameView);
            }
        }
    }

    /**
     * Row for messageType 1: the raw message in the system color, with no names and no time.
     */
    class ChatRoomSystemViewHolder extends BaseViewHolder {

        protected TextPaint systemPaint;

        public ChatRoomSystemViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCaller();

            // Sized with COMPLEX_UNIT_DIP rather than SP, so this text ignores the system font
            // scale while the other runs follow it.
            systemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            systemPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    textSize, context.getResources().getDisplayMetrics()));
            systemPaint.setColor(systemColor);

        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            // The time is hidden whatever displayMode is.
            timeView.setVisibility(View.GONE);
            if (null != contentView) {
                contentView.clearContent();
                contentView.appendText(bean.message, systemPaint);
            }
        }
    }

    /**
     * Row for messageType 5: laid out like a chat row, plus an icon and a top spacer. The message
     * text is shown only when the current user is the sender or the recipient.
     */
    class ChatRoomWhisperViewHolder extends BaseViewHolder {
        protected TextView fromNameView;
        protected TextView toNameView;
        ImageView iconView;
        LinearLayout headerLayout;

        public ChatRoomWhisperViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCaller();
            PicAndTextView.LayoutParam nameParams = new PicAndTextView.LayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            PicAndTextView.LayoutParam headerParams = new PicAndTextView.LayoutParam(LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(context, 15), Gravity.CENTER_VERTICAL);

            // icon_view must exist in the whisper layout; it is made visible once, at
            // construction.
            iconView = itemView.findViewById(R.id.icon_view);
            iconView.setVisibility(View.VISIBLE);
            // An empty vertical layout with match-parent width, 15dp height and 15dp/5dp
            // top/bottom padding. It is appended first, ahead of the names.
            headerLayout = new LinearLayout(itemView.getContext());
            headerLayout.setLayoutParams(headerParams);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setPadding(0, ScreenUtils.dpToPx(context, 15), 0, ScreenUtils.dpToPx(context, 5));

            fromNameView = new TextView(itemView.getContext());
            fromNameView.setMaxLines(1);
            fromNameView.setEllipsize(TextUtils.TruncateAt.END);
            fromNameView.setMaxEms(10);
            fromNameView.setTextSize(textSize);
            fromNameView.setTextColor(cyanColor);
            fromNameView.setLayoutParams(nameParams);
            fromNameView.setPadding(ScreenUtils.dpToPx(context, 4), 0, 0, 0);

            toNameView = new TextView(itemView.getContext());
            toNameView.setTextSize(textSize);
            toNameView.setTextColor(blueColor);
            toNameView.setMaxLines(1);
            toNameView.setEllipsize(TextUtils.TruncateAt.END);
            toNameView.setMaxEms(10);
            toNameView.setLayoutParams(nameParams);
            toNameView.setPadding(0, 0, 0, 0);

        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            if (displayMode == 1) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
            try {
                timeView.setText(formatTime(Long.parseLong(bean.winType)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != contentView) {
                contentView.clearContent();
                contentView.appendView(headerLayout);

                contentView.appendView(fromNameView);
                contentView.appendText(" 对 ", grayPaint);
                contentView.appendView(toNameView);
                contentView.appendText(" 说: ", grayPaint);

                //显示谁对谁说
                if (bean.fromRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    fromNameView.setText("您");
                    fromNameView.setTextColor(yellowColor);
                } else {
                    fromNameView.setText(bean.fromRoomUserInfo.getUserNikeName());
                    fromNameView.setTextColor(blueColor);
                }
                // No 大家 case here: a recipient with id 0 shows its nickname.
                if (bean.toRoomUserInfo.getUserId() == UserManager.getUid2()) {
                    toNameView.setText("您");
                    toNameView.setTextColor(yellowColor);
                } else {
                    toNameView.setText(bean.toRoomUserInfo.getUserNikeName());
                    toNameView.setTextColor(blueColor);
                }


                fromNameView.setTag(bean.fromRoomUserInfo);
                fromNameView.setOnClickListener(this);
                toNameView.setTag(bean.toRoomUserInfo);
                toNameView.setOnClickListener(this);

                // When the current user is neither sender nor recipient, the text is replaced with
                // a gray [悄悄话不公开] placeholder; the names are still shown. The check uses the
                // userId field, while the lines above call getUserId().
                if (bean.fromRoomUserInfo.userId != UserManager.getUid2() && bean.toRoomUserInfo.userId != UserManager.getUid2()) {
                    //与自己无关的悄悄话不显示内容
                    TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            textSize, context.getResources().getDisplayMetrics()));
                    msgPaint.setColor(Color.parseColor("#C6C6C6"));
                    contentView.appendText("[悄悄话不公开]", msgPaint);
                } else {
                    if (bean.message != null && bean.message.contains("[emid:")) {
                        //显示消息
                        Pattern p = Pattern.compile("\\[emid:(\\d{5})\\]");
                        // Same token split and image choice as in the chat row.
                        Matcher m = p.matcher(bean.message);
                        int index = 0;
                        while (m.find()) {
                            String emid = m.group(1);
                            int start = m.start();
                            TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                            msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    textSize, context.getResources().getDisplayMetrics()));
                            msgPaint.setColor(whiteColor);

                            if (start > index)
                                contentView.appendText(bean.message.substring(index, start), msgPaint);
                            index = m.end();

                            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(itemView.getContext());
                            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                            PicAndTextView.LayoutParam layoutParams = new PicAndTextView.LayoutParam(
                                    ScreenUtils.dpToPx(itemView.getContext(), 16), ScreenUtils.dpToPx(itemView.getContext(), 16),
                                    Gravity.CENTER_VERTICAL);

                            layoutParams.setMargins(10, 0, 0, 0);
                            simpleDraweeView.setLayoutParams(layoutParams);
                            contentView.appendView(simpleDraweeView);
                            if (Integer.valueOf(emid) >= 23000) {
                                simpleDraweeView.setImageURI(Uri.parse("asset:///emoji/" + emid + ".png"));
                            } else {
                                simpleDraweeView.setImageResource(FaceNames.faceImagesId[FaceNames.getFaceIndex(emid)]);
                            }
                        }
                        if (index < bean.message.length()) {
                            TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                            msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    textSize, context.getResources().getDisplayMetrics()));
                            msgPaint.setColor(whiteColor);
                            contentView.appendText(bean.message.substring(index, bean.message.length()), msgPaint);
                        }
                    } else {
                        TextPaint msgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                        msgPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                textSize, context.getResources().getDisplayMetrics()));
                        msgPaint.setColor(whiteColor);
                        contentView.appendText(bean.message == null ? "" : bean.message, msgPaint);
                    }
                }
            }

        }
    }

    /**
     * Row for messageType 2, built on the system layout: a blue clickable nickname followed by a
     * gray view holding the message.
     */
    class ChatRoomWinningViewHolder extends BaseViewHolder {
        protected TextView nameView;
        protected TextView textView;

        public ChatRoomWinningViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCaller();
            PicAndTextView.LayoutParam nameParams = new PicAndTextView.LayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

            nameView = new TextView(itemView.getContext());
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxEms(10);
            nameView.setTextSize(textSize);
            nameView.setTextColor(blueColor);
            nameView.setLayoutParams(nameParams);
            nameView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, 1));

            textView = new TextView(itemView.getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // One line, maxEms 10 and END ellipsis shorten long messages to about ten ems.
            textView.setMaxEms(10);
            textView.setTextSize(textSize);
            textView.setTextColor(grayColor);
            textView.setLayoutParams(nameParams);
            textView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, 1));
        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            timeView.setVisibility(View.GONE);
            if (null != contentView) {
                contentView.clearContent();
                // Without sender info, the row stays empty after clearing.
                if (null == bean.fromRoomUserInfo) return;

                contentView.appendView(nameView);

                // A null nickname is concatenated as 'null '.
                nameView.setText(bean.fromRoomUserInfo.getUserNikeName() + " ");
                nameView.setTag(bean.fromRoomUserInfo);
                nameView.setOnClickListener(this);

                textView.setText(bean.message);
                contentView.appendView(textView);
            }
        }
    }

    /**
     * Fallback for any messageType outside 0..5: fixed gray text 未知消息 and no time.
     */
    class ChatRoomUnknownViewHolder extends BaseViewHolder {

        public ChatRoomUnknownViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindMessage(MessageBean bean) {
            super.bindMessage(bean);
            timeView.setVisibility(View.GONE);
            if (null != contentView) {
                contentView.clearContent();
                contentView.appendText("未知消息", grayPaint);
            }
        }
    }

    /**
     * Truncates both the record and the current time to midnight in the default time zone by
     * formatting them with yyyy-MM-dd and parsing back. It then divides the difference by one day
     * and rounds, so a 23- or 25-hour day across a clock change still counts as 1.
     */
    private static String formatTime(long time) throws ParseException {
        Date date = new Date(time);
        Date recordDate = dateFormat.parse(dateFormat.format(date));
        Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
        long interval = Math.round((currentDate.getTime() - recordDate.getTime()) / (1000.0 * 60 * 60 * 24));
        // Interval 0 (today) or a negative one (a future time) shows HH:mm. A record at 23:50
        // viewed at 00:10 the next day gives interval 1 and returns 更早之前.
        if (interval < 1) {
            return timeFormat.format(date);
        } else {
            return "更早之前";
        }
    }
}

// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.adapter.MessageListAdapter): not the real library; the message list's adapter: one row per message with portrait, time, status and the body drawn by its provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;

/**
 * Rows come from the app's layout "rc_item_message" when it has one (views found by the ids
 * rc_left, rc_right, rc_title, rc_content, rc_progress, rc_warning, rc_read_receipt,
 * rc_read_receipt_request, rc_read_receipt_status, rc_layout, rc_time, rc_layout_item_message) and
 * that layout has all of them; otherwise they are built in code.
 */
public class MessageListAdapter extends BaseAdapter<UIMessage> {

    public interface OnItemHandlerListener {
        /** The failed-send mark of a row was tapped. */
        boolean onWarningViewClick(int position, Message data, View v);
    }

    public static class ViewHolder {
        public ImageView leftIconView;
        public ImageView rightIconView;
        public TextView nameView;
        public ProviderContainerView contentView;
        public ProgressBar progressBar;
        public ImageView warning;
        public TextView readReceipt;
        public TextView readReceiptRequest;
        public TextView readReceiptStatus;
        public ViewGroup layout;
        public TextView time;
        public View layoutItem;
    }

    private OnItemHandlerListener itemHandlerListener;

    public MessageListAdapter(Context context) {
        super(context);
    }

    public void setOnItemHandlerListener(OnItemHandlerListener listener) {
        this.itemHandlerListener = listener;
    }

    /** Position of the row holding this message id, or -1. */
    public int findPosition(long messageId) {
        for (int i = getCount() - 1; i >= 0; i--) {
            UIMessage item = getItem(i);
            if (item != null && item.getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        int layoutId = context.getResources().getIdentifier("rc_item_message", "layout", context.getPackageName());
        View view;
        ViewHolder holder = new ViewHolder();
        if (layoutId != 0) {
            view = LayoutInflater.from(context).inflate(layoutId, group, false);
            holder.leftIconView = find(view, "rc_left", ImageView.class);
            holder.rightIconView = find(view, "rc_right", ImageView.class);
            holder.nameView = find(view, "rc_title", TextView.class);
            holder.contentView = find(view, "rc_content", ProviderContainerView.class);
            holder.progressBar = find(view, "rc_progress", ProgressBar.class);
            holder.warning = find(view, "rc_warning", ImageView.class);
            holder.readReceipt = find(view, "rc_read_receipt", TextView.class);
            holder.readReceiptRequest = find(view, "rc_read_receipt_request", TextView.class);
            holder.readReceiptStatus = find(view, "rc_read_receipt_status", TextView.class);
            holder.layout = find(view, "rc_layout", ViewGroup.class);
            holder.time = find(view, "rc_time", TextView.class);
            holder.layoutItem = find(view, "rc_layout_item_message", View.class);
            if (holder.layoutItem == null) {
                holder.layoutItem = view;
            }
            if (!complete(holder)) {
                holder = new ViewHolder();
                view = buildRow(context, holder);
            }
        } else {
            view = buildRow(context, holder);
        }
        view.setTag(holder);
        return view;
    }

    private static boolean complete(ViewHolder h) {
        return h.leftIconView != null && h.rightIconView != null && h.nameView != null && h.contentView != null
                && h.progressBar != null && h.warning != null && h.readReceipt != null && h.readReceiptRequest != null
                && h.readReceiptStatus != null && h.layout != null && h.time != null && h.layoutItem != null;
    }

    /** The view with this id name when it is of the wanted class, else null. */
    private static <V extends View> V find(View root, String idName, Class<V> type) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private static View buildRow(Context context, ViewHolder holder) {
        float density = context.getResources().getDisplayMetrics().density;
        int icon = (int) (40 * density);
        int pad = (int) (8 * density);

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.layoutItem = item;

        holder.time = new TextView(context);
        holder.time.setGravity(Gravity.CENTER);
        holder.time.setTextColor(Color.GRAY);
        holder.time.setTextSize(12);
        item.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        holder.layout = row;
        item.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.leftIconView = new ImageView(context);
        holder.leftIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(holder.leftIconView, new LinearLayout.LayoutParams(icon, icon));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, 0, pad, 0);
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        holder.nameView = new TextView(context);
        holder.nameView.setTextColor(Color.GRAY);
        holder.nameView.setTextSize(12);
        column.addView(holder.nameView);

        LinearLayout bubbleRow = new LinearLayout(context);
        bubbleRow.setOrientation(LinearLayout.HORIZONTAL);
        bubbleRow.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(bubbleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bubbleRow.addView(holder.progressBar, new LinearLayout.LayoutParams(icon / 2, icon / 2));
        holder.warning = new ImageView(context);
        holder.warning.setImageResource(android.R.drawable.stat_notify_error);
        bubbleRow.addView(holder.warning, new LinearLayout.LayoutParams(icon / 2, icon / 2));
        holder.contentView = new ProviderContainerView(context);
        bubbleRow.addView(holder.contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        holder.readReceipt = smallText(context, "已读");
        holder.readReceiptRequest = smallText(context, "");
        holder.readReceiptStatus = smallText(context, "");
        column.addView(holder.readReceipt);
        column.addView(holder.readReceiptRequest);
        column.addView(holder.readReceiptStatus);

        holder.rightIconView = new ImageView(context);
        holder.rightIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(holder.rightIconView, new LinearLayout.LayoutParams(icon, icon));
        return item;
    }

    private static TextView smallText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(11);
        view.setTextColor(Color.GRAY);
        view.setVisibility(View.GONE);
        return view;
    }

    /** True for received rows of a customer-service conversation when an evaluation provider is registered. */
    protected boolean getNeedEvaluate(UIMessage data) {
        return data != null && data.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE
                && data.getMessageDirection() == Message.MessageDirection.RECEIVE
                && RongContext.getInstance().getEvaluateProvider() != null;
    }

    /** Lines the row up: Gravity.LEFT for received, RIGHT for sent, CENTER for notices. */
    protected void setGravity(View view, int gravity) {
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(gravity);
        } else if (view instanceof FrameLayout) {
            for (int i = 0; i < ((FrameLayout) view).getChildCount(); i++) {
                View child = ((FrameLayout) view).getChildAt(i);
                if (child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity = gravity;
                }
            }
        }
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(final View v, final int position, final UIMessage data) {
        if (data == null || data.getMessage() == null || !(v.getTag() instanceof ViewHolder)) {
            return;
        }
        final ViewHolder holder = (ViewHolder) v.getTag();
        RongContext rongContext = RongContext.getInstance();
        IContainerItemProvider.MessageProvider provider = null;
        ProviderTag tag = null;
        if (getNeedEvaluate(data)) {
            provider = rongContext.getEvaluateProvider();
        } else if (data.getContent() != null) {
            provider = rongContext.getMessageTemplate(data.getContent().getClass());
        }
        if (data.getContent() != null) {
            tag = rongContext.getMessageProviderTag(data.getContent().getClass());
        }
        if (provider == null) {
            provider = rongContext.getMessageTemplate(UnknownMessage.class);
            tag = rongContext.getMessageProviderTag(UnknownMessage.class);
        }
        if (provider == null || holder.contentView == null) {
            return;
        }
        final IContainerItemProvider.MessageProvider rowProvider = provider;
        final View content = holder.contentView.inflate(rowProvider);
        rowProvider.bindView(content, position, data);
        content.setOnClickListener(view -> rowProvider.onItemClick(view, position, data.getContent(), data));
        content.setOnLongClickListener(view -> {
            rowProvider.onItemLongClick(view, position, data.getContent(), data);
            return true;
        });

        boolean hide = tag != null && tag.hide();
        show(holder.layoutItem, !hide);
        if (hide) {
            return;
        }

        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean center = tag != null && tag.centerInHorizontal();
        boolean portrait = tag == null || tag.showPortrait();
        if (center) {
            setGravity(holder.layout, Gravity.CENTER);
            holder.contentView.containerViewCenter();
        } else if (sent) {
            setGravity(holder.layout, Gravity.RIGHT);
            holder.contentView.containerViewRight();
        } else {
            setGravity(holder.layout, Gravity.LEFT);
            holder.contentView.containerViewLeft();
        }
        show(holder.leftIconView, portrait && !center && !sent);
        show(holder.rightIconView, portrait && !center && sent);
        show(holder.nameView, false);

        boolean showProgress = tag == null || tag.showProgress();
        boolean showWarning = tag == null || tag.showWarning();
        show(holder.progressBar, sent && showProgress && data.getSentStatus() == Message.SentStatus.SENDING);
        show(holder.warning, sent && showWarning && data.getSentStatus() == Message.SentStatus.FAILED);
        show(holder.readReceipt, sent && tag != null && tag.showReadState() && data.getSentStatus() == Message.SentStatus.READ
                && data.getConversationType() == Conversation.ConversationType.PRIVATE);
        show(holder.readReceiptRequest, false);
        show(holder.readReceiptStatus, false);
        if (holder.warning != null) {
            holder.warning.setOnClickListener(view -> {
                if (itemHandlerListener != null) {
                    itemHandlerListener.onWarningViewClick(position, data.getMessage(), view);
                }
            });
        }

        if (holder.time != null) {
            holder.time.setText(RongDateUtils.getConversationFormatDate(data.getSentTime(), v.getContext()));
            UIMessage previous = position > 0 ? getItem(position - 1) : null;
            show(holder.time, previous == null || RongDateUtils.isShowChatTime(data.getSentTime(), previous.getSentTime(), 180));
        }

        String userId = data.getSenderUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = sent ? RongIMClient.getInstance().getCurrentUserId() : data.getTargetId();
        }
        ImageView portraitView = sent ? holder.rightIconView : holder.leftIconView;
        if (portraitView != null && portrait && !center) {
            UserInfo info = userId == null ? null : rongContext.getUserInfoFromCache(userId);
            if (info != null && info.getPortraitUri() != null) {
                Glide.with(portraitView.getContext()).load(info.getPortraitUri()).into(portraitView);
            } else {
                portraitView.setImageResource(android.R.drawable.sym_def_app_icon);
            }
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

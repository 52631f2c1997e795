// Stand-in for RongCloud IM (IMKit 5.x): base of a message-list row. The kit frame (layout rc_item_message)
// holds the time (rc_time, shown when 5 minutes or more passed since the previous message), the sender's
// portrait left (received) or right (sent), the content in rc_content, and under it rc_read_receipt
// ("已读" for a READ sent message where read receipts are on, "发送失败" for a FAILED one, which a tap
// resends) and rc_custom_read_receipt (hidden; for the app's adapter). A portrait tap goes to the
// ConversationClickListener set with RongIM.setConversationClickListener. The subclass makes and binds the
// content.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altador.module_message.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    /** Reported to the conversation screen when the "发送失败" mark of a message is tapped. */
    public static final int CLICK_RESEND = 1;
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /** true: drawn centred without portraits or receipts (notification style). */
    boolean showAsNotification() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
        ViewGroup content = root.findViewById(R.id.rc_content);
        ViewHolder contentHolder = onCreateMessageContentViewHolder(content, viewType);
        content.addView(contentHolder.itemView);
        return new MessageViewHolder(parent.getContext(), root, contentHolder);
    }

    @Override
    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getMessage().getContent());
    }

    @Override
    public boolean isSummaryType(MessageContent content) {
        return isMessageViewType(content);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, final UiMessage uiMessage, int position, List<UiMessage> list,
                               final IViewProviderListener<UiMessage> listener) {
        Message message = uiMessage.getMessage();
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        boolean notice = showAsNotification();

        TextView time = holder.getView(R.id.rc_time);
        boolean showTime = position == 0 || message.getSentTime() - list.get(position - 1).getMessage().getSentTime() >= TIME_GAP;
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // This stub always prints the full date and minute. IMKit's own rows show shorter relative
        // forms for recent times.
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(message.getSentTime()));

        ImageView left = holder.getView(R.id.rc_left_portrait);
        ImageView right = holder.getView(R.id.rc_right_portrait);
        left.setVisibility(!notice && !send ? View.VISIBLE : View.GONE);
        right.setVisibility(!notice && send ? View.VISIBLE : View.GONE);
        if (!notice) {
            UserInfo sender = uiMessage.getUserInfo();
            String url = sender != null && sender.getPortraitUri() != null ? sender.getPortraitUri().toString() : null;
            RongConfigCenter.featureConfig().getKitImageEngine()
                    .loadConversationPortrait(holder.getContext(), url, send ? right : left, message);
            final UserInfo user = sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null);
            (send ? right : left).setOnClickListener(v -> {
                ConversationClickListener click = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (click != null) {
                    click.onUserPortraitClick(v.getContext(), message.getConversationType(), user, message.getTargetId());
                }
            });
        }
        LinearLayout contentLayout = holder.getView(R.id.rc_content_layout);
        contentLayout.setGravity(notice ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);

        TextView receipt = holder.getView(R.id.rc_read_receipt);
        receipt.setOnClickListener(null);
        // This stub marks a failed send with the text "发送失败" under the content, and tapping that
        // text resends. IMKit shows a warning icon beside the bubble instead.
        if (!notice && send && message.getSentStatus() == Message.SentStatus.FAILED) {
            receipt.setVisibility(View.VISIBLE);
            receipt.setText("发送失败");
            receipt.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onViewClick(CLICK_RESEND, uiMessage);
                }
            });
        } else if (!notice && send && message.getSentStatus() == Message.SentStatus.READ
                && RongConfigCenter.conversationConfig().isShowReadReceipt(message.getConversationType())) {
            receipt.setVisibility(View.VISIBLE);
            receipt.setText("已读");
        } else {
            receipt.setVisibility(View.GONE);
        }
        holder.getView(R.id.rc_custom_read_receipt).setVisibility(View.GONE);

        bindMessageContentViewHolder(((MessageViewHolder) holder).contentHolder, holder, (T) message.getContent(),
                uiMessage, position, list, listener);
    }

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);
}

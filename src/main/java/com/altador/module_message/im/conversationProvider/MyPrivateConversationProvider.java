package com.altador.module_message.im.conversationProvider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altador.module_message.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Conversation list row whose swipe menu offers delete and pin.
 */
public class MyPrivateConversationProvider extends PrivateConversationProvider {

    private boolean isPortraitClick;

    @Override
    public boolean isItemViewType(BaseUiConversation uiConversation) {
        // Private, group and system conversations all use this provider's layout.
        if (Conversation.ConversationType.PRIVATE.equals(uiConversation.mCore.getConversationType())
                || Conversation.ConversationType.GROUP.equals(uiConversation.mCore.getConversationType())
                || Conversation.ConversationType.SYSTEM.equals(uiConversation.mCore.getConversationType())) {
            return true;
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_conversation_list_item_msg, null);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        // Runs first so the unread badge, pin state and click handlers set below replace what the
        // base class bound.
        super.bindViewHolder(holder, data, position, list, listener);
        int unreadMessageCount = data.mCore.getUnreadMessageCount();
        // Both branches set the badge because rows are reused. Counts above 99 show as "99+", so
        // 150 gives "99+" and 99 gives "99".
        if (unreadMessageCount > 0) {
            holder.setVisible(R.id.rc_conversation_unread, true);
            holder.setImageResource(R.id.rc_conversation_unread_bg, R.drawable.rc_unread_count_bg_normal);
            holder.setText(R.id.rc_conversation_unread_count, unreadMessageCount > 99 ? "99+" : String.valueOf(unreadMessageCount));
        } else {
            holder.setVisible(R.id.rc_conversation_unread, false);
        }

        // Pinned rows get the color_f6 background and the unpin label. Both branches run so a
        // reused row drops the state of its previous conversation.
        if (data.mCore.isTop()) {
            holder.setText(R.id.btn_zhiding, "取消置顶");
            holder.setBackgroundColor(R.id.ll_content, holder.getContext().getResources().getColor(R.color.color_f6));
        } else {
            holder.setText(R.id.btn_zhiding, "置顶");
            holder.setBackgroundColor(R.id.ll_content, holder.getContext().getResources().getColor(R.color.white));
        }

        if (RongConfigCenter.conversationListConfig().getListener() != null) {
            isPortraitClick = RongConfigCenter.conversationListConfig().getListener().onConversationPortraitClick(holder.getContext(), data.mCore.getConversationType(), data.mCore.getTargetId());
        }
        holder.getView(R.id.rc_conversation_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPortraitClick) {
                    RongConfigCenter.conversationListConfig().getListener().onConversationPortraitClick(holder.getContext(), data.mCore.getConversationType(), data.mCore.getTargetId());
                } else {
                    RongConfigCenter.conversationListConfig().getListener().onConversationClick(holder.getContext(), v, data);
                }
            }
        });
        // Tapping the row body reports a normal conversation click.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongConfigCenter.conversationListConfig().getListener().onConversationClick(holder.getContext(), v, data);
            }
        });
        // Delete and pin both close the swipe menu, then report through onConversationClick with
        // the tapped view. The listener has to tell them apart by the view's id.
        holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) holder.itemView).quickClose();
                RongConfigCenter.conversationListConfig().getListener().onConversationClick(holder.getContext(), v, data);
            }
        });
        // Same path as delete; the label set above shows whether this pins or unpins.
        holder.getView(R.id.btn_zhiding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) holder.itemView).quickClose();
                RongConfigCenter.conversationListConfig().getListener().onConversationClick(holder.getContext(), v, data);
            }
        });
    }
}

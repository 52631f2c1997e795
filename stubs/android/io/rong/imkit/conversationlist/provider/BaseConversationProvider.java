// Stand-in for RongCloud IM (IMKit 5.x): the default conversation-list row. It fills whichever of these
// views the row holds: rc_conversation_portrait (ImageView, through the kit image engine),
// rc_conversation_title (target's name, else its id), rc_conversation_content (latest message summary),
// rc_conversation_date, rc_conversation_unread (badge, shown when unread > 0) with
// rc_conversation_unread_count ("99+" above 99). Pinned rows get a grey background. A tap goes to the
// behaviour listener first; unhandled, the list opens the conversation.
package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altador.module_message.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class BaseConversationProvider implements IViewProvider<BaseUiConversation> {
    /** Reported to the list when a row tap was not handled by the behaviour listener. */
    public static final int CLICK_ITEM = 0;

    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversation_list_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, final BaseUiConversation data, int position,
                               List<BaseUiConversation> list, final IViewProviderListener<BaseUiConversation> listener) {
        final Conversation conversation = data.mCore;
        final Context context = holder.getContext();
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());

        TextView title = holder.getView(R.id.rc_conversation_title);
        if (title != null) {
            title.setText(info != null && info.getName() != null ? info.getName() : conversation.getTargetId());
        }
        ImageView portrait = holder.getView(R.id.rc_conversation_portrait);
        if (portrait != null) {
            String url = info != null && info.getPortraitUri() != null ? info.getPortraitUri().toString() : null;
            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(context, url, portrait, conversation);
            portrait.setOnClickListener(v -> {
                ConversationListBehaviorListener behavior = RongConfigCenter.conversationListConfig().getListener();
                if (behavior == null || !behavior.onConversationPortraitClick(context, conversation.getConversationType(), conversation.getTargetId())) {
                    click(v, data, listener);
                }
            });
        }
        TextView content = holder.getView(R.id.rc_conversation_content);
        if (content != null) {
            content.setText(RongConfigCenter.conversationConfig().getMessageSummary(context, conversation.getLatestMessage()));
        }
        TextView date = holder.getView(R.id.rc_conversation_date);
        if (date != null) {
            date.setText(conversation.getSentTime() > 0 ? formatDate(conversation.getSentTime()) : "");
        }
        View unread = holder.getView(R.id.rc_conversation_unread);
        int count = conversation.getUnreadMessageCount();
        if (unread != null) {
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        TextView unreadCount = holder.getView(R.id.rc_conversation_unread_count);
        if (unreadCount != null) {
            unreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        holder.itemView.setBackgroundColor(conversation.isTop() ? 0xFFF6F6F6 : 0xFFFFFFFF);
        holder.itemView.setOnClickListener(v -> click(v, data, listener));
    }

    private void click(View view, BaseUiConversation data, IViewProviderListener<BaseUiConversation> listener) {
        ConversationListBehaviorListener behavior = RongConfigCenter.conversationListConfig().getListener();
        if ((behavior == null || !behavior.onConversationClick(view.getContext(), view, data)) && listener != null) {
            listener.onViewClick(CLICK_ITEM, data);
        }
    }

    private static String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        // This stub shows only HH:mm for today and MM-dd otherwise. IMKit's own list formats the
        // date through its date utilities, which also give yesterday and weekday forms.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(then.getTime());
    }
}

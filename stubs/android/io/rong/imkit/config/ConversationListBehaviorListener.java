// Stand-in for RongCloud IM (IMKit 5.x): the app's hooks into the conversation list; set through
// RongConfigCenter.conversationListConfig().setBehaviorListener(...). Return true when handled; the
// default row then does nothing more, otherwise it opens the conversation.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

public interface ConversationListBehaviorListener {
    boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

    /** view is the view tapped (a custom row may report several of its views, told apart by id). */
    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);
}

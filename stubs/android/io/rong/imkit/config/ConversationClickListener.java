// Stand-in for RongCloud IM (IMKit 5.x): the app's hook into taps on the conversation screen; set through
// RongIM.setConversationClickListener(...). Return true when handled.
package io.rong.imkit.config;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public interface ConversationClickListener {
    /** A tap on a message sender's portrait; user is that sender, targetId the conversation's target. */
    boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);
}

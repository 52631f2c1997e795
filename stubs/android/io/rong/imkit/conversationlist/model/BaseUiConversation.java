// Stand-in for RongCloud IM (IMKit 5.x): a conversation as the conversation list draws it; mCore is a
// snapshot of the stored conversation.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class BaseUiConversation {
    public Conversation mCore;

    public BaseUiConversation(Conversation conversation) {
        mCore = conversation;
    }
}

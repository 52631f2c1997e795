/*
 * Callback for a user portrait click in a conversation; it receives the context, conversation
 * type, clicked user's info and target id.
 */
package com.altador.module_message.im.conversationProvider;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public interface CustomConversionClickListener {
    void onCustomUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);
}

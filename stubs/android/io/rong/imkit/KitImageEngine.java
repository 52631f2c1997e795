// Stand-in for RongCloud IM (IMKit 5.x): how the kit draws portraits; set through
// RongConfigCenter.featureConfig().setKitImageEngine(...).
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public interface KitImageEngine {
    /** A row's portrait in the conversation list; url may be null. */
    void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation);

    /** A message's sender portrait in the conversation screen; url may be null. */
    void loadConversationPortrait(Context context, String url, ImageView imageView, Message message);
}

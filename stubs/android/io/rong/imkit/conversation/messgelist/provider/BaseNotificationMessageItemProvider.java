// Stand-in for RongCloud IM (IMKit 5.x): a message-list row drawn notification style: centred, without
// portraits or read receipt.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.imlib.model.MessageContent;

public abstract class BaseNotificationMessageItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {

    @Override
    boolean showAsNotification() {
        return true;
    }
}

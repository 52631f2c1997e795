// Stand-in for RongCloud IM (IMKit 5.x): a message as the conversation screen draws it.
package io.rong.imkit.model;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UiMessage {
    private final Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    /** The sender: the current user for this side's messages, else the cached/provided info of the sender. */
    public UserInfo getUserInfo() {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            return RongUserInfoManager.getInstance().getCurrentUserInfo();
        }
        return RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
    }
}

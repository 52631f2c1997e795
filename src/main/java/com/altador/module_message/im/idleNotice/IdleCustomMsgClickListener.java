/*
 * Callback for a tap on an idle goods card, receiving the tapped view, the message content and its
 * UI message.
 */
package com.altador.module_message.im.idleNotice;

import android.view.View;

import io.rong.imkit.model.UiMessage;

public interface IdleCustomMsgClickListener {
    void onIdleCustomMsgClick(View view, IdleCustomMessage idleCustomMessage, UiMessage uiMessage);
}

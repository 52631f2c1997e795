// Stand-in for RongCloud IM (IMKit 5.x): the holder of a message row: the kit's frame (time, portraits,
// read receipt) around the content holder that the provider made.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.view.View;

import io.rong.imkit.widget.adapter.ViewHolder;

class MessageViewHolder extends ViewHolder {
    final ViewHolder contentHolder;

    MessageViewHolder(Context context, View itemView, ViewHolder contentHolder) {
        super(context, itemView);
        this.contentHolder = contentHolder;
    }
}

// Stand-in for RongCloud IM (IMLib 5.x): base of every message content. A type carries @MessageTag,
// writes itself with encode() and is rebuilt through its public (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    protected MessageContent() {
    }

    /** UTF-8 JSON of the content's fields, read back by the type's (byte[]) constructor. */
    public abstract byte[] encode();
}

// Stand-in for RongCloud IM (IMLib 5.x): the read receipt ("RC:ReadNtf"), a status message. When one
// arrives from a conversation's target, the in-process IM marks this side's sent messages up to
// lastMessageSendTime as READ.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.STATUS)
public class ReadReceiptMessage extends MessageContent {
    private long lastMessageSendTime;

    private ReadReceiptMessage(long lastMessageSendTime) {
        this.lastMessageSendTime = lastMessageSendTime;
    }

    public ReadReceiptMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            lastMessageSendTime = json.optLong("lastMessageSendTime");
        } catch (JSONException e) {
            RLog.e("ReadReceiptMessage", "JSONException " + e.getMessage());
        }
    }

    public ReadReceiptMessage(Parcel in) {
        lastMessageSendTime = in.readLong();
    }

    public static ReadReceiptMessage obtain(long lastMessageSendTime) {
        return new ReadReceiptMessage(lastMessageSendTime);
    }

    public long getLastMessageSendTime() {
        return lastMessageSendTime;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("lastMessageSendTime", lastMessageSendTime);
        } catch (JSONException e) {
            RLog.e("ReadReceiptMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastMessageSendTime);
    }

    public static final Parcelable.Creator<ReadReceiptMessage> CREATOR = new Parcelable.Creator<ReadReceiptMessage>() {
        @Override
        public ReadReceiptMessage createFromParcel(Parcel source) {
            return new ReadReceiptMessage(source);
        }

        @Override
        public ReadReceiptMessage[] newArray(int size) {
            return new ReadReceiptMessage[size];
        }
    };
}

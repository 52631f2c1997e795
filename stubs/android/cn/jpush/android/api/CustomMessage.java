// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry): a custom
// (pass-through) message handed to JPushMessageReceiver.onMessage; it shows no notification.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** The extras JSON the server attached to the message. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}

// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry): the result of an
// alias operation (JPushInterface.setAlias / deleteAlias), handed to
// JPushMessageReceiver.onAliasOperatorResult.
package cn.jpush.android.api;

public class JPushMessage {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    /** The sequence the caller passed to setAlias / deleteAlias. */
    public int getSequence() {
        return sequence;
    }

    /** The alias now set (null after a delete or a failed set). */
    public String getAlias() {
        return alias;
    }

    /** 0 on success, otherwise one of the JPushInterface.ERROR_* codes. */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias='" + alias + "', errorCode=" + errorCode + "}";
    }
}

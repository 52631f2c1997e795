// Stand-in for RongCloud IM (IMLib 5.x): the in-process IM client. It keeps the connection state, the
// registered message types and every conversation and message in memory. connect() succeeds for a
// non-empty token and fails for an empty one; a sent message is stored in its conversation and
// delivered to the receive listeners; insertIncomingMessage() is the way in for a message from the
// other side (the type must be registered; it is decoded through the type's (byte[]) constructor).
// State changes happen at once; callbacks and listeners run later on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;

/**
 * Everything lives in memory in this stub: conversations, messages and message ids are lost with
 * the process. The library keeps them in a local database and exchanges messages through its
 * servers.
 */
public class RongIMClient {

    /**
     * Only two connection errors exist in this stub. The library defines many more, so handling
     * for any other code never runs against it.
     */
    public enum ConnectionErrorCode {
        /** connect() was called before init() with an app key. */
        RC_APP_NOT_INIT(-2),
        /** The token is empty. */
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    /**
     * The library's ErrorCode has many more values than these two, so error paths keyed to other
     * codes are never reached here.
     */
    public enum ErrorCode {
        /** Not connected. */
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        /** No content, no target, or a message type that was never registered. */
        PARAMETER_ERROR(33003, "parameter error or message type not registered");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, CONN_USER_BLOCKED, SIGN_OUT, SUSPEND
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** @param left messages still waiting after this one (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    /** Stand-in internals: told whenever a conversation or its messages change (the kit's screens use it). */
    public interface StoreObserver {
        void onStoreChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private Context context;
    private String appKey;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String currentUserId;
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private int nextMessageId = 1;
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<StoreObserver> storeObservers = new CopyOnWriteArrayList<>();

    /**
     * Only text messages and read receipts are pre-registered here. The library registers its
     * built-in types, such as images, voice and files, by itself. In this stub those types fail
     * with PARAMETER_ERROR in sendMessage and insertIncomingMessage until registerMessageType adds
     * them.
     */
    private RongIMClient() {
        messageTypes.put(TextMessage.class.getAnnotation(MessageTag.class).value(), TextMessage.class);
        messageTypes.put(ReadReceiptMessage.class.getAnnotation(MessageTag.class).value(), ReadReceiptMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        synchronized (INSTANCE) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            INSTANCE.appKey = appKey;
        }
    }

    /** The application context given to init(), or null before init. */
    public Context getContext() {
        return context;
    }

    /**
     * The token is never checked by a server in this stub: any non-empty token connects at once.
     * The library sends the token to its servers, which reject invalid or expired ones and supply
     * the user id.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = INSTANCE;
        final ConnectionErrorCode error;
        synchronized (client) {
            if (TextUtils.isEmpty(client.appKey)) {
                error = ConnectionErrorCode.RC_APP_NOT_INIT;
            } else if (TextUtils.isEmpty(token)) {
                error = ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT;
                client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            } else {
                error = null;
                // The token stands for the user it was issued to: the server stand-in issues
                // "<userId>@<random>"; a token without '@' is taken whole as the user id.
                client.currentUserId = token.indexOf('@') > 0 ? token.substring(0, token.indexOf('@')) : token;
                client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
        }
        final String userId = client.currentUserId;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            registerMessageType(type);
        }
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user's id (from the token it connected with); null when not connected. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Drops the connection; stored conversations stay. */
    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
    }

    /** Signs out: drops the connection; stored conversations stay. */
    public void logout() {
        synchronized (this) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        }
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void addStoreObserver(StoreObserver observer) {
        if (observer != null && !storeObservers.contains(observer)) {
            storeObservers.add(observer);
        }
    }

    public void removeStoreObserver(StoreObserver observer) {
        storeObservers.remove(observer);
    }

    /**
     * Stores the message in its conversation (when its type is persisted) and sends it: SENT and
     * delivered to the receive listeners when connected, FAILED otherwise.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored in this stub. The library uses them for the push
        // notification shown to an offline receiver.
        final MessageTag tag = message == null || message.getContent() == null ? null
                : message.getContent().getClass().getAnnotation(MessageTag.class);
        final boolean connected;
        synchronized (this) {
            if (tag == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null
                    || !messageTypes.containsKey(tag.value())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(message, ErrorCode.PARAMETER_ERROR);
                        }
                    }
                });
                return;
            }
            connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSenderUserId(currentUserId);
            message.setObjectName(tag.value());
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                store(message, false);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                synchronized (RongIMClient.this) {
                    message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                }
                if (connected) {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                    // Unlike the library, whose receive listener gets only messages from other
                    // users, this stub also hands the user's own sent message, with direction
                    // SEND, to every receive listener.
                    for (OnReceiveMessageListener listener : receiveListeners) {
                        listener.onReceived(message, 0);
                    }
                } else if (callback != null) {
                    callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
                notifyStore(message.getConversationType(), message.getTargetId());
            }
        });
    }

    /**
     * A message from the other side of a conversation arrives: its content is carried as encode()
     * bytes and rebuilt by the registered type. Persisted types are stored (counted types raise the
     * unread count); a read receipt marks this side's sent messages as READ. The receive listeners
     * get the message.
     *
     * @param sentTime when the other side sent it; 0 means now
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        final MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        MessageContent decoded = null;
        Class<? extends MessageContent> registered;
        synchronized (this) {
            registered = tag == null ? null : messageTypes.get(tag.value());
        }
        if (registered != null && type != null && !TextUtils.isEmpty(targetId)) {
            try {
                decoded = registered.getConstructor(byte[].class).newInstance((Object) content.encode());
            } catch (ReflectiveOperationException e) {
                decoded = null;
            }
        }
        if (decoded == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ErrorCode.PARAMETER_ERROR);
                    }
                }
            });
            return;
        }
        final Message message = Message.obtain(targetId, type, decoded);
        synchronized (this) {
            long now = System.currentTimeMillis();
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSenderUserId(TextUtils.isEmpty(senderUserId) ? targetId : senderUserId);
            message.setObjectName(tag.value());
            message.setSentTime(sentTime > 0 ? sentTime : now);
            message.setReceivedTime(now);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            if (decoded instanceof ReadReceiptMessage) {
                List<Message> list = messages.get(key(type, targetId));
                if (list != null) {
                    for (Message m : list) {
                        if (m.getMessageDirection() == Message.MessageDirection.SEND
                                && m.getSentStatus() == Message.SentStatus.SENT
                                && m.getSentTime() <= ((ReadReceiptMessage) decoded).getLastMessageSendTime()) {
                            m.setSentStatus(Message.SentStatus.READ);
                        }
                    }
                }
            }
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                store(message, (tag.flag() & MessageTag.ISCOUNTED) != 0);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (OnReceiveMessageListener listener : receiveListeners) {
                    listener.onReceived(message, 0);
                }
                notifyStore(message.getConversationType(), message.getTargetId());
            }
        });
    }

    /** Conversations of the given types (all types when none given), pinned first, then newest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Conversation c : conversations.values()) {
                if (types == null || types.length == 0 || contains(types, c.getConversationType())) {
                    list.add(c.copy());
                }
            }
        }
        Collections.sort(list, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        post(() -> callback.onSuccess(list));
    }

    /** The conversation, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Conversation> callback) {
        final Conversation c;
        synchronized (this) {
            Conversation stored = conversations.get(key(type, targetId));
            c = stored == null ? null : stored.copy();
        }
        post(() -> callback.onSuccess(c));
    }

    /**
     * Up to count stored messages older than oldestMessageId (-1: from the newest), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = list.get(i);
                    if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) {
                        result.add(m);
                    }
                }
            }
        }
        post(() -> callback.onSuccess(result));
    }

    /** Removes the conversation from the list; its messages stay and come back with the next message. */
    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        finish(type, targetId, removed, callback);
    }

    /** Pins or unpins; with needCreate an absent conversation is created first. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     final ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c == null && needCreate) {
                c = Conversation.obtain(type, targetId);
                conversations.put(key(type, targetId), c);
            }
            if (c != null) {
                c.setTop(isTop);
                changed = true;
            }
        }
        finish(type, targetId, changed, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c != null && c.getUnreadMessageCount() > 0) {
                c.setUnreadMessageCount(0);
                changed = true;
            }
        }
        if (changed) {
            finish(type, targetId, true, callback);
        } else if (callback != null) {
            post(() -> callback.onSuccess(true));
        }
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (Conversation c : conversations.values()) {
                total += c.getUnreadMessageCount();
            }
        }
        final int count = total;
        post(() -> callback.onSuccess(count));
    }

    /** Deletes stored messages by id; conversations keep their latest-message summary. */
    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        final List<String> touched = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
                for (int i = entry.getValue().size() - 1; i >= 0; i--) {
                    for (int id : messageIds) {
                        if (entry.getValue().get(i).getMessageId() == id) {
                            entry.getValue().remove(i);
                            if (!touched.contains(entry.getKey())) {
                                touched.add(entry.getKey());
                            }
                            break;
                        }
                    }
                }
            }
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess(!touched.isEmpty());
            }
            for (String k : touched) {
                int sep = k.indexOf(':');
                notifyStore(Conversation.ConversationType.setValue(Integer.parseInt(k.substring(0, sep))), k.substring(sep + 1));
            }
        });
    }

    // ----- internals -----

    private void store(Message message, boolean counted) {
        String key = key(message.getConversationType(), message.getTargetId());
        message.setMessageId(nextMessageId++);
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        Conversation c = conversations.get(key);
        if (c == null) {
            c = Conversation.obtain(message.getConversationType(), message.getTargetId());
            conversations.put(key, c);
        }
        c.setLatestMessage(message.getContent());
        c.setLatestMessageId(message.getMessageId());
        c.setSentTime(message.getSentTime());
        c.setSenderUserId(message.getSenderUserId());
        c.setObjectName(message.getObjectName());
        if (counted && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(() -> {
            for (ConnectionStatusListener listener : statusListeners) {
                listener.onChanged(newStatus);
            }
        });
    }

    private void finish(final Conversation.ConversationType type, final String targetId, final boolean result,
                        final ResultCallback<Boolean> callback) {
        post(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
            if (result) {
                notifyStore(type, targetId);
            }
        });
    }

    private void notifyStore(Conversation.ConversationType type, String targetId) {
        for (StoreObserver observer : storeObservers) {
            observer.onStoreChanged(type, targetId);
        }
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

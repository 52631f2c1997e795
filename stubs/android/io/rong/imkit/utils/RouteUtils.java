// Stand-in for RongCloud IM (IMKit 5.x): opens the conversation screen. The app may register its own
// host activity (RongActivityType.ConversationActivity); otherwise RongConversationActivity is used.
// The intent carries the target (TARGET_ID, CONVERSATION_TYPE as the enum name) plus the caller's bundle.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.activity.RongConversationActivity;
import io.rong.imlib.model.Conversation;

public class RouteUtils {
    public static final String TARGET_ID = "targetId";
    public static final String CONVERSATION_TYPE = "ConversationType";

    public enum RongActivityType {
        ConversationActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new HashMap<>();

    private RouteUtils() {
    }

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activityClass) {
        ACTIVITIES.put(type, activityClass);
    }

    public static Class<? extends Activity> getActivity(RongActivityType type) {
        Class<? extends Activity> registered = ACTIVITIES.get(type);
        return registered != null ? registered : RongConversationActivity.class;
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, Bundle bundle) {
        Intent intent = conversationIntent(context, type, targetId, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, Bundle bundle) {
        Intent intent = new Intent(context, getActivity(RongActivityType.ConversationActivity));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(CONVERSATION_TYPE, type.name());
        return intent;
    }
}

// Stand-in for RongCloud IM (IMKit 5.x): the in-memory user-info cache behind names and portraits in the
// kit's screens. A miss asks the app's UserInfoProvider once per user until the cache gets that user.
package io.rong.imkit.userinfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);
    }

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private UserDataProvider.UserInfoProvider provider;
    private boolean cacheProvided = true;
    private UserInfo currentUserInfo;

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** @param isCacheUserInfo whether what the provider returns synchronously is kept in the cache */
    public synchronized void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
        asked.clear();
    }

    /** The cached info; on a miss the provider's answer (null while it is pending). */
    public UserInfo getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserDataProvider.UserInfoProvider p;
        synchronized (this) {
            UserInfo cached = cache.get(userId);
            if (cached != null || provider == null || asked.contains(userId)) {
                return cached;
            }
            asked.add(userId);
            p = provider;
        }
        UserInfo info = p.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                if (cacheProvided) {
                    cache.put(userId, info);
                } else {
                    asked.remove(userId);
                }
            }
        }
        return info;
    }

    /** Puts the info in the cache; open conversation screens and lists redraw. */
    public void refreshUserInfoCache(final UserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return;
        }
        synchronized (this) {
            cache.put(info.getUserId(), info);
            asked.remove(info.getUserId());
            if (currentUserInfo != null && info.getUserId().equals(currentUserInfo.getUserId())) {
                currentUserInfo = info;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UserDataObserver observer : observers) {
                observer.onUserUpdate(info);
            }
        });
    }

    /** The signed-in user: the kit draws it as the sender of this side's messages. */
    public synchronized void setCurrentUserInfo(UserInfo info) {
        currentUserInfo = info;
    }

    public synchronized UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void addUserDataObserver(UserDataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }
}

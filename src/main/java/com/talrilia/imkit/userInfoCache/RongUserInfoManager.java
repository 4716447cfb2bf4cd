/*
 * Singleton created at class load that keeps a HashMap of UserInfo objects keyed by user id.
 */
package com.talrilia.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/** The users known to the chat, by id, kept in memory. */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    /**
     * Entries are only added or replaced here, never removed, and the map is not synchronized.
     */
    private final Map<String, UserInfo> mUsers = new HashMap<String, UserInfo>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The cached user, or null. */
    public UserInfo getUserInfo(String userId) {
        return mUsers.get(userId);
    }

    public void setUserInfo(UserInfo userInfo) {
        // Replaces any earlier entry that has the same user id.
        mUsers.put(userInfo.getUserId(), userInfo);
    }
}

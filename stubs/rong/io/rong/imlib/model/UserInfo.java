/*
 * Stand-in for the IM SDK's user info (stubs/): a user's id and name.
 */
package io.rong.imlib.model;

public class UserInfo {
    private final String userId;
    private final String name;

    /**
     * Takes no portrait Uri, unlike the IM SDK's UserInfo constructor.
     */
    public UserInfo(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}

/*
 * Stand-in for the Sangfor VPN SDK (stubs/): no VPN gateway is reached. It keeps the VPN account's
 * password in its own settings file, checks the old password, and answers success or a failure
 * message.
 */
package com.sangfor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.sangfor.sdk.base.SFBaseMessage;
import com.sangfor.sdk.base.SFResetPasswordListener;

public class SFMobileSecuritySDK {
    /** The settings file that holds the VPN account's password. */
    public static final String STORE = "sangfor_vpn";
    public static final String KEY_PASSWORD = "password";

    private static final SFMobileSecuritySDK INSTANCE = new SFMobileSecuritySDK();
    private SharedPreferences mStore;

    public static SFMobileSecuritySDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context) {
        mStore = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** Changes the password on a background thread and tells listener how it went. */
    public void resetPassword(final String oldPwd, final String newPwd, final SFResetPasswordListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = changePassword(oldPwd, newPwd);
                if (error == null) {
                    listener.onPasswordChangedSuccess();
                } else {
                    listener.onPasswordChangedFailed(new SFBaseMessage(error));
                }
            }
        }).start();
    }

    /**
     * Sets newPwd when oldPwd is the current password (any, when oldPwd is null). Returns null on
     * success, else why it failed.
     */
    public synchronized String changePassword(String oldPwd, String newPwd) {
        if (mStore == null) {
            return "SDK not initialised";
        }
        if (oldPwd != null && !oldPwd.equals(mStore.getString(KEY_PASSWORD, null))) {
            return "old password is wrong";
        }
        if (newPwd == null || newPwd.isEmpty()) {
            return "new password is empty";
        }
        mStore.edit().putString(KEY_PASSWORD, newPwd).commit();
        return null;
    }
}

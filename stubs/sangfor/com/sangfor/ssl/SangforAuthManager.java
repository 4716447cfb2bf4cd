/*
 * Stand-in for the Sangfor VPN SDK (stubs/): the VPN account's password calls, kept by
 * SFMobileSecuritySDK.
 */
package com.sangfor.ssl;

import com.sangfor.sdk.SFMobileSecuritySDK;

public class SangforAuthManager {
    private static final SangforAuthManager INSTANCE = new SangforAuthManager();

    public static SangforAuthManager getInstance() {
        return INSTANCE;
    }

    public ChangePasswordResult changePassword(String oldPwd, String newPwd) {
        return new ChangePasswordResult(SFMobileSecuritySDK.getInstance().changePassword(oldPwd, newPwd));
    }

    /** Sets the new password that the gateway asked for after login. */
    public void doRenewPasswordAuth(String newPwd) throws SFException {
        doRenewPasswordAuth(null, newPwd);
    }

    /** Sets the new password that the gateway asked for, checking the old one. */
    public void doRenewPasswordAuth(String oldPwd, String newPwd) throws SFException {
        String error = SFMobileSecuritySDK.getInstance().changePassword(oldPwd, newPwd);
        if (error != null) {
            throw new SFException(error);
        }
    }
}

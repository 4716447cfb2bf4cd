/* Stand-in for the Sangfor VPN SDK (stubs/): hears how a password reset went. */
package com.sangfor.sdk.base;

public interface SFResetPasswordListener {
    void onPasswordChangedSuccess();

    void onPasswordChangedFailed(SFBaseMessage message);
}

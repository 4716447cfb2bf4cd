/* Stand-in for the Sangfor VPN SDK (stubs/): the answer to a password change. */
package com.sangfor.ssl;

public class ChangePasswordResult {
    private final String mError;

    /** error: null on success, else why it failed. */
    public ChangePasswordResult(String error) {
        mError = error;
    }

    public boolean isSuccess() {
        return mError == null;
    }

    public String getResultStr() {
        return mError == null ? "success" : mError;
    }
}

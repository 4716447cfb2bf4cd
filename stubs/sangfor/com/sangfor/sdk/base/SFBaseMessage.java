/* Stand-in for the Sangfor VPN SDK (stubs/): a result message. */
package com.sangfor.sdk.base;

public class SFBaseMessage {
    public String mErrStr;

    public SFBaseMessage(String errStr) {
        mErrStr = errStr;
    }
}

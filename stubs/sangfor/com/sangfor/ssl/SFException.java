/* Stand-in for the Sangfor VPN SDK (stubs/): a refused VPN request. */
package com.sangfor.ssl;

public class SFException extends Exception {
    public SFException(String message) {
        super(message);
    }
}

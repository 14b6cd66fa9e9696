/*
 * Stand-in for ConnectionResult (Google Play services base), holding only what this project calls:
 * getErrorMessage(). The stand-in GoogleApiClient makes one when a platform service
 * that an added API hands on to (for LocationServices.API, the LocationManager) is missing.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    /** A system service that an added API needs is not available. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

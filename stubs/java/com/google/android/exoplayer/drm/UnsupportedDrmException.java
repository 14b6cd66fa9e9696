// Stand-in for ExoPlayer r1's com.google.android.exoplayer.drm.UnsupportedDrmException, holding
// only what this project calls: the reason and REASON_UNSUPPORTED_SCHEME.
package com.google.android.exoplayer.drm;

/**
 * The content's DRM cannot be handled on this device.
 */
public final class UnsupportedDrmException extends Exception {
    /** The device does not support the content's DRM scheme. */
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    /** Why the DRM is unsupported: REASON_UNSUPPORTED_SCHEME or another value. */
    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}

/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), holding only what this project needs: the type
 * that Fabric.with accepts, which the stand-in Crashlytics extends. It does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
    /** A name for logs. */
    public String getIdentifier() {
        return getClass().getName();
    }
}

/*
 * Stand-in for Crashlytics (com.crashlytics.android), holding only what this project calls: the
 * kit handed to Fabric.with and the static setString(String, String) and setInt(String, int).
 * Instead of attaching them to crash reports, the values are kept in a map; nothing leaves the
 * machine.
 */
package com.crashlytics.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

    public Crashlytics() {
    }

    public static void setString(String key, String value) {
        values.put(key, value);
    }

    public static void setInt(String key, int value) {
        values.put(key, value);
    }
}

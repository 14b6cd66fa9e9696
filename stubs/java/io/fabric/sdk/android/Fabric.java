/*
 * Stand-in for Fabric (io.fabric.sdk.android), holding only what this project calls:
 * Fabric.with(Context, Kit...). Instead of starting the kits' reporting, it only keeps the kits
 * (getKits()) and logs them; nothing leaves the machine.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        List<Kit> list = new ArrayList<Kit>();
        if (singleton != null) {
            list.addAll(singleton.kits);
        }
        if (kits != null) {
            for (Kit kit : Arrays.asList(kits)) {
                if (kit != null) {
                    list.add(kit);
                    Log.d("Fabric", "kit " + kit.getIdentifier() + " kept (stand-in, no reporting)");
                }
            }
        }
        singleton = new Fabric(list);
        return singleton;
    }

    /** The Fabric set up by the latest with(), or null before it. */
    public static synchronized Fabric getInstance() {
        return singleton;
    }

    public List<Kit> getKits() {
        return kits;
    }
}

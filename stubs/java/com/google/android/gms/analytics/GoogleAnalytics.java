/*
 * Stand-in for Google Analytics' GoogleAnalytics (Google Play services analytics), holding only what
 * this project calls: getInstance(Context) and newTracker(int). Instead of talking to a collection
 * service, newTracker reads the tracker settings from the given XML resource (a <resources> file
 * with <string>, <bool> and <integer> entries) into a map, and the Tracker keeps its hits in memory.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** One instance per process, bound to the application context. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleAnalytics(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Returns a new Tracker configured from the XML resource {@code configResId}. A missing or
     * unreadable resource gives a Tracker with no settings; unknown elements are skipped.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(readSettings(configResId));
    }

    private Map<String, String> readSettings(int resId) {
        Map<String, String> settings = new LinkedHashMap<String, String>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resId);
            String name = null;
            StringBuilder text = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("string".equals(tag) || "bool".equals(tag) || "integer".equals(tag)) {
                        name = parser.getAttributeValue(null, "name");
                        text = new StringBuilder();
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && text != null) {
                    if (name != null) {
                        settings.put(name, text.toString().trim());
                    }
                    name = null;
                    text = null;
                }
                event = parser.next();
            }
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "tracker settings resource not found: " + resId);
        } catch (Exception e) {
            Log.w(TAG, "tracker settings could not be read: " + e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return settings;
    }
}

package com.torverex.skylinewebcams.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

/**
 * User preferences kept in SharedPreferences, so they survive a restart: the app language and
 * whether the favourites open at startup.
 */
public class Settings {

    private static final String PREFS_NAME = "settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_OPEN_FAVORITE = "openFavoriteAtStartup";

    /**
     * The languages offered, in the order LanguageAdapter lists them. getLanguage() always returns
     * one of these objects; the first one is the fallback.
     */
    public static Locale[] localeTable = new Locale[]{
            Locale.ENGLISH,
            Locale.ITALIAN,
            Locale.GERMAN,
            Locale.FRENCH,
            new Locale("es")
    };

    private final SharedPreferences prefs;

    public Settings(Context ctx) {
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The chosen language; with no choice saved yet, the device language if the table has it,
     * else English.
     */
    public Locale getLanguage() {
        Locale saved = findLocale(prefs.getString(KEY_LANGUAGE, null));
        if (saved != null) {
            return saved;
        }
        // The system configuration, not Locale.getDefault(), which the app overrides.
        Locale device = Resources.getSystem().getConfiguration().locale;
        Locale fromDevice = findLocale(device == null ? null : device.getLanguage());
        return fromDevice != null ? fromDevice : localeTable[0];
    }

    /**
     * Saves localeTable[pos] as the language, so it no longer follows the device. Returns true
     * only when it differs from the previous one; a position outside the table (-1 when nothing
     * is checked) saves nothing and returns false.
     */
    public boolean setLanguage(int pos) {
        if (pos < 0 || pos >= localeTable.length) {
            return false;
        }
        Locale chosen = localeTable[pos];
        boolean changed = !chosen.equals(getLanguage());
        // commit, not apply: the choice is written before the activity is recreated or killed.
        prefs.edit().putString(KEY_LANGUAGE, chosen.getLanguage()).commit();
        return changed;
    }

    public boolean isOpenFavoriteAtStartup() {
        return prefs.getBoolean(KEY_OPEN_FAVORITE, false);
    }

    public void setOpenFavoriteAtStartup(boolean openFavoriteAtStartup) {
        prefs.edit().putBoolean(KEY_OPEN_FAVORITE, openFavoriteAtStartup).commit();
    }

    private static Locale findLocale(String language) {
        if (language == null) {
            return null;
        }
        for (Locale l : localeTable) {
            if (l.getLanguage().equals(language)) {
                return l;
            }
        }
        return null;
    }
}

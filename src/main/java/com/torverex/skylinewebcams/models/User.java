package com.torverex.skylinewebcams.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.torverex.skylinewebcams.models.ws.objs.WSUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user, as login.php returned it, kept in SharedPreferences so the session
 * survives a restart. Listeners hear of every login and logout.
 */
public class User {

    public interface UserStateChangedListener {
        void onStateChanged(User user);
    }

    private static final String PREFS_NAME = "user";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_FULL_NAME = "fullName";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGGED = "logged";

    private final SharedPreferences prefs;
    // Copy-on-write so a listener may remove itself while being notified.
    private final List<UserStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    private String userName;
    private String fullName;
    private String token;
    private boolean logged;

    public User(Context ctx) {
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        userName = prefs.getString(KEY_USER_NAME, null);
        fullName = prefs.getString(KEY_FULL_NAME, null);
        token = prefs.getString(KEY_TOKEN, null);
        logged = prefs.getBoolean(KEY_LOGGED, false);
    }

    public boolean isLogged() {
        return logged;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The token for the web service calls, null when logged out.
     */
    public String getUserToken() {
        return logged ? token : null;
    }

    /**
     * Takes name, full name, token and logged state from a login answer, saves them and tells the
     * listeners. A null user counts as a logout.
     */
    public void updateWithWSUser(WSUser wsUser) {
        if (wsUser == null) {
            logout();
            return;
        }
        userName = wsUser.userName;
        fullName = wsUser.fullName;
        token = wsUser.userToken;
        logged = wsUser.isLogged;
        save();
        notifyListeners();
    }

    /**
     * Forgets the user, saves that and tells the listeners.
     */
    public void logout() {
        userName = null;
        fullName = null;
        token = null;
        logged = false;
        save();
        notifyListeners();
    }

    public void addListener(UserStateChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserStateChangedListener listener) {
        listeners.remove(listener);
    }

    private void save() {
        prefs.edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_FULL_NAME, fullName)
                .putString(KEY_TOKEN, token)
                .putBoolean(KEY_LOGGED, logged)
                .commit();
    }

    private void notifyListeners() {
        for (UserStateChangedListener l : listeners) {
            l.onStateChanged(this);
        }
    }
}

/*
 * Holds the app's shared services: analytics tracker, user, settings, web service manager, webcam
 * data and event bus. Each is built lazily on the first call to its synchronized getter and then
 * reused, so every caller gets the same instance through this application object. At startup crash
 * reporting is started and the language from settings is applied to the resources, and that
 * language is applied again on each configuration change.
 */
package com.torverex.skylinewebcams;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.torverex.skylinewebcams.models.Settings;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.ws.WSManager;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class SkylineWebcamsApplication extends MultiDexApplication {
    private Tracker mTracker;
    private User user;
    private Settings settings;
    private WSManager wsManager;
    private WebcamDataset webcamDataset;
    private Bus bus;
    // Multidex activation
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts before the locale step, so a failure while reading settings is
        // still reported.
        Fabric.with(this, new Crashlytics());

        // Set language
        updateLocale(this.getSettings().getLanguage());


    }

    public synchronized WSManager getWsManager(){
        if(wsManager == null){
            wsManager = new WSManager(this.getApplicationContext());
        }
        return wsManager;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A configuration change, such as rotation or a system language switch, brings in the
        // device locale, so the saved language is applied again to keep the app's own choice.
        updateLocale(this.getSettings().getLanguage());
    }

    /**
     * Gets the default {@link Tracker} for this application.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    synchronized public Settings getSettings(){
        if(settings == null){
            settings = new Settings(this.getApplicationContext());
        }
        return settings;
    }


    // Set app's locale
    private void updateLocale(Locale currLocale)
    {
        // Setting the JVM default as well makes locale-aware formatting follow the chosen
        // language, not only resource lookup.
        Locale.setDefault(currLocale);
        Configuration config = new Configuration();
        config.locale = currLocale;
        Resources res = getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    synchronized public WebcamDataset getWebcamDataset() {
        if(webcamDataset == null){
            webcamDataset = new WebcamDataset();
        }
        return webcamDataset;
    }

    synchronized public User getAppUser(){
        if(user == null){
            user = new User(this.getApplicationContext());
        }
        return user;
    }

    public synchronized Bus getBus() {
        if(bus == null){
            // An Otto Bus built with no arguments accepts calls only on the main thread; because
            // it is cached here, all posts and registrations share this one bus.
            bus = new Bus();
            Tools.msg(" +++ New Bus +++");

        }
        return bus;
    }

 }

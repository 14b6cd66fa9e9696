/*
 * Requests nearby webcams; the no-argument constructor leaves requestOnlyCacheData false, while
 * the other constructor sets it.
 */
package com.torverex.skylinewebcams.events.homefragment;

public class RequestNearby {
    public boolean requestOnlyCacheData = false;

    public RequestNearby() {
    }

    public RequestNearby(boolean requestOnlyCacheData) {
        this.requestOnlyCacheData = requestOnlyCacheData;
    }
}

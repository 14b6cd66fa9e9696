/*
 * Stand-in for Api (Google Play services base), holding only what this project needs: a value that
 * GoogleApiClient.Builder.addApi accepts (LocationServices.API). It names the Android system
 * service that the API hands on to, which the stand-in GoogleApiClient checks when connecting.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;
    private final String systemService;

    /**
     * @param name          a label for logs
     * @param systemService the Context system service name the API needs, or null for none
     */
    public Api(String name, String systemService) {
        this.name = name;
        this.systemService = systemService;
    }

    public String getName() {
        return name;
    }

    public String getSystemService() {
        return systemService;
    }

    @Override
    public String toString() {
        return name;
    }
}

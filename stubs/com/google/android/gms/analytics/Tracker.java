/*
 * Stand-in for Google Play services analytics: not the real service. A hit goes to Android's log,
 * with the screen name last set.
 */
package com.google.android.gms.analytics;

import java.util.Map;

import android.util.Log;

public class Tracker {

    private final String propertyId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only logs; the real tracker sends the hit.
     */
    public void send(Map<String, String> params) {
        Log.i(GoogleAnalytics.TAG, params.get("type") + ": " + screenName + " (" + propertyId
                + (advertisingIdCollection ? ", advertising id" : "") + ")");
    }
}

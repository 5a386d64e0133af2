/*
 * Stand-in for Google Play services ads, which no reachable registry serves: not the real service.
 * A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

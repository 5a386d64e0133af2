/*
 * Stand-in for Google Play services analytics: not the real service. Builds the fields of a hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            // Real builders key this &t.
            hit.put("type", "screenview");
            return hit;
        }
    }
}

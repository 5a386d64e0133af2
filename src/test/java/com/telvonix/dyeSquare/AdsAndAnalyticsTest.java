/*
 * Checks the ad and analytics messages the app writes to the Android log, read back through
 * Robolectric's ShadowLog under the tags "Ads" and "Analytics". The screens are started with the
 * HomeTest and GameTest helpers, and each assertion matches a whole message text.
 */
package com.telvonix.dyeSquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.AdSize;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    /**
     * Returns the message texts logged under the tag, in the order they were logged, or an empty
     * list when the tag has none.
     */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bannerOnTopAndInterstitialsByChance() {
        HomeTest.home();
        assertTrue(log("Ads").contains("interstitial ca-app-pub-0000000000000000/0000000000: no ad loaded"));

        MainActivity game = GameTest.game(0, 1, 8, 8, 1);
        View banner = game.findViewById(R.id.adView);
        assertEquals(0, banner.getTop());
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(game), banner.getHeight());
        // The game layout begins where the banner ends, so the banner takes a strip above the
        // board instead of covering it.
        assertEquals(banner.getBottom(), game.findViewById(R.id.Relative).getTop());
        assertTrue(log("Ads").contains("banner: no ad loaded"));

        // A game's end shows an interstitial with the chance in R.integer.publi (30%).
        ShadowLog.clear();
        for (int end = 0; end < 400; end++) {
            game.publi();
        }
        int shown = 0;
        for (String message : log("Ads")) {
            // No interstitial ever loads here, so every end that draws an ad logs this message,
            // and counting the messages counts the draws.
            shown += message.endsWith("not shown, none loaded") ? 1 : 0;
        }
        // At 30% the expected count is 120, with a standard deviation near 9.2 (the square root of
        // 400 x 0.3 x 0.7), so the open bounds 60 and 180 rarely fail by chance.
        assertTrue("interstitials at 400 ends: " + shown, shown > 60 && shown < 180);
    }

    @Test
    public void screenViewsAndActivityReports() {
        ActivityController<Home> home = HomeTest.home();
        GameTest.tap(home.get().help);
        Robolectric.buildActivity(Help.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        GameTest.game(0, 1, 8, 8, 1);
        // Stopping Home produces the activity stop report that is checked last.
        home.pause().stop();
        List<String> hits = log("Analytics");
        for (String screen : new String[] { "Home", "Help", "Game" }) {
            assertTrue(hits.toString(), hits.contains("screenview: Dye Square - " + screen + " (UA-00000000-0, advertising id)"));
        }
        for (String activity : new String[] { "Home", "Help", "MainActivity" }) {
            // Activity reports use the class's simple name, so the game appears here as
            // MainActivity while its screen view says Game.
            assertTrue(hits.contains("activity start: " + activity));
        }
        assertTrue(hits.contains("activity stop: Home"));
    }
}

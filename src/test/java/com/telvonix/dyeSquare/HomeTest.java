/*
 * Tests Home's menus by tapping its buttons and pressing back, then checking which views are
 * visible, the texts shown, the dialogs opened and the intents Home starts. The other test classes
 * also use home() to start the app, so they begin from Home's own setup. The best results Home
 * shows come from the same "levels" preferences the game writes, seeded here through
 * GameTest.prefs().
 */
package com.telvonix.dyeSquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Home, started as the launcher starts it from the manifest. */
    static ActivityController<Home> home() {
        // Going through the manifest's launch intent also checks that Home is the launcher
        // activity; the assertion fails otherwise.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Home.class, launch).setup();
    }

    @Test
    public void startShowsLogoAndMainMenu() {
        Home home = home().get();
        assertEquals(View.VISIBLE, home.logo.getVisibility());
        assertEquals("Single player", home.singlePlayer.getText().toString());
        assertEquals("Multiplayer", home.multiPlayer.getText().toString());
        assertEquals("Help", home.help.getText().toString());
        assertEquals("Rate", home.rate.getText().toString());
        for (View menu : new View[] { home.singlePlayer, home.multiPlayer, home.help, home.rate }) {
            assertEquals(View.VISIBLE, menu.getVisibility());
        }
        for (View submenu : new View[] { home.levels, home.small, home.small2, home.custo, home.play }) {
            // Submenu entries are INVISIBLE rather than GONE, so they keep their places in the
            // layout while hidden.
            assertEquals(View.INVISIBLE, submenu.getVisibility());
        }
    }

    @Test
    public void singlePlayerShowsLevelsSizesWithBestAndCustomize() {
        // The best small result is stored as 7; large has nothing stored and shows 0.
        GameTest.prefs().edit().putInt("small", 7).commit();
        Home home = home().get();
        GameTest.tap(home.singlePlayer);
        assertEquals(View.INVISIBLE, home.logo.getVisibility());
        for (View submenu : new View[] { home.levels, home.small, home.medium, home.large, home.custo,
                home.small_record, home.medium_record, home.large_record }) {
            assertEquals(View.VISIBLE, submenu.getVisibility());
        }
        // The two-player sizes stay hidden in the single-player submenu.
        assertEquals(View.INVISIBLE, home.small2.getVisibility());
        assertEquals("7", home.small_record.getText().toString());
        assertEquals("0", home.large_record.getText().toString());
    }

    @Test
    public void multiplayerShowsTwoPlayerSizes() {
        Home home = home().get();
        GameTest.tap(home.multiPlayer);
        for (View submenu : new View[] { home.small2, home.medium2, home.large2, home.custo }) {
            assertEquals(View.VISIBLE, submenu.getVisibility());
        }
        assertEquals(View.INVISIBLE, home.levels.getVisibility());
        assertEquals(View.INVISIBLE, home.small_record.getVisibility());
        // large2 starts a two-player game of difficulty 3 and width 16, with level 0.
        GameTest.tap(home.large2);
        Intent game = shadowOf(home).getNextStartedActivity();
        GameTest.assertRestarts(game, 0, 3, 2);
        assertEquals(16, game.getIntExtra("width", 0));
    }

    @Test
    public void backLeavesTheSubmenuThenAsksToQuit() {
        Home home = home().get();
        GameTest.tap(home.multiPlayer);
        // The first back only closes the submenu and brings the logo back, with no dialog; only
        // the second back asks to quit.
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.logo.getVisibility());
        assertEquals(View.INVISIBLE, home.small2.getVisibility());
        assertEquals(View.INVISIBLE, home.custo.getVisibility());
        assertNull(GameTest.dialog());

        home.onBackPressed();
        assertEquals("Do you want to quit?", GameTest.message(GameTest.dialog()));
        GameTest.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        GameTest.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpOpensTheScrollingHelpScreen() {
        Home home = home().get();
        GameTest.tap(home.help);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Help.class.getName(), intent.getComponent().getClassName());
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        // Only direct children of the help page are counted: four texts in order and three images.
        ViewGroup page = (ViewGroup) help.findViewById(R.id.Relative3);
        List<String> texts = new ArrayList<String>();
        int images = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            View view = page.getChildAt(i);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            images += view instanceof ImageView ? 1 : 0;
        }
        assertEquals(Arrays.asList(help.getString(R.string.help_text_1), help.getString(R.string.help_text_2),
                help.getString(R.string.help_text_3), help.getString(R.string.help_text_4)), texts);
        assertEquals(3, images);
        ScrollView scroll = (ScrollView) page.getParent();
        // The page is taller than its ScrollView parent, so the help text has to scroll.
        assertTrue(page.getHeight() > scroll.getHeight());
    }

    @Test
    public void rateOpensTheStorePageOrSaysNoStore() {
        Home home = home().get();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles, and Home answers with a toast.
        shadowOf(home.getApplication()).checkActivities(true);
        GameTest.tap(home.rate);
        assertEquals("Unable to find Google Play app.", ShadowToast.getTextOfLatestToast());

        shadowOf(home.getApplication()).checkActivities(false);
        GameTest.tap(home.rate);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With the check off, the intent is recorded: a market view of this package.
        assertEquals("market://details?id=com.telvonix.dyeSquare", store.getDataString());
    }

    @Test
    public void customBoardTakesSizesFrom5To20() {
        Home home = home().get();
        GameTest.tap(home.singlePlayer);
        GameTest.tap(home.custo);
        assertEquals(View.INVISIBLE, home.play.getVisibility());
        // The custom fields and the play button appear only after the main looper runs for 500 ms,
        // so they come in after a delay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (View custom : new View[] { home.widthText, home.heightText, home.input, home.input2, home.play }) {
            assertEquals(View.VISIBLE, custom.getVisibility());
        }

        // Width 4 is below the range, height 21 is above it, and empty fields are rejected too.
        // Each case shows message_8 and starts nothing, and the dialog is dismissed before the
        // next try.
        for (String[] wrong : new String[][] { { "4", "20" }, { "5", "21" }, { "", "" } }) {
            home.input.setText(wrong[0]);
            home.input2.setText(wrong[1]);
            GameTest.tap(home.play);
            assertEquals(home.getString(R.string.message_8), GameTest.message(GameTest.dialog()));
            assertNull(shadowOf(home).getNextStartedActivity());
            GameTest.press(AlertDialog.BUTTON_POSITIVE);
        }

        // Both ends are accepted, so 5 and 20 are inclusive bounds.
        home.input.setText("5");
        home.input2.setText("20");
        GameTest.tap(home.play);
        Intent game = shadowOf(home).getNextStartedActivity();
        GameTest.assertRestarts(game, 0, 0, 1);
        assertEquals(5, game.getIntExtra("width", 0));
        assertEquals(20, game.getIntExtra("height", 0));
    }
}

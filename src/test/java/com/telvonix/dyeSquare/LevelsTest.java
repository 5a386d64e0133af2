/*
 * Checks that the level list opens exactly the levels up to the unlock stored under "levelss". It
 * also checks that a win started from the list unlocks the next level once the list comes back
 * into view.
 */
package com.telvonix.dyeSquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    /** The level button that a tap reaches: the one drawn last with that id. */
    static View button(Levels levels, int level) {
        // The children of R.id.Relative2 carry the level number as their view id; when more than
        // one child has the id, the last is kept because it is drawn above the others.
        ViewGroup list = (ViewGroup) levels.findViewById(R.id.Relative2);
        View top = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getId() == level) {
                top = list.getChildAt(i);
            }
        }
        return top;
    }

    @Test
    public void levelsUpToTheUnlockOpenTheRestAreLocked() {
        GameTest.prefs().edit().putInt("levelss", 3).commit();
        Home home = HomeTest.home().get();
        GameTest.tap(home.singlePlayer);
        GameTest.tap(home.levels);
        Levels levels = Robolectric.buildActivity(Levels.class, shadowOf(home).getNextStartedActivity()).setup().get();
        for (int level = 1; level <= 24; level++) {
            assertEquals("Level " + level, ((Button) button(levels, level)).getText().toString());
            // There are 24 levels; with 3 stored, levels 1 to 3 are clickable and the rest are
            // locked.
            assertEquals(level <= 3, button(levels, level).isClickable());
        }

        GameTest.tap(button(levels, 4));
        // tap skips the locked button, so no game starts.
        assertNull(shadowOf(levels).getNextStartedActivity());
        GameTest.tap(button(levels, 3));
        Intent game = shadowOf(levels).getNextStartedActivity();
        GameTest.assertRestarts(game, 3, 0, 1);
    }

    @Test
    public void winningUnlocksTheNextLevelOnReturn() {
        HomeTest.home();
        // The list is built without an intent and with nothing stored, so only level 1 is open.
        ActivityController<Levels> list = Robolectric.buildActivity(Levels.class).setup();
        assertFalse(button(list.get(), 2).isClickable());
        GameTest.tap(button(list.get(), 1));
        MainActivity game = GameTest.started(list.get());
        list.pause().stop();
        GameTest.tap(GameTest.bar1(game, GameTest.board(game).get(0)));

        // Returning to the list reads the store again: level 2 opens and level 3 stays locked.
        list.restart().start().resume();
        assertTrue(button(list.get(), 2).isClickable());
        assertFalse(button(list.get(), 3).isClickable());
    }
}

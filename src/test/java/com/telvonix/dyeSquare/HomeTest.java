package com.telvonix.dyeSquare;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Home, started as the launcher starts it from the manifest. */
    static Home startHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Home.class, launch).setup().get();
    }

    @Test
    public void startShowsLogoAndMainMenu() {
        Home home = startHome();
        assertEquals(View.VISIBLE, home.logo.getVisibility());
        assertEquals("Single player", home.singlePlayer.getText().toString());
        assertEquals("Multiplayer", home.multiPlayer.getText().toString());
        assertEquals("Help", home.help.getText().toString());
        assertEquals("Rate", home.about.getText().toString());
        for (View menu : new View[] { home.singlePlayer, home.multiPlayer, home.help, home.about }) {
            assertEquals(View.VISIBLE, menu.getVisibility());
        }
        for (View submenu : new View[] { home.levels, home.small, home.small2, home.custo, home.play }) {
            assertEquals(View.INVISIBLE, submenu.getVisibility());
        }
    }
}

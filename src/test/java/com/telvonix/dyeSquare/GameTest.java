/*
 * Drives MainActivity under Robolectric through helpers that start it with the intent extras the
 * menus use, overwrite its board with a known layout, and tap bar buttons as a user would. The
 * tests then read the board arrays, the scores, the bar crosses, the latest dialog, the next
 * started intent, and the results kept in the "levels" SharedPreferences file. board has to run
 * after the activity's setup, because it replaces the colours and ownership the start laid down.
 * press has to follow a move that opened a dialog.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The store that the game and Home share: "levelss" holds the highest unlocked level, and
     * "small" and "medium" hold the best move counts, as the tests below read them.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0);
    }

    /** The game as Home, Levels or a dialog starts it. */
    static MainActivity game(int level, int difficulty, int width, int height, int players) {
        // Level 0 means a sized game: difficulty 0 with the given width and height is a custom
        // board, and 1 to 3 are the presets. For a level, the board size does not follow these
        // extras: level 1 with 5 and 5 yields a 7x7 board.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("difficulty", difficulty);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("players", players);
        // setup() takes the activity through create, start, resume and layout, so views already
        // have sizes when tests read them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The game that an activity started last. */
    static MainActivity started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A user's tap: nothing happens on a control that is not clickable. */
    static void tap(View view) {
        // performClick runs the listener even on a view that is not clickable, so this check keeps
        // closed bar buttons and locked levels from reacting.
        if (view.isClickable()) {
            view.performClick();
        }
    }

    /** The colours that no player's corner holds, in the order of the colour bar. */
    static List<Integer> free(MainActivity game) {
        List<Integer> free = new ArrayList<Integer>();
        // Order and count follow game.colores; when the two players' corners share a colour, one
        // colour is left out, not two.
        for (int colour : game.colores) {
            if (colour != game.tablero[0][0].color
                    && !(game.dosJugadores && colour == game.tablero[game.height - 1][game.width - 1].color)) {
                free.add(colour);
            }
        }
        return free;
    }

    /**
     * Lays a known board after the start: the corners keep their colours and are each player's only
     * cell; every other cell takes free(game).get(n) for the digit n in rows (all 0 when rows is empty).
     * Returns those colours.
     */
    static List<Integer> board(MainActivity game, String... rows) {
        // This list is computed before any cell changes, so it is based on the corner colours the
        // start chose.
        List<Integer> free = free(game);
        for (int i = 0; i < game.height; i++) {
            for (int j = 0; j < game.width; j++) {
                Posicion cell = game.tablero[i][j];
                // Ownership is cleared everywhere, corners included, which discards the region the
                // start flooded; the corners are given back below with a score of 1 each.
                cell.jugada = 0;
                if (i + j > 0 && !(game.dosJugadores && i == game.height - 1 && j == game.width - 1)) {
                    // Each row string needs at least width digits, and rows needs height strings;
                    // a digit past the end of the free list throws IndexOutOfBoundsException.
                    cell.color = free.get(rows.length == 0 ? 0 : rows[i].charAt(j) - '0');
                }
            }
        }
        game.tablero[0][0].jugada = 1;
        game.puntuaciones[0] = 1;
        if (game.dosJugadores) {
            game.tablero[game.height - 1][game.width - 1].jugada = 2;
            game.puntuaciones[1] = 1;
        }
        return free;
    }

    static View bar1(MainActivity game, int colour) {
        // Returns player 1's button for a colour, at the slot getIndice gives it; player 2's bar
        // uses the mirrored slot, 5 minus that index, as the tests below show.
        return game.jugador1[game.getIndice(colour)];
    }

    static AlertDialog dialog() {
        // The dialog shown most recently, or null when none has been shown in this test.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the latest dialog; the dialog runs its listener from the main looper. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        // Without idling the looper, the listener's restart or finish would not yet have happened
        // when the next assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static Intent next(MainActivity game) {
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Compares only the target class, level, difficulty and players; tests that care about width
     * and height read those extras separately.
     */
    static void assertRestarts(Intent intent, int level, int difficulty, int players) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(level, intent.getIntExtra("level", -1));
        assertEquals(difficulty, intent.getIntExtra("difficulty", -1));
        assertEquals(players, intent.getIntExtra("players", -1));
    }

    /** The texts on the game screen, board and bar buttons left out. */
    static List<String> texts(ViewGroup group) {
        // Looks only at direct children; Button extends TextView, so buttons are excluded
        // explicitly, which leaves labels such as the level, the move count and the scores.
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && !(group.getChildAt(i) instanceof Button)) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    static ViewGroup screen(MainActivity game) {
        return (ViewGroup) game.findViewById(R.id.Relative);
    }

    @Test
    public void levelGameWinsAndUnlocksNext() {
        // Level 1 is unlocked and is the one won here; the win raises the stored value to 2.
        prefs().edit().putInt("levelss", 1).commit();
        MainActivity game = game(1, 0, 5, 5, 1);
        assertEquals(7, game.tablero.length);
        assertEquals(7, game.tablero[0].length);
        assertTrue(texts(screen(game)).contains("LEVEL 1"));
        // Moves made so far, out of the 13 that level 1 allows.
        assertTrue(texts(screen(game)).contains("0/13"));

        // board gives every non-corner cell one colour, so a single tap floods all 7 x 7 = 49
        // cells and wins.
        tap(bar1(game, board(game).get(0)));
        assertTrue(texts(screen(game)).contains("1/13"));
        assertEquals(49, game.puntuaciones[0]);
        assertEquals("Level complete!", message(dialog()));
        assertEquals(2, prefs().getInt("levelss", 0));

        press(AlertDialog.BUTTON_POSITIVE);
        assertRestarts(next(game), 2, 0, 1);
        assertTrue(game.isFinishing());
    }

    @Test
    public void levelEnds() {
        // Out of moves: the last allowed move that leaves a cell unowned loses.
        MainActivity game = game(2, 0, 5, 5, 1);
        // The corner is player 1's only cell, and all its neighbours take free.get(1). free.get(0)
        // appears only in the far corner, so choosing it gains nothing and that cell stays
        // unowned.
        List<Integer> free = board(game, "01111111", "11111111", "11111111", "11111111", "11111111", "11111111", "11111111",
                "11111110");
        game.movements = 13;
        tap(bar1(game, free.get(0)));
        assertEquals("Out of moves.", message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertRestarts(next(game), 2, 0, 1);

        // Winning an older level leaves the stored unlock as it is.
        prefs().edit().putInt("levelss", 5).commit();
        game = game(3, 0, 5, 5, 1);
        tap(bar1(game, board(game).get(0)));
        assertEquals("Level complete!", message(dialog()));
        assertEquals(5, prefs().getInt("levelss", 0));

        // The last level ends with the final dialog: no next level.
        game = game(24, 0, 5, 5, 1);
        tap(bar1(game, board(game).get(0)));
        assertEquals("Congratulations!", shadowOf(dialog()).getTitle().toString());
        assertEquals("You have completed every level.", message(dialog()));
        // The positive button still exists but is hidden, so the dialog offers no way forward.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void presetGameSavesBestShownOnHome() {
        ActivityController<Home> home = HomeTest.home();
        // Small, from the single-player menu, starts an 8x8 game; its texts hold the name and a
        // move count of 0.
        tap(home.get().singlePlayer);
        tap(home.get().small);
        MainActivity game = started(home.get());
        assertEquals(8, game.tablero.length);
        assertTrue(texts(screen(game)).containsAll(Arrays.asList("Small", "0")));

        tap(bar1(game, board(game).get(0)));
        assertEquals("Board complete!", message(dialog()));
        // The negative button finishes the game instead of restarting it.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        // Taking Home through stop and resume makes it read the store again and show the new best,
        // 1 move.
        home.pause().stop().restart().start().resume();
        assertEquals("1", home.get().small_record.getText().toString());
    }

    @Test
    public void presetKeepsTheLowerMoveCount() {
        // The stored best is 3; with movements set to 4, this win takes more moves than that, so 3
        // stays.
        prefs().edit().putInt("medium", 3).commit();
        MainActivity game = game(0, 2, 12, 12, 1);
        List<Integer> free = board(game);
        game.movements = 4;
        tap(bar1(game, free.get(0)));
        assertEquals("Board complete!", message(dialog()));
        assertEquals(3, prefs().getInt("medium", 0));

        game = game(0, 2, 12, 12, 1);
        // A one-move win is lower than 3 and replaces it.
        tap(bar1(game, board(game).get(0)));
        assertEquals(1, prefs().getInt("medium", 0));
        press(AlertDialog.BUTTON_POSITIVE);
        assertRestarts(next(game), 0, 2, 1);
    }

    @Test
    public void customGameHasTheGivenSize() {
        // Width is the column count and height the row count, because tablero is indexed
        // [row][column].
        MainActivity game = game(0, 0, 5, 9, 1);
        assertEquals(9, game.tablero.length);
        assertEquals(5, game.tablero[0].length);
        assertTrue(texts(screen(game)).contains("5X9"));

        tap(bar1(game, board(game).get(0)));
        assertEquals("Custom board complete!", message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent retry = next(game);
        assertRestarts(retry, 0, 0, 1);
        // The retry keeps the custom size as well as the kind of game.
        assertEquals(5, retry.getIntExtra("width", 0));
        assertEquals(9, retry.getIntExtra("height", 0));
    }

    @Test
    public void refreshRestartsTheSameGame() {
        MainActivity game = game(3, 0, 5, 5, 1);
        ImageButton refresh = null;
        // The refresh control is taken to be the last ImageButton among the screen's direct
        // children.
        for (int i = 0; i < screen(game).getChildCount(); i++) {
            if (screen(game).getChildAt(i) instanceof ImageButton) {
                refresh = (ImageButton) screen(game).getChildAt(i);
            }
        }
        tap(refresh);
        assertRestarts(next(game), 3, 0, 1);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        MainActivity game = game(0, 1, 8, 8, 1);
        // Back does not leave at once; it opens a confirmation dialog first.
        game.onBackPressed();
        assertEquals("Leave this game?", message(dialog()));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void floodFillTakesTheConnectedColourAndScoresNewCells() {
        MainActivity game = game(0, 0, 5, 5, 1);
        // Traced: the corner joins the free.get(0) cells connected to it, which are (0,1), (0,2),
        // (1,1), (2,1), (2,2) and (2,3), plus (1,3) through (2,3), for 8 cells. The free.get(0)
        // cells in the last row stay unowned, cut off by row 3.
        List<Integer> free = board(game, "00011", "10101", "10001", "11111", "00210");
        int first = free.get(0);
        tap(bar1(game, first));
        String owned = "11100" + "01010" + "01110" + "00000" + "00000";
        for (int cell = 0; cell < 25; cell++) {
            Posicion position = game.tablero[cell / 5][cell % 5];
            assertEquals("cell " + cell, owned.charAt(cell) == '1' ? 1 : 0, position.jugada);
            if (position.jugada == 1) {
                assertEquals(first, position.color);
            }
        }
        // colores holds colour resource ids: the drawn cell background is that id resolved through
        // getResources().getColor.
        assertEquals(game.getResources().getColor(first),
                ((ColorDrawable) game.botones[2][3].getBackground()).getColor());
        assertEquals(8, game.puntuaciones[0]);

        // The owned region moves on to the next colour; only cells newly taken score.
        tap(bar1(game, free.get(1)));
        // The move takes the 13 free.get(1) cells that touch the region, all of row 3 and (4,3)
        // below it included, so the score is 8 + 13 = 21.
        assertEquals(21, game.puntuaciones[0]);
        assertEquals(free.get(1).intValue(), game.tablero[0][1].color);
        assertEquals(0, game.tablero[4][0].jugada);
        // Four cells stay unowned, so the game goes on without a dialog.
        assertNull(dialog());
    }

    @Test
    public void startOwnsTheCornersRegion() {
        // On the large 16x16 preset, the start floods the corner's region before any tap.
        MainActivity game = game(0, 3, 16, 16, 1);
        int owned = 0;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                Posicion cell = game.tablero[i][j];
                if (cell.jugada == 1) {
                    owned++;
                    assertEquals(game.tablero[0][0].color, cell.color);
                } else if (cell.color == game.tablero[0][0].color) {
                    // An unowned cell of the corner's colour touches no owned cell.
                    for (int[] d : new int[][] { { 0, 1 }, { 1, 0 }, { 0, -1 }, { -1, 0 } }) {
                        int x = i + d[0], y = j + d[1];
                        assertFalse(x >= 0 && x < 16 && y >= 0 && y < 16 && game.tablero[x][y].jugada == 1);
                    }
                }
            }
        }
        // The score counts every cell owned since the start, not only the cells taken by moves.
        assertEquals(owned, game.puntuaciones[0]);
    }

    static int crosses(ImageView[] crosses) {
        int shown = 0;
        for (ImageView cross : crosses) {
            shown += cross.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void onePlayerBarCrossesExactlyTheCurrentColour() {
        MainActivity game = game(0, 1, 8, 8, 1);
        int start = game.tablero[0][0].color;
        // Exactly one cross, on the corner's colour, and that colour's button cannot be tapped.
        assertEquals(1, crosses(game.equis1));
        assertEquals(View.VISIBLE, game.equis1[game.getIndice(start)].getVisibility());
        assertFalse(bar1(game, start).isClickable());

        int picked = free(game).get(2);
        tap(bar1(game, picked));
        assertEquals(1, crosses(game.equis1));
        assertEquals(View.VISIBLE, game.equis1[game.getIndice(picked)].getVisibility());
        assertFalse(bar1(game, picked).isClickable());
        assertTrue(bar1(game, start).isClickable());

        // The picked colour is now closed, so tap skips it and the move count stays at 1.
        tap(bar1(game, picked));
        assertEquals(1, game.movements.intValue());
    }

    static int open(View[] bar) {
        int open = 0;
        for (View button : bar) {
            open += button.isClickable() ? 1 : 0;
        }
        return open;
    }

    @Test
    public void twoPlayersTakeTurnsFromOppositeCorners() {
        ActivityController<Home> home = HomeTest.home();
        // Small for two players gives an 8x8 board with player 2 in the opposite corner; player
        // 2's bar starts closed because player 1 moves first.
        tap(home.get().multiPlayer);
        tap(home.get().small2);
        MainActivity game = started(home.get());
        assertEquals(1, game.tablero[0][0].jugada);
        assertEquals(2, game.tablero[7][7].jugada);
        assertEquals(0, open(game.jugador2));

        List<Integer> free = board(game);
        // free.get(1) touches none of player 1's cells, so the score stays 1. The bars then swap:
        // player 2 gets four open buttons, all but player 1's new colour and player 2's own.
        tap(bar1(game, free.get(1)));
        assertEquals(0, open(game.jugador1));
        assertEquals(4, open(game.jugador2));
        // The screen holds two score labels with the same text, player 1's score first.
        assertEquals(Arrays.asList("1 - 1", "1 - 1"), texts(screen(game)));

        // Player 2's bar is mirrored: a colour's button sits at 5 minus its slot in player 1's
        // bar. Taking free.get(0) floods every cell but player 1's corner, so the score is 64 - 1
        // = 63.
        tap(game.jugador2[5 - game.getIndice(free.get(0))]);
        assertEquals(63, game.puntuaciones[1]);
        assertEquals(Arrays.asList("1 - 63", "1 - 63"), texts(screen(game)));
        assertEquals("Player 2 wins!", message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertRestarts(next(game), 0, 1, 2);
    }

    @Test
    public void twoPlayerBarsAndWinner() {
        MainActivity game = game(0, 0, 6, 5, 2);
        // On this 6x5 board, player 1's neighbours (0,1) and (1,0) take free.get(0) and nearly
        // every other cell takes free.get(1), so player 1's first move gains two cells.
        List<Integer> free = board(game, "001111", "011111", "111111", "111111", "111110");
        int own2 = game.tablero[4][5].color;

        // Player 1's move opens player 2's bar but for the mover's new colour and player 2's own.
        tap(bar1(game, free.get(0)));
        assertEquals(0, open(game.jugador1));
        assertFalse(game.jugador2[5 - game.getIndice(free.get(0))].isClickable());
        // own2 is player 2's corner colour, which stays closed on player 2's own bar.
        assertFalse(game.jugador2[5 - game.getIndice(own2)].isClickable());
        assertEquals(View.VISIBLE, game.equis2[5 - game.getIndice(own2)].getVisibility());
        assertEquals(2, crosses(game.equis2));
        // Crosses show only on the bar whose turn it is: two on player 2's bar, none on player
        // 1's.
        assertEquals(0, crosses(game.equis1));

        // And back: player 2's move closes its own bar and opens player 1's but for both colours.
        tap(game.jugador2[5 - game.getIndice(free.get(2))]);
        // Player 2's corner turns free.get(2) but touches only free.get(1) cells, so it gains none
        // and the game continues.
        assertEquals(0, open(game.jugador2));
        assertEquals(4, open(game.jugador1));
        assertFalse(bar1(game, free.get(2)).isClickable());
        assertFalse(bar1(game, free.get(0)).isClickable());
        assertNull(dialog());

        // Player 1 then takes every free.get(1) cell: all 30 cells except player 2's corner, which
        // gives 29, and with every cell owned the higher score wins.
        tap(bar1(game, free.get(1)));
        assertEquals(29, game.puntuaciones[0]);
        assertEquals("Player 1 wins!", message(dialog()));
    }
}

/*
 * Plays the game through its screens: Start on the launcher menu opens the board, then taps on
 * cells, toolbar buttons and the winner dialog are checked against grid text, step counter,
 * chronometer, media players and stored records. Time moves only when play() advances the paused
 * main looper, so clock readings come out in whole seconds. Records saved by one win() stay for
 * the next within a test, which is how medal order is checked.
 */
package uz.gita.classicpuzzle15;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.Chronometer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The menu's Start and the game screen. */
public class GameTest extends PlayerTest {

    @Test
    public void launcherShowsMenuAndStartOpensGame() throws Exception {
        MenuActivity menu = launch();
        // The labels are gathered in this id order, so a renamed or reordered button fails the
        // array comparison.
        int[] ids = {R.id.start_btn, R.id.scores_btn, R.id.rules_btn, R.id.about_btn, R.id.settings_btn, R.id.share_btn, R.id.exit_btn};
        String[] labels = new String[ids.length];
        for (int i = 0; i < ids.length; i++) labels[i] = text(menu, ids[i]);
        assertArrayEquals(new String[]{"Start", "Scores", "Rules", "About", "Settings", "Share", "Exit"}, labels);
        tapAndFollow(menu, R.id.start_btn, MainActivity.class);
    }

    /**
     * Checks a board as Start, replay or refresh leaves it: the last cell blank, the other fifteen
     * a permutation of 1 to 15 in an order isSolvable accepts, and the step counter back at 0.
     */
    static void assertFreshBoard(MainActivity game) {
        int[] cells = board(game);
        assertEquals(0, cells[15]);
        ArrayList<Integer> tiles = new ArrayList<>();
        for (int i = 0; i < 15; i++) tiles.add(cells[i]);
        int[] sorted = tiles.stream().mapToInt(Integer::intValue).sorted().toArray();
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, sorted);
        assertTrue(game.isSolvable(tiles));
        assertEquals("0", text(game, R.id.step_id));
    }

    @Test
    public void newGameShowsShuffledSolvableBoardWithClockAndMusic() throws Exception {
        MainActivity game = newGame().get();
        assertFreshBoard(game);
        play(3);
        // The chronometer's base is an elapsedRealtime value; after play(3) the difference is 3000
        // ms, and integer division gives 3.
        assertEquals(3, (SystemClock.elapsedRealtime() - ((Chronometer) game.findViewById(R.id.chronometer)).getBase()) / 1000);
        assertTrue(player(game, "music").isPlaying());
        assertEquals(R.raw.puzzle_music, shadowOf(player(game, "music")).getSourceResId());
        assertEquals(R.drawable.ic_baseline_volume_up_24, shadowOf(game.imageMusic.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tapNextToEmptyCellMovesTileAndCountsStep() throws Exception {
        MainActivity game = newGame().get();
        // A fresh board always has its blank at (3,3), so the tile at (3,2), directly above it,
        // can always move down.
        String number = cell(game, 3, 2).getText().toString();
        cell(game, 3, 2).performClick();
        assertEquals(number, cell(game, 3, 3).getText().toString());
        assertEquals("", cell(game, 3, 2).getText().toString());
        assertEquals("1", text(game, R.id.step_id));
        assertTrue(player(game, "clickSound").isPlaying());

        int[] before = board(game);
        // The blank is now at (3,2); the top-left cell is not next to it, so the tap changes
        // neither grid nor counter.
        cell(game, 0, 0).performClick();
        assertArrayEquals(before, board(game));
        assertEquals("1", text(game, R.id.step_id));
    }

    /** Moves a tile there and back, lays the board one move from solved, lets the clock run and makes the third move. */
    static WinnerDialog win(MainActivity game, long seconds) {
        cell(game, 3, 2).performClick();
        cell(game, 3, 3).performClick();
        // Writes the solved order with 15 and the blank swapped: i from 0 to 13 gets 1 to 14, i =
        // 14 at (2,3) gets the blank, and i = 15 at (3,3) gets 15.
        for (int i = 0; i < 16; i++) cell(game, i % 4, i / 4).setText(i == 14 ? "" : String.valueOf(i == 15 ? 15 : i + 1));
        // The game's record of the blank is still (3,3) from the two taps above, so it is pointed
        // at the new blank (2,3) by hand.
        game.emptySpace = new Coordinates(2, 3);
        play(seconds);
        // Sliding 15 left solves the board on the third step, and the seconds played just before
        // become the winning time.
        cell(game, 3, 3).performClick();
        return (WinnerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void winShowsMedalStoresRecordThenReplayAndRecords() throws Exception {
        MainActivity game = newGame().get();
        // With no records saved the first win takes gold; its total is steps times seconds, 3 × 5
        // = 15.
        WinnerDialog dialog = win(game, 5);
        assertTrue(dialog.isShowing());
        assertEquals("GOLD", dialog.medalValue.getText().toString());
        assertEquals(Color.parseColor("#D7A405"), dialog.medalValue.getCurrentTextColor());
        assertEquals("3", dialog.stepsValue.getText().toString());
        assertEquals("5", dialog.timeValue.getText().toString());
        assertEquals("15", dialog.totalValue.getText().toString());
        assertEquals(15, storage().getGoldScore().getTotal());

        dialog.findViewById(R.id.btn_replay).performClick();
        assertFalse(dialog.isShowing());
        assertFreshBoard(game);

        // 3 × 6 = 18 is worse than the gold 15, so this win ranks silver.
        dialog = win(game, 6);
        assertEquals("SILVER", dialog.medalValue.getText().toString());
        assertEquals(18, storage().getSilverScore().getTotal());
        dialog.findViewById(R.id.btn_records).performClick();
        assertEquals(ScoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void winWorseThanAllRecordsGetsNoMedalAndChangesNothing() throws Exception {
        // Totals 1, 2 and 3 fill all three slots; the win's 3 × 1 = 3 only ties bronze, and a tie
        // does not replace a record.
        storage().saveGold(new Scores(1, 1, 1));
        storage().saveSilver(new Scores(1, 2, 2));
        storage().saveBronze(new Scores(1, 3, 3));
        MainActivity game = newGame().get();
        WinnerDialog dialog = win(game, 1);
        assertEquals("No Medal", dialog.medalValue.getText().toString());
        assertEquals(3, storage().getBronzeScore().getTotal());
        assertEquals(2, storage().getSilverScore().getTotal());
    }

    @Test
    public void cancellingWinnerDialogClosesGame() throws Exception {
        MainActivity game = newGame().get();
        // Cancelling reaches its listener through the main looper, so idle() is needed before the
        // game shows as finishing.
        win(game, 2).cancel();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void refreshReshufflesAndRestartsClock() throws Exception {
        MainActivity game = newGame().get();
        cell(game, 3, 2).performClick();
        play(5);
        game.findViewById(R.id.refresh_btn_id).performClick();
        assertFreshBoard(game);
        // The base equals the current time exactly, so the clock reads zero right after refresh.
        assertEquals(SystemClock.elapsedRealtime(), ((Chronometer) game.findViewById(R.id.chronometer)).getBase());
    }

    @Test
    public void pauseOpensMenuAsResumeAndClockSkipsPause() throws Exception {
        ActivityController<MainActivity> controller = newGame();
        MainActivity game = controller.get();
        // Two seconds of play, then ten seconds in the menu; on return the clock must still read
        // 2, not 12.
        play(2);
        game.findViewById(R.id.pause_btn_id).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertTrue(intent.hasExtra("fromMain"));
        // Stops the game as the system would when the menu covers it, so restart() and resume()
        // below run its return path.
        controller.pause().stop();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertEquals("Resume", text(menu, R.id.start_btn));
        play(10);
        menu.findViewById(R.id.start_btn).performClick();
        assertTrue(menu.isFinishing());
        controller.restart().resume();
        Chronometer chronometer = game.findViewById(R.id.chronometer);
        assertEquals(2, (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);

        game.onBackPressed();
        intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("fromMain"));
    }

    @Test
    public void exitButtonClosesGame() throws Exception {
        MainActivity game = newGame().get();
        game.findViewById(R.id.exit_btn_id).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void musicButtonTogglesMusicIconAndFlag() throws Exception {
        MainActivity game = newGame().get();
        // Each tap flips music, icon and stored flag together; two taps return all three to on.
        game.findViewById(R.id.action_bar_music).performClick();
        assertFalse(player(game, "music").isPlaying());
        assertEquals(R.drawable.ic_baseline_volume_off_24, shadowOf(game.imageMusic.getBackground()).getCreatedFromResId());
        assertFalse(storage().getIsMusicOnOff());

        game.findViewById(R.id.action_bar_music).performClick();
        assertTrue(player(game, "music").isPlaying());
        assertEquals(R.drawable.ic_baseline_volume_up_24, shadowOf(game.imageMusic.getBackground()).getCreatedFromResId());
        assertTrue(storage().getIsMusicOnOff());
    }
}

/*
 * Walks the menu's other screens as a player would: the scores table and its clearing, the
 * settings switches and their effect on a new game, rules and about text, the share chooser, the
 * exit paths and the pause screen. Dialog answers go through answer(), which idles the main looper
 * so that queued click handlers run before the checks.
 */
package uz.gita.classicpuzzle15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The menu's other screens and buttons. */
public class ScreensTest extends PlayerTest {

    /**
     * Rows gold, silver, bronze, each as steps, time, total; records() joins the texts in this
     * order.
     */
    static final int[] RECORD_IDS = {
            R.id.step_gold_id, R.id.time_gold_id, R.id.gold_total_id,
            R.id.step_silver_id, R.id.time_silver_id, R.id.silver_total_id,
            R.id.step_bronze_id, R.id.time_bronze_id, R.id.bronze_total_id};

    static String records(Activity scores) {
        StringBuilder shown = new StringBuilder();
        for (int id : RECORD_IDS) shown.append(text(scores, id)).append(' ');
        return shown.toString().trim();
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void answer(AlertDialog dialog, int which) {
        // The click's effects can be queued on the main looper, so idle() runs them before the
        // caller checks.
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void scoresShowRecordsAndClearAsksFirst() throws Exception {
        // Gold is 3 steps in 4 s and silver 5 steps in 4 s; bronze stays empty and shows zeros.
        storage().saveGold(new Scores(3, 4, 12));
        storage().saveSilver(new Scores(5, 4, 20));
        // Music is stored off so that clearing can be seen to change it.
        storage().setMusicOnOff(false);
        ActivityController<ScoreActivity> controller = tapAndFollow(launch(), R.id.scores_btn, ScoreActivity.class);
        assertEquals("3 4 12 5 4 20 0 0 0", records(controller.get()));

        controller.get().findViewById(R.id.clear_records).performClick();
        assertEquals("Do you want to clear records?", ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        answer(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestAlert().isShowing());
        assertEquals("3 4 12 5 4 20 0 0 0", records(controller.get()));

        controller.get().findViewById(R.id.clear_records).performClick();
        answer(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0 0 0 0 0 0 0 0 0", records(controller.get()));
        // Clearing also brings the music flag back to on, not only the records.
        assertTrue(storage().getIsMusicOnOff());

        controller.get().findViewById(R.id.score_back_btn).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void settingsShowAndStoreFlagsAndGameFollowsThem() throws Exception {
        // Only music is stored off; sound is never set and reads on, as the switch check below
        // shows.
        storage().setMusicOnOff(false);
        MenuActivity menu = launch();
        SettingsActivity settings = tapAndFollow(menu, R.id.settings_btn, SettingsActivity.class).get();
        Switch music = settings.findViewById(R.id.music_switch);
        Switch sound = settings.findViewById(R.id.sound_switch);
        assertFalse(music.isChecked());
        assertTrue(sound.isChecked());
        // Clicking the switch both flips it and stores the new sound flag.
        sound.performClick();
        assertFalse(storage().getIsSoundOnOff());
        settings.findViewById(R.id.stgs_back_btn).performClick();
        assertTrue(settings.isFinishing());

        // The game reads both flags at start: music stays silent with the off icon, and a move
        // still counts a step but plays no click.
        MainActivity game = tapAndFollow(menu, R.id.start_btn, MainActivity.class).get();
        assertFalse(player(game, "music").isPlaying());
        assertEquals(R.drawable.ic_baseline_volume_off_24, shadowOf(game.imageMusic.getBackground()).getCreatedFromResId());
        cell(game, 3, 2).performClick();
        assertEquals("1", text(game, R.id.step_id));
        assertFalse(player(game, "clickSound").isPlaying());
    }

    static void assertShows(Activity screen, int textId) {
        // Expects the screen's layout root to be the text view itself, as the first child of the
        // content frame.
        TextView content = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(textId), content.getText().toString());
    }

    @Test
    public void rulesButtonShowsRules() throws Exception {
        assertShows(tapAndFollow(launch(), R.id.rules_btn, RulesActivity.class).get(), R.string.rules_text);
    }

    @Test
    public void aboutButtonShowsAbout() throws Exception {
        assertShows(tapAndFollow(launch(), R.id.about_btn, AboutActivity.class).get(), R.string.about_text);
    }

    @Test
    public void shareButtonOffersStoreLinkInChooser() throws Exception {
        MenuActivity menu = launch();
        menu.findViewById(R.id.share_btn).performClick();
        // The menu starts a chooser titled "Share:" that wraps a plain-text send intent.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the text is fixed: a details query naming the app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=uz.gita.classicpuzzle15"));
    }

    @Test
    public void exitButtonAndConfirmedBackCloseAppWithFlagsOn() throws Exception {
        storage().setMusicOnOff(false);
        storage().setSoundOnOff(false);
        MenuActivity menu = launch();
        // The exit button closes the menu at once and leaves both flags on, whatever they were
        // before.
        menu.findViewById(R.id.exit_btn).performClick();
        assertTrue(menu.isFinishing());
        assertTrue(storage().getIsMusicOnOff() && storage().getIsSoundOnOff());

        storage().setMusicOnOff(false);
        menu = launch();
        // Back on a launched menu asks first; No keeps it open, while Yes closes it and turns
        // music back on.
        menu.onBackPressed();
        assertEquals("Are you sure to exit?", ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        answer(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        answer(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        assertTrue(storage().getIsMusicOnOff());

        // A menu opened with a fromMain extra, as the game's pause opens it, closes on back
        // without asking.
        MenuActivity paused = Robolectric.buildActivity(MenuActivity.class,
                new Intent().putExtra("fromMain", 1998)).setup().get();
        paused.onBackPressed();
        assertTrue(paused.isFinishing());
    }

    @Test
    public void pauseScreenResumeButtonClosesIt() {
        // The pause screen is built on its own with an empty intent, so only its resume button is
        // checked.
        PauseActivity pause = Robolectric.buildActivity(PauseActivity.class).setup().get();
        pause.findViewById(R.id.res_btn_new).performClick();
        assertTrue(pause.isFinishing());
    }
}

/*
 * Gives the screen tests a common base: it runs them under Robolectric, starts the app from its
 * manifest launcher intent, follows the intents that taps request, and reads grid text and the
 * game's private media players. Tests share the LocalStorage singleton through storage() to seed
 * and check records and flags. Time moves only when idle() or play() drains the paused main
 * looper.
 */
package uz.gita.classicpuzzle15;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as a player does: the launcher activity, then the screens its taps open. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTest {

    /**
     * 600_000 ms is ten minutes, far longer than any play() here; the 0 is the preparation delay.
     */
    @Before
    public void setUpHost() {
        // A long clip: the host's looping playback doubles its events on every loop.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    static LocalStorage storage() {
        return LocalStorage.getInstance(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    static MenuActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The cast fails if the manifest's launcher is any activity other than MenuActivity.
        return (MenuActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Taps the view and starts the activity that the tap asked for. */
    static <T extends Activity> ActivityController<T> tapAndFollow(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        // Returns and removes the next recorded start; it is null if the tap started nothing,
        // which fails on the next line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static ActivityController<MainActivity> newGame() throws Exception {
        return tapAndFollow(launch(), R.id.start_btn, MainActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The 16 grid numbers row by row, 0 for the empty cell. */
    static int[] board(MainActivity game) {
        int[] cells = new int[16];
        for (int i = 0; i < 16; i++) {
            // Index i maps to column i % 4 and row i / 4; i = 14 reads cell (2,3).
            String text = cell(game, i % 4, i / 4).getText().toString();
            cells[i] = text.isEmpty() ? 0 : Integer.parseInt(text);
        }
        return cells;
    }

    static TextView cell(MainActivity game, int x, int y) {
        // Relies on the group's sixteen children being in row order: (3,2) is child 2 × 4 + 3 =
        // 11.
        return (TextView) ((ViewGroup) game.findViewById(R.id.group)).getChildAt(y * 4 + x);
    }

    static MediaPlayer player(MainActivity game, String field) throws Exception {
        // The players are private fields read by reflection; a renamed field throws
        // NoSuchFieldException.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (MediaPlayer) f.get(game);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void play(long seconds) {
        // Advancing the looper clock also advances SystemClock.elapsedRealtime, which the
        // chronometer reads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }
}

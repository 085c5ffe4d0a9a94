/*
 * Wraps the app's default SharedPreferences for two kinds of data. The first is the gold, silver
 * and bronze records, each stored as steps, time and total under its own key prefix. The second is
 * the music and sound switches. Every method reads or writes the preferences directly, so any
 * wrapper in the app sees the same values.
 */
package uz.gita.classicpuzzle15;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LocalStorage {
    private Context context;
    private SharedPreferences preferences;

    static LocalStorage instance;
    
    private static String MUSIC = "musickey";
    private static String SOUND = "soundkey";

    /**
     * Removes every key, so the records read back as zeros and both switches return to their
     * default of on.
     */
    void clearSharedPreference(){
        preferences.edit().clear().apply();
    }

    private LocalStorage(Context context){
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Whether this returns a new wrapper or the stored one, reads and writes reach the same
     * default preferences file.
     */
    static LocalStorage getInstance(Context context){
        return instance == null ? new LocalStorage(context) : instance;
    }


    /**
     * The stored total is recomputed as time times steps rather than taken from the Scores' own
     * total; for example, 40 steps in 95 s stores 3800. apply() updates the in-memory values at
     * once, so an immediate read sees them.
     */
    void saveGold(Scores scores){
        preferences.edit().putInt("gold_steps", scores.getSteps())
                .putLong("gold_time", scores.getTime())
                .putLong("gold_total", scores.getTime()*scores.getSteps())
                .apply();
    }
    void saveSilver(Scores scores){
        preferences.edit().putInt("silver_steps", scores.getSteps())
                .putLong("silver_time", scores.getTime())
                .putLong("silver_total", scores.getTime()*scores.getSteps())
                .apply();
    }
    void saveBronze(Scores scores){
        preferences.edit().putInt("bronze_steps", scores.getSteps())
                .putLong("bronze_time", scores.getTime())
                .putLong("bronze_total", scores.getTime()*scores.getSteps())
                .apply();
    }

    /**
     * A place that was never saved reads as steps 0, time 0 and total 0, which callers treat as
     * empty.
     */
    Scores getGoldScore(){
        int steps = preferences.getInt("gold_steps", 0);
        long time = preferences.getLong("gold_time", 0);
        long total = preferences.getLong("gold_total", 0);

        return new Scores(steps, time, total);
    }
    Scores getSilverScore(){
        int steps = preferences.getInt("silver_steps", 0);
        long time = preferences.getLong("silver_time", 0);
        long total = preferences.getLong("silver_total", 0);

        return new Scores(steps, time, total);
    }
    Scores getBronzeScore(){
        int steps = preferences.getInt("bronze_steps", 0);
        long time = preferences.getLong("bronze_time", 0);
        long total = preferences.getLong("bronze_total", 0);

        return new Scores(steps, time, total);
    }

    public void setMusicOnOff(boolean value) {
        preferences.edit()
                .putBoolean(MUSIC, value)
                .apply();
    }
    public void setSoundOnOff(boolean value) {
        preferences.edit()
                .putBoolean(SOUND, value)
                .apply();
    }
    /**
     * Music and sound default to on when they have never been set.
     */
    public boolean getIsMusicOnOff(){
        return preferences.getBoolean(MUSIC, true);
    }
    public boolean getIsSoundOnOff(){
        return preferences.getBoolean(SOUND, true);
    }
}

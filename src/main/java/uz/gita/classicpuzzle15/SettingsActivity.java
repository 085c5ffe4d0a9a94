/*
 * Lets the player switch background music and tap sounds on or off. Both switches start from the
 * values in LocalStorage, and each click stores the switch's new state at once. MainActivity reads
 * these flags on resume and before each tap sound, so changes apply when the game is shown again.
 */
package uz.gita.classicpuzzle15;

import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
    private Switch sw_music;
    private Switch sw_sound;
    LocalStorage storage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        storage = LocalStorage.getInstance(this);

        sw_music = findViewById(R.id.music_switch);
        sw_sound = findViewById(R.id.sound_switch);

        sw_music.setChecked(storage.getIsMusicOnOff());
        sw_sound.setChecked(storage.getIsSoundOnOff());

        sw_sound.setOnClickListener(view -> {

            // When the click listener runs, isChecked already reports the toggled state, so that
            // state is what gets stored.
            if (sw_sound.isChecked()) {
                storage.setSoundOnOff(true);
                sw_sound.setChecked(true);
            }
            else {
                storage.setSoundOnOff(false);
                sw_sound.setChecked(false);
            }
        });

        sw_music.setOnClickListener(view -> {

            if (sw_music.isChecked()) {
                storage.setMusicOnOff(true);
                sw_music.setChecked(true);

            }
            else {
                storage.setMusicOnOff(false);
                sw_music.setChecked(false);

            }
        });

        findViewById(R.id.stgs_back_btn).setOnClickListener(view -> {
            onBackPressed();
            finish();
        });

    }
}

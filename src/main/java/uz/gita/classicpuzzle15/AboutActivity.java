/*
 * Opens a screen that only inflates the about layout; it keeps no state and reads no intent
 * extras.
 */
package uz.gita.classicpuzzle15;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows what the game is.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}

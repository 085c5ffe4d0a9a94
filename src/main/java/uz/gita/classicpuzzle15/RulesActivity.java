/*
 * Opens a screen that only inflates the rules layout; it keeps no state and reads no intent
 * extras.
 */
package uz.gita.classicpuzzle15;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the rules of the 15-puzzle.
 */
public class RulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }
}

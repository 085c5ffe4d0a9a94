/*
 * Shows the pause layout; its single button finishes the screen, returning to the activity
 * underneath.
 */
package uz.gita.classicpuzzle15;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PauseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause);

        findViewById(R.id.res_btn_new).setOnClickListener(v -> {
            finish();
        });

    }
}

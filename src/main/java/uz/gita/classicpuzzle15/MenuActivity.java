/*
 * Main menu that opens the game, scores, rules, about and settings screens, and can share the app
 * or exit. Whether the intent carried any extras decides its role. Without extras, the start
 * button launches a new MainActivity and back asks for exit confirmation. With extras, as
 * MainActivity sends when paused, the button reads Resume, and both it and back just finish,
 * revealing the game underneath.
 */
package uz.gita.classicpuzzle15;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MenuActivity extends AppCompatActivity {
    private Button startResumeBtn;
    LocalStorage localStorage;
    private Bundle extras;

    @Override
    protected void onResume() {
        super.onResume();

       // The listener is chosen in onResume from the extras captured in onCreate.
       if (extras == null) {
           startResumeBtn.setOnClickListener(v -> {
               Intent intent = new Intent(this, MainActivity.class);
               startActivity(intent);
           });
       }
        else{
            startResumeBtn.setText("Resume");
            startResumeBtn.setOnClickListener(view ->{
                finish();
            });
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        localStorage = LocalStorage.getInstance(this);

         extras = getIntent().getExtras();

        startResumeBtn = findViewById(R.id.start_btn);


        findViewById(R.id.scores_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, ScoreActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.rules_btn).setOnClickListener(v -> {
           Intent intent = new Intent(this, RulesActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.about_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.settings_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.share_btn).setOnClickListener(v -> {
          shareApp();
        });
        // Exit resets music and sound to on, then finishAffinity closes this activity and those
        // beneath it in the task.
        findViewById(R.id.exit_btn).setOnClickListener(view -> {
            localStorage.setMusicOnOff(true);
            localStorage.setSoundOnOff(true);

            finishAffinity();

        });
    }

    /**
     * Sends a promotional plain-text message that includes this app's package name through the
     * system share chooser.
     */
    private void shareApp() {
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        String shareBody = "Increase your brain power with fun! Install Classic Puzzle15 game.  " +
                "\n\nSam Carter\n" +
                "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(myIntent, "Share:"));
    }

    /**
     * Yes repeats the exit button's reset and close; No only dismisses the dialog.
     */
    void callAlertDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Are you sure to exit?")
                .setPositiveButton("Yes",(dialog, which) -> {
                    localStorage.setMusicOnOff(true);
                    localStorage.setSoundOnOff(true);

                    finishAffinity();
                })
                .setNegativeButton("No",(dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        if (extras == null)
            callAlertDialog();
        else
            finish();
    }

}

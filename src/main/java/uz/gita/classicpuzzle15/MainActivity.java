/*
 * Runs a 4x4 sliding-tile game. loadViews maps the grid layout's child buttons into buttons by row
 * and column and tags each one with its position. loadNumbers fills in 1 to 15, and
 * loadNumbersToViews shuffles them into a solvable layout with the blank at the bottom-right. Each
 * tap goes through click, which slides an adjacent tile into the blank, counts the step and then
 * calls winner. On a win, steps times elapsed seconds gives a total, a WinnerDialog shows the
 * medal and Controller stores the result. The static pausedTime carries elapsed time across
 * onPause and onResume.
 */
package uz.gita.classicpuzzle15;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {
    private ArrayList<Integer> numbers = new ArrayList<>();
    private AppCompatButton[][] buttons;
    /**
     * Position of the blank cell. click compares taps against it and moves it, and
     * loadNumbersToViews resets it to the bottom-right.
     */
    Coordinates emptySpace = new Coordinates(3, 3);
    private TextView tv;
    /**
     * Moves made in this game. loadNumbersToViews resets it to 0 before play, and winner
     * multiplies it by the elapsed seconds.
     */
    private int step = 7;
    private Chronometer chronometer;
    /**
     * Milliseconds of elapsed game time kept across onPause and onResume. Because it is static,
     * onCreate resets it for each new game.
     */
    static long pausedTime;

    ImageView imageMusic;
    private MediaPlayer clickSound;
    private MediaPlayer music;

    private MediaPlayer winnerMusic;

    LocalStorage localStorage;
    Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        localStorage = LocalStorage.getInstance(this);
        controller = new Controller(this);

        // The order matters. loadMusic creates the player that onResume starts, loadViews fills
        // buttons before loadNumbersToViews writes into them, and loadNumbers must supply 1 to 15
        // before they are shuffled.
        loadMusic();

        loadViews();
        loadNumbers();

        loadNumbersToViews();

        // A paused time of zero makes the first onResume set the chronometer base to now, so the
        // clock starts at 0.
        pausedTime = 0L;
    }

    void winner(){
        // Does nothing unless the board is solved. It is called after every tap.
        if (isWinner()){
            if (localStorage.getIsMusicOnOff()) {
                music.pause();
                localStorage.setMusicOnOff(true);
            }

            winnerMusic = MediaPlayer.create(this, R.raw.congratulations);
            winnerMusic.start();

            chronometer.stop();

            // Whole seconds since the chronometer base. Integer division drops the remainder, so
            // 95,400 ms gives 95.
            long timeInSeconds = ( SystemClock.elapsedRealtime() - chronometer.getBase() ) / 1000;

            // Lower is better: 50 steps in 120 s gives 6000.
            long total = step * timeInSeconds;

            // checkMedal runs before setScoreData below, so the medal is judged against the
            // records as they stood before this game is saved.
            WinnerDialog winnerDialog = new WinnerDialog(MainActivity.this, checkMedal(), step, timeInSeconds, total);

            winnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            winnerDialog.setCancelable(true);
            winnerDialog.setCanceledOnTouchOutside(false);
            // Cancelling, for example with back, releases the win music and closes the game.
            winnerDialog.setOnCancelListener(dialog -> {
                winnerMusic.release();
                finish();
                winnerDialog.dismiss();
            });

            // Records opens ScoreActivity and closes the game, while replay reshuffles in place
            // through refresh. Both release the win music first.
            winnerDialog.setListener(new UserActionInterface() {
                @Override
                public void recordsButton() {
                    winnerMusic.release();
                    Intent intent = new Intent(MainActivity.this, ScoreActivity.class);

                    startActivity(intent);
                    finish();
                    winnerDialog.dismiss();
                }

                @Override
                public void replayButton() {
                    winnerMusic.release();
                    refresh();
                    winnerDialog.dismiss();
                }
            });

            winnerDialog.show();

            controller.setScoreData(new Scores(step, timeInSeconds, total));
        }

    }

    /**
     * Predicts which place this game would take. It uses the same total (steps times whole
     * seconds) and the same empty-place rule as Controller.setScoreData. When all three places are
     * filled, the medal is the first place whose total is strictly higher; for example, gold 3000,
     * silver 5000 and a total of 4000 gives SILVER.
     */
    String checkMedal(){
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();

        long total = step * ( time / 1000);

        if (localStorage.getGoldScore().getTotal() != 0
                && localStorage.getSilverScore().getTotal() != 0
                && localStorage.getBronzeScore().getTotal() !=0) {

            if (localStorage.getGoldScore().getTotal() > total)
                return "GOLD";

            if (localStorage.getSilverScore().getTotal() > total)
                return "SILVER";

            if (localStorage.getBronzeScore().getTotal() > total)
                return "BRONZE";

            return "No Medal";
        }

        // When some place is empty, the first place that is empty or beaten is reported.
        if (localStorage.getGoldScore().getTotal() == 0
                || localStorage.getGoldScore().getTotal() > total)
            return "GOLD";


        if (localStorage.getSilverScore().getTotal() == 0
                || localStorage.getSilverScore().getTotal() > total)
            return "SILVER";


        if (localStorage.getBronzeScore().getTotal() == 0
                || localStorage.getBronzeScore().getTotal() > total)
            return "BRONZE";

     return "???";
    }

    @Override
    public void onBackPressed() {
        // Any extra tells MenuActivity it was opened from a running game, so it shows Resume and
        // returns here by finishing.
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("fromMain", 1998);
        startActivity(intent);
    }

    void loadMusic(){
        imageMusic = findViewById(R.id.action_bar_music);
        music = MediaPlayer.create(this, R.raw.puzzle_music);
        music.setLooping(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Applies the stored music preference each time the screen returns, so a change made in
        // SettingsActivity takes effect here.
        if (localStorage.getIsMusicOnOff()) {
            music.start();
            imageMusic.setBackgroundResource(R.drawable.ic_baseline_volume_up_24);
            localStorage.setMusicOnOff(true);
        }
        else{
            music.pause();
            imageMusic.setBackgroundResource(R.drawable.ic_baseline_volume_off_24);
            localStorage.setMusicOnOff(false);
        }

        // Toggling on releases the old player and starts a new looping one from the beginning;
        // toggling off only pauses.
        findViewById(R.id.action_bar_music).setOnClickListener(v -> {
            if (localStorage.getIsMusicOnOff()) {
                music.pause();
                imageMusic.setBackgroundResource(R.drawable.ic_baseline_volume_off_24);
                localStorage.setMusicOnOff(false);
            }
            else{
                music.release();
                music = MediaPlayer.create(this, R.raw.puzzle_music);
                music.setLooping(true);

                music.start();
                imageMusic.setBackgroundResource(R.drawable.ic_baseline_volume_up_24);
                localStorage.setMusicOnOff(true);
            }
        });

        // Placing the base pausedTime milliseconds in the past makes the chronometer continue from
        // the elapsed time it had when paused.
        chronometer.setBase(Math.abs(SystemClock.elapsedRealtime() - pausedTime));
        chronometer.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        music.pause();

         // Saves the elapsed milliseconds so onResume can rebuild the base after the time spent
         // away.
         pausedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
        chronometer.stop();
    }
    @Override
    protected void onStop() {
        super.onStop();

        chronometer.stop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        music.release();
        clickSound.release();
    }

    void loadNumbersToViews() {
        tv = findViewById(R.id.step_id);

        // Shuffles at least once, then reshuffles until the layout has an even inversion count.
        Collections.shuffle(numbers);

        while (!isSolvable(numbers))
            Collections.shuffle(numbers);

        // Fills the first 15 cells in row-major order: i = 6 goes to row 1, column 2, and cell
        // (3,3) is left for the blank.
        for (int i = 0; i < 15; i++) {
            int y = i / 4, x = i % 4, number = numbers.get(i);

            buttons[y][x].setText(String.valueOf(number));
            buttons[y][x].setBackgroundResource(R.drawable.number_btn_bg);
        }

        emptySpace = new Coordinates(3, 3);
        step = 0;

        tv.setText("0");

        buttons[emptySpace.y][emptySpace.x].setText("");
        buttons[emptySpace.y][emptySpace.x].setBackgroundResource(R.drawable.empty_box);

    }

    void loadViews() {
        clickSound = MediaPlayer.create(this, R.raw.click_sound);

        findViewById(R.id.exit_btn_id).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.refresh_btn_id).setOnClickListener(v -> {
            refresh();

        });
        findViewById(R.id.pause_btn_id).setOnClickListener(v -> {
            Intent intent = new Intent(this,MenuActivity.class);
            intent.putExtra("fromMain", 1998);
            startActivity(intent);
        });


        ViewGroup viewGroup = findViewById(R.id.group);

        int count = viewGroup.getChildCount();

        buttons = new AppCompatButton[4][4];


        // Child order sets the grid position in row-major order, four per row. Each button's tag
        // holds its (x, y) for click to read.
        for (int i = 0; i < count; i++) {
            int y = i / 4, x = i % 4;

            AppCompatButton button = (AppCompatButton) viewGroup.getChildAt(i);

            buttons[y][x] = button;
            button.setOnClickListener(this::click);

            Coordinates coordinates = new Coordinates(x, y);

            button.setTag(coordinates);
        }

        chronometer = findViewById(R.id.chronometer);

    }

    void click(View view) {
        Coordinates coordinates = (Coordinates) view.getTag();

        // Only orthogonal neighbours of the blank move. With the blank at (3,3), tapping (2,3)
        // gives a distance of 1 and slides the tile. Tapping (2,2) gives 2 and tapping the blank
        // itself gives 0, and both are ignored.
        if (Math.abs(coordinates.x - emptySpace.x) + Math.abs(coordinates.y - emptySpace.y) == 1) {
            step++;

            if (localStorage.getIsSoundOnOff()) {
                // seekTo(0) restarts the click sound so each quick tap plays it from the start.
                clickSound.seekTo(0);
                clickSound.start();
                localStorage.setSoundOnOff(true);
            }

            // A move copies the tapped tile's text into the blank and turns the tapped cell into
            // the blank; the buttons themselves never move.
            CharSequence text = buttons[coordinates.y][coordinates.x].getText();

            buttons[emptySpace.y][emptySpace.x].setText(text);
            buttons[emptySpace.y][emptySpace.x].setBackgroundResource(R.drawable.number_btn_bg);

            buttons[coordinates.y][coordinates.x].setText("");
            buttons[coordinates.y][coordinates.x].setBackgroundResource(R.drawable.empty_box);


            emptySpace = coordinates;

            tv = findViewById(R.id.step_id);
            tv.setText(String.valueOf(step));
        }

        // Runs for every tap, including taps that moved nothing.
        winner();
    }


    /**
     * Solved means the bottom-right cell is blank and the other cells read 1 to 15 in row-major
     * order; for example, row 1, column 1 must read 6.
     */
    boolean isWinner() {
        if (buttons[3][3].getText() != "")
            return false;

        for (int i = 0; i < 15; i++) {
            int y = i / 4, x = i % 4;

            String number = (String) buttons[y][x].getText();
            int val = Integer.parseInt(number);

            if (val != (i + 1))
                return false;
        }
        return true;
    }

    void loadNumbers() {
        for (int i = 1; i <= 15; i++) {
            numbers.add(i);
        }
    }

    void refresh() {
        // Starts a new game in place: a new layout, the clock back to zero, and the music
        // restarted from the beginning when it is enabled.
        loadNumbersToViews();

        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        if (localStorage.getIsMusicOnOff()) {
            music.seekTo(0);
            music.start();
            music.setLooping(true);
            localStorage.setMusicOnOff(true);
        }
    }

    // With the empty cell in the bottom-right corner, an even number of inversions means the board can be solved.
    public boolean isSolvable(ArrayList<Integer> numbers) {
        // Counts the pairs i < j with numbers[i] > numbers[j]. For example, 2, 1, 3, … 15 has one
        // inversion, so it is rejected and reshuffled.
        int countInversions = 0;

        for (int i = 0; i < numbers.size() - 1; i++) {
            for (int j = i + 1; j < numbers.size(); j++) {
                if (numbers.get(i) > numbers.get(j)) countInversions++;
            }
        }
        return countInversions % 2 == 0;
    }
}

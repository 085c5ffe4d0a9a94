/*
 * Shows an end-of-game dialog with a medal, step count, time and total that are passed to the
 * constructor. The constructor stores these values and sets the layout, and onCreate later fills
 * the views and colors the medal text. Taps on the two buttons are passed to the listener, so
 * setListener must be called before either button is pressed.
 */
package uz.gita.classicpuzzle15;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

public class WinnerDialog extends AlertDialog {

    TextView medalValue, stepsValue, timeValue, totalValue;
    String medal;
    int steps;
    long time, total;
    Context context;
    private UserActionInterface listener;


    protected WinnerDialog(Context context, String medal, int steps, long time, long total) {
        super(context);

        // The layout is set here, but its views are looked up in onCreate, after the dialog is
        // created.
        setView(LayoutInflater.from(context).inflate(R.layout.winner_dialog, null));
        this.medal = medal;
        this.steps = steps;
        this.time = time;
        this.total = total;
        this.context = context;
    }

    public void setListener(UserActionInterface listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        medalValue = findViewById(R.id.medal_value);
        medalValue.setText(medal);
        stepsValue = findViewById(R.id.steps_value);
        stepsValue.setText(String.valueOf(steps));
        timeValue = findViewById(R.id.time_value);
        timeValue.setText(String.valueOf(time));
        totalValue = findViewById(R.id.total_value);
        totalValue.setText(String.valueOf(total));

        // Any other medal string keeps the layout's default color, and medal must be non-null
        // because equals is called on it.
        if (medal.equals("GOLD"))
            medalValue.setTextColor(Color.parseColor("#D7A405"));
        if (medal.equals("SILVER"))
            medalValue.setTextColor(Color.parseColor("#909495"));
        if (medal.equals("BRONZE"))
            medalValue.setTextColor(Color.parseColor("#C77B30"));

//        RECORDS BUTTON
        findViewById(R.id.btn_records).setOnClickListener(view -> {
            listener.recordsButton();
            // The records button also closes the dialog through cancel, while the replay button
            // below leaves it open.
            cancel();
        });

//        PLAY AGAIN BUTTON
        findViewById(R.id.btn_replay).setOnClickListener(view -> {
            listener.replayButton();
        });
    }

}

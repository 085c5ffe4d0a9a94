/*
 * Shows the gold, silver and bronze records. onCreate takes the three Scores from
 * Controller.getBestResult, and setRecords writes each one's steps, time and total into its row of
 * text views. Clearing records wipes all preferences through LocalStorage and recreates the
 * activity. onCreate then reads the emptied records, and every field shows 0.
 */
package uz.gita.classicpuzzle15;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ScoreActivity extends AppCompatActivity {
    ArrayList<Scores> arrayList;
    
    TextView goldStep;
    TextView goldTime;
    TextView goldTotal;

    TextView silverStep;
    TextView silverTime;
    TextView silverTotal;

    TextView bronzeStep;
    TextView bronzeTime;
    TextView bronzeTotal;

    Controller controller;
    LocalStorage localStorage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        controller = Controller.getController(this);
        localStorage = LocalStorage.getInstance(this);

        // The list order is gold, silver, bronze, which setRecords relies on for indexes 0, 1 and
        // 2.
        arrayList = controller.getBestResult();

        setRecords();

        findViewById(R.id.clear_records).setOnClickListener(v ->{
           AlertDialog dialog = new AlertDialog.Builder(this).setMessage("Do you want to clear records?")
                    .setPositiveButton("Yes", (dialog1, which) -> {
                        // This clears every stored preference, so the music and sound switches
                        // also return to on.
                        localStorage.clearSharedPreference();
                        recreate();
                    })
                    .setNegativeButton("No", (dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .create();

            dialog.show();
            // The button colour is set after show(), because the dialog's buttons exist only once
            // it is shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#F61F0A"));
        });
        findViewById(R.id.score_back_btn).setOnClickListener(view -> {
            finish();
        });
    }

    void setRecords(){

        // Each row shows the stored values as they are, so an empty place shows 0 in all three
        // columns.
        goldStep = findViewById(R.id.step_gold_id);
        goldStep.setText(String.valueOf(arrayList.get(0).getSteps()));

        goldTime = findViewById(R.id.time_gold_id);
        goldTime.setText(String.valueOf(arrayList.get(0).getTime()));

        goldTotal = findViewById(R.id.gold_total_id);
        goldTotal.setText(String.valueOf(arrayList.get(0).getTotal()));


        silverStep = findViewById(R.id.step_silver_id);
        silverStep.setText(String.valueOf(arrayList.get(1).getSteps()));

        silverTime = findViewById(R.id.time_silver_id);
        silverTime.setText(String.valueOf(arrayList.get(1).getTime()));

        silverTotal = findViewById(R.id.silver_total_id);
        silverTotal.setText(String.valueOf(arrayList.get(1).getTotal()));


        bronzeStep = findViewById(R.id.step_bronze_id);
        bronzeStep.setText(String.valueOf(arrayList.get(2).getSteps()));

        bronzeTime = findViewById(R.id.time_bronze_id);
        bronzeTime.setText(String.valueOf(arrayList.get(2).getTime()));

        bronzeTotal = findViewById(R.id.bronze_total_id);
        bronzeTotal.setText(String.valueOf(arrayList.get(2).getTotal()));

    }
}

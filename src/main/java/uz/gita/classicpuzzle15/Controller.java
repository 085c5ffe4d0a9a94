/*
 * Keeps the three best results (gold, silver and bronze) in LocalStorage and ranks them by total,
 * where a lower total is better. setScoreData inserts a finished game into this ladder by shifting
 * the lower places down. getBestResult reads the three places back in medal order for display.
 * Both methods work through the LocalStorage obtained at construction.
 */
package uz.gita.classicpuzzle15;

import android.content.Context;

import java.util.ArrayList;

public class Controller {

    private Context context;
    private static Controller instance;
    private LocalStorage localStorage;

    Controller(Context context){
        this.context = context;
        localStorage = LocalStorage.getInstance(context);
    }

    /**
     * Returns one shared Controller, built from the first context passed in; contexts passed in
     * later calls are not used.
     */
    static Controller getController(Context context){
        if (instance == null)
            instance = new Controller(context);

        return instance;
    }


    /**
     * A stored total of 0 is the default read for a place never saved, so it counts as empty.
     * Example with gold 120, silver 200 and bronze 300, and a new total of 150: 150 is not below
     * 120 but is below 200, so silver's 200 moves to bronze and 150 becomes silver.
     */
    void setScoreData(Scores scores){
        if (localStorage.getGoldScore().getTotal() == 0
                || localStorage.getSilverScore().getTotal() ==0
                || localStorage.getBronzeScore().getTotal() == 0){

            // While any place is empty, a new result fills the first place that is either empty or
            // beaten. Example: only gold is stored, at 100, and the new total is 150. Gold is
            // kept, and since silver reads 0, the result becomes silver.
            if (localStorage.getGoldScore().getTotal() == 0 || localStorage.getGoldScore().getTotal() > scores.getTotal()){

                // The saves run bottom-up so each place is copied down before it is overwritten;
                // reversing the order would lose the old silver.
                localStorage.saveBronze(localStorage.getSilverScore());
                localStorage.saveSilver(localStorage.getGoldScore());
                localStorage.saveGold(scores);

                return;
            }

            if (localStorage.getSilverScore().getTotal() == 0 || localStorage.getSilverScore().getTotal() > scores.getTotal()){

                localStorage.saveBronze(localStorage.getSilverScore());
                localStorage.saveSilver(scores);
                return;
            }

            if (localStorage.getBronzeScore().getTotal() ==0 ||localStorage.getBronzeScore().getTotal() > scores.getTotal()){

                localStorage.saveBronze(scores);
                return;
            }

            return;
        }

        // The comparisons are strict, so a tie with an existing place does not displace it and
        // falls through to the next place.
        if (scores.getTotal()< localStorage.getGoldScore().getTotal()){

            localStorage.saveBronze(localStorage.getSilverScore());
            localStorage.saveSilver(localStorage.getGoldScore());
            localStorage.saveGold(scores);

            return;
        }

        if (scores.getTotal() < localStorage.getSilverScore().getTotal()){

            localStorage.saveBronze(localStorage.getSilverScore());
            localStorage.saveSilver(scores);
            return;
        }

        if (scores.getTotal() < localStorage.getBronzeScore().getTotal()){

            localStorage.saveBronze(scores);

            return;
        }
    }

    ArrayList<Scores> getBestResult(){
        ArrayList<Scores> scores = new ArrayList<>();

        scores.add(localStorage.getGoldScore());
        scores.add(localStorage.getSilverScore());
        scores.add(localStorage.getBronzeScore());

        return scores;
    }
}

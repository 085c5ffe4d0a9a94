/*
 * Checks the record table and the shuffle parity rule without screens: Controller.setScoreData
 * ranks a result into the gold, silver and bronze slots of LocalStorage, and isSolvable judges a
 * tile order.
 */
package uz.gita.classicpuzzle15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The ranking, storage and shuffle rules that the game rests on. */
public class RulesTest extends PlayerTest {

    static String totals() {
        LocalStorage storage = storage();
        return storage.getGoldScore().getTotal() + " " + storage.getSilverScore().getTotal() + " " + storage.getBronzeScore().getTotal();
    }

    @Test
    public void emptySlotsFillInOrderAndPushRecordsDown() {
        Controller controller = new Controller(RuntimeEnvironment.getApplication());
        // The stored total is 5 × 10 = 50, not the 999 passed in.
        controller.setScoreData(new Scores(5, 10, 999));
        assertEquals("50 0 0", totals());
        // 30 is lower than 50, so it takes gold and pushes 50 down to silver.
        controller.setScoreData(new Scores(3, 10, 30));
        assertEquals("30 50 0", totals());
        controller.setScoreData(new Scores(4, 10, 40));
        assertEquals("30 40 50", totals());
        assertEquals(4, storage().getSilverScore().getSteps());
    }

    @Test
    public void fullRecordsTakeOnlyStrictlyLowerTotals() {
        Controller controller = new Controller(RuntimeEnvironment.getApplication());
        storage().saveGold(new Scores(3, 10, 30));
        storage().saveSilver(new Scores(4, 10, 40));
        storage().saveBronze(new Scores(5, 10, 50));
        // 2 × 25 = 50 only ties bronze and 60 is worse, so both are dropped; bronze keeping 5
        // steps shows the tie left the old record.
        controller.setScoreData(new Scores(2, 25, 50));
        controller.setScoreData(new Scores(6, 10, 60));
        assertEquals("30 40 50", totals());
        assertEquals(5, storage().getBronzeScore().getSteps());
        // 35 lands between 30 and 40: it takes silver, 40 moves to bronze and 50 falls off.
        controller.setScoreData(new Scores(7, 5, 35));
        assertEquals("30 35 40", totals());
    }

    @Test
    public void onlyEvenInversionsAreSolvable() {
        ArrayList<Integer> order = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15));
        assertTrue(new MainActivity().isSolvable(order));
        // Swapping 14 and 15 leaves one inversion, an odd count, so the order is unsolvable.
        order.set(13, 15);
        order.set(14, 14);
        assertFalse(new MainActivity().isSolvable(order));
    }
}

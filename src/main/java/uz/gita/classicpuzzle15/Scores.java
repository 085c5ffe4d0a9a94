/*
 * Immutable record of one result: steps, elapsed time in whole seconds, and the total used for
 * ranking, where lower is better.
 */
package uz.gita.classicpuzzle15;

public class Scores {
    private int steps;
    private long time;
    private long total;

    public Scores(int steps, long time, long total) {
        this.steps = steps;
        this.time = time;
        this.total = total;
    }

    public int getSteps() {
        return steps;
    }

    public long getTime() {
        return time;
    }

    public long getTotal() {
        return total;
    }
}

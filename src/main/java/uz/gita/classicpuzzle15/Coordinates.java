/*
 * Bundles a column and row into one mutable value read and written directly within the package.
 */
package uz.gita.classicpuzzle15;

/**
 * A cell of the 4×4 grid: column x and row y, as MainActivity addresses buttons[y][x].
 */
public class Coordinates {
    int x;
    int y;

    public Coordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

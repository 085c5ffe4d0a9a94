/*
 * Callbacks MainActivity passes to WinnerDialog for its records and replay actions.
 */
package uz.gita.classicpuzzle15;

public interface UserActionInterface {
        void recordsButton();
        void replayButton();
}

/*
 * Callback for reporting a newly chosen position as an integer.
 */
package app.control.listeners;

public interface IndexListener {
    void onIndexChanged(int index);
}

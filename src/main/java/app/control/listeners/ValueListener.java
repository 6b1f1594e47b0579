package app.control.listeners;

/**
 * Receives integer value changes.
 */
public interface ValueListener {
    /**
     * Has a single method, so a lambda can implement it.
     */
    void onValueChanged(int value);
}

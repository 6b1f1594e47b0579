/*
 * Callback for a change of one equalizer band, named by the nested Frequency enum.
 */
package app.control.listeners;

public interface FrequencyListener {
    void onFrequencyChanged(Frequency frequency, int value);

    enum Frequency {
        low,
        middle,
        high
    }
}

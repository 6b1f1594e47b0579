/*
 * Callback for a new microphone angle chosen in the settings menu.
 */
package app.control.listeners;

public interface MicrophoneAngleListener {
    void onMicrophoneAngleChanged(int angle);
}

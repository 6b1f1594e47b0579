/*
 * Relays an equalizer seek bar's position to the equalizer's frequency listener, tagged with the
 * band this object was built for. Only the release of the touch sends a value.
 */
package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.widget.SeekBar;

import ru.calretra.aurica.atlas.ui.control.Equalizer;

public final class EqualizerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Equalizer equalizer;

    public final FrequencyListener.Frequency frequency;

    public EqualizerSeekListener(Equalizer equalizer, FrequencyListener.Frequency frequency) {
        this.equalizer = equalizer;
        this.frequency = frequency;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Read at each release, so a listener set on the equalizer after this object was built is
        // still used. With none set, the value is dropped.
        FrequencyListener frequencyListener = this.equalizer.frequencyListener;
        if (frequencyListener != null)
            frequencyListener.onFrequencyChanged(this.frequency, seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    /**
     * Intermediate progress is ignored, so one drag gesture produces one onFrequencyChanged call
     * instead of one per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}

package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.widget.SeekBar;

import ru.calretra.aurica.atlas.ui.control.Equalizer;

/**
 * Reports one band's seek bar position to the equalizer's listener.
 */
public final class EqualizerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Equalizer equalizer;

    public final FrequencyListener.Frequency frequency;

    public EqualizerSeekListener(Equalizer paramEqualizer, FrequencyListener.Frequency paramFrequency) {
        this.equalizer = paramEqualizer;
        this.frequency = paramFrequency;
    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {
        Intrinsics.checkNotNullParameter(paramSeekBar, "seekBar");
        FrequencyListener frequencyListener = this.equalizer.frequencyListener;
        if (frequencyListener != null)
            frequencyListener.onFrequencyChanged(this.frequency, paramSeekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {
        Intrinsics.checkNotNullParameter(paramSeekBar, "seekBar");
    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        Intrinsics.checkNotNullParameter(paramSeekBar, "seekBar");
    }
}

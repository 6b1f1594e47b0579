/*
 * Builds the microphone tab: one seek bar ranged from an angle triple, and a radar view that
 * mirrors its value. While the user drags, every progress change is copied to the radar view. The
 * angle goes to MicrophoneAngleListener only when tracking stops, so the listener gets one value
 * per gesture. The binding is set in onCreateView and cleared in onDestroy, and the inner listener
 * reads it through the outer field.
 */
package app.control.listeners;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.databinding.RadarBinding;
import ru.calretra.aurica.atlas.R;

/**
 * Settings tab with the microphone angle.
 */
public final class MicrophoneSettingsFragment extends Fragment {

    public RadarBinding binding;

    /**
     * Ordered (current, minimum, maximum), matching how onCreateView applies it to the seek bar.
     */
    public final Triple<Integer, Integer, Integer> microphoneAngle;

    public final MicrophoneAngleListener microphoneAngleListener;

    public MicrophoneSettingsFragment(final Triple<Integer, Integer, Integer> microphoneAngle, final MicrophoneAngleListener microphoneAngleListener) {
        Intrinsics.checkNotNullParameter(microphoneAngle, "microphoneAngle");
        this.microphoneAngle = microphoneAngle;

        Intrinsics.checkNotNullParameter(microphoneAngleListener, "microphoneAngleListener");
        this.microphoneAngleListener = microphoneAngleListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        binding = RadarBinding.inflate(inflater,
                container, false);

        inflater.inflate(R.layout.fragment_control_menu_settings_tab_mic, container, false);

        SeekBar micSeekBar = binding.micSeekBar;

        // setMin needs API 26; below it the minimum stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            micSeekBar.setMin(microphoneAngle.getSecond());
        }
        micSeekBar.setMax(microphoneAngle.getThird());
        // Set after min and max so the starting angle is clamped into the configured range.
        micSeekBar.setProgress(microphoneAngle.getFirst());

        // The seek bar listener is attached only afterwards, so setProgress does not reach it and
        // the radar is given the starting value directly.
        binding.radarView.setValue(microphoneAngle.getFirst());

        micSeekBar.setOnSeekBarChangeListener(new MicrophoneSeekBarChangeListener());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }


    /**
     * Updates the radar view while the angle is dragged and reports the angle when tracking stops.
     */
    private final class MicrophoneSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");

            final RadarBinding localBinding = binding;
            // Throws if a progress change arrives after the binding has been cleared.
            Intrinsics.checkNotNull(localBinding);
            localBinding.radarView.setValue(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            // Reports the angle once, at the end of the user's drag, rather than on each step.
            microphoneAngleListener.onMicrophoneAngleChanged(seekBar.getProgress());
        }
    }
}

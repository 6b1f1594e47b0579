package app.control.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.databinding.RadarBinding;
import ru.calretra.aurica.atlas.R;

/**
 * Settings tab with the microphone angle.
 */
public final class MicrophoneSettingsFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroy; the seek bar listener reads it on every
     * progress change.
     */
    public RadarBinding binding;

    public final d.l<Integer, Integer, Integer> microphoneAngle;

    public final MicrophoneAngleListener microphoneAngleListener;

    public MicrophoneSettingsFragment(final d.l<Integer, Integer, Integer> microphoneAngle, final MicrophoneAngleListener microphoneAngleListener) {
        d.w.d.j_2.e(microphoneAngle, "microphoneAngle");
        this.microphoneAngle = microphoneAngle;

        d.w.d.j_2.e(microphoneAngleListener, "microphoneAngleListener");
        this.microphoneAngleListener = microphoneAngleListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        d.w.d.j_2.e(inflater, "inflater");

        binding = (RadarBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_control_menu_settings_tab_mic, container, false, null);

        inflater.inflate(R.layout.fragment_control_menu_settings_tab_mic, container, false);

        SeekBar micSeekBar = binding.micSeekBar;

        // SeekBar.setMin exists only from API 26; older systems keep a minimum of 0.
        if (Build.VERSION.SDK_INT >= 26) {
            micSeekBar.setMin(microphoneAngle.g);
        }
        micSeekBar.setMax(microphoneAngle.h);
        micSeekBar.setProgress(microphoneAngle.f);

        // Starts the radar at the same value as the seek bar so they agree before any drag.
        binding.radarView.setValue(microphoneAngle.f);

        // Attached after setProgress, so the initial value does not reach the listener.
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
        /**
         * Runs on every change, including ones not made by the user, to keep the radar in step
         * with the bar.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            d.w.d.j_2.e(seekBar, "seekBar");

            final RadarBinding localBinding = binding;
            d.w.d.j_2.c(localBinding);
            localBinding.radarView.setValue(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            d.w.d.j_2.e(seekBar, "seekBar");
        }

        /**
         * The angle is reported once per drag, on release, not for each intermediate step.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            d.w.d.j_2.e(seekBar, "seekBar");
            microphoneAngleListener.onMicrophoneAngleChanged(seekBar.getProgress());
        }
    }
}

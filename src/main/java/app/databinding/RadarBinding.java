/*
 * Abstract binding for the microphone tab layout that holds the SeekBar and RadarView as final
 * fields set once by a subclass constructor. Fragments get it through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Microphone tab: the radar picture and the angle seek bar.
 */
public abstract class RadarBinding extends ViewDataBinding {

    public RadarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.SeekBar micSeekBar, app.widget.RadarView radarView) {
        super(bindingComponent, root, localFieldCount);

        this.micSeekBar = micSeekBar;
        this.radarView = radarView;
    }

    public final android.widget.SeekBar micSeekBar;

    public final app.widget.RadarView radarView;

    /**
     * Parent and attach flag are passed through unchanged, and a null component means the default
     * binding component is used.
     */
    public static RadarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_control_menu_settings_tab_mic, root, attachToRoot, null);
    }
}

/*
 * Holds the sound-generator layout's five bandwidth ImageButtons, its Equalizer view and the
 * containing LinearLayout as public final fields. They are set after the binding component, root
 * and field count reach ViewDataBinding. inflate builds a binding from the
 * fragment_control_menu_settings_tab_general layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public abstract class SoundGeneratorBaseBinding extends ViewDataBinding {

    /**
     * bandwidth1 to bandwidth5 all share the ImageButton type, so a subclass must pass them in
     * number order; a swap still compiles.
     */
    public SoundGeneratorBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageButton bandwidth1, android.widget.ImageButton bandwidth2, android.widget.ImageButton bandwidth3, android.widget.ImageButton bandwidth4, android.widget.ImageButton bandwidth5, ru.calretra.aurica.atlas.ui.control.Equalizer equalizer, android.widget.LinearLayout layoutSoundGenerator) {
        super(bindingComponent, root, localFieldCount);

        this.bandwidth1Button = bandwidth1;
        this.bandwidth2Button = bandwidth2;
        this.bandwidth3Button = bandwidth3;
        this.bandwidth4Button = bandwidth4;
        this.bandwidth5Button = bandwidth5;
        this.equalizer = equalizer;
        this.soundGeneratorLayout = layoutSoundGenerator;
    }

    public final android.widget.ImageButton bandwidth1Button;

    public final android.widget.ImageButton bandwidth2Button;

    public final android.widget.ImageButton bandwidth3Button;

    public final android.widget.ImageButton bandwidth4Button;

    public final android.widget.ImageButton bandwidth5Button;

    public final ru.calretra.aurica.atlas.ui.control.Equalizer equalizer;

    public final android.widget.LinearLayout soundGeneratorLayout;

    /**
     * root gives layout params and, when attachToRoot is true, receives the view. The result is
     * cast to this type on return.
     */
    public static SoundGeneratorBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_control_menu_settings_tab_general, root, attachToRoot, null);
    }

}

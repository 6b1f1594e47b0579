/*
 * Abstract binding for activity_bluetooth_settings, with a single view field, configureButton, and
 * an inflate that creates the layout with no parent. ConfigBindingImpl supplies the button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Bluetooth settings screen: the button that asks to turn Bluetooth on.
 */
public abstract class ConfigBinding extends ViewDataBinding {

    public ConfigBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button configureButton) {
        super(bindingComponent, root, localFieldCount);

        this.configureButton = configureButton;
    }

    public final android.widget.Button configureButton;

    public static ConfigBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the root stays detached until the activity sets it as
        // content.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bluetooth_settings, null, false, null);
    }
}

/*
 * Holds the settings screen's edit-memories row, exit-demo button, three switches and version text
 * as public final fields. They are filled after the binding component, root and field count reach
 * ViewDataBinding. inflate builds a binding from the fragment_settings layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    public SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout btnEditMemories, android.widget.Button btnExitDemo, android.widget.Switch switchNarrate, android.widget.Switch switchNotifyBattery, android.widget.Switch switchStream, android.widget.TextView settingsTitle, android.widget.TextView version) {
        super(bindingComponent, root, localFieldCount);

        this.editMemoriesLayout = btnEditMemories;
        this.exitDemoButton = btnExitDemo;
        this.narrateSwitch = switchNarrate;
        this.notifyBatterySwitch = switchNotifyBattery;
        this.streamSwitch = switchStream;
        this.versionText = version;
    }

    public final android.widget.LinearLayout editMemoriesLayout;

    public final android.widget.Button exitDemoButton;

    public final android.widget.Switch narrateSwitch;

    public final android.widget.Switch notifyBatterySwitch;

    public final android.widget.Switch streamSwitch;

    public final android.widget.TextView versionText;

    /**
     * root supplies layout params and, when attachToRoot is true, also receives the inflated view.
     * The generic result is cast to this type on return.
     */
    public static SettingsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, null);
    }

}

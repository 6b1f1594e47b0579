/*
 * Abstract binding for fragment_devices. It stores eight views (two status icons, two DeviceViews
 * and four buttons) as final fields, and its inflate can attach to a fragment container.
 * DeleteDevicesBindingImpl supplies the views in parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Devices tab: both sides with their status icons and the search and delete buttons.
 */
public abstract class DeleteDevicesBinding extends ViewDataBinding {

    /**
     * The button parameters follow the layout ids, but the fields are renamed: btnCancelDelete
     * becomes cancelDeleteButton, btnDelete becomes deleteButton, btnDeleteMode becomes
     * deleteModeButton and btnSearch becomes searchButton. The device and icon names are kept as
     * they are.
     */
    public DeleteDevicesBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button btnCancelDelete, android.widget.Button btnDelete, android.widget.Button btnDeleteMode, android.widget.Button btnSearch, ru.calretra.aurica.deviceview.DeviceView deviceLeft, ru.calretra.aurica.deviceview.DeviceView deviceRight, android.widget.ImageView iconDeviceLeft, android.widget.ImageView iconDeviceRight) {
        super(bindingComponent, root, localFieldCount);

        this.cancelDeleteButton = btnCancelDelete;
        this.deleteButton = btnDelete;
        this.deleteModeButton = btnDeleteMode;
        this.searchButton = btnSearch;
        this.deviceLeft = deviceLeft;
        this.deviceRight = deviceRight;
        this.iconDeviceLeft = iconDeviceLeft;
        this.iconDeviceRight = iconDeviceRight;
    }

    public final android.widget.Button cancelDeleteButton;

    public final android.widget.Button deleteButton;

    public final android.widget.Button deleteModeButton;

    public final android.widget.Button searchButton;

    /**
     * A custom view type from a separate package, so the subclass casts its slot to DeviceView
     * rather than to a platform widget.
     */
    public final ru.calretra.aurica.deviceview.DeviceView deviceLeft;

    public final ru.calretra.aurica.deviceview.DeviceView deviceRight;

    public final android.widget.ImageView iconDeviceLeft;

    public final android.widget.ImageView iconDeviceRight;

    public static DeleteDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The container and attachToRoot are passed through for use by the fragment. With
        // attachToRoot false, the container only provides layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, null);
    }
}

package app.control.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class DevicePositionClickListener implements View.OnClickListener {
    public final ControlFragment fragment;

    public DevicePositionClickListener(ControlFragment paramControlFragment) {
        this.fragment = paramControlFragment;
    }

    @Override
    public void onClick(View paramView) {
        ControlFragment controlFragment1 = this.fragment;
        int i = ControlFragment.INITIAL_VOLUME;
        Intrinsics.checkNotNullParameter(controlFragment1, "this$0");
        // requireContext throws IllegalStateException if the fragment is detached when the click
        // arrives.
        Intent intent = new Intent(controlFragment1.requireContext(), DevicesPositionActivity.class);
        controlFragment1.startActivity(intent);
    }
}

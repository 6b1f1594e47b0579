/*
 * One-argument Kotlin function that applies a Memory to the control fragment. It shows the
 * memory's icon and name in the current-program views and stores the memory's number as the
 * current memory in the application properties. It returns Unit.
 */
package app.control.listeners;

import app.util.AppUtils;

import android.content.Context;
import android.widget.ImageView;

import app.core.device.Memory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class MemoryUpdateHandler extends Lambda implements Function1 {

    public final ControlFragment fragment;

    public MemoryUpdateHandler(ControlFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object it) {
        // Any argument that is not a Memory throws ClassCastException.
        Memory memory = (Memory)it;
        ImageView currentProgramIcon = this.fragment.binding.currentProgramIcon;
        // requireContext throws IllegalStateException when the fragment has no context, so this
        // must run while the fragment is attached.
        Context context = this.fragment.requireContext();
        currentProgramIcon.setBackground(AppUtils.memoryIcon(context, memory.icon));
        this.fragment.binding.currentProgramText.setText(memory.name);
        Application.getProperties().setCurrentMemory(memory.number);
        return Unit.INSTANCE;
    }
}

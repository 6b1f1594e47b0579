/*
 * A one-argument Kotlin function that takes the connected HA. When built with primary true, it
 * copies the HA's current memory into the application properties. Otherwise it does nothing beyond
 * checking that the argument is non-null.
 */
package app.devices.add;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class UpdateMemoryCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final boolean primary;

    public UpdateMemoryCallback(boolean primary) {
        super(1);
        this.primary = primary;
    }

    @Override
    public final Unit invoke(Object obj) {
        HA ha = (HA) obj;
        Intrinsics.checkNotNullParameter(ha, "connected");
        if (this.primary) {
            Application.getProperties().setCurrentMemory(ha.getCurrentMemory());
        }
        return Unit.INSTANCE;
    }
}

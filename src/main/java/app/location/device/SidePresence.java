/*
 * Immutable flag that tells whether a side is enabled.
 */
package app.location.device;

import ru.calretra.aurica.atlas.service.ha.Side;

public final class SidePresence {

    public final boolean enabled;

    public SidePresence(Side side, boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * A zero-argument Function0 that returns Unit.INSTANCE, for callers needing an action that has no
 * effect.
 */
package app.pairing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Action that does nothing when invoked. */
public final class UnitAction extends Lambda implements Function0 {
    public static final UnitAction INSTANCE = new UnitAction();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    /**
     * Arity 0 matches Function0.
     */
    public UnitAction() {
        super(0);
    }
}

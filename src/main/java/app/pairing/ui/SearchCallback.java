package app.pairing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.ui.WelcomeActivity;

/**
 * The two ends of a search on the pairing screen, told apart by id: 0 runs once the search has
 * started, 1 when it has ended. Each hands the scanning flag on to the view model.
 */
public final class SearchCallback extends Lambda<Unit> implements Function0<Unit> {
    public final int id;
    public final WelcomeActivity activity;

    public SearchCallback(int id, WelcomeActivity activity) {
        super(0);
        this.id = id;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.getViewModel().scanning.setValue(id == 0);
        return Unit.INSTANCE;
    }
}

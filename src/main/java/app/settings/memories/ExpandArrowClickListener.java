/*
 * Click handler for a memory group's arrow: it toggles the group through the adapter's toggle
 * function and swaps the clicked view's background to match the state that results.
 */
package app.settings.memories;

import android.content.Context;
import android.view.View;

import ru.calretra.aurica.atlas.R;

public final class ExpandArrowClickListener implements View.OnClickListener {

    public final MemoriesExpandableAdapter adapter;
    public final int groupPosition;

    public ExpandArrowClickListener(MemoriesExpandableAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View view) {
        // The toggle reports whether the group is expanded afterwards
        boolean expanded = adapter.toggleGroup.invoke(groupPosition).booleanValue();
        Context context = adapter.context;
        // Expanded shows the up arrow and collapsed shows the down arrow; the image follows the
        // state returned after the toggle, not the state before the click.
        int drawable = expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
        view.setBackground(context.getDrawable(drawable));
    }
}

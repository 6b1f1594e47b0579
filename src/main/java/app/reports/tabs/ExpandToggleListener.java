/*
 * Shows or hides the memories list on each click and swaps the arrow drawable to match.
 */
package app.reports.tabs;

import android.content.Context;
import android.view.View;

import ru.calretra.aurica.atlas.R;

public final class ExpandToggleListener implements View.OnClickListener {
    public final MemoriesFragment fragment;
    public final Context context;

    public ExpandToggleListener(MemoriesFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The arrow is picked from the visibility before the toggle below, so a hidden list gets
        // the up arrow because it is about to be shown.
        fragment.binding.expandArrow.setBackground(context.getDrawable(fragment.binding.listMemories.getVisibility() == View.GONE ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
        final View listView = fragment.binding.listMemories;
        listView.setVisibility(listView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}

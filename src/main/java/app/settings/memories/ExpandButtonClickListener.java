/*
 * Forwards a click to the view with the expand id in the same item by calling its click listener,
 * so both views share one toggle path.
 */
package app.settings.memories;

import android.view.View;

import ru.calretra.aurica.atlas.R;

public final class ExpandButtonClickListener implements View.OnClickListener {

    public final View itemView;

    public ExpandButtonClickListener(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        itemView.findViewById(R.id.edit_memories_list_item_expand).callOnClick();
    }
}

/*
 * Click handler for an icon choice inside a memory's group: it sets the memory's icon from the
 * item view's tag, saves the memory, and toggles the group.
 */
package app.settings.memories;

import android.view.View;

import app.core.device.Memory;
import app.util.AppUtils;

public final class MemoryItemClickListener implements View.OnClickListener {

    public final MemoriesExpandableAdapter adapter;
    public final int groupPosition;
    public final View itemView;

    public MemoryItemClickListener(MemoriesExpandableAdapter adapter, int groupPosition, View itemView) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        try {
            Memory memory = adapter.memories.get(groupPosition);
            // The tag is stored in its string form. A missing tag or a bad position throws before
            // anything changes; the catch reports the error and leaves the memory unsaved and the
            // group as it was.
            String tag = itemView.getTag().toString();
            memory.icon = tag;
            adapter.saveMemory.invoke(memory);
            adapter.toggleGroup.invoke(groupPosition);
        } catch (Throwable e) {
            AppUtils.reportError(e);
        }
    }
}

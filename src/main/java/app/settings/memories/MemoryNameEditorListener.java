/*
 * Editor-action handler for a memory's name field: on the Done action it copies the text into the
 * memory and submits the memory for saving.
 */
package app.settings.memories;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.core.device.Memory;
import app.util.AppUtils;

public final class MemoryNameEditorListener implements TextView.OnEditorActionListener {

    public final Memory memory;
    public final EditText editText;
    public final MemoriesExpandableAdapter adapter;

    public MemoryNameEditorListener(Memory memory, EditText editText, MemoriesExpandableAdapter adapter) {
        this.memory = memory;
        this.editText = editText;
        this.adapter = adapter;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other action returns false and is left to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                String name = editText.getText().toString();
                memory.name = name;
                adapter.saveMemory.invoke(memory);
                // Returning true marks Done as handled by this listener.
                return true;
            } catch (Throwable e) {
                AppUtils.reportError(e);
            }
        }
        // Also reached when saving throws: the error is reported, and the action is left
        // unhandled.
        return false;
    }
}

package dialogs

import android.app.Dialog
import android.os.Bundle
import n.b.c.p_2

open class AppDialogFragment: p_2() {
    /**
     * Every instance shows a MemoryDialog; requireContext throws if detached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MemoryDialog(requireContext())
    }
}

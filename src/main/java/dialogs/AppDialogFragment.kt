/*
 * Supplies a MemoryDialog as the dialog for this fragment and any subclass not overriding it.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment

open class AppDialogFragment: AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MemoryDialog(requireContext())
    }
}

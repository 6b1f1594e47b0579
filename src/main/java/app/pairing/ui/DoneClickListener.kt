/*
 * Starts the button's progress animation, hides the demo button and submits InitializeRunnable to
 * the activity's executor.
 */
package app.pairing.ui

import android.view.View
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import ru.calretra.aurica.atlas.ui.WelcomeActivity

class DoneClickListener(private val activity: WelcomeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val button= view as CircularProgressButton

        button.startAnimation()

        activity.binding.demoButton.visibility = View.INVISIBLE
        activity.executor.submit(
            InitializeRunnable(activity, button)
        )
    }

}

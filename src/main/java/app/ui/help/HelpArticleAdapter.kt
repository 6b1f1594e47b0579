/*
 * Shows help articles as a list of titles, one recycled row per article, reporting to Sentry any
 * position that yields no article.
 */
package app.ui.help

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.sentry.Sentry
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.help.HelpArticle

class HelpArticleAdapter(context: Activity, articles: List<HelpArticle>) : ArrayAdapter<HelpArticle>(context, 0, articles) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.fragment_help_list_item, parent, false)
        val item = getItem(position)
        // Without an item the row is returned as is, still showing any earlier title.
        if (item == null) Sentry.captureMessage("Could not get item at position: $position")
        else {
            view.findViewById<TextView>(R.id.help_list_articles_title).text = item.title
        }

        return view
    }

}

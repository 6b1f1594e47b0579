/*
 * Holds a help article's title and HTML text, plus the text stripped to plain form.
 */
package ru.calretra.aurica.atlas.ui.help

import android.text.Html
import java.io.Serializable

data class HelpArticle(val title: String, val text: String) : Serializable {
    var narrateText: String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
}

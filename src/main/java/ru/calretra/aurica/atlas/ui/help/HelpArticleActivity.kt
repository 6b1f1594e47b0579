/*
 * Shows one help article passed in the intent extra "article". The article's HTML is rendered with
 * web and email links made clickable. It also sets up optional text-to-speech through a narrate
 * button. The button starts hidden, and only when the "narrate" preference is true, which is its
 * default, are a TextToSpeech engine and the button's click listener created. The engine is
 * stopped on pause and shut down on destroy.
 */
package ru.calretra.aurica.atlas.ui.help

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Html
import android.text.Spannable
import android.text.method.ScrollingMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import app.databinding.ArticleBinding
import app.pairing.ui.BluetoothActivity
import app.ui.help.OpenMainClickListener
import app.ui.help.SpeakClickListener
import app.ui.help.TtsInitListener
import app.util.AppUtils
import ru.calretra.aurica.atlas.Application

class HelpArticleActivity : BluetoothActivity() {
    lateinit var binding: ArticleBinding
    lateinit var article: HelpArticle
    @JvmField
    var textToSpeech: TextToSpeech? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the extra is missing or is not a HelpArticle.
        article = intent.getSerializableExtra("article") as HelpArticle

        // Uses compact HTML mode, whereas narrateText in HelpArticle is built with legacy mode, so
        // spacing between blocks can differ.
        binding.articleText.text = Html.fromHtml(article.text, Html.FROM_HTML_MODE_COMPACT)
        binding.articleText.movementMethod = ScrollingMovementMethod()
        // Links are detected in the rendered text, so this has to run after the text is set.
        // Linkify drops the links already there, the HTML's own among them, so those are put back.
        val text = binding.articleText.text as Spannable
        // Each URLSpan is recorded with its start and end before Linkify runs, so it can be
        // reattached at the same range.
        val anchors = text.getSpans(0, text.length, URLSpan::class.java).map { Triple(it, text.getSpanStart(it), text.getSpanEnd(it)) }
        Linkify.addLinks(binding.articleText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        anchors.forEach { (span, start, end) -> text.setSpan(span, start, end, 0) }

        binding.titleText.text = article.title

        binding.backButton.setOnClickListener(
            OpenMainClickListener(this)
        )

        binding.narrateButton.let {
            AppUtils.setVisible(it, false)
            val preferences = Application.properties.sharedPreferences
            if (preferences.getBoolean("narrate", true)) {
                // When narration is off, textToSpeech stays null, and the safe calls in onPause
                // and onDestroy do nothing.
                textToSpeech = TextToSpeech(this, TtsInitListener(it, this))
                it.setOnClickListener(SpeakClickListener(this, it))
            }
        }

        AppUtils.setVisible(binding.demoLabel, Application.pairingManager.isDemoMode())
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown releases the engine; the activity does not use it again after this.
        textToSpeech?.shutdown()
    }

    override fun onPause() {
        super.onPause()
        // stop only halts speech in progress, leaving the engine usable after resume.
        textToSpeech?.stop()
    }
}

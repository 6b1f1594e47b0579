/*
 * Robolectric tests of the help page in demo mode and the article screen it opens. JUnit builds a
 * new test instance for each test, so every test gets its own HASyncService from host(), and the
 * @After method destroys it. The first two tests reach the page through demoMain() and page().
 * They check the four listed articles in English and Russian, an article opened by a tap, and the
 * mail intent of the ask button. The narration test builds HelpArticleActivity straight from an
 * intent and uses the SpeakingTextToSpeech shadow to report the engine's init by hand.
 */
package ru.calretra.aurica.atlas.ui.help

import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.MainActivity
import testsupport.demoMain
import testsupport.host
import testsupport.page

/** Robolectric's engine, which otherwise never reports speaking: it speaks from speak() until stop(). */
@Implements(TextToSpeech::class)
class SpeakingTextToSpeech : ShadowTextToSpeech() {
    /**
     * Speaking once something was spoken and until stop() is recorded; the narration test expects
     * this to flip with each tap of the button.
     */
    @Implementation
    fun isSpeaking(): Boolean = lastSpokenText != null && !isStopped
}

/** Help page (demo mode), its articles and their narration. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    private val service = host()

    @After
    fun stopService() = service.onDestroy()

    /**
     * Returns the activity with the fragment because the started intents are read from the
     * activity's shadow.
     */
    private fun helpPage(): Pair<MainActivity, HelpFragment> = demoMain().get().let { it to it.page<HelpFragment>(R.id.navigation_help) }

    @Test
    fun englishArticleOpensAndAskWritesToSupport() {
        val (main, help) = helpPage()
        // binding is nullable, but page() only returns a resumed fragment whose view exists.
        val list = help.binding!!.articlesList

        assertEquals(4, list.adapter.count)
        assertEquals("Pairing your hearing aids", list.getChildAt(0).findViewById<TextView>(R.id.help_list_articles_title).text.toString())
        // Position 1 is the second row; its started intent then feeds a real HelpArticleActivity,
        // so the article travels as the app packs it.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val article = Robolectric.buildActivity(HelpArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Changing the program", article.binding.titleText.text.toString())
        assertTrue(article.binding.articleText.text.startsWith("Swipe left or right on the program area"))

        help.binding!!.helpButtonAsk.performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The space in the subject must be encoded as %20 for the URI to match.
        assertEquals(Uri.parse("mailto:help@support.example?subject=Question%20about%20Atlas"), mail.data)

        // With no mail app to take it, the tap leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        help.binding!!.helpButtonAsk.performClick()
        // With checkActivities on, an intent that nothing resolves is not recorded as started, so
        // null shows the second tap started nothing.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(help.isResumed)
    }

    /**
     * The ru qualifier loads Russian resources for this test only.
     */
    @Test
    @Config(qualifiers = "ru")
    fun russianDeviceListsRussianArticles() {
        val list = helpPage().second.binding!!.articlesList

        assertEquals(4, list.adapter.count)
        // Reads the adapter's item rather than a row view; getItem returns Any, hence the cast.
        assertEquals("Подключение слуховых аппаратов", (list.adapter.getItem(0) as HelpArticle).title)
    }

    /**
     * Replaces the default engine shadow with the one that reports speaking.
     */
    @Test
    @Config(shadows = [SpeakingTextToSpeech::class])
    fun narrateSpeaksTheArticleAndStops() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HelpArticleActivity::class.java)
            .putExtra("article", HelpArticle("Contact", "<p>Write to <b>help@support.example</b> or see https://example.org</p>"))
        val controller = Robolectric.buildActivity(HelpArticleActivity::class.java, intent).setup()
        val activity = controller.get()
        val button = activity.binding.narrateButton
        // Two link spans, one for the e-mail address and one for the web address in the HTML body.
        assertEquals(2, activity.binding.articleText.urls.size)
        assertEquals(View.GONE, button.visibility)
        val engine = Shadow.extract<SpeakingTextToSpeech>(activity.textToSpeech)
        // The button stays hidden until the test reports a successful init through the listener
        // the engine captured.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        // Exactly one utterance, and it is narrateText rather than the raw HTML.
        assertEquals(listOf(activity.article.narrateText), engine.spokenTextList)
        assertTrue(engine.isSpeaking())
        button.performClick()
        assertFalse(engine.isSpeaking())
        button.performClick()
        assertTrue(engine.isSpeaking())
        // Pausing the activity must stop speech as well as the button does.
        controller.pause()
        assertFalse(engine.isSpeaking())
        controller.destroy()
        // Destroying the activity shuts the engine down.
        assertTrue(engine.isShutdown)
    }
}

/*
 * Toggles narration of the help article. A click while the engine is speaking stops it and tints
 * the speaker icon gray. Otherwise the article's narrate text is spoken and the icon is tinted
 * with the primary color. While the activity's textToSpeech field is null, clicks do nothing.
 */
package app.ui.help;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.ui.help.HelpArticle;
import ru.calretra.aurica.atlas.ui.help.HelpArticleActivity;

public final class SpeakClickListener implements View.OnClickListener {
    public final HelpArticleActivity activity;
    public final ImageView speakerIcon;

    public SpeakClickListener(HelpArticleActivity helpArticleActivity, ImageView imageView) {
        this.activity = helpArticleActivity;
        this.speakerIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        TextToSpeech textToSpeech = activity.textToSpeech;
        if (textToSpeech != null) {
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
                speakerIcon.getBackground().setTint(speakerIcon.getResources().getColor(R.color.gray, null));
                return;
            }
            HelpArticle helpArticle = activity.article;
            // article is a late-initialized property, so reading it before it is set throws
            // UninitializedPropertyAccessException instead of speaking.
            if (helpArticle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("article");
                throw null;
            }
            // QUEUE_FLUSH discards anything still queued on the engine, so only this article's
            // text is spoken.
            textToSpeech.speak(helpArticle.getNarrateText(), TextToSpeech.QUEUE_FLUSH, null, "");
            speakerIcon.getBackground().setTint(speakerIcon.getResources().getColor(R.color.primary, null));
        }
    }
}

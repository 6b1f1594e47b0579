/*
 * Finishes the help screen's text-to-speech setup once the engine reports its init status. On
 * success, the speaker icon is shown with a gray tint and the engine's language is set to Russian.
 * On any other status, the icon is hidden and the status code is sent to Sentry as a message.
 */
package app.ui.help;

import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import app.util.AppUtils;
import io.sentry.Sentry;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.ui.help.HelpArticleActivity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ImageView speakerIcon;
    public final HelpArticleActivity activity;

    public TtsInitListener(ImageView imageView, HelpArticleActivity helpArticleActivity) {
        this.speakerIcon = imageView;
        this.activity = helpArticleActivity;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            AppUtils.setVisible(speakerIcon, true);
            speakerIcon.getBackground().setTint(speakerIcon.getResources().getColor(R.color.gray, null));
            TextToSpeech textToSpeech = activity.textToSpeech;
            // The activity's textToSpeech must already be assigned when this callback runs, or
            // checkNotNull throws.
            Intrinsics.checkNotNull(textToSpeech);
            textToSpeech.setLanguage(new Locale("ru"));
            return;
        }
        // Hiding the icon here means users never reach SpeakClickListener when the engine failed
        // to start.
        AppUtils.setVisible(speakerIcon, false);
        Sentry.captureMessage("Could not TTS: " + status);
    }
}

/*
 * Abstract binding for activity_help_article. It holds the five views found by id as final fields
 * and offers an inflate that creates the layout with no parent. ArticleBindingImpl passes the
 * views in, and inflateInternal returns whichever binding the registered mapper makes for this
 * layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Help article screen: title, text, back and narrate buttons, demo label.
 */
public abstract class ArticleBinding extends ViewDataBinding {

    /**
     * Views arrive already resolved, and the constructor only stores them. The caller must pass
     * them in parameter order, which is not the order they appear in the layout.
     */
    public ArticleBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView articleText, android.widget.ImageView backButton, android.widget.TextView demoLabel, android.widget.ImageView narrateButton, android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.articleText = articleText;
        this.backButton = backButton;
        this.demoLabel = demoLabel;
        this.narrateButton = narrateButton;
        this.titleText = titleText;
    }

    public final android.widget.TextView articleText;

    public final android.widget.ImageView backButton;

    public final android.widget.TextView demoLabel;

    public final android.widget.ImageView narrateButton;

    public final android.widget.TextView titleText;

    public static ArticleBinding inflate(LayoutInflater inflater) {
        // A null parent and attachToRoot false leave the root unattached for the activity to set
        // as content. The last null is the binding component, an interface with no members.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_help_article, null, false, null);
    }
}

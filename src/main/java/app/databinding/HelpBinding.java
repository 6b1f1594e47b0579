/*
 * Abstract binding for the help fragment layout that exposes the article ListView and the ask
 * Button as final fields set by a subclass constructor. Fragments obtain it through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.calretra.aurica.atlas.R;

/**
 * Help tab: the article list and the ask button.
 */
public abstract class HelpBinding extends ViewDataBinding {

    public HelpBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ListView articlesList, android.widget.Button helpButtonAsk) {
        super(bindingComponent, root, localFieldCount);

        this.articlesList = articlesList;
        this.helpButtonAsk = helpButtonAsk;
    }

    public final android.widget.ListView articlesList;

    public final android.widget.Button helpButtonAsk;

    /**
     * Passes root and attachToRoot straight through, so a fragment can inflate against its
     * container with attachToRoot false and return the root itself.
     */
    public static HelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, null);
    }
}

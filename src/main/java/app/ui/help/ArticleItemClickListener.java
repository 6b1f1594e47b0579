package app.ui.help;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import ru.calretra.aurica.atlas.ui.help.HelpArticleActivity;
import ru.calretra.aurica.atlas.ui.help.HelpFragment;

/**
 * Opens the tapped help article, passing the whole object as a Serializable extra.
 */
public final class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    public final HelpFragment fragment;
    public final List articles;

    public ArticleItemClickListener(HelpFragment helpFragment, List list) {
        this.fragment = helpFragment;
        this.articles = list;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getContext(), HelpArticleActivity.class);
        // position indexes the list directly, so the list must match adapter order. Each element
        // must be Serializable, or the cast throws ClassCastException.
        intent.putExtra("article", (Serializable) articles.get(position));
        fragment.startActivity(intent);
    }
}

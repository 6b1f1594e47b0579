/*
 * Lists help articles read from a raw JSON resource chosen by locale and parsed with the injected
 * Jackson ObjectMapper into HelpArticle objects. The adapter and ArticleItemClickListener get the
 * same list, so a clicked position indexes the right article. The ask button is wired to
 * EmailSupportClickListener. Any failure while loading or binding is swallowed.
 */
package ru.calretra.aurica.atlas.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.HelpBinding
import app.ui.help.ArticleItemClickListener
import app.ui.help.EmailSupportClickListener
import app.ui.help.HelpArticleAdapter
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.android.ext.android.inject
import ru.calretra.aurica.atlas.Application

class HelpFragment : Fragment() {

    val objectMapper: ObjectMapper by inject()

    /**
     * Set in onCreateView and cleared in onDestroy, so the !! uses are only valid between those
     * calls.
     */
    var binding: HelpBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HelpBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            val articles: List<HelpArticle> = objectMapper
                .readValue(
                    resources.openRawResource(
                        resources.getIdentifier(
                            "help_${if (Application.getCurrentLocale().language == "ru") "ru" else "en"}",
                            "raw",
                            requireContext().packageName
                        )
                    ),
                    object : TypeReference<List<HelpArticle>>() {})

            binding!!.let {
                it.articlesList.adapter = HelpArticleAdapter(requireActivity(), articles)
                it.articlesList.setOnItemClickListener(
                    ArticleItemClickListener(
                        this,
                        articles
                    )
                )

                it.helpButtonAsk.setOnClickListener(
                    EmailSupportClickListener(
                        this
                    )
                )
            }

        } catch (e: Throwable) {
            // A help resource that cannot be loaded leaves the screen without articles
        }
    }
}

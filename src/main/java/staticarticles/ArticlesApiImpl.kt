package staticarticles

import android.content.Context
import app.content3.ContentHeader
import app.content3.ContentItem
import app.content3.TextInline
import de.fenvatec.szapp.R

/**
 * The sample article is built from the app's string resources: a header and one paragraph.
 */
class ArticlesApiImpl(
    private val context: Context,
) : ArticlesApi {
    override suspend fun loadContent(): List<ContentItem> = listOf(
        ContentHeader(context.getString(R.string.static_article_title)),
        TextInline(context.getString(R.string.static_article_text), emptyList()),
    )
}

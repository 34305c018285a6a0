/*
 * Maps saved article info to a small, default-category Teaser stamped with the current time, and
 * passes the saved info itself along.
 */
package news.util

import app.teaser2.Teaser
import app.teaser2.TeaserCategory
import app.teaser2.TeaserKind
import app.teaser2.TeaserSize
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import java.util.Date

fun SavedArticleInfo.toTeaser() = Teaser(
    "teaser",
    TeaserKind.Teaser,
    reference,
    TeaserSize.Small,
    Date(),
    kicker,
    headline,
    byline,
    null,
    image,
    null,
    null,
    tracking,
    null,
    TeaserCategory.Default,
    this,
    null,
)

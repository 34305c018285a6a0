/*
 * Renders one Taboola recommendation card tied to its own item view model. Koin creates that view
 * model with the article as its parameter. The card collects the view model's item state and
 * forwards non-null values to the caller's event handler. A tap anywhere on the card asks the view
 * model to trigger the article's deep link. The card shows the logo only on the first item and a
 * sponsored label only for non-organic articles, then the image. Title, description and branding
 * appear only when present.
 */
package app.taboola4

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.navigation7.EventInfo
import app.theme.OneTheme
import app.theme.themedContent
import app.ui.compose.OneImage
import kotlinx.coroutines.flow.filterNotNull
import app.ui.compose.oneText
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import taboola.TaboolaArticle
import taboola.presentation.TaboolaItemViewModel

// Test tags
private const val TAG_LOGO        = "test_tag_taboola_logo"
/**
 * UI tests use these tags to find each element; each tag is attached only when its element is
 * rendered.
 */
private const val TAG_AD          = "test_tag_taboola_ad"
private const val TAG_TITLE       = "test_tag_taboola_title"
private const val TAG_DESCRIPTION = "test_tag_taboola_description"
private const val TAG_BRANDING    = "test_tag_taboola_branding"

/**
 * Passing itemState replaces the Koin lookup, which otherwise builds the view model from this
 * article.
 */
@Composable
fun TaboolaItem(
    article: TaboolaArticle,
    handleEvent: (EventInfo) -> Unit,
    itemState: TaboolaItemViewModel = koinViewModel(
        parameters = {
            parametersOf(article)
        }
    )
) {

    // Keyed on Unit, so collection is not restarted if article or handleEvent change on
    // recomposition. The collector keeps the handleEvent from the first composition. filterNotNull
    // drops null states before they reach the callback.
    LaunchedEffect(Unit) {
        itemState.getItemState().filterNotNull().collect(TaboolaEventCollector(handleEvent))
    }

    // Passes only the article's organic flag and click URL on, leaving how the link is opened to
    // the view model.
    fun trackArticleClick(
        article: TaboolaArticle
    ) {
        itemState.triggerDeepLink(
            isOrganicUrl = article.isOrganic,
            clickUrl = article.clickUrl
        )
    }

    // The clickable sits on the outer Box, so the whole card area, padding included, responds to a
    // tap.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { trackArticleClick(article) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .themedContent()
                .padding(vertical = OneTheme.dimensions.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Only the first item carries the logo, with large spacers above and below.
            if (article.isFirstItem) {
                Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingLarge))

                Image(
                    painter = painterResource(id = R.drawable.taboola),
                    contentDescription = stringResource(id = R.string.content_description_taboola),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(TAG_LOGO),
                    alignment = Alignment.CenterStart
                )

                Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingLarge))
            }

            // Sponsored Label ------------------------------------------------
            if (!article.isOrganic) {
                // Uppercased at runtime from the string resource, and aligned to the start even
                // though the column centres its children.
                oneText(
                text = stringResource(R.string.sponsored_label).uppercase(),
                color = OneTheme.colors.primary,
                style = OneTheme.typography.label,
                modifier = Modifier
                    .padding(bottom = OneTheme.dimensions.spacingSmall)
                    .align(Alignment.Start)
                    .testTag(TAG_AD),
            )
            }

            // Image ---------------------------------------------------------
            OneImage(
                url = article.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(16f / 9f)
                    .padding(bottom = OneTheme.dimensions.spacingLarge),
                contentScale = ContentScale.Crop
            )

            // Title ---------------------------------------------------------
            article.title?.let {
                // The title is optional; when it is null, nothing is emitted here, not even a
                // spacer.
                oneText(
                    modifier = Modifier
                        .testTag(TAG_TITLE),
                    text = it,
                    color = OneTheme.colors.title,
                    style = OneTheme.typography.title,
                    textAlign = TextAlign.Start,
                )
            }

            // Description ---------------------------------------------------
            article.description?.let {
                // The spacer sits inside the let block, so no gap is left when the description is
                // null.
                Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingSmall))

                oneText(
                    modifier = Modifier
                        .testTag(TAG_DESCRIPTION),
                    text = it,
                    color = OneTheme.colors.description,
                    style = OneTheme.typography.body,
                    textAlign = TextAlign.Start,
                )
            }

            // Branding ------------------------------------------------------
            article.branding?.let {
                // Same pattern as the description: the gap before branding exists only when
                // branding is non-null.
                Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingSmall))

                oneText(
                    modifier = Modifier
                        .testTag(TAG_BRANDING),
                    text = it,
                    color = OneTheme.colors.secondary,
                    style = OneTheme.typography.caption,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

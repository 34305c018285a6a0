/*
 * Renders the text block of a news teaser by picking one of six column layouts from the teaser's
 * size, and draws nothing for an unknown size. Each layout stacks inline labels, then a headline
 * whose style depends on whether the teaser is an opinion piece, then an optional summary or
 * byline set off by themed spacers. Only the small layout branches on teaser kind, showing a
 * news-ticker source and date in place of a byline. The shared headline and summary composables
 * wrap oneText with fixed test tags, and each layout tags its own column so tests can tell which
 * size branch ran.
 */
package news.teaser.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.teaser2.Teaser
import app.teaser2.TeaserKind
import app.teaser2.TeaserSize
import app.theme.OneTheme
import app.ui.compose.oneText
import com.google.accompanist.flowlayout.FlowRow

/**
 * Composable function to display the text elements for a given [Teaser] based on its size.
 * It delegates to different composable functions based on the size of the teaser.
 *
 * @param teaser The teaser object containing all the necessary data for the text elements.
 * @param modifier Modifier for the composable function.
 */
@Composable
fun TeaserTextElements(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    // Delegate to different composable functions based on the size of the teaser
    when (teaser.size) {
        // An unknown size emits no composable at all, so the caller's modifier is dropped and the
        // teaser takes no space for text.
        TeaserSize.Unknown -> {
            // Nothing to render for an unknown size
        }
        TeaserSize.XSmall -> TextElementsXS(
            modifier = modifier,
            teaser = teaser,
        )
        TeaserSize.Small -> TextElementsS(
            modifier = modifier,
            teaser = teaser,
        )
        TeaserSize.Medium -> TextElementsM(
            modifier = modifier,
            teaser = teaser,
        )
        TeaserSize.MediumCentered -> TextElementsMCentered(
            modifier = modifier,
            teaser = teaser,
        )
        TeaserSize.Large -> TextElementsL(
            modifier = modifier,
            teaser = teaser,
        )
        TeaserSize.XLarge -> TextElementsXL(
            modifier = modifier,
            teaser = teaser,
        )
    }
}

/**
 * Extra-small shows only labels and a headline, and ignores summary and byline even when they are
 * set.
 */
@Composable
private fun TextElementsXS(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("teaser-text-xs-tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // Render the inline labels
        LabelsFlow(teaser = teaser)

        TextElementHeadline(
            headline = teaser.headline,
            style =
                if (teaser.isOpinion) {
                    OneTheme.typography.opinionStyleSmall
                } else {
                    OneTheme.typography.headlineSmall
                },
        )
    }
}

/**
 * Small is the one layout that checks the teaser kind. Ticker teasers get source and date under
 * the headline, and other teasers get the byline when one exists. Opinion headlines share
 * opinionStyleSmall with extra-small, while regular headlines use headlineCompact instead of
 * headlineSmall.
 */
@Composable
private fun TextElementsS(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("teaser-text-s-tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // Render the inline labels
        LabelsFlow(teaser = teaser)

        TextElementHeadline(
            headline = teaser.headline,
            style =
                if (teaser.isOpinion) {
                    OneTheme.typography.opinionStyleSmall
                } else {
                    OneTheme.typography.headlineCompact
                },
        )
        // A ticker teaser never shows its byline here, even when one is set, because the byline
        // lives only in the else branch.
        if (teaser.teaserType == TeaserKind.NewsTickerTeaser) {
            Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingXSmall))

            NewsTickerElements(teaser)
        } else {
            // The spacer sits inside let, so a null byline leaves no trailing gap under the
            // headline.
            teaser.byline?.let {
                Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingXSmall))

                TextElementByline(
                    byline = it,
                    style = OneTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Medium adds an optional summary after the headline and never renders the byline.
 */
@Composable
private fun TextElementsM(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("teaser-text-m-tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // Render the inline labels if any
        LabelsFlow(teaser = teaser)

        TextElementHeadline(
            headline = teaser.headline,
            style =
                if (teaser.isOpinion) {
                    OneTheme.typography.opinionStyleMedium
                } else {
                    OneTheme.typography.headlineMedium
                },
        )

        // Placing the spacer inside let means a teaser without a summary ends at the headline with
        // no empty gap.
        teaser.summary?.let { summary ->
            Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingSmall))
            TextElementSummary(
                summary = summary,
            )
        }
    }
}

/**
 * The column's horizontalAlignment centers each child's box, while textAlign on the headline,
 * summary and byline centers the wrapped lines inside multi-line text. Both are needed for a fully
 * centered block.
 */
@Composable
private fun TextElementsMCentered(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("teaser-text-m-centered-tag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Render the inline labels
        LabelsFlow(teaser = teaser)

        TextElementHeadline(
            headline = teaser.headline,
            textAlign = TextAlign.Center,
            style =
                if (teaser.isOpinion) {
                    OneTheme.typography.opinionStyleMedium
                } else {
                    OneTheme.typography.headlineMedium
                },
        )

        teaser.summary?.let { summary ->
            Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingSmall))
            TextElementSummary(
                summary = summary,
                textAlign = TextAlign.Center,
            )
        }
        // The byline follows the summary with the larger paddingMedium gap. If the summary is
        // null, that gap is placed directly under the headline.
        teaser.byline?.let { byline ->
            Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingMedium))
            TextElementByline(
                byline = byline,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Opinion teasers use opinionStyleMedium here, the same style as in the medium layouts, so only
 * regular headlines grow to headlineLarge.
 */
@Composable
private fun TextElementsL(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("teaser-text-l-tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // Render the inline labels
        LabelsFlow(teaser = teaser)

        TextElementHeadline(
            headline = teaser.headline,
            style =
                if (teaser.isOpinion) {
                    OneTheme.typography.opinionStyleMedium
                } else {
                    OneTheme.typography.headlineLarge
                },
        )

        teaser.summary?.let { summary ->
            Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingSmall))

            TextElementSummary(
                summary = summary,
            )
        }
    }
}

/**
 * Extra-large has the same structure as large but uses the XLarge opinion and headline styles.
 */
@Composable
private fun TextElementsXL(
    teaser: Teaser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("teaser-text-xl-tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // Render the inline labels
        LabelsFlow(teaser = teaser)

        TextElementHeadline(
            headline = teaser.headline,
            style =
                if (teaser.isOpinion) {
                    OneTheme.typography.opinionStyleXLarge
                } else {
                    OneTheme.typography.headlineXLarge
                },
        )

        teaser.summary?.let { summary ->
            Spacer(modifier = Modifier.height(OneTheme.dimensions.paddingSmall))

            TextElementSummary(
                summary = summary,
            )
        }
    }
}

/**
 * The style parameter has no default, so every caller picks a typography. The test tag is appended
 * after the caller's modifier, which gives every headline the same tag no matter which layout drew
 * it.
 */
@Composable
fun TextElementHeadline(
    headline: String,
    modifier: Modifier = Modifier,
    color: Color = OneTheme.colors.textHeadline,
    style: TextStyle,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    oneText(
        text = headline,
        modifier = modifier.testTag("test-tag-head-line"),
        textAlign = textAlign,
        color = color,
        style = style,
    )
}

/**
 * The summary defaults to the body color and bodyMedium style. All layouts above pass only the
 * text and, in the centered case, the alignment.
 */
@Composable
fun TextElementSummary(
    summary: String,
    modifier: Modifier = Modifier,
    color: Color = OneTheme.colors.textBody,
    style: TextStyle = OneTheme.typography.bodyMedium,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    oneText(
        text = summary,
        modifier = modifier.testTag("test-tag-summary"),
        textAlign = textAlign,
        color = color,
        style = style,
    )
}

/**
 * The publication date is converted to an instant once and passed to both getTextColoring and
 * TextElementPublicationDate. This makes the source label and the date share one color and read
 * the same moment.
 */
@Composable
fun NewsTickerElements(teaser: Teaser) {
    val publicationInstant = teaser.publicationDateTime.toInstant()
    val textColor = getTextColoring(
        publicationInstant,
    )
    FlowRow {
        // The source is optional, but the date is always drawn. The end padding spaces the source
        // from the date when both fit on one row, and FlowRow wraps the date to the next line when
        // they do not.
        if (teaser.source != null) {
            oneText(
                text = teaser.source,
                color = textColor,
                style = OneTheme.typography.labelSmall,
                modifier = Modifier
                    .padding(end = OneTheme.dimensions.paddingXXSmall)
                    .testTag("test-tag-source"),
            )
        }
        TextElementPublicationDate(publicationInstant, textColor)
    }
}

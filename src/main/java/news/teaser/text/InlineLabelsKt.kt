/*
 * Gathers a teaser's labels and kicker into one list and lays them out in a wrapping row, followed
 * by a trailing spacer. LabelsFlow builds and caches the list, then hands it to InlineLabels;
 * nothing is emitted when the list is empty.
 */
package news.teaser.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import app.content3.Label as TeaserLabel
import app.article.ui.LabelIconMapper
import teaser2.resolveBottomPaddingBySize
import teaser2.resolveKickerTextStyleBySize
import app.teaser2.Teaser
import app.teaser2.TeaserSize
import app.theme.OneTheme

@Composable
fun LabelsFlow(
    teaser: Teaser,
    textStyle: TextStyle = resolveKickerTextStyleBySize(teaser.size),
    textOffsetDp: Dp = resolveBottomPaddingBySize(teaser.size),
    modifier: Modifier = Modifier
) {
    // Keyed on teaser, so the list is rebuilt only when a different (unequal) teaser arrives.
    val allLabels = remember(teaser) {
        val labelList = if (teaser.labels != null) {
            // Example: a Medium teaser whose lead image has a minSource uses only content; a Small
            // teaser, or one without minSource, uses combined.
            val hideIsLiveLabel =
                teaser.leadImage?.minSource != null && teaser.size != TeaserSize.Small
            when (hideIsLiveLabel) {
                true -> teaser.labels.content
                else -> teaser.labels.combined
            }
        } else {
            emptyList()
        }
        // Any label for which toIcon yields null is dropped.
        val labels = labelList.mapNotNull { LabelIconMapper.toIcon(it) }

        // The kicker, if present, is appended last, so it follows every icon label.
        val kicker = listOfNotNull(teaser.kicker?.let { TeaserLabel.Kicker(it) })
        labels + kicker
    }

    // With no labels, even the spacer is skipped, so no offset is left behind.
    if (allLabels.isEmpty()) return

    InlineLabels(allLabels, teaser.size, textStyle, textOffsetDp, modifier)
}

@Composable
private fun InlineLabels(
    labels: List<TeaserLabel>,
    size: TeaserSize,
    textStyle: TextStyle,
    textOffsetDp: Dp,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FlowRow(
            mainAxisAlignment = when (size) {
                // Only MediumCentered centres the row; every other size aligns to the start.
                TeaserSize.MediumCentered -> MainAxisAlignment.Center
                else -> MainAxisAlignment.Start
            },
            mainAxisSpacing = OneTheme.dimensions.labelSpacing,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = OneTheme.dimensions.labelSpacing
        ) {
            labels.asSequence().forEach { teaserLabel(it, size, textStyle) }
        }
        // The spacer adds textOffsetDp after the labels; by default this is the size-based bottom
        // padding.
        Spacer(
            modifier = Modifier.width(textOffsetDp)
        )
    }
}

/*
 * Lays out label icons in a wrapping row followed by a fixed spacer; the podcast intro's
 * Properties places it above the title.
 */
package app.podcast.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.content3.Label
import app.theme.OneTheme
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun PodcastLabels(
    labels: List<Label>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FlowRow wraps icons onto further lines when they overflow the width, using the same
        // itemSpacing between icons and between lines.
        FlowRow(
            mainAxisAlignment = FlowMainAxisAlignment.Start,
            mainAxisSpacing = OneTheme.dimensions.itemSpacing,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = OneTheme.dimensions.itemSpacing
        ) {
            // Only LabelRes labels carry a drawable to paint, and other Label variants are
            // silently skipped, so a list of only non-resource labels still renders an empty row
            // plus the spacer.
            labels.filterIsInstance<Label.LabelRes>().forEach {
                app.ui.compose.OneIconImage(
                    painter = painterResource(id = it.drawableRes),
                    contentDescription = stringResource(id = R.string.cd_share)
                )
            }
        }
        // The spacer adds itemSpacing below the icons to separate them from the content that
        // follows, such as the title.
        Spacer(modifier = Modifier.height(OneTheme.dimensions.itemSpacing))
    }
}

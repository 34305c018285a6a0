/*
 * Draws a cluster heading in the theme's title style and text colour. Padding comes before
 * background in the modifier chain, so the background fills only the inner area and not the
 * spaceSM top and spaceS bottom gaps.
 */
package app.ui.topiccluster

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme
import app.ui.compose.oneText

@Composable
fun topicClusterTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    oneText(
        text = title,
        color = OneTheme.colors.text,
        style = OneTheme.typography.title,
        modifier = modifier
            .padding(
                top = OneTheme.dimensions.spaceSM,
                bottom = OneTheme.dimensions.spaceS
            )
            .background(OneTheme.colors.background),
    )
}

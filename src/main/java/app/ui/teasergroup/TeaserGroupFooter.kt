/*
 * Renders an empty spacer of the theme's spacing height to close a teaser group.
 */
package app.ui.teasergroup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.OneTheme

@Composable
internal fun TeaserGroupFooter() {
    Spacer(
        modifier = Modifier.height(OneTheme.dimensions.spacing)
    )
}

/*
 * Holds one composable lambda that draws the localized search title using the theme's top bar
 * color and typography.
 */
package search.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.OneTheme

object SearchComposableSingletons {
    val topBarTitleLambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.action_search),
            color = OneTheme.colors.topBarTitle,
            style = OneTheme.typography.topBarTitle
        )
    }
}

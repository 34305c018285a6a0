/*
 * Holds one shared composable lambda that shows the navigation bar, always visible, with page 2
 * selected and clicks ignored.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import app.startup.state.PlaceholderItems

internal object ComposableSingletons {
    val barContentLambda: @Composable () -> Unit = {
        HorizontalNavigationBar(
            horizontalNavigationConfigItems = PlaceholderItems.instance.getItemGroups(), visible = true, selectedPage = 2
        ) { }
    }
}

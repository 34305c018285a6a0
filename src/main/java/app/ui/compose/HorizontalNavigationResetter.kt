/*
 * While enabled, each event on the view model's action flow triggers its back handling, but only
 * when the content can no longer scroll backward.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.article.ui.NavigationBarViewModel
import org.koin.compose.koinInject

@Composable
fun HorizontalNavigationResetter(
    canScrollBackward: () -> Boolean,
    enabled: Boolean = false,
    viewModel: NavigationBarViewModel = koinInject()
) {
    // Keyed on enabled, so changing the flag cancels the collection or starts it again.
    LaunchedEffect(enabled) {
        if (!enabled) return@LaunchedEffect
        viewModel.ActionFlow.collect {
            if (!canScrollBackward()) {
                viewModel.handleBack()
            }
        }
    }
}

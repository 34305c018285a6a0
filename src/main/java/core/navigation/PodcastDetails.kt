/*
 * Shows a podcast's detail feed, with a view model that Koin builds for the given podcastId. It
 * copies the podcast's title into the view model's filter title whenever the screen is visible.
 */
package core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import events.dispatch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.podcast.viewmodel.BaseFeedViewModel
import app.podcast.details.PodcastDetailsScreen

@Composable
fun PodcastDetails(
    podcastId: String,
    destinationsNavigator: DestinationsNavigator,
    contentReference: ContentReference.WebReference?,
    visible: Boolean = true,
    viewModel: BaseFeedViewModel = koinViewModel(parameters = { parametersOf(podcastId) })
) {
    // This is null until the title flow first emits, and collection pauses while the lifecycle is
    // below STARTED.
    val podcastName = viewModel.title.collectAsStateWithLifecycle(null)

    PodcastDetailsScreen(
        { e, v -> dispatch(e, destinationsNavigator, v) },
        contentReference,
        visible,
        viewModel
    )

    // The effect reruns when the name or visibility changes, so the filter title follows the
    // loaded name, which may be null at first.
    LaunchedEffect(podcastName.value, visible) {
        if (visible) {
            viewModel.setFilterTitle(podcastName.value)
        }
    }
}

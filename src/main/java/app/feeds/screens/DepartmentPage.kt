/*
 * Shows the feed of one department. A Koin view model created with the department id supplies the
 * data, and a flow from the shared ScrollHandler supplies the events. Both go to FeedScreen
 * together with a handler that passes navigation events to EventNavigator. While autoPlay is true,
 * the department name from the view model is copied into its top bar title whenever the name
 * changes.
 */
package app.feeds.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import app.content2.ApiTrackingSource
import app.compose.lambdas.FeedScreen
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import feed.presentation.DepartmentPageViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.EventNavigator

/**
 * The default view model comes from the current ViewModelStoreOwner and fails with
 * IllegalStateException when none is provided; departmentId is passed into its creation as a Koin
 * parameter.
 */
@Composable
fun DepartmentPage(
    destinationsNavigator: DestinationsNavigator,
    departmentId: String,
    reference: ContentReference.WebReference?,
    autoPlay: Boolean = true,
    viewModel: DepartmentPageViewModel = koinViewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        parameters = { parametersOf(departmentId) }
    )
) {
    // Starts as null and is collected only while the lifecycle is at least STARTED, so the effect
    // below first sees null.
    val departmentName by viewModel.departmentNameFlow.collectAsStateWithLifecycle(null)
    val scrollHandler = koinInject<ScrollHandler>()
    // remember keeps the same flow across recompositions, so FeedScreen is not handed a new one
    // each time.
    val contentFlow by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.Department))
    }

    val navigationHandler: (EventInfo, Boolean) -> Unit = { info, isSubComposable ->
        navigateTo(destinationsNavigator, info, isSubComposable)
    }

    FeedScreen(
        viewModel = viewModel,
        handleEvent = navigationHandler,
        events = contentFlow,
        clusterRef = reference,
        forceNativeFeed = autoPlay
    )

    // Re-runs whenever the name or autoPlay changes; with autoPlay true, the title is first set to
    // null and then to the loaded name.
    LaunchedEffect(departmentName, autoPlay) {
        if (autoPlay) {
            viewModel.setTopBarTitle(departmentName)
        }
    }
}

private fun navigateTo(destinationsNavigator: DestinationsNavigator, info: EventInfo, isSubComposable: Boolean) {
    EventNavigator.navigate(info, destinationsNavigator, isSubComposable)
}

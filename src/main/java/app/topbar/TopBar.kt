/*
 * Draws the centered top app bar for the current navigation destination, and draws nothing on the
 * search destination. TopBar collects a TopBarUiState from TopBarViewModel and passes it to
 * drawTopBar, which fills the title, navigation icon and action slots. Clicks on the back button,
 * the content icons, the follow toggle and the settings icon all go to one onAction callback,
 * which TopBar binds to the view model's onIconClicked. The follow button appears only on Topic
 * destinations for which getTitle can find a topic id.
 */
package app.topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.article.ui.NavigationBarViewModel
import app.article.ui.NavigationAction
import app.article.ui.TopBarIconState
import app.content2.ApiTrackingSource
import app.destinations.FollowedTopicsEditorScreenDestination
import app.destinations.SearchDestination
import app.destinations.SettingsDestination
import app.destinations.StartBottomBarDestination
import app.destinations.TopicPageDestination
import app.destinations.TypedDestination
import app.navbar.names
import app.navigation.convert.isModalKind
import app.navigation.convert.kind
import app.navigation.convert.topAppBarHeight
import app.navigation.util.isOnDestination
import app.theme.OneTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent.getKoin
import ixdavio.ui.FollowTopicButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawTopBar(
    navController: NavController,
    destination: TypedDestination<*>,
    topBarState: TopBarUiState,
    onAction: (contentDescription: String, action: NavigationAction) -> Unit,
){
    // Computed once so the title layout (centerStartTitleBox) and the navigation icon agree on
    // whether a back button takes the start slot.
    val showBackButton = shouldShowBackButton(destination, topBarState.canGoBack)

    CenterAlignedTopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("top-app-bar-test-tag"),
        title = {
            TopAppBarTitle(
                destination = destination,
                title = topBarState.title,
                showOneLogo = topBarState.centered,
                centerStartTitleBox = showBackButton,
            )
        },
        navigationIcon = {
            if (showBackButton) {
                BackIconButton(
                    destination = destination,
                    navController = navController,
                    onIconClicked = onAction,
                )
            }
        },
        actions = {
            drawActions(
                destination = destination,
                navController = navController,
                icons = topBarState.icons,
                showActions = topBarState.canGoBack,
                onAction = onAction,
            )
        },
        expandedHeight = OneTheme.dimensions.topAppBarHeight,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
            containerColor = OneTheme.colors.surface,
        )
    )

}

@Composable
fun TopBar(
    destination: TypedDestination<*>,
    navController: NavController,
    viewModel: TopBarViewModel = koinViewModel(),
) {
    // On the search destination nothing is composed and the view model's state is never collected.
    if(destination != SearchDestination) {
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // the bar.
        val topBarState: TopBarUiState by viewModel.uiState.collectAsStateWithLifecycle()
        drawTopBar(
            navController = navController,
            destination = destination,
            topBarState = topBarState,
            onAction = viewModel::onIconClicked,
        )
    }
}

@Composable
private fun drawActions(
    destination: TypedDestination<*>,
    navController: NavController,
    icons: TopBarIconState,
    showActions: Boolean,
    onAction: (contentDescription: String, action: NavigationAction) -> Unit,
) {
    // Children are laid out in order: the optional follow button, then the content icons, then the
    // optional settings icon.
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For the follow button, a destination counts as home when its tracking kind is Topic.
        if (isHomeDestination(destination)) {
            val value = getTitle(
                destination = destination,
                navBackStackEntry = navController.currentBackStackEntry
            )
            // The value is null when the destination is neither the bottom bar start screen nor a
            // topic page, or when there is no current back stack entry.
            if (value != null) {
                // Both strings are resolved here because stringResource is composable and cannot
                // be called inside the onToggled lambda.
                val followDescription = stringResource(R.string.one_content_description_follow)
                val unfollowDescription = stringResource(R.string.one_content_description_unfollow)
                FollowTopicButton(
                    topicId = value,
                    onToggled = { _, isFollowed ->
                        onAction(
                            if (isFollowed) {
                                // When the toggle reports isFollowed true, the unfollow
                                // description is sent, otherwise the follow one. The action is
                                // ToggleTopicAction in both cases.
                                unfollowDescription
                            } else {
                                followDescription
                            },
                            NavigationAction.ToggleTopicAction
                        )
                    },
                    modifier = Modifier.padding(horizontal = OneTheme.dimensions.horizontalPadding),
                    true,
                )
            }
        }
        // The canGoBack flag from the UI state is passed here as isOnline.
        ContentActionIcons(
            destination = destination,
            navController = navController,
            iconState = icons,
            onIconClicked = onAction,
            isOnline = showActions,
        )
        // The settings icon is hidden while the settings screen or the followed topics editor is
        // current.
        if (shouldShowTopBar(navController)) SettingsActionIcon(
            navController = navController,
            onIconClicked = onAction,
        )
    }
}

// A back button is shown outside the main navigation destinations, or for modal
// destinations whose web view can still go back.
private fun shouldShowBackButton(
    destination: TypedDestination<*>,
    webViewCanGoBack: Boolean
) = destination.route !in names || (
    webViewCanGoBack
    && destination != StartBottomBarDestination
    && destination.isModalKind
)

private fun isHomeDestination(destination: TypedDestination<*>) = destination.kind == ApiTrackingSource.Topic

/**
 * For example, on SettingsDestination the first check is true, so the negation gives false.
 */
private fun shouldShowTopBar(navController: NavController) = !(
    navController.isOnDestination(SettingsDestination) ||
    navController.isOnDestination(FollowedTopicsEditorScreenDestination)
)

/**
 * Despite its name, this returns a topic id rather than display text, from one of two sources
 * depending on the destination type.
 */
private fun getTitle(
    destination: TypedDestination<*>,
    navBackStackEntry: NavBackStackEntry?
): String? {
    var value: String? = null
    // For the start screen, the id comes from the currently selected bottom bar item. It is read
    // once from a NavigationBarViewModel fetched from the global Koin container, not from a
    // composition-scoped view model.
    if (destination is StartBottomBarDestination) {
        value =
            getKoin().get<NavigationBarViewModel>()
                .CurrentItem.value.topicId
    } else if (destination is TopicPageDestination && navBackStackEntry != null) {
        // For a topic page, the id is decoded from the navigation arguments of the current back
        // stack entry.
        value = destination.argsFrom(navBackStackEntry).topicId
    }
    return value
}

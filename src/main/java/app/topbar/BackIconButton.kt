/*
 * Draws the top bar back arrow. A tap pops the navigation back stack unless the destination is a
 * modal kind, and then reports a back action to the caller.
 */
package app.topbar

import app.article.ui.NavigationAction
import app.destinations.TypedDestination
import app.navigation.convert.isModalKind
import app.ui.compose.oneActionIconResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavController

@Composable
fun BackIconButton(
    destination: TypedDestination<*>,
    navController: NavController,
    onIconClicked: (String, NavigationAction) -> Unit,
) {
    // The test tag lets UI tests find this button, and the label is left empty.
    oneActionIconResource(
        resourceId = R.drawable.ic_arrow_back_24,
        label = "",
        modifier = Modifier.testTag("top-app-bar-back-button-test-tag"),
        onClick = { onNavigateBack(destination, navController, onIconClicked) },
    )
}

private fun onNavigateBack(
    destination: TypedDestination<*>,
    navController: NavController,
    onIconClicked: (String, NavigationAction) -> Unit,
) {
    // Modal destinations are not popped from the back stack here.
    if (!destination.isModalKind) {
        navController.popBackStack()
    }
    // This runs for modal destinations too, so the callback hears every back tap with an empty
    // label, whether or not a pop happened.
    onIconClicked("", NavigationAction.BackAction)
}

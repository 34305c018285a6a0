package app.navigation.util

import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.DestinationSpec

/** True when the controller's current entry is [destination]'s screen. */
fun NavController.isOnDestination(destination: DestinationSpec<*>): Boolean =
    currentBackStackEntry?.destination?.route == destination.route

/*
 * Adapts the navigation library's current and start destinations to the app's TypedDestination
 * type by casting.
 */
package core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.startDestination
import app.destinations.TypedDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The state holds null until the flow emits its first destination.
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> =
    appCurrentDestinationFlow().collectAsState(null)

/**
 * A destination that is not a TypedDestination, or a null one, makes the cast throw
 * ClassCastException inside the collector.
 */
fun NavController.appCurrentDestinationFlow(): Flow<TypedDestination<*>?> =
    currentDestinationFlow.map { it as TypedDestination<*> }

fun NavGraphSpec.startAppDestination(): TypedDestination<*> = startDestination as TypedDestination<*>

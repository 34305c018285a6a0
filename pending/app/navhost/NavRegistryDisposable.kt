/*
 * Wraps a controller as a Compose effect result, so disposing the effect removes that controller
 * from NavRegistry.
 */
package app.navhost

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavHostController
import navregistry.NavRegistry

class NavRegistryDisposable(private val navController: NavHostController) : DisposableEffectResult {
	override fun dispose() {
		NavRegistry.unregister(navController)
	}
}

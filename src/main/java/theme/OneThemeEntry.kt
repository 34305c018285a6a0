@file:OptIn(ExperimentalMaterialApi::class)

package theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import app.theme.OneTheme

/**
 * Theme entry of the app's activities: the [OneTheme] provider with its defaults (scaling from
 * Koin, dark mode from the system).
 */
@Composable
fun oneTheme(content: @Composable () -> Unit) {
    OneTheme(content = content)
}

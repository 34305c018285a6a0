/*
 * Shows a full-screen error in AppTheme, built from the view model's title and message resources.
 * While the view model reports not visible, starting as false, the screen is in its loading state.
 * Reload calls dismiss.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package startup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.FullScreenError
import app.content3.ErrorModel
import app.theme.OneTheme as AppTheme
import app.ui2.ErrorViewModel

@Composable
fun StartupScreen(
    viewModel: ErrorViewModel,
) {
    AppTheme {
        val errorModelVisibility = viewModel.observeVisible().collectAsStateWithLifecycle(false).value
        val errorModel = ErrorModel(
            titleResId = viewModel.titleRes,
            textResId = viewModel.messageRes,
        )
        FullScreenError(
            error = errorModel,
            isLoading = !errorModelVisibility,
            onReload = viewModel::dismiss,
        )
    }
}

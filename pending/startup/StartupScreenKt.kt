package startup

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.FullScreenError
import app.content3.ErrorModel
import theme.AppTheme
import app.ui2.ErrorViewModel

@Composable
fun StartupScreen(
    viewModel: ErrorViewModel,
) {
    AppTheme {
        // Hidden until the view model emits; collection pauses while the screen is below STARTED.
        val errorModelVisibility = viewModel.observerVisible().collectAsStateWithLifecycle(false).value
        val errorModel = ErrorModel(
            title = viewModel.titleRes,
            subtitle = viewModel.messageRes,
        )
        FullScreenError(
            errorModel = errorModel,
            isShow = errorModelVisibility,
            onClick = viewModel::onReloadClicked,
        )
    }
}

package screen

import androidx.compose.runtime.Composable
import app.baseapp.ui.baseApp
import app.restart.ErrorDialog
import main.MainViewModel

/**
 * The app's shell (baseApp) and, over every startup state, the login error dialog (ErrorDialog,
 * on LoginErrorViewModel), which nothing else composes.
 */
@Composable
fun AppScreen(viewModel: MainViewModel) {
    baseApp(viewModel)
    ErrorDialog()
}

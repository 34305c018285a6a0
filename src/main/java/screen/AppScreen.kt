package screen

import androidx.compose.runtime.Composable
import app.baseapp.ui.baseApp
import main.MainViewModel

@Composable
fun AppScreen(viewModel: MainViewModel) {
    baseApp(viewModel)
}

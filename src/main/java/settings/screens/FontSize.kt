/*
 * Shows the font size screen with a FontScaleViewModel resolved through Koin's compose view model
 * lookup.
 */
package settings.screens

import androidx.compose.runtime.Composable
import app.base.viewmodel.FontScaleViewModel
import org.koin.androidx.compose.koinViewModel
import settingsmenu.ui.fontsize.composeFontSizeScreen

@Composable
fun FontSize()
{
    val viewModel = koinViewModel<FontScaleViewModel>()
    composeFontSizeScreen(viewModel = viewModel)
}

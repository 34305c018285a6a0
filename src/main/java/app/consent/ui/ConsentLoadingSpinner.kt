/*
 * Draws a progress indicator centered in a box that fills all the space it is given, colored with
 * the theme's purple.
 */
package app.consent.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import app.theme.OneTheme

@Composable
fun ConsentLoadingSpinner() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // UI tests locate this indicator by its test tag, so renaming the tag breaks those
        // lookups.
        CircularProgressIndicator(
            modifier = Modifier.testTag("consent_loading_screen_test_tag"),
            color = OneTheme.colors.purpleColor,
        )
    }
}

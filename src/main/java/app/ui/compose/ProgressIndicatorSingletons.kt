/*
 * Holds a single shared progress-indicator lambda so callers reuse one instance instead of
 * building a new one on each composition.
 */
package app.ui.compose

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.OneTheme

internal object ProgressIndicatorSingletons {
    // Cached composable content with a tagged circular progress indicator
    val progressIndicatorLambda = @Composable {
        // The test tag lets UI tests find this spinner.
        CircularProgressIndicator(
            modifier = Modifier.testTag("circular-progress-indicator-test-tag"),
            color = OneTheme.colors.primary,
        )
    }
}

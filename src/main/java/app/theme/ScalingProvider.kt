package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.scaling.Scaling

/**
 * Composable that provides the default scaling to the theme.
 */
@Composable
public fun DefaultScalingProvider(content: @Composable () -> Unit) {
    // Only content sees Scaling.default. Callers outside this block keep whatever scaling was
    // provided higher up.
    CompositionLocalProvider(
        LocalScaling provides Scaling.default,
    ) {
        content()
    }
}

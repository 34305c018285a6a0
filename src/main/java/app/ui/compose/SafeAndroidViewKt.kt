/*
 * Hosts a platform View inside composition, with a key that makes a new View when the key changes.
 */
package app.ui.compose

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate

@Composable
fun <T : View> SafeAndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = NoOpUpdate,
    groupKey: Any? = null
) {
    // A different groupKey makes this a new group, so the old AndroidView leaves composition and
    // factory builds a fresh View; a null key keeps one View across recompositions.
    key(groupKey) {
        BoxWithConstraints {
            AndroidView(
                factory = factory,
                modifier = modifier,
                update = update
            )
        }
    }
}

/*
 * Shows an undo snackbar whenever the observed action state becomes non-null, drawn as a themed
 * row holding the message and an upper-cased action label. The host state is remembered, so the
 * host that draws the snackbar and the effect that shows it share one queue across recompositions.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.util.Locale
import app.theme.OneTheme

@Composable
fun RevertActionSnackbarHost(
    actionState: State<Any?>,
    restore: () -> Unit,
    message: String,
    trackActionCanceled: () -> Unit,
    modifier: Modifier = Modifier
) {
    val snackbarHostState = remember { SnackbarHostState() }

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier
    ) { snackbarData ->
        Snackbar(
            modifier =
                Modifier
                    .padding(OneTheme.dimensions.spacing)
                    .defaultMinSize(minWidth = OneTheme.dimensions.snackbarMinWidth)
                    .wrapContentHeight(),
            backgroundColor = OneTheme.colors.snackbarBackground
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                oneText(
                    snackbarData.message,
                    color = OneTheme.colors.snackbarMessage,
                    style = OneTheme.typography.snackbarMessage
                )
                Spacer(Modifier.width(OneTheme.dimensions.spacing))
                // Only a label passed to showSnackbar is drawn, so a snackbar without one shows
                // just its message.
                snackbarData.actionLabel?.let {
                    // Locale.ROOT keeps the upper-casing the same whatever the device language is.
                    val actionLabel = it.uppercase(Locale.ROOT)
                    // The state is checked again at click time because it may have turned null
                    // after the snackbar appeared. In that case restore is skipped, but the
                    // cancellation is still tracked.
                    oneText(
                        actionLabel,
                        color = OneTheme.colors.snackbarAction,
                        style = OneTheme.typography.snackbarAction,
                        onClick = {
                            if (actionState.value != null) {
                                restore()
                            }
                            trackActionCanceled()
                        }
                    )
                }
            }
        }
    }

    // Resolved here because stringResource is composable and cannot be called inside the effect's
    // coroutine.
    val undoLabel = stringResource(R.string.action_undo)
    // Keyed on the state value, so any change restarts the effect and cancels a showSnackbar call
    // still waiting from the earlier value. A null value shows nothing.
    LaunchedEffect(actionState.value) {
        if (actionState.value != null) {
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = undoLabel,
                duration = SnackbarDuration.Short
            )
        }
    }
}

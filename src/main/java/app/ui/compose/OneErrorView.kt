/*
 * Draws a centered error message from an ErrorModel and fades it in over other content.
 * OneErrorViewContainer composes the caller's content first and then stacks OneErrorView on top of
 * it in a Box, so the error covers the content while it is visible. The container keeps the last
 * non-null model in remembered state, so the fade-out still has text to draw after the caller
 * passes null.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.content3.ErrorModel
import app.theme.OneTheme
import app.theme.errorSubtitlePaddingHorizontal
import app.theme.errorSubtitlePaddingTop
import app.theme.errorTitlePaddingHorizontal

@Composable
internal fun OneErrorView(errorModel: ErrorModel?) {
    // A null model composes nothing at all.
    errorModel?.let { content ->
        Box(
            modifier = Modifier.background(OneTheme.colors.background),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = OneTheme.dimensions.verticalPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is always drawn when a model is present. The description below it is
                // optional.
                oneText(
                    text = stringResource(content.titleResId),
                    color = OneTheme.colors.text,
                    style = OneTheme.typography.title,
                    modifier = Modifier
                        .padding(
                            horizontal = OneTheme.dimensions.errorTitlePaddingHorizontal,
                            vertical = 0.dp
                        ),
                    textAlign = TextAlign.Center
                )

                // The description is drawn only when textResId is non-null. Its two chained
                // paddings add up: a horizontal inset, then an extra top gap that separates it
                // from the title.
                content.textResId?.let { errorDescriptionId ->
                    oneText(
                        text = stringResource(errorDescriptionId),
                        color = OneTheme.colors.text,
                        style = OneTheme.typography.subtitle,
                        modifier = Modifier
                            .padding(
                                horizontal = OneTheme.dimensions.errorSubtitlePaddingHorizontal,
                                vertical = 0.dp
                            )
                            .padding(
                                start = 0.dp,
                                top = OneTheme.dimensions.errorSubtitlePaddingTop,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                        textAlign = TextAlign.Center
                    )
                }

            }

        }
    }
}

@Composable
internal fun OneErrorViewContainer(
    errorModel: ErrorModel?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The state survives recomposition. Its first value is whatever model arrives on the first
    // composition, which may be null.
    val lastErrorModel = remember { mutableStateOf(errorModel) }
    // Only a non-null model overwrites the state. When the model goes from A to null, A stays
    // stored while the exit animation runs.
    if (errorModel != null) lastErrorModel.value = errorModel
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Because the content is composed first, the error view is drawn above it.
        content()
        AnimatedVisibility(
            visible = errorModel != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This reads the stored model rather than errorModel, because errorModel is already
            // null during fadeOut.
            OneErrorView(lastErrorModel.value)
        }
    }
}

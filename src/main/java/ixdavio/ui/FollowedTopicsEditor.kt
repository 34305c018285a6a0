/*
 * Shows a full-screen list of topics taken from the view model's banners flow, each row pairing a
 * one-line title with a follow toggle. Unfollowing a row calls onTopicDismissed, and a snackbar at
 * the bottom watches the view model's title state so its restore action can hand that value back
 * to onTopicSelected. The snackbar's vertical lift comes from the progress flow, and every flow is
 * collected with lifecycle awareness.
 */
package ixdavio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.RevertActionSnackbarHost
import app.ui.compose.oneText
import home.HomeViewModel
import org.koin.androidx.compose.koinViewModel
import app.theme.OneTheme

@Composable
fun FollowedTopicsEditor(
    viewModel: HomeViewModel = koinViewModel()
) {
    // Given an explicit empty initial value, the list renders with no rows until the banners flow
    // first emits.
    val topics by viewModel.banners.collectAsStateWithLifecycle(emptyList())
    // Kept as a State object, not delegated, so the snackbar host can observe it and restore can
    // read the value current at click time.
    val title = viewModel.title.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OneTheme.colors.background)
    ) {
        // Takes 95% of the box height, so the column never covers the bottom strip of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f)
                .padding(horizontal = OneTheme.dimensions.spacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            oneText(
                text = stringResource(2131886260),
                color = OneTheme.colors.headline,
                style = OneTheme.typography.headline,
                modifier = Modifier.padding(top = OneTheme.dimensions.spacingSmall),
                textAlign = TextAlign.Center
            )

            oneText(
                text = stringResource(2131886258),
                color = OneTheme.colors.secondaryText,
                style = OneTheme.typography.body,
                modifier = Modifier.padding(top = OneTheme.dimensions.spacingSmall),
                textAlign = TextAlign.Center
            )

            LazyColumn(
                modifier = Modifier.padding(top = OneTheme.dimensions.spacingSmall)
            ) {
                items(topics) { topic ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = OneTheme.dimensions.spacing,
                                horizontal = OneTheme.dimensions.spacing
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The weight lets the title fill whatever width the button leaves,
                        // truncating with an ellipsis rather than pushing the button off the row.
                        oneText(
                            text = topic.title,
                            color = OneTheme.colors.primaryText,
                            style = OneTheme.typography.listItem,
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The callback's topic parameter shadows the row's topic and is whatever
                        // the button passes back; only a change to not followed triggers a
                        // dismissal.
                        FollowTopicButton(
                            topic.title,
                            { topic, isFollowed ->
                                if (!isFollowed) {
                                    viewModel.onTopicDismissed(topic)
                                }
                            },
                            Modifier.padding(start = OneTheme.dimensions.itemSpacing)
                        )
                    }
                }
            }
        }

        val progress by viewModel.progress.collectAsStateWithLifecycle()
        // Shift the snackbar up by the reported offset plus spacing, unless the offset is zero
        val bottomPadding = if (progress == 0f) {
            0.dp
        } else {
            // For example, a progress of 12f gives 12.dp plus snackbarSpacing, and the negative y
            // offset below lifts the snackbar by that amount.
            progress.dp + OneTheme.dimensions.snackbarSpacing
        }
        RevertActionSnackbarHost(
            actionState = title,
            restore = {
                val topic = title.value
                if (topic != null) {
                    // Restore does nothing when title holds null, so a restore with no pending
                    // value is ignored.
                    viewModel.onTopicSelected(topic)
                }
            },
            message = stringResource(2131886259),
            trackActionCanceled = {},
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -bottomPadding)
        )
    }
}

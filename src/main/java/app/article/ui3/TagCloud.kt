/*
 * Shows article tags as a centred, wrapping cloud of outlined boxes, collapsed to one line until
 * the reader taps show more. tagCloudContent binds each tag click to onTagClick, which calls the
 * view model and then forwards a mapped navigation event. tagCloudLayout holds the line limit and
 * the button flag, and the flow row's overflow indicator updates that flag.
 */
package app.article.ui3

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ContextualFlowRow
import androidx.compose.foundation.layout.ContextualFlowRowOverflow
import androidx.compose.foundation.layout.ContextualFlowRowOverflowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import buttons.ShowMoreButton
import app.ui.compose.OneOutlinedReferenceBox
import app.content3.TextLink
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import org.koin.androidx.compose.koinViewModel
import app.embed.TextLinkViewModel
import app.theme.OneTheme

private const val SHOW_MORE_TEST_TAG = "test_tag_show_more_button"

@Composable
fun tagCloudContent(tagList: List<TextLink>, handleEvent: (EventInfo) -> Unit, modifier: Modifier = Modifier, textLinkViewModel: TextLinkViewModel = koinViewModel()) {
    tagCloudLayout(tagList, { textLinkClicked -> onTagClick(textLinkViewModel, handleEvent, textLinkClicked) }, modifier)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun tagCloudLayout(currentTags: List<TextLink>, handleEvent: (TextLink) -> Unit, modifier: Modifier = Modifier) {
    // Starts at one line and survives recreation through rememberSaveable. Nothing here sets it
    // back once it becomes Int.MAX_VALUE, so an expanded cloud stays expanded.
    var maxLines by rememberSaveable { mutableIntStateOf(1) }
    // Not saved across recreation; the overflow callback recomputes it whenever the flow row
    // composes an indicator.
    var showMoreButton by remember { mutableStateOf(false) }

    // The button is shown as long as not all tags fit into the visible lines
    val overflowCallback: @Composable (ContextualFlowRowOverflowScope) -> Unit = { overflowState ->
        showMoreButton = currentTags.size - overflowState.shownItemCount > 0
    }

    Column(
        modifier = modifier.animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both indicators use the same callback and draw nothing themselves. Example: with 10 tags
        // and 4 fitting on the first line, shownItemCount is 4, so 10 - 4 = 6 > 0 and the button
        // shows. After expanding, all 10 are shown, 10 - 10 = 0, and the spacer replaces the
        // button.
        ContextualFlowRow(
            itemCount = currentTags.size,
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(
                space = OneTheme.dimensions.tagSpacing,
                alignment = Alignment.CenterHorizontally,
            ),
            verticalArrangement = Arrangement.spacedBy(OneTheme.dimensions.tagSpacing),
            maxLines = maxLines,
            overflow = ContextualFlowRowOverflow.expandOrCollapseIndicator(
                expandIndicator = overflowCallback,
                collapseIndicator = overflowCallback,
            )
        ) { index ->
            val tag = currentTags[index]
            val text = tag.text
            // Each click passes the tag itself up; tagCloudContent turns it into the view model
            // call and the event.
            OneOutlinedReferenceBox(
                modifier = Modifier.padding(
                    horizontal = OneTheme.dimensions.contentSpacing,
                    vertical = OneTheme.dimensions.tagPaddingVertical,
                ),
                backgroundColor = OneTheme.colors.tagBackground,
                borderColor = OneTheme.colors.tagBorder,
                textColor = OneTheme.colors.tagText,
                textStyle = OneTheme.typography.tagLabel,
                text = text,
                onClickAction = { handleEvent(tag) }
            )
        }

        if (showMoreButton) {
            ShowMoreButton(
                modifier = Modifier.testTag(SHOW_MORE_TEST_TAG),
                onclick = { maxLines = Int.MAX_VALUE }
            )
        } else {
            // Keeps the bottom gap when no button is shown.
            Spacer(modifier = Modifier.height(OneTheme.dimensions.contentSpacing))
        }
    }
}

/**
 * The view model is always called first. If mapEntity returns null for the reference, handleEvent
 * gets nothing, but the link has already been passed to openTextLink.
 */
private fun onTagClick(viewModel: TextLinkViewModel, handleEvent: (EventInfo) -> Unit, textLinkClicked: TextLink) {
    viewModel.openTextLink(textLinkClicked)
    textLinkClicked.reference.mapEntity()?.let(handleEvent)
}

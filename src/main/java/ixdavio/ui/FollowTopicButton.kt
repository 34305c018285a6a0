/*
 * Draws a follow/unfollow toggle for one topic as a clickable, shaped text label. The public
 * composable resolves a view model for the topic, collects whether the topic is followed, and
 * passes that boolean to a private stateless overload that draws the label. Nothing is drawn until
 * the first value arrives. A click plays haptic feedback, reports the new state to the caller,
 * then asks the view model to toggle. The text, text color and background all follow the current
 * state.
 */
package ixdavio.ui

import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.OneTheme
import app.topic.Topic
import app.ui.compose.oneText
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.ConcurrentHashMap

// One store owner per topic, so every topic gets its own view model instance.
private val viewModelStoreOwners = ConcurrentHashMap<String, ViewModelStoreOwner>()

/**
 * The default view model uses a store owner from getOrPut keyed by topicId, so every call with the
 * same id reuses one owner and gets back the same Koin view model. Different ids get separate
 * owners. The id is also passed to the view model's constructor.
 */
@Composable
fun FollowTopicButton(
    topicId: String,
    onToggled: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isPlacedInTopBar: Boolean = false,
    viewModel: FollowTopicButtonViewModel =
        koinViewModel(
            viewModelStoreOwner = viewModelStoreOwners.getOrPut(topicId) { Topic(title = topicId) },
            parameters = { parametersOf(topicId) },
        ),
) {
    // The null initial value separates "not known yet" from false, and collection runs only while
    // the lifecycle is active.
    val isFollowed by viewModel.isTopicSavedFlow.collectAsStateWithLifecycle(initialValue = null)
    // While the value is null this emits nothing, so the button takes no space until the flow
    // first emits.
    isFollowed?.let { followed ->
        FollowTopicButton(
            isFollowed = followed,
            onToggle = { viewModel.toggleTopicFollowed(isPlacedInTopBar) },
            onToggled = { onToggled(topicId, it) },
            modifier = modifier,
        )
    }
}

/**
 * This overload holds no state. On a click, onToggled gets the inverted value before onToggle
 * runs. For example, isFollowed true reports false. The displayed state changes only later, when
 * the flow emits again.
 */
@Composable
private fun FollowTopicButton(
    isFollowed: Boolean,
    onToggle: () -> Unit,
    onToggled: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Composition locals can only be read during composition, so the value is captured here for
    // use inside the click lambda.
    val hapticFeedback = LocalHapticFeedback.current
    // Padding comes last in the chain, so it sits inside the border. The border is drawn in both
    // states, but the fill appears only when followed.
    oneText(
        text = getButtonText(isFollowed),
        color = getButtonTextColor(isFollowed),
        style = OneTheme.typography.label,
        modifier =
            modifier
                .clickable(role = Role.Button, onClick = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onToggled(!isFollowed)
                    onToggle()
                }).clip(RoundedCornerShape(OneTheme.dimensions.followTopicButtonRadius))
                .then(
                    if (isFollowed) {
                        // Followed state shows a filled container behind the text.
                        Modifier.background(OneTheme.colors.accentContainer)
                    } else {
                        // An empty Modifier leaves the chain unchanged, giving the outlined-only
                        // look.
                        Modifier
                    },
                ).border(
                    width = ButtonDefaults.OutlinedBorderSize,
                    color = OneTheme.colors.accent,
                    shape = RoundedCornerShape(OneTheme.dimensions.followTopicButtonRadius),
                ).padding(
                    horizontal = OneTheme.dimensions.spacingMedium,
                    vertical = OneTheme.dimensions.spacingSmall,
                ),
        maxLines = 1,
    )
}

/**
 * This is composable because stringResource reads resources from the composition.
 */
@Composable
private fun getButtonText(isFollowed: Boolean) =
    if (isFollowed) {
        stringResource(id = R.string.follow_button_following)
    } else {
        stringResource(id = R.string.follow_button_follow)
    }

/**
 * The followed color is meant to contrast with the filled background, and the unfollowed color
 * matches the accent border.
 */
@Composable
private fun getButtonTextColor(isFollowed: Boolean) =
    if (isFollowed) {
        OneTheme.colors.onAccentContainer
    } else {
        OneTheme.colors.accent
    }

package audioplayer.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.OneActionIcon
import components.OneCard
import app.ui.compose.OneText
import app.content3.Tracking
import androidx.compose.runtime.collectAsState as collectAsComposeState
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.audioplayer.extensions.inlinePlayPauseSize
import playerui.PlayPauseButton
import podcast2.toPlaybackState
import playback.PlayerAction
import playback.PlayerState
import playback.PlayerType
import playback.Progress
import podcast2.Feed
import podcast2.PlaybackController
import podcast2.PodcastEpisodeGroup
import shapes.cardShape
import app.theme.OneTheme
import theme.cardElevation
import theme.cardInsets
import theme.playerCard
import theme.playerContainer
import app.podcast.viewmodel.IconViewModel

/**
 * Entry overload that collects the view model's three flows as lifecycle-aware state and forwards
 * them to the stateless overload below. isVisible starts as true and icons starts as null until
 * their flows emit, so the card is drawn empty at first. viewModel::selectIcon becomes the
 * two-argument tracking callback.
 */
@Composable
fun AudioPlayer(
    viewModel: IconViewModel,
    handleEvent: (EventInfo) -> Unit,
    visible: Boolean,
) {
    // The view model's isVisible value reaches OneCard as its playing argument, while the visible
    // parameter separately drives the container and card modifiers.
    val isVisible by viewModel.isVisible.collectAsStateWithLifecycle(initialValue = true)
    val icon by viewModel.icon.collectAsStateWithLifecycle()
    val icons by viewModel.icons.collectAsStateWithLifecycle(initialValue = null)
    AudioPlayer(
        visible = visible,
        playing = isVisible,
        podcast = icons,
        controller = icon,
        handleEvent = handleEvent,
        trackIconClick = viewModel::selectIcon,
    )
}

/**
 * Builds the full-width container and the card, and fills the card with the player only once both
 * podcast and controller are available.
 */
@Composable
fun AudioPlayer(
    visible: Boolean,
    playing: Boolean,
    podcast: PodcastEpisodeGroup?,
    controller: PlaybackController?,
    handleEvent: (EventInfo) -> Unit,
    trackIconClick: (String, Tracking) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .playerContainer(visible),
        contentAlignment = Alignment.Center,
    ) {
        OneCard(
            Modifier
                .playerCard(visible)
                .cardElevation()
                .cardInsets()
                .testTag("audio_player_test_tag"),
            cardShape(OneTheme.dimensions),
            playing,
        ) {
            // If either value is null the card stays empty. The controller flows below are
            // collected only inside this branch, so collection starts and stops with it.
            if (podcast != null && controller != null) {
                // State is collected with Compose's collectAsState, imported under an alias.
                // Progress uses the lifecycle-aware collector.
                val state by controller.state.collectAsComposeState()
                val progress by controller.observeProgress().collectAsStateWithLifecycle()
                AudioPlayer(
                    podcast = podcast,
                    state = state,
                    progress = progress,
                    playerAction = { playerAction ->
                        controller.apply {
                            // The player type is set before every dispatch, so each action sent
                            // from this card is tagged as coming from the audio player.
                            setPlayerType(PlayerType.AudioPlayer)
                            dispatch(playerAction)
                        }
                    },
                    handleEvent = handleEvent,
                    trackIconClick = { iconName ->
                        podcast.tracking?.also {
                            trackIconClick(iconName, it)
                        } ?: LoggerProvider.getLogger().d(
                            "Tracking object not available",
                            null,
                            "${BoxScope::class.simpleName}.${Throwable().stackTrace.firstOrNull()?.methodName}",
                        )
                    },
                )
            }
        }
    }
}

/**
 * Stateless overload that draws the title block, cover, play/pause button, slider, time label and
 * link row. It keeps a local copy of progress so that dragging the slider moves the thumb without
 * waiting for the player to report a new position.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AudioPlayer(
    podcast: PodcastEpisodeGroup,
    state: PlayerState,
    progress: Progress,
    playerAction: (PlayerAction) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    trackIconClick: (String) -> Unit,
) {
    // Every ripple inside the player, including those of the button, slider and link icons, uses
    // the audio player's ripple configuration.
    CompositionLocalProvider(LocalRippleConfiguration provides audioPlayerRippleConfiguration()) {
        val playerType = PlayerType.AudioPlayer
        // remember keeps this copy across recompositions, so the initial progress is used only on
        // the first composition.
        var currentProgress by remember { mutableStateOf(progress) }
        var isDragging by remember { mutableStateOf(false) }
        // Follow the player's progress unless the user is dragging the slider.
        if (!isDragging) {
            // For example, if the player reports 40% while the user holds the thumb at 70%,
            // currentProgress stays at 70%. Once onDraggingChange(false) clears isDragging, the
            // next recomposition snaps it back to the reported value.
            currentProgress = progress
        }
        Column(
            modifier =
                Modifier
                    .background(OneTheme.colors.playerBackground)
                    .padding(OneTheme.dimensions.default),
        ) {
            Row {
                Column(modifier = Modifier.weight(1f)) {
                    // The label and its spacer appear only for a non-blank label. The title below
                    // is always shown, as an empty string when it is null.
                    if (!podcast.label.isNullOrBlank()) {
                        OneText(
                            podcast.label,
                            OneTheme.colors.textPrimary,
                            OneTheme.typography.overline,
                            Modifier.fillMaxWidth(),
                        )
                        Spacer(modifier = Modifier.height(OneTheme.dimensions.small))
                    }
                    OneText(
                        podcast.title ?: "",
                        OneTheme.colors.textPrimary,
                        OneTheme.typography.headline,
                        Modifier.fillMaxWidth(),
                    )
                }
                Spacer(modifier = Modifier.width(OneTheme.dimensions.default))
                AudioImage(
                    podcast.imageUrl,
                    size = OneTheme.dimensions.coverSize,
                    radius = OneTheme.dimensions.coverCornerRadius,
                )
            }
            Spacer(modifier = Modifier.height(OneTheme.dimensions.default))
            // The button is pinned to the start and the time label to the end. The slider is
            // linked between them with fillToConstraints, so its width is whatever space remains.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (playButton, progressSlider, timeLabel) = createRefs()
                PlayPauseButton(
                    state = state.toPlaybackState(),
                    type = playerType,
                    size = OneTheme.dimensions.inlinePlayPauseSize(),
                    playerAction = playerAction,
                    modifier =
                        Modifier.constrainAs(playButton) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        },
                )
                // The slider shows the local copy and reports drag state and intermediate
                // positions back through the two lambdas, which drive the isDragging logic above.
                PlayerProgressSlider(
                    progress = currentProgress,
                    onDraggingChange = { isDragging = it },
                    onProgressChange = { currentProgress = it },
                    playerAction = playerAction,
                    modifier =
                        Modifier.constrainAs(progressSlider) {
                            linkTo(playButton.end, timeLabel.start)
                            centerVerticallyTo(parent)
                            width = Dimension.fillToConstraints
                        },
                )
                // The time label reads the player's progress, not currentProgress, so it does not
                // follow the thumb during a drag.
                PlayerTimeLabel(
                    progress = progress,
                    modifier =
                        Modifier.constrainAs(timeLabel) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        },
                )
            }
            // The trackIconClick passed here already has the tracking object bound by the caller.
            LinkRow(podcast.feeds, handleEvent, trackIconClick)
        }
    }
}

/**
 * Draws nothing for an empty list. Otherwise it shows one right-aligned icon per distinct feed.
 */
@Composable
private fun LinkRow(
    links: List<Feed>,
    onLinkClick: (EventInfo) -> Unit,
    onLinkSelected: (String) -> Unit,
) {
    if (links.isNotEmpty()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // distinct() relies on Feed equality, so equal feeds yield a single icon. On click,
            // the subtype name is reported first. The reference is then mapped, and onLinkClick
            // runs only when mapEntity returns a non-null EventInfo.
            links.distinct().forEach { feed ->
                OneActionIcon(
                    iconRes = feed.subtype.drawableRes,
                    contentDescription = "",
                    tint = OneTheme.colors.iconPrimary,
                    onClick = {
                        onLinkSelected(feed.subtype.name)
                        feed.reference.mapEntity()?.let(onLinkClick)
                    },
                )
            }
        }
    }
}

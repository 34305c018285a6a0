/*
 * Renders an inline video slot that starts as a preview image and, once the player is active,
 * shows the player or a picture-in-picture hint. The stateful entry point gets a VideoViewModel
 * from Koin, picks a preview image variant sized to the content width, and remembers a
 * VideoPlayerController for the item. It collects the controller's state, progress and available
 * screen-mode targets as Compose state. These are handed, with callbacks that route back to the
 * controller, to a stateless composable that chooses what to draw.
 */
package videoplayer.ui

import android.view.SurfaceView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import player.MediaItem
import player.VideoPlayerController
import player.VideoPlayerController.PlayerState
import playback.PlayerAction
import playback.PlayerType
import playback.Progress
import playback.ScreenMode
import media.pip.collectAsStateWithSmoothBuffering
import video.viewmodel.VideoViewModel
import app.theme.OneTheme
import app.theme.contentWidth
import app.extensions.closestWidthVariant
import app.extensions.dpToPixelsInt

@Composable
fun InlineVideoPlayer(
    videoItem: MediaItem,
    modifier: Modifier = Modifier,
) {
    val viewModel = koinViewModel<VideoViewModel>()

    // The safe cast gives null for any MediaItem that is not a VideoItem, so such items get no
    // image URL and use the default aspect ratio.
    val imagePreview = (videoItem as? MediaItem.VideoItem)?.image
    // The requested width is the screen width in dp passed through dpToPixelsInt, scaled by
    // contentWidth and truncated to Int. For example, a product of 540.7 requests 540.
    val selectedImage = imagePreview
        ?.closestWidthVariant((OneTheme.dimensions.contentWidth * LocalConfiguration.current.screenWidthDp.dpToPixelsInt()).toInt())

    val imageUrl = selectedImage?.href
    // When no image variant was selected, this falls back to the 16:9 ratio from PlayerDefaults,
    // about 1.78.
    val imageAspectRatio = selectedImage?.getAspectRatio() ?: OneTheme.dimensions.defaultVideoPreviewImageAspectRatio()

    // Keyed on videoItem, so remember keeps one controller per item across recompositions.
    val playerStateController: VideoPlayerController = remember(videoItem) {
        viewModel.createVideoState(videoItem)
    }
    // Player state is collected with the smooth-buffering variant, while progress and targets
    // below use plain lifecycle-aware collection.
    val playerState = playerStateController.state.collectAsStateWithSmoothBuffering()
    val progress = playerStateController.observeProgress().collectAsStateWithLifecycle()
    val controls = playerStateController.targets().collectAsStateWithLifecycle()

    // dispatch sets PlayerType.VideoPlayer before every action, so the controller has its type set
    // before it handles the action. onPrepared reaches VideoPlayer as enterFullscreen and targets
    // FullscreenMode; onPlayed becomes exitFullscreen with InViewMode; onPaused becomes enterPiP
    // with PiPMode.
    InlineVideoPlayerContent(
        videoItem = videoItem,
        aspectRatio = imageAspectRatio,
        imageUrl = imageUrl,
        attachSurface = playerStateController::setPlayerSurfaceView,
        playerState = playerState.value,
        targets = controls.value,
        progress = progress.value,
        dispatch = { playerAction ->
            playerStateController.setPlayerType(PlayerType.VideoPlayer)
            playerStateController.dispatch(playerAction)
        },
        onPrepared = {
            playerStateController.setTarget(ScreenMode.FullscreenMode)
        },
        onPlayed = {
            playerStateController.setTarget(ScreenMode.InViewMode)
        },
        onPaused = {
            playerStateController.setTarget(ScreenMode.PiPMode)
        },
        modifier = modifier
    )
}

/**
 * Holds no state of its own: everything it draws comes from its parameters, so it can be shown
 * with fixed values.
 */
@Composable
private fun InlineVideoPlayerContent(
    videoItem: MediaItem,
    aspectRatio: Float,
    imageUrl: String?,
    attachSurface: suspend (SurfaceView, lifecycleOwner: LifecycleOwner) -> Unit,
    playerState: PlayerState,
    targets: Set<ScreenMode>,
    progress: Progress,
    dispatch: (PlayerAction) -> Unit,
    onPrepared: () -> Unit,
    onPlayed: () -> Unit,
    onPaused: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One shared size modifier is used by the preview, the hint and the player, so switching
    // between them keeps the same full-width box. For example, 16:9 at 360 dp wide gives a height
    // of 202.5 dp.
    val contentModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(aspectRatio)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        when (playerState) {
            PlayerState.Inactive -> {
                // The preview gets dispatch, so any action it sends also sets the player type
                // first.
                InlineVideoPreviewImage(imageUrl, dispatch, contentModifier)
            }

            is PlayerState.Active -> {
                // Any target other than PiPMode, such as InViewMode or FullscreenMode, shows the
                // embedded player.
                when (playerState.target) {
                    // While the video plays in picture-in-picture, only a hint is shown inline.
                    ScreenMode.PiPMode -> {
                        InlineVideoPiPHint(contentModifier)
                    }

                    else -> {
                        // isFullscreen is always false in this inline slot; moving to fullscreen
                        // goes through the enterFullscreen callback.
                        VideoPlayer(
                            videoItem = videoItem,
                            state = playerState,
                            availableVideoPlayerTargets = targets,
                            progress = progress,
                            playerAction = dispatch,
                            enterFullscreen = onPrepared,
                            exitFullscreen = onPlayed,
                            enterPiP = onPaused,
                            setSurfaceView = attachSurface,
                            isFullscreen = false,
                            modifier = contentModifier
                        )
                    }
                }
            }
        }
    }
}

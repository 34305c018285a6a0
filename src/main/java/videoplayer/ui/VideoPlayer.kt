/*
 * Draws a video player as a themed box that stacks the video surface and, unless the active
 * state's metadata is marked as an ad, the controls on top. VideoPlayerArea uses the state's
 * target and the isFullscreen flag to decide whether this composition shows the video, then builds
 * a FrameLayout holding one SurfaceView. That SurfaceView and the current LifecycleOwner go to the
 * suspending setSurfaceView callback on a coroutine scoped to the composition.
 */
package videoplayer.ui

import android.content.Context
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import app.theme.OneTheme
import app.ui.compose.SafeAndroidView as SafeAndroidViewContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.pip.getAspectRatio
import player.MediaItem
import player.VideoPlayerController
import playback.PlayerAction
import playback.Progress
import playback.ScreenMode

@Composable
fun VideoPlayer(
    videoItem: MediaItem,
    state: VideoPlayerController.PlayerState,
    availableVideoPlayerTargets: Set<ScreenMode>,
    progress: Progress,
    playerAction: (PlayerAction) -> Unit,
    enterFullscreen: () -> Unit,
    exitFullscreen: () -> Unit,
    enterPiP: () -> Unit,
    setSurfaceView: suspend (SurfaceView, LifecycleOwner) -> Unit,
    isFullscreen: Boolean,
    modifier: Modifier = Modifier
) {
    val bgColor = if (isFullscreen) OneTheme.colors.playerBackgroundFullscreen else OneTheme.colors.playerBackground
    Box(modifier = modifier.background(bgColor), contentAlignment = Alignment.Center) {
        VideoPlayerArea(videoItem, state, isFullscreen, setSurfaceView)
        // Controls are skipped only for an Active state whose metadata has isAd set; every other
        // state, including non-Active ones, shows them.
        if (!isFullscreenState(state)) {
            VideoPlayerControls(
                state,
                availableVideoPlayerTargets,
                progress,
                playerAction,
                enterFullscreen,
                exitFullscreen,
                enterPiP,
                isFullscreen,
                Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
fun VideoPlayerArea(
    videoItem: MediaItem,
    state: VideoPlayerController.PlayerState,
    isFullscreen: Boolean,
    setSurfaceView: suspend (SurfaceView, LifecycleOwner) -> Unit,
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The scope is remembered across recompositions and cancelled when this composable leaves,
    // which cancels any pending setSurfaceView call.
    val scope = rememberCoroutineScope()
    if (shouldRenderPlayer(state, isFullscreen)) {
        // With a known ratio, width constraints are matched first (false), so ratio 1.78 in a
        // 360-wide box gives about 202 high; a null ratio leaves the modifier unchanged and the
        // surface fills the box.
        val playerModifier = state.getAspectRatio(videoItem)?.let {
            modifier.aspectRatio(it.toFloat(), false)
        } ?: modifier
        SafeAndroidViewContent(
            { createSurfaceLayout(it) },
            playerModifier.fillMaxSize(),
            { attachSurfaceViewAsync(scope, setSurfaceView, lifecycleOwner, it) }
        )
    }
}

private fun createSurfaceLayout(context: Context): FrameLayout {
    val layout = FrameLayout(context)
    // Exactly one SurfaceView is added here, and attachSurfaceViewAsync finds it among the
    // layout's children.
    layout.addView(SurfaceView(context))
    return layout
}

private fun attachSurfaceViewAsync(
    scope: CoroutineScope,
    setSurfaceView: suspend (SurfaceView, LifecycleOwner) -> Unit,
    lifecycleOwner: LifecycleOwner,
    it: FrameLayout
) {
    scope.launch {
        // first() throws if there is no SurfaceView child, so the layout must be one built by
        // createSurfaceLayout.
        val surfaceView = it.children
            .filter { v -> v is SurfaceView }
            .first() as SurfaceView
        setSurfaceView(surfaceView, lifecycleOwner)
    }
}

private fun isFullscreenState(state: VideoPlayerController.PlayerState): Boolean {
    val metaData = (state as? VideoPlayerController.PlayerState.Active)?.metaData
    return metaData?.isAd == true
}

// The in-view target is drawn only outside fullscreen; PiP and fullscreen targets only inside it.
private fun shouldRenderPlayer(state: VideoPlayerController.PlayerState, isFullscreen: Boolean): Boolean {
    // Non-Active states never render the surface, whatever isFullscreen is.
    return if (state !is VideoPlayerController.PlayerState.Active) false
    else when (state.target) {
        ScreenMode.InViewMode -> !isFullscreen
        ScreenMode.PiPMode, ScreenMode.FullscreenMode -> isFullscreen
    }
}

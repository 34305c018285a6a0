/*
 * Hosts the VideoActivityPlayer composable full screen and manages picture-in-picture. The
 * composable gets the StandaloneVideoViewModel, a callback for entering PiP, and a finish callback
 * that suppresses the exit animation. buildPipParams uses the current controller's media aspect
 * ratio on Android 12 and later. Entering or leaving PiP switches the view model between the PiP
 * and fullscreen targets, and the system bars are hidden again whenever the window regains focus.
 */
package de.fenvatec.szapp.media.videoplayer.impl.ui

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.S
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.videoplayer2.StandaloneVideoViewModel
import app.videoplayer3.VideoActivityPlayer
import app.videoplayer3.applyAndroid12Options
import media.pip.getAspectRatio
import media.pip.isPipAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel
import player.VideoPlayerController
import playback.ScreenMode

class VideoActivity : AppCompatActivity() {

  // The ViewModel of this activity
  private val viewModel by viewModel<StandaloneVideoViewModel>()

  /**
   * Enter PiP mode of this activity if available.
   */
  private fun enterPipMode() {
    // Returns early when PiP is unavailable or already active, so repeated requests do not
    // re-enter it.
    if (!isPipAvailable()) return

    if (isInPictureInPictureMode) return

    // Before Android O there is no params overload, so the parameterless call is used.
    if (SDK_INT >= O) {
        enterPictureInPictureMode(buildPipParams())
    } else {
      enterPictureInPictureMode()
    }
  }

  /**
   * Hide system UI.
   */
  private fun hideSystemUi() {
    // Lets content draw behind the system bars, which are then hidden; a swipe shows them only
    // temporarily.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // Pick the insets controller implementation for the running platform version
    val insetsController = WindowInsetsControllerCompat(window, window.decorView)
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
  }

  private fun buildPipParams(): PictureInPictureParams =
    if (SDK_INT >= S) {
      val builder = applyAndroid12Options(PictureInPictureParams.Builder())

      // Use the aspect ratio of the current media if it is known
      (viewModel.player.value as VideoPlayerController?)?.let { controller ->
        controller.state.value.getAspectRatio(controller.currentMedia())?.let { ratio ->
          builder.setAspectRatio(ratio)
        }
      }
      // Without a controller or a known ratio, the params carry no aspect ratio.
      builder.build()
    } else {
      // Below Android 12 the params are plain defaults.
      PictureInPictureParams.Builder().build()
    }

  // ----------------------------------------------------------------------- //
  // FUNCTIONS
  // ----------------------------------------------------------------------- //

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set PiP parameters if Android 12+
    if (SDK_INT >= S) setPictureInPictureParams(buildPipParams())

    setContent {
      // The finish callback closes the activity and passes 0 for both transitions, so no exit
      // animation plays.
      VideoActivityPlayer(
        viewModel           = viewModel,
        enterPipMode = ::enterPipMode,
        finish = {
          finish()
          @Suppress("DEPRECATION")
          overridePendingTransition(0, 0)
        }
      )
    }
  }

  override fun onPictureInPictureModeChanged(
    isInPictureInPictureMode : Boolean,
    newConfig                : Configuration
  ) {
    // Keeps the view model's target in step with the window; for example, false maps to
    // FullscreenMode.
    viewModel.switchTarget(
      newVideoPlayerTarget = if (isInPictureInPictureMode) ScreenMode.PiPMode else ScreenMode.FullscreenMode
    )

    // The framework is notified on every version
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
  }

  override fun onPictureInPictureRequested(): Boolean {
    enterPipMode()

    // Reports the request as handled even when enterPipMode returned early.
    return true
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)

    // Runs on every focus gain so the bars are hidden again after the window regains focus.
    if (hasFocus) hideSystemUi()
  }

  /**
   * createIntent adds no extras to the intent.
   */
  companion object {

    /**
     * Creates a new video activity intent.
     */
    fun createIntent(context: Context): Intent = Intent(context, VideoActivity::class.java)
  }
}

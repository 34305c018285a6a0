package de.fenvatec.szapp.zoom.impl.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import imagesources.ImageSourcesWrapper
import theme.oneTheme
import zoomscreen.ZoomScreenContent

class ZoomActivity : ComponentActivity() {

	companion object {
		private const val KEY_IMAGE_SOURCES_WRAPPER = "imageSourcesBundleKey"

		/**
		 * Creates a new intent that opens a [ZoomActivity].
		 * @param context The [Context] used to create the Intent.
		 * @param imagesWrapper The images to display in the activity.
		 */
		fun createIntent(context: Context, imagesWrapper: ImageSourcesWrapper) =
			Intent(context, ZoomActivity::class.java)
				.putExtra(KEY_IMAGE_SOURCES_WRAPPER, imagesWrapper)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// An intent lacking this extra, for example one not built by createIntent, makes onCreate
		// throw IllegalArgumentException before any content is set.
		val imagesWrapper = requireNotNull(
			intent.getParcelableExtra<ImageSourcesWrapper>(KEY_IMAGE_SOURCES_WRAPPER)
		)
		setContent {
			oneTheme {
				// When the zoom screen asks to close, the activity finishes and returns to its
				// caller.
				ZoomScreenContent(
					imagesWrapper = imagesWrapper,
					onFinishRequested = ::finish
				)
			}
		}
	}
}

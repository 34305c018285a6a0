package de.fenvatec.szapp.zoom.impl.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import app.zoom.ZoomImages
import app.theme.OneTheme
import app.zoom2.ZoomScreen

@OptIn(ExperimentalMaterialApi::class)
class ZoomActivity : ComponentActivity() {

	companion object {
		private const val KEY_IMAGE_SOURCES_WRAPPER = "imageSourcesBundleKey"

		/**
		 * Creates a new intent that opens a [ZoomActivity].
		 * @param context The [Context] used to create the Intent.
		 * @param imagesWrapper The images to display in the activity.
		 */
		fun createIntent(context: Context, imagesWrapper: ZoomImages) =
			Intent(context, ZoomActivity::class.java)
				.putExtra(KEY_IMAGE_SOURCES_WRAPPER, imagesWrapper)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// An intent lacking this extra, for example one not built by createIntent, makes onCreate
		// throw IllegalArgumentException before any content is set.
		val imagesWrapper = requireNotNull(
			intent.getParcelableExtra<ZoomImages>(KEY_IMAGE_SOURCES_WRAPPER)
		)
		setContent {
			OneTheme {
				// When the zoom screen asks to close, the activity finishes and returns to its
				// caller.
				ZoomScreen(
					imagesWrapper = imagesWrapper,
					close = ::finish
				)
			}
		}
	}
}

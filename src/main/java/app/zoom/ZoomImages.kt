package app.zoom

import android.os.Parcelable
import app.content3.ImageSource
import kotlinx.parcelize.Parcelize

/**
 * The images the full-screen zoom shows and the index it opens at; handed to ZoomActivity in its
 * intent.
 */
@Parcelize
data class ZoomImages(
    val images: List<ImageSource>,
    val selectedIndex: Int,
) : Parcelable

package app.videoplayer3

import android.app.PictureInPictureParams
import androidx.annotation.RequiresApi

/**
 * The picture-in-picture options VideoActivity sets from Android 12 (written from its call): the
 * activity enters picture-in-picture by itself when the user leaves it.
 */
@RequiresApi(31)
fun applyAndroid12Options(builder: PictureInPictureParams.Builder): PictureInPictureParams.Builder =
    builder.setAutoEnterEnabled(true)

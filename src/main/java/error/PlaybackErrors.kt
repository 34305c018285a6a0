/*
 * Wraps Media3 library errors in a LibraryResult, each using code -102 and a localized message.
 * The resolution variant also attaches library params whose extras hold an action label and a
 * PendingIntent under the standard media extras keys, so a connected media browser can offer the
 * user an action that resolves the error.
 */
package error

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionError
import app.R

fun <V : Any> createError(context: Context): LibraryResult<V> {
    return LibraryResult.ofError<V>(
        SessionError(-102, context.getString(R.string.content_error_generic1))
    )
}

fun <V : Any> createErrorWithResolution(context: Context, pendingIntent: PendingIntent): LibraryResult<V> {
    return LibraryResult.ofError<V>(
        SessionError(-102, context.getString(R.string.content_error_generic_device)),
        MediaLibraryService.LibraryParams.Builder()
            .setExtras(
                Bundle().apply {
                    putString(
                        "android.media.extras.ERROR_RESOLUTION_ACTION_LABEL",
                        context.getString(R.string.account_link),
                    )
                    // The intent is stored as a Parcelable so it can travel to the other process
                    // with the params.
                    putParcelable("android.media.extras.ERROR_RESOLUTION_ACTION_INTENT", pendingIntent)
                }
            )
            .build()
    )
}
